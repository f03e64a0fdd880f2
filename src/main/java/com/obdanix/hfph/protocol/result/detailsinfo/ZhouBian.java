package com.obdanix.hfph.protocol.result.detailsinfo;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ZhouBian {

    private String id;
    private String item;
    private String shorturl;
    private String url;
    private String imginfo;
    private String star;
    private String phone400;
    private String sellphone;
    private String itemscore;
    private String money;
    private String phone;
    private String scorestar;
    private String starstr;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getItem() {
        return item;
    }

    public void setItem(String item) {
        this.item = item;
    }

    public String getShorturl() {
        return shorturl;
    }

    public void setShorturl(String shorturl) {
        this.shorturl = shorturl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImginfo() {
        return imginfo;
    }

    public void setImginfo(String imginfo) {
        this.imginfo = imginfo;
    }

    public String getStar() {
        return star;
    }

    public void setStar(String star) {
        this.star = star;
    }

    public String getPhone400() {
        return phone400;
    }

    public void setPhone400(String phone400) {
        this.phone400 = phone400;
    }

    public String getSellphone() {
        return sellphone;
    }

    public void setSellphone(String sellphone) {
        this.sellphone = sellphone;
    }

    public String getItemscore() {
        return itemscore;
    }

    public void setItemscore(String itemscore) {
        this.itemscore = itemscore;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getScorestar() {
        return scorestar;
    }

    public void setScorestar(String scorestar) {
        this.scorestar = scorestar;
    }

    public String getStarstr() {
        return starstr;
    }

    public void setStarstr(String starstr) {
        this.starstr = starstr;
    }
}

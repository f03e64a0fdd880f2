/*
 * Holds thirteen String properties read from JSON through setters only, with unknown keys skipped.
 * It declares no getters and does not implement Serializable. It cannot be handed to HttpRequest,
 * whose readFields needs a public getter for every declared field.
 */
package com.obdanix.hfph.protocol.result.detailsinfo;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ZhouBian {

    private String id;
    private String item;
    private String shorturl;
    private String url;
    private String imginfo;
    /**
     * star, scorestar and starstr are separate keys, each held as text.
     */
    private String star;
    /**
     * phone400, sellphone and phone are three separate JSON keys; each must match its setter's
     * property name exactly.
     */
    private String phone400;
    private String sellphone;
    private String itemscore;
    private String money;
    private String phone;
    private String scorestar;
    private String starstr;

    public void setId(String id) {
        this.id = id;
    }

    public void setItem(String item) {
        this.item = item;
    }

    public void setShorturl(String shorturl) {
        this.shorturl = shorturl;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setImginfo(String imginfo) {
        this.imginfo = imginfo;
    }

    public void setStar(String star) {
        this.star = star;
    }

    public void setPhone400(String phone400) {
        this.phone400 = phone400;
    }

    public void setSellphone(String sellphone) {
        this.sellphone = sellphone;
    }

    public void setItemscore(String itemscore) {
        this.itemscore = itemscore;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setScorestar(String scorestar) {
        this.scorestar = scorestar;
    }

    public void setStarstr(String starstr) {
        this.starstr = starstr;
    }
}

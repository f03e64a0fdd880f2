/*
 * Serializable holder for the price section of an assessment; every field is a string with a plain
 * getter and setter. Nothing is parsed, so money, itemmoney, viemoney and star come back exactly
 * as stored, and callers convert them.
 */
package com.obdanix.hfph.protocol.result.assessinfo;

import java.io.Serializable;

/**
 * 价格
 */
public class Canprice implements Serializable {

    /**
     * Fields start as null, so a value that was never set reads back as null rather than an empty
     * string.
     */
    private String money;
    private String youhui;
    private String youhuicontent;
    private String itemmoney;
    private String star;
    private String viemoney;
    private String content;
    private String imgurl;

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getYouhui() {
        return youhui;
    }

    public void setYouhui(String youhui) {
        this.youhui = youhui;
    }

    public String getYouhuicontent() {
        return youhuicontent;
    }

    public void setYouhuicontent(String youhuicontent) {
        this.youhuicontent = youhuicontent;
    }

    public String getItemmoney() {
        return itemmoney;
    }

    public void setItemmoney(String itemmoney) {
        this.itemmoney = itemmoney;
    }

    public String getStar() {
        return star;
    }

    public void setStar(String star) {
        this.star = star;
    }

    public String getViemoney() {
        return viemoney;
    }

    public void setViemoney(String viemoney) {
        this.viemoney = viemoney;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }
}

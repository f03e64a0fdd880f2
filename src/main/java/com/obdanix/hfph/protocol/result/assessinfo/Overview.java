/*
 * Serializable holder for the general section of an assessment, with location, price, presale and
 * item details beside the value, star, imgurl and content fields that Mating, Outsight and Power
 * also carry. Each field is a plain string with a getter and setter and no conversion, so a field
 * that was never set reads back as null.
 */
package com.obdanix.hfph.protocol.result.assessinfo;

import java.io.Serializable;

/**
 * 概观
 */
public class Overview implements Serializable {

    private String address;
    private String itemyear;
    private String ridgepolenum;
    /**
     * The underscore belongs to the name, so a serializer matching by property name uses the exact
     * spelling handtime_info.
     */
    private String handtime_info;
    private String jzquanname;
    private String companyinfo;
    /**
     * money is text, not a number; formatting and arithmetic belong to the caller.
     */
    private String money;
    private String star;
    private String value;
    /**
     * Also a string, so whatever flag or text is set is kept unchanged.
     */
    private String presale;
    private String imgurl;
    private String content;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getItemyear() {
        return itemyear;
    }

    public void setItemyear(String itemyear) {
        this.itemyear = itemyear;
    }

    public String getRidgepolenum() {
        return ridgepolenum;
    }

    public void setRidgepolenum(String ridgepolenum) {
        this.ridgepolenum = ridgepolenum;
    }

    public String getHandtime_info() {
        return handtime_info;
    }

    public void setHandtime_info(String handtime_info) {
        this.handtime_info = handtime_info;
    }

    public String getJzquanname() {
        return jzquanname;
    }

    public void setJzquanname(String jzquanname) {
        this.jzquanname = jzquanname;
    }

    public String getCompanyinfo() {
        return companyinfo;
    }

    public void setCompanyinfo(String companyinfo) {
        this.companyinfo = companyinfo;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getStar() {
        return star;
    }

    public void setStar(String star) {
        this.star = star;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getPresale() {
        return presale;
    }

    public void setPresale(String presale) {
        this.presale = presale;
    }

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}

/*
 * Serializable holder for the facilities section of an assessment, covering schools, transit,
 * shops, health, banks, colleges and historic sites, plus a value, a star text, an image URL and
 * content. Every field is a string with a matching getter and setter and no conversion, so
 * numeric-looking data such as star or the distance fields reaches callers unparsed. The value,
 * star, imgurl and content fields recur in Outsight, Overview and Power.
 */
package com.obdanix.hfph.protocol.result.assessinfo;

import java.io.Serializable;

/**
 * 配套服务
 */
public class Mating implements Serializable {

    /**
     * school_c and school_d are separate strings; nothing here combines or checks them.
     */
    private String school_c;
    private String school_d;
    private String living;
    /**
     * value and star are independent strings, and nothing here keeps them consistent with each
     * other.
     */
    private String value;
    private String star;
    private String bus;
    private String metro;
    private String hospital;
    private String food;
    private String supermarket;
    private String shoppingmall;
    private String primaryschool;
    private String middleschool;
    private String historic;
    /**
     * bankdistance and bank are stored separately, as are collegedistance and college below, so a
     * caller that pairs a place with its distance must read both fields.
     */
    private String bankdistance;
    private String bank;
    private String collegedistance;
    private String college;
    /**
     * Kept exactly as given; no URL format is checked.
     */
    private String imgurl;
    private String content;

    /**
     * Getters return the stored reference, so null comes back for any field that was never set.
     */
    public String getSchool_c() {
        return school_c;
    }

    public void setSchool_c(String school_c) {
        this.school_c = school_c;
    }

    public String getSchool_d() {
        return school_d;
    }

    public void setSchool_d(String school_d) {
        this.school_d = school_d;
    }

    public String getLiving() {
        return living;
    }

    public void setLiving(String living) {
        this.living = living;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getStar() {
        return star;
    }

    public void setStar(String star) {
        this.star = star;
    }

    public String getBus() {
        return bus;
    }

    public void setBus(String bus) {
        this.bus = bus;
    }

    public String getMetro() {
        return metro;
    }

    public void setMetro(String metro) {
        this.metro = metro;
    }

    public String getHospital() {
        return hospital;
    }

    public void setHospital(String hospital) {
        this.hospital = hospital;
    }

    public String getFood() {
        return food;
    }

    public void setFood(String food) {
        this.food = food;
    }

    public String getSupermarket() {
        return supermarket;
    }

    public void setSupermarket(String supermarket) {
        this.supermarket = supermarket;
    }

    public String getShoppingmall() {
        return shoppingmall;
    }

    public void setShoppingmall(String shoppingmall) {
        this.shoppingmall = shoppingmall;
    }

    public String getPrimaryschool() {
        return primaryschool;
    }

    public void setPrimaryschool(String primaryschool) {
        this.primaryschool = primaryschool;
    }

    public String getMiddleschool() {
        return middleschool;
    }

    public void setMiddleschool(String middleschool) {
        this.middleschool = middleschool;
    }

    public String getHistoric() {
        return historic;
    }

    public void setHistoric(String historic) {
        this.historic = historic;
    }

    public String getBankdistance() {
        return bankdistance;
    }

    public void setBankdistance(String bankdistance) {
        this.bankdistance = bankdistance;
    }

    public String getBank() {
        return bank;
    }

    public void setBank(String bank) {
        this.bank = bank;
    }

    public String getCollegedistance() {
        return collegedistance;
    }

    public void setCollegedistance(String collegedistance) {
        this.collegedistance = collegedistance;
    }

    public String getCollege() {
        return college;
    }

    public void setCollege(String college) {
        this.college = college;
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

/*
 * Serializable holder for one section of an assessment, with capital, aptitude, date, area and
 * project text beside the shared value, star, imgurl and content fields. All fields are strings
 * kept exactly as set.
 */
package com.obdanix.hfph.protocol.result.assessinfo;

import java.io.Serializable;

/**
 * 动力
 */
public class Power implements Serializable {

    private String value;
    private String star;
    private String capital;
    private String aptitude;
    /**
     * A plain string; no date parsing or format check happens here.
     */
    private String date;
    /**
     * area and project are also unparsed text, even when they hold numbers.
     */
    private String area;
    private String project;
    private String imgurl;
    private String content;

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

    public String getCapital() {
        return capital;
    }

    public void setCapital(String capital) {
        this.capital = capital;
    }

    public String getAptitude() {
        return aptitude;
    }

    public void setAptitude(String aptitude) {
        this.aptitude = aptitude;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getProject() {
        return project;
    }

    public void setProject(String project) {
        this.project = project;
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

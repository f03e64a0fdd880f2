/*
 * Holds another scored section in the same shape as Scenemating: imgurl, content, value and star
 * first, then text fields that the comments group into scale, site traffic and building plan. All
 * values are Strings, stored and returned unchanged, and an absent key leaves its field null.
 */
package com.obdanix.hfph.protocol.result.assessinfo;

import java.io.Serializable;

/**
 * With no ignoreUnknown annotation, an input key not listed here is accepted or rejected by the
 * mapper's settings, not by this class.
 */
public class Sceneplan implements Serializable {
    private String imgurl;
    private String content;
    private String value;
    private String star;
    //	Scale
    private String scale;
    /**
     * Ratios and rates stay as text, so a value such as 2.5 arrives as the string 2.5 and must be
     * parsed by whatever code compares it.
     */
    private String volumeratio;
    private String greeningrate;
    //	SiteTraffic
    private String feature;
    /**
     * The group comments do not nest anything. Every key from scale through bantype binds at the
     * top level of this object by its exact property name.
     */
    private String areacovered;
    private String buildingtypes;
    private String shunt;
    private String parkinglot;

    //	BulidPlan
    private String buildtype;
    private String bantype;

    public String getScale() {
        return scale;
    }

    public void setScale(String scale) {
        this.scale = scale;
    }

    public String getVolumeratio() {
        return volumeratio;
    }

    public void setVolumeratio(String volumeratio) {
        this.volumeratio = volumeratio;
    }

    public String getGreeningrate() {
        return greeningrate;
    }

    public void setGreeningrate(String greeningrate) {
        this.greeningrate = greeningrate;
    }

    public String getFeature() {
        return feature;
    }

    public void setFeature(String feature) {
        this.feature = feature;
    }

    public String getAreacovered() {
        return areacovered;
    }

    public void setAreacovered(String areacovered) {
        this.areacovered = areacovered;
    }

    public String getBuildingtypes() {
        return buildingtypes;
    }

    public void setBuildingtypes(String buildingtypes) {
        this.buildingtypes = buildingtypes;
    }

    public String getShunt() {
        return shunt;
    }

    public void setShunt(String shunt) {
        this.shunt = shunt;
    }

    public String getParkinglot() {
        return parkinglot;
    }

    public void setParkinglot(String parkinglot) {
        this.parkinglot = parkinglot;
    }

    public String getBuildtype() {
        return buildtype;
    }

    public void setBuildtype(String buildtype) {
        this.buildtype = buildtype;
    }

    public String getBantype() {
        return bantype;
    }

    public void setBantype(String bantype) {
        this.bantype = bantype;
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
}

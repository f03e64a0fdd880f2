/*
 * Carries one record of eleven string properties that Jackson fills from JSON and that can also
 * pass through Java serialization. Each field binds to the JSON key that matches its getter and
 * setter name, underscores included. Keys with no matching setter are ignored, and absent keys
 * leave their fields null.
 */
package com.obdanix.hfph.protocol.result.imageinfo;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ImageInfo implements Serializable {

    private String title;
    private String classify;
    private String subclass;
    /**
     * The underscore is part of the property name, so the JSON key must be exactly subclass_t;
     * subclass_w and classify_name follow the same rule.
     */
    private String subclass_t;
    private String subclass_w;
    private String imgpath;
    private String information;
    /**
     * This is kept as raw text with no date parsing, so its format is whatever the input sent.
     */
    private String addtime;
    private String urlpath;
    /**
     * This is a string even if it holds a number, so arithmetic or comparison needs the caller to
     * parse it and handle null or non-numeric text.
     */
    private String housearea;
    private String classify_name;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getClassify() {
        return classify;
    }

    public void setClassify(String classify) {
        this.classify = classify;
    }

    public String getSubclass() {
        return subclass;
    }

    public void setSubclass(String subclass) {
        this.subclass = subclass;
    }

    public String getSubclass_t() {
        return subclass_t;
    }

    public void setSubclass_t(String subclass_t) {
        this.subclass_t = subclass_t;
    }

    public String getSubclass_w() {
        return subclass_w;
    }

    public void setSubclass_w(String subclass_w) {
        this.subclass_w = subclass_w;
    }

    public String getImgpath() {
        return imgpath;
    }

    public void setImgpath(String imgpath) {
        this.imgpath = imgpath;
    }

    public String getInformation() {
        return information;
    }

    public void setInformation(String information) {
        this.information = information;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public String getUrlpath() {
        return urlpath;
    }

    public void setUrlpath(String urlpath) {
        this.urlpath = urlpath;
    }

    public String getHousearea() {
        return housearea;
    }

    public void setHousearea(String housearea) {
        this.housearea = housearea;
    }

    public String getClassify_name() {
        return classify_name;
    }

    public void setClassify_name(String classify_name) {
        this.classify_name = classify_name;
    }
}

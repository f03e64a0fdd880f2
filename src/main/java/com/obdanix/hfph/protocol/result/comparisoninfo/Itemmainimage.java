/*
 * Holds one image item as Jackson reads it: twelve flat string properties plus one nested
 * Houseindex, each bound by the name taken from its accessor. Paths and areas stay as text;
 * nothing here joins paths or parses numbers.
 */
package com.obdanix.hfph.protocol.result.comparisoninfo;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Keys without a property are ignored, so the item still deserializes when the input carries extra
 * fields. Absent keys leave nulls.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Itemmainimage {
    private String id;
    private String title;
    private String imgpath;
    private String subclass;
    /**
     * Underscore names such as subclass_t match the JSON keys verbatim, because Jackson takes the
     * property name from getSubclass_t and setSubclass_t with only the leading letter lowercased.
     */
    private String subclass_t;
    private String subclass_w;
    private String imgsmallpath;
    private String housearea;
    /**
     * The three name fields are read independently of subclass, subclass_t and subclass_w. The
     * class neither fills nor checks one from the other.
     */
    private String subclassname;
    private String subclass_tname;
    private String subclass_wname;
    /**
     * Built by Jackson as a Houseindex when the key holds a JSON object. A null or missing key
     * leaves it null, so callers of getHouseindex must check for null.
     */
    private Houseindex houseindex;
    private String urlpath;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImgpath() {
        return imgpath;
    }

    public void setImgpath(String imgpath) {
        this.imgpath = imgpath;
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

    public String getImgsmallpath() {
        return imgsmallpath;
    }

    public void setImgsmallpath(String imgsmallpath) {
        this.imgsmallpath = imgsmallpath;
    }

    public String getHousearea() {
        return housearea;
    }

    public void setHousearea(String housearea) {
        this.housearea = housearea;
    }

    public String getSubclassname() {
        return subclassname;
    }

    public void setSubclassname(String subclassname) {
        this.subclassname = subclassname;
    }

    public String getSubclass_tname() {
        return subclass_tname;
    }

    public void setSubclass_tname(String subclass_tname) {
        this.subclass_tname = subclass_tname;
    }

    public String getSubclass_wname() {
        return subclass_wname;
    }

    public void setSubclass_wname(String subclass_wname) {
        this.subclass_wname = subclass_wname;
    }

    public Houseindex getHouseindex() {
        return houseindex;
    }

    public void setHouseindex(Houseindex houseindex) {
        this.houseindex = houseindex;
    }

    public String getUrlpath() {
        return urlpath;
    }

    public void setUrlpath(String urlpath) {
        this.urlpath = urlpath;
    }
}

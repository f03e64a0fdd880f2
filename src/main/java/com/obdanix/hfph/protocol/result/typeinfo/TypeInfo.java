/*
 * Jackson-bound record for one item: id, title, image paths, area, three subclass values each with
 * a matching name field, and a nested HouseIndex. Unknown JSON properties are ignored, and every
 * field is a string except houseindex, which Jackson builds from its own nested JSON object. It
 * implements Serializable like HouseIndex, so the nested object can be serialized along with it.
 */
package com.obdanix.hfph.protocol.result.typeinfo;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * @类别: 房子
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TypeInfo implements Serializable {
    private String id;
    private String title;
    /**
     * Property names come from the accessors, which keep the underscores, so the JSON keys must
     * read subclass_t and subclass_w exactly; each of the three has a companion field with name
     * appended.
     */
    private String subclass;
    private String subclass_t;
    private String subclass_w;
    private String imgpath;
    private String imgsmallpath;
    /**
     * Kept as text exactly as received; any numeric use needs parsing.
     */
    private String housearea;
    private String subclassname;
    private String subclass_tname;
    private String subclass_wname;
    /**
     * Stays null when the JSON has no houseindex object, so callers check it before reading its
     * fields.
     */
    private HouseIndex houseindex;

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

    public HouseIndex getHouseindex() {
        return houseindex;
    }

    public void setHouseindex(HouseIndex houseindex) {
        this.houseindex = houseindex;
    }
}

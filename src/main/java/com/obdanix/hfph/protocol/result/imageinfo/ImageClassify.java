/*
 * Carries one record of fifteen string properties that Jackson fills from JSON and that can also
 * pass through Java serialization. Jackson maps each JSON key to the setter of the same name, so
 * the Java property names are the wire names. Keys with no match are ignored, and fields the input
 * lacks stay null. No method checks a value or links one field to another, so keeping the fields
 * consistent is left to whoever builds or reads the record.
 */
package com.obdanix.hfph.protocol.result.imageinfo;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * New keys in the input need no change here, because unmatched keys are dropped instead of raising
 * an error.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ImageClassify implements Serializable {
    private String id;
    private String fatherid;
    /**
     * This is held as one string, not a nested list, so any structure inside it is left for the
     * caller to parse.
     */
    private String children;
    private String propertyname;
    private String propertyinfo;
    private String value;
    /**
     * Flags such as this one and disable stay strings rather than booleans, so callers compare the
     * raw text themselves.
     */
    private String ishtml;
    private String template;
    private String htmlpath;
    private String seotitle ;
    private String seokeyword;
    private String seodescription;
    /**
     * Because this is a string, sorting on it is lexical, so "10" comes before "9" unless the
     * caller parses it first.
     */
    private String listorder;
    private String disable;
    private String datainfo;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFatherid() {
        return fatherid;
    }

    public void setFatherid(String fatherid) {
        this.fatherid = fatherid;
    }

    public String getChildren() {
        return children;
    }

    public void setChildren(String children) {
        this.children = children;
    }

    public String getPropertyname() {
        return propertyname;
    }

    public void setPropertyname(String propertyname) {
        this.propertyname = propertyname;
    }

    public String getPropertyinfo() {
        return propertyinfo;
    }

    public void setPropertyinfo(String propertyinfo) {
        this.propertyinfo = propertyinfo;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getIshtml() {
        return ishtml;
    }

    public void setIshtml(String ishtml) {
        this.ishtml = ishtml;
    }

    public String getTemplate() {
        return template;
    }

    public void setTemplate(String template) {
        this.template = template;
    }

    public String getHtmlpath() {
        return htmlpath;
    }

    public void setHtmlpath(String htmlpath) {
        this.htmlpath = htmlpath;
    }

    public String getSeotitle() {
        return seotitle;
    }

    public void setSeotitle(String seotitle) {
        this.seotitle = seotitle;
    }

    public String getSeokeyword() {
        return seokeyword;
    }

    public void setSeokeyword(String seokeyword) {
        this.seokeyword = seokeyword;
    }

    public String getSeodescription() {
        return seodescription;
    }

    public void setSeodescription(String seodescription) {
        this.seodescription = seodescription;
    }

    public String getListorder() {
        return listorder;
    }

    public void setListorder(String listorder) {
        this.listorder = listorder;
    }

    public String getDisable() {
        return disable;
    }

    public void setDisable(String disable) {
        this.disable = disable;
    }

    public String getDatainfo() {
        return datainfo;
    }

    public void setDatainfo(String datainfo) {
        this.datainfo = datainfo;
    }
}

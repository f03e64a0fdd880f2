/*
 * Holds six String properties read from JSON, with unknown keys ignored. It is the base that
 * AboutInfo, Daogou, NewsInfo, Type1, Type67, Type8 and Zixun extend without adding anything.
 * Those subclasses differ only in type, so each one reads exactly these keys. It implements
 * Serializable, so an entry can pass through Java serialization.
 */
package com.obdanix.hfph.protocol.result.newsinfo;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * 资讯列表的一条
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Type234 implements Serializable {

    /**
     * id and catid share their key names with NewsDetailsSend, which posts the same pair.
     */
    private String id;
    private String catid;
    private String title;
    private String thumb;
    private String description;
    /**
     * This field is bound through setInputtime_, so the JSON key keeps its trailing underscore.
     */
    private String inputtime_;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCatid() {
        return catid;
    }

    public void setCatid(String catid) {
        this.catid = catid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getInputtime_() {
        return inputtime_;
    }

    public void setInputtime_(String inputtime_) {
        this.inputtime_ = inputtime_;
    }
}

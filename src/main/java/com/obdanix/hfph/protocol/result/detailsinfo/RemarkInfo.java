/*
 * Holds one remark record read from JSON: fourteen String properties that Jackson fills through
 * the setters, skipping any key the class does not declare. Because every value is a String,
 * counts and times stay text and callers must parse them before doing arithmetic. It implements
 * Serializable, so a whole record can pass through Java serialization.
 */
package com.obdanix.hfph.protocol.result.detailsinfo;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class RemarkInfo implements Serializable {

    private String id;
    /**
     * itemid, username and content use the same key names that CommentSend posts.
     */
    private String itemid;
    private String username;
    private String content;
    private String agree;
    private String oppose;
    private String report;
    private String addtime;
    private String isable;
    private String ip;
    private String realname;
    private String imginfo;
    private String review;
    /**
     * This is a separate key from addtime. Jackson binds it through setAddtime_, whose property
     * name keeps the trailing underscore, so the JSON key must be addtime_ exactly.
     */
    private String addtime_;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getItemid() {
        return itemid;
    }

    public void setItemid(String itemid) {
        this.itemid = itemid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAgree() {
        return agree;
    }

    public void setAgree(String agree) {
        this.agree = agree;
    }

    public void setOppose(String oppose) {
        this.oppose = oppose;
    }

    public void setReport(String report) {
        this.report = report;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public void setIsable(String isable) {
        this.isable = isable;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getImginfo() {
        return imginfo;
    }

    public void setImginfo(String imginfo) {
        this.imginfo = imginfo;
    }

    public String getReview() {
        return review;
    }

    public void setReview(String review) {
        this.review = review;
    }

    public String getAddtime_() {
        return addtime_;
    }

    public void setAddtime_(String addtime_) {
        this.addtime_ = addtime_;
    }
}

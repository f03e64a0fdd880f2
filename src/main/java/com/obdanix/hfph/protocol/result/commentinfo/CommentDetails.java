/*
 * Jackson-bound comment with its author, text, add time, agree text, image info and a nested list
 * of CommentReview replies. Unknown keys are ignored at both levels, since CommentReview has the
 * same annotation.
 */
package com.obdanix.hfph.protocol.result.commentinfo;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CommentDetails {

    private String id;
    private String username;
    private String content;
    /**
     * Bound to the JSON key addtime_, underscore included, and kept as text.
     */
    private String addtime_;
    private String agree;
    private String imginfo;
    /**
     * Null when the key is absent and empty when the array is empty; each element is parsed as a
     * CommentReview.
     */
    private List<CommentReview> review;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getAddtime_() {
        return addtime_;
    }

    public void setAddtime_(String addtime_) {
        this.addtime_ = addtime_;
    }

    public String getAgree() {
        return agree;
    }

    public void setAgree(String agree) {
        this.agree = agree;
    }

    public String getImginfo() {
        return imginfo;
    }

    public void setImginfo(String imginfo) {
        this.imginfo = imginfo;
    }

    public List<CommentReview> getReview() {
        return review;
    }

    public void setReview(List<CommentReview> review) {
        this.review = review;
    }
}

/*
 * Jackson-bound reply holding an id, an rid, a username, a realname and the text, all as strings;
 * unknown keys are ignored.
 */
package com.obdanix.hfph.protocol.result.commentinfo;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CommentReview {

    private String id;
    /**
     * Kept as given; nothing in this class links it to a CommentDetails id.
     */
    private String rid;
    private String username;
    private String realname;
    private String content;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRid() {
        return rid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}

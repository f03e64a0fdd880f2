/*
 * Holds one score record as Jackson reads it from JSON. Each of the five properties is bound by
 * name through its getter and setter and stays a String, so numeric text is carried as text and
 * any parsing is left to the caller.
 */
package com.obdanix.hfph.protocol.result.commentinfo;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Keys with no matching property are skipped rather than failing the read. A key absent from the
 * input leaves its field null.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CommentScore {

    private String allnum;
    private String allscore;
    private String classname;
    private String gradetype;
    private String score;

    public String getClassname() {
        return classname;
    }

    public void setClassname(String classname) {
        this.classname = classname;
    }

    public String getGradetype() {
        return gradetype;
    }

    public void setGradetype(String gradetype) {
        this.gradetype = gradetype;
    }

    public String getAllnum() {
        return allnum;
    }

    public void setAllnum(String allnum) {
        this.allnum = allnum;
    }

    public String getAllscore() {
        return allscore;
    }

    public void setAllscore(String allscore) {
        this.allscore = allscore;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }
}

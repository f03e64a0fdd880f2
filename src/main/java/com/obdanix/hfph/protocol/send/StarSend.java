/*
 * Parameter holder for three string values, itemid, classify and score, each null until its setter
 * runs; unlike ChooseSend it does not implement Serializable.
 */
package com.obdanix.hfph.protocol.send;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * @发送给服务器解析需要
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class StarSend {
    private String itemid;
    private String classify;
    /**
     * score is a string, so no range check is applied here.
     */
    private String score;

    public String getItemid() {
        return itemid;
    }

    public void setItemid(String itemid) {
        this.itemid = itemid;
    }

    public String getClassify() {
        return classify;
    }

    public void setClassify(String classify) {
        this.classify = classify;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }
}

/*
 * Jackson-bound record of three string fields with unknown JSON properties ignored; unlike the
 * other result types here it does not implement Serializable.
 */
package com.obdanix.hfph.protocol.result.typeinfo;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * @类别: 全部房子的分类
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Subclass {
    private String number;
    /**
     * counts is kept as a string, so any arithmetic on it needs parsing by the caller.
     */
    private String counts;
    private String subclass;

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getCounts() {
        return counts;
    }

    public void setCounts(String counts) {
        this.counts = counts;
    }

    public String getSubclass() {
        return subclass;
    }

    public void setSubclass(String subclass) {
        this.subclass = subclass;
    }
}

/*
 * Jackson-bound record of five string fields read from a JSON object, with unknown properties
 * ignored; TypeInfo nests one of these under its houseindex property.
 */
package com.obdanix.hfph.protocol.result.typeinfo;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * @类别: 房屋指数
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class HouseIndex implements Serializable {

    private String v;
    private String value;
    /**
     * Separate from value: the accessors keep the trailing underscore, so Jackson maps this to the
     * JSON key value_ and the two never share data.
     */
    private String value_;
    private String star;
    private String starstr;

    public String getV() {
        return v;
    }

    public void setV(String v) {
        this.v = v;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getValue_() {
        return value_;
    }

    public void setValue_(String value_) {
        this.value_ = value_;
    }

    public String getStar() {
        return star;
    }

    public void setStar(String star) {
        this.star = star;
    }

    public String getStarstr() {
        return starstr;
    }

    public void setStarstr(String starstr) {
        this.starstr = starstr;
    }
}

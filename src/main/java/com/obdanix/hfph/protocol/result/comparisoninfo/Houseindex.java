/*
 * Carries five string properties bound by Jackson by name, with no conversion or validation, so
 * every value, numeric or not, is kept exactly as the JSON text gives it; star and starstr are
 * stored independently.
 */
package com.obdanix.hfph.protocol.result.comparisoninfo;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Houseindex {
    private String v;
    private String value;
    /**
     * Bound to the JSON key value_, trailing underscore included, because Jackson derives the name
     * from getValue_ and setValue_. It is a separate property from value.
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

/*
 * Holds four string values that Jackson reads from JSON; each property binds through its matching
 * getter and setter, and any property the input lacks stays null.
 */
package com.obdanix.hfph.protocol.result.detailsinfo;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Unknown JSON keys are skipped instead of making the whole read fail.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Viemoney1 {
    private String star;
    private String viemoney;
    private String starstr;
    private String name;

    public String getStar() {
        return star;
    }

    public void setStar(String star) {
        this.star = star;
    }

    public String getViemoney() {
        return viemoney;
    }

    public void setViemoney(String viemoney) {
        this.viemoney = viemoney;
    }

    public String getStarstr() {
        return starstr;
    }

    public void setStarstr(String starstr) {
        this.starstr = starstr;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}

/*
 * Binds one flat JSON object whose eleven values are all kept as strings, filled by Jackson
 * through the setters. Keys that are not declared are ignored, and keys that are declared but
 * missing leave their fields null. The getter and setter names fix the JSON key for each field, so
 * renaming one changes which key it reads.
 */
package com.obdanix.hfph.protocol.result.detailsinfo;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class IndexValue1 {
    /**
     * These values stay as raw text, so callers have to parse them before comparing or adding
     * them.
     */
    private String m1;
    private String m7;
    private String m24;
    private String m28;
    private String m33;
    private String m34;
    private String space;
    /**
     * m3334 is a key of its own; nothing in this class derives it from m33 or m34 or keeps it
     * consistent with them.
     */
    private String m3334;
    private String outcome;
    /**
     * amount and outcome are plain strings with no format check; whatever text the JSON holds is
     * stored as it is.
     */
    private String amount;
    private String m304;

    public String getM1() {
        return m1;
    }

    public void setM1(String m1) {
        this.m1 = m1;
    }

    public String getM7() {
        return m7;
    }

    public void setM7(String m7) {
        this.m7 = m7;
    }

    public String getM24() {
        return m24;
    }

    public void setM24(String m24) {
        this.m24 = m24;
    }

    public String getM28() {
        return m28;
    }

    public void setM28(String m28) {
        this.m28 = m28;
    }

    public String getM33() {
        return m33;
    }

    public void setM33(String m33) {
        this.m33 = m33;
    }

    public String getM34() {
        return m34;
    }

    public void setM34(String m34) {
        this.m34 = m34;
    }

    public String getSpace() {
        return space;
    }

    public void setSpace(String space) {
        this.space = space;
    }

    public String getM3334() {
        return m3334;
    }

    public void setM3334(String m3334) {
        this.m3334 = m3334;
    }

    public String getOutcome() {
        return outcome;
    }

    public void setOutcome(String outcome) {
        this.outcome = outcome;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getM304() {
        return m304;
    }

    public void setM304(String m304) {
        this.m304 = m304;
    }
}

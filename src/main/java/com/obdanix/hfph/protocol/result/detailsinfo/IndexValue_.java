/*
 * Binds a JSON object keyed by five of the names used in IndexValue1, but here each value is a
 * nested IndexValue_1 object rather than a string. Unknown keys are ignored, and any of the five
 * that are missing stay null.
 */
package com.obdanix.hfph.protocol.result.detailsinfo;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class IndexValue_ {
    private IndexValue_1 m1;
    private IndexValue_1 m7;
    private IndexValue_1 m24;
    private IndexValue_1 m28;
    /**
     * A JSON string or number under these keys would not fit the IndexValue_1 type, so callers
     * should expect objects here.
     */
    private IndexValue_1 m3334;

    public IndexValue_1 getM1() {
        return m1;
    }

    public void setM1(IndexValue_1 m1) {
        this.m1 = m1;
    }

    public IndexValue_1 getM7() {
        return m7;
    }

    public void setM7(IndexValue_1 m7) {
        this.m7 = m7;
    }

    public IndexValue_1 getM24() {
        return m24;
    }

    public void setM24(IndexValue_1 m24) {
        this.m24 = m24;
    }

    public IndexValue_1 getM28() {
        return m28;
    }

    public void setM28(IndexValue_1 m28) {
        this.m28 = m28;
    }

    public IndexValue_1 getM3334() {
        return m3334;
    }

    public void setM3334(IndexValue_1 m3334) {
        this.m3334 = m3334;
    }
}

/*
 * Groups up to ten nested Indexvalue1 objects, one per JSON key, which Jackson builds recursively
 * while reading this object. The class itself does no work beyond storing them.
 */
package com.obdanix.hfph.protocol.result.comparisoninfo;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Unknown keys are dropped, so a key outside the ten listed leaves no trace. Any listed key absent
 * from the input leaves its field null, so callers must null-check each getter.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Indexvalue {
    private Indexvalue1 m1;
    private Indexvalue1 m7;
    private Indexvalue1 m24;
    private Indexvalue1 m28;
    private Indexvalue1 m33;
    private Indexvalue1 m34;
    private Indexvalue1 space;
    private Indexvalue1 outcome;
    private Indexvalue1 amount;
    /**
     * Bound to the key m3334 as a single name. It is not built from m33 and m34, and the class
     * keeps no link between them.
     */
    private Indexvalue1 m3334;

    public Indexvalue1 getM1() {
        return m1;
    }

    public void setM1(Indexvalue1 m1) {
        this.m1 = m1;
    }

    public Indexvalue1 getM7() {
        return m7;
    }

    public void setM7(Indexvalue1 m7) {
        this.m7 = m7;
    }

    public Indexvalue1 getM24() {
        return m24;
    }

    public void setM24(Indexvalue1 m24) {
        this.m24 = m24;
    }

    public Indexvalue1 getM28() {
        return m28;
    }

    public void setM28(Indexvalue1 m28) {
        this.m28 = m28;
    }

    public Indexvalue1 getM33() {
        return m33;
    }

    public void setM33(Indexvalue1 m33) {
        this.m33 = m33;
    }

    public Indexvalue1 getM34() {
        return m34;
    }

    public void setM34(Indexvalue1 m34) {
        this.m34 = m34;
    }

    public Indexvalue1 getSpace() {
        return space;
    }

    public void setSpace(Indexvalue1 space) {
        this.space = space;
    }

    public Indexvalue1 getOutcome() {
        return outcome;
    }

    public void setOutcome(Indexvalue1 outcome) {
        this.outcome = outcome;
    }

    public Indexvalue1 getAmount() {
        return amount;
    }

    public void setAmount(Indexvalue1 amount) {
        this.amount = amount;
    }

    public Indexvalue1 getM3334() {
        return m3334;
    }

    public void setM3334(Indexvalue1 m3334) {
        this.m3334 = m3334;
    }
}

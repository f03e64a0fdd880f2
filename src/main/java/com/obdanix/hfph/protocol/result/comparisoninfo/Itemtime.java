/*
 * Keeps two lists of Itemtime1 entries read from the JSON keys m1 and m2. Jackson creates each
 * list, and a missing key yields null rather than an empty list.
 */
package com.obdanix.hfph.protocol.result.comparisoninfo;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Itemtime {
    private List<Itemtime1> m1;
    private List<Itemtime1> m2;

    public List<Itemtime1> getM1() {
        return m1;
    }

    public void setM1(List<Itemtime1> m1) {
        this.m1 = m1;
    }

    public List<Itemtime1> getM2() {
        return m2;
    }

    public void setM2(List<Itemtime1> m2) {
        this.m2 = m2;
    }
}

/*
 * Holds seven nested Performance1 values, six under numbered keys and one under money. Jackson
 * fills each by property name, and the class has no logic of its own.
 */
package com.obdanix.hfph.protocol.result.comparisoninfo;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Unrecognised keys are ignored, so a numbered key outside m470 to m475 is dropped silently.
 * Reading one needs a new field with accessors.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Performance {

    private Performance1 m470;
    private Performance1 m471;
    private Performance1 m472;
    private Performance1 m473;
    private Performance1 m474;
    private Performance1 m475;
    /**
     * Typed the same as the numbered entries, so a reader can treat all seven alike. Any of them
     * may be null when its key is absent.
     */
    private Performance1 money;

    public Performance1 getM470() {
        return m470;
    }

    public void setM470(Performance1 m470) {
        this.m470 = m470;
    }

    public Performance1 getM471() {
        return m471;
    }

    public void setM471(Performance1 m471) {
        this.m471 = m471;
    }

    public Performance1 getM472() {
        return m472;
    }

    public void setM472(Performance1 m472) {
        this.m472 = m472;
    }

    public Performance1 getM473() {
        return m473;
    }

    public void setM473(Performance1 m473) {
        this.m473 = m473;
    }

    public Performance1 getM474() {
        return m474;
    }

    public void setM474(Performance1 m474) {
        this.m474 = m474;
    }

    public Performance1 getM475() {
        return m475;
    }

    public void setM475(Performance1 m475) {
        this.m475 = m475;
    }

    public Performance1 getMoney() {
        return money;
    }

    public void setMoney(Performance1 money) {
        this.money = money;
    }
}

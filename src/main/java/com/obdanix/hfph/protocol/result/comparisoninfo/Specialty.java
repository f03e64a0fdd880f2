/*
 * Maps seven JSON keys onto nested Specialty1 objects through Jackson, storing them as given with
 * no checks or defaults.
 */
package com.obdanix.hfph.protocol.result.comparisoninfo;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Jackson binds by property name, not by position, so listing the accessors in the reverse of
 * field order does not change which key fills which field.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Specialty {

    private Specialty1 m12;
    private Specialty1 m33;
    private Specialty1 m39;
    private Specialty1 m415;
    private Specialty1 m485;
    private Specialty1 m486;
    /**
     * A key such as m497 that is missing from the input leaves this field null. Extra keys are
     * discarded by the ignoreUnknown setting.
     */
    private Specialty1 m497;

    public Specialty1 getM497() {
        return m497;
    }

    public void setM497(Specialty1 m497) {
        this.m497 = m497;
    }

    public Specialty1 getM486() {
        return m486;
    }

    public void setM486(Specialty1 m486) {
        this.m486 = m486;
    }

    public Specialty1 getM485() {
        return m485;
    }

    public void setM485(Specialty1 m485) {
        this.m485 = m485;
    }

    public Specialty1 getM415() {
        return m415;
    }

    public void setM415(Specialty1 m415) {
        this.m415 = m415;
    }

    public Specialty1 getM39() {
        return m39;
    }

    public void setM39(Specialty1 m39) {
        this.m39 = m39;
    }

    public Specialty1 getM33() {
        return m33;
    }

    public void setM33(Specialty1 m33) {
        this.m33 = m33;
    }

    public Specialty1 getM12() {
        return m12;
    }

    public void setM12(Specialty1 m12) {
        this.m12 = m12;
    }
}

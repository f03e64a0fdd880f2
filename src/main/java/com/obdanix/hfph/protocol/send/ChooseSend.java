/*
 * Parameter holder with six string fields filled through setters before a request; each field
 * stays null until set, and the ignoreUnknown annotation only takes effect when Jackson reads this
 * type back from JSON.
 */
package com.obdanix.hfph.protocol.send;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * @发送给服务器解析需要
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ChooseSend implements Serializable {

    /**
     * savings, earnings and costings are plain strings, so amounts travel as text and no numeric
     * or range check is done here.
     */
    private String savings;
    private String earnings;
    private String costings;
    private String chengqu;
    private String huxing;
    private String specialty;

    public String getSavings() {
        return savings;
    }

    public void setSavings(String savings) {
        this.savings = savings;
    }

    public String getEarnings() {
        return earnings;
    }

    public void setEarnings(String earnings) {
        this.earnings = earnings;
    }

    public String getCostings() {
        return costings;
    }

    public void setCostings(String costings) {
        this.costings = costings;
    }

    public String getChengqu() {
        return chengqu;
    }

    public void setChengqu(String chengqu) {
        this.chengqu = chengqu;
    }

    public String getHuxing() {
        return huxing;
    }

    public void setHuxing(String huxing) {
        this.huxing = huxing;
    }

    public String getSpecialty() {
        return specialty;
    }

    public void setSpecialty(String specialty) {
        this.specialty = specialty;
    }
}

/*
 * Jackson binds this response through the setters and skips unknown JSON keys, and every field
 * stays null when its key is absent.
 */
package com.obdanix.hfph.protocol.result;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.List;

/**
 * 选房相关信息：按揭购房、楼盘星级
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ChooseInfoResult implements Serializable {
    /**
     * The list is kept by reference, not copied.
     */
    private List<String> payment;
    private String mortgage;
    private String star;
    /**
     * Jackson derives the name star_ from getStar_ and setStar_, so this is a separate property
     * from star, and both can be present at once.
     */
    private String star_;
    private String state;

    public List<String> getPayment() {
        return payment;
    }

    public void setPayment(List<String> payment) {
        this.payment = payment;
    }

    public String getMortgage() {
        return mortgage;
    }

    public void setMortgage(String mortgage) {
        this.mortgage = mortgage;
    }

    public String getStar() {
        return star;
    }

    public void setStar(String star) {
        this.star = star;
    }

    public String getStar_() {
        return star_;
    }

    public void setStar_(String star_) {
        this.star_ = star_;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}

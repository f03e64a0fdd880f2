/*
 * Serializable Jackson-bound wrapper for a single mobile_url string; unknown keys are ignored, and
 * the field stays null if its key is absent.
 */
package com.obdanix.hfph.protocol.result.detailsinfo;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CallCar implements Serializable {

    private String mobile_url;

    public String getMobile_url() {
        return mobile_url;
    }

    public void setMobile_url(String mobile_url) {
        this.mobile_url = mobile_url;
    }
}

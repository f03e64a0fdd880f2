/*
 * Wraps a single CheckInfo under the info key for Jackson. Unknown keys are skipped, and an absent
 * info leaves the field null.
 */
package com.obdanix.hfph.protocol.result;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.obdanix.hfph.protocol.result.detailsinfo.CheckInfo;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class HouseCheckResult implements Serializable {

    private CheckInfo info;

    public CheckInfo getInfo() {
        return info;
    }

    public void setInfo(CheckInfo info) {
        this.info = info;
    }
}

/*
 * Wraps a single list of NearHouseInfo entries read from JSON. Unknown keys are ignored, and a
 * missing or null iteminfo key leaves the list null.
 */
package com.obdanix.hfph.protocol.result;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.obdanix.hfph.protocol.result.mapinfo.NearHouseInfo;

import java.io.Serializable;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class MapInfoResult implements Serializable{
    private List<NearHouseInfo> iteminfo;

    public List<NearHouseInfo> getIteminfo() {
        return iteminfo;
    }

    public void setIteminfo(List<NearHouseInfo> iteminfo) {
        this.iteminfo = iteminfo;
    }
}

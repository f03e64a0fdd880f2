/*
 * Mutable holder for one map area: an id, a display name, a count kept as text, and a map-SDK
 * LatLng position. It is filled either through the four-argument constructor or through the
 * setters.
 */
package com.obdanix.hfph.ui.map.models;

import com.amap.api.maps2d.model.LatLng;

public class AreaItem {

    /**
     * All three values are plain strings, so the count is stored and returned as text and nothing
     * here parses or checks it.
     */
    private String areaId,areaName,itemCount;
    private LatLng amapLatLng;

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getItemCount() {
        return itemCount;
    }

    public void setItemCount(String itemCount) {
        this.itemCount = itemCount;
    }

    public LatLng getAmapLatLng() {
        return amapLatLng;
    }

    public void setAmapLatLng(LatLng amapLatLng) {
        this.amapLatLng = amapLatLng;
    }

    public AreaItem(String areaId, String areaName, String itemCount, LatLng amapLatLng) {
        this.areaId = areaId;
        this.areaName = areaName;
        this.itemCount = itemCount;
        this.amapLatLng = amapLatLng;
    }

    public AreaItem() {
    }
}

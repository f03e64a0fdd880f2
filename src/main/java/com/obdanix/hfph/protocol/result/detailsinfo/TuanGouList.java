/*
 * Holds an id, item and money triple mapped from JSON, with unknown keys ignored.
 */
package com.obdanix.hfph.protocol.result.detailsinfo;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * 看房团线路上的楼盘
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TuanGouList implements Serializable {

    private String id;
    private String item;
    private String money;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * HouseCheckAdapter shows item as the name text and money followed by a per-square-metre unit.
     */
    public String getItem() {
        return item;
    }

    public void setItem(String item) {
        this.item = item;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }
}

/*
 * Holds one record bound from JSON, pairing a single tuangou object with a list of iteminfo
 * entries; Jackson fills it through the setters and skips any unknown keys.
 */
package com.obdanix.hfph.protocol.result.detailsinfo;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CheckInfo implements Serializable {
    private TuanGou tuangou;
    /**
     * Stays null when the JSON has no iteminfo key, because nothing here defaults it to an empty
     * list.
     */
    private List<TuanGouList> iteminfo;

    public TuanGou getTuangou() {
        return tuangou;
    }

    public void setTuangou(TuanGou tuangou) {
        this.tuangou = tuangou;
    }

    public List<TuanGouList> getIteminfo() {
        return iteminfo;
    }

    public void setIteminfo(List<TuanGouList> iteminfo) {
        this.iteminfo = iteminfo;
    }
}

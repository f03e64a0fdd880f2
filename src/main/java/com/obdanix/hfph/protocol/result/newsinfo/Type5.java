/*
 * Jackson-bound payload carrying two independent lists, daogou and zixun, each filled from the
 * JSON property of the same name; either stays null when its key is absent, and unknown properties
 * are ignored.
 */
package com.obdanix.hfph.protocol.result.newsinfo;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Type5 implements Serializable {

    private List<Daogou> daogou;
    private List<Zixun> zixun;

    public List<Daogou> getDaogou() {
        return daogou;
    }

    public void setDaogou(List<Daogou> daogou) {
        this.daogou = daogou;
    }

    public List<Zixun> getZixun() {
        return zixun;
    }

    public void setZixun(List<Zixun> zixun) {
        this.zixun = zixun;
    }
}

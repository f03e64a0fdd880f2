/*
 * Groups four lists of strings, each bound from a JSON array under its property name, and ignores
 * keys the class lacks. A list may be null when its key is absent, and each getter hands back the
 * stored list itself rather than a copy.
 */
package com.obdanix.hfph.protocol.result.assessinfo;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Degreeschool implements Serializable{

    /**
     * Each list keeps the order of its input array, and any duplicate entries are kept as given.
     */
    private List<String> nurseryschool;
    private List<String> primaryschool;
    private List<String> middleschool;
    private List<String> highschool;

    public List<String> getNurseryschool() {
        return nurseryschool;
    }

    public void setNurseryschool(List<String> nurseryschool) {
        this.nurseryschool = nurseryschool;
    }

    public List<String> getPrimaryschool() {
        return primaryschool;
    }

    public void setPrimaryschool(List<String> primaryschool) {
        this.primaryschool = primaryschool;
    }

    public List<String> getMiddleschool() {
        return middleschool;
    }

    public void setMiddleschool(List<String> middleschool) {
        this.middleschool = middleschool;
    }

    public List<String> getHighschool() {
        return highschool;
    }

    public void setHighschool(List<String> highschool) {
        this.highschool = highschool;
    }
}

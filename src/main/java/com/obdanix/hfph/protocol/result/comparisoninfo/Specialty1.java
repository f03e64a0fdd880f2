/*
 * Serializable Jackson-bound specialty record linked to an item by itemid, with specialty text,
 * remarks, propertyname and shortname; unknown keys are ignored.
 */
package com.obdanix.hfph.protocol.result.comparisoninfo;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Specialty1 implements Serializable {

    private String id;
    private String itemid;
    private String specialty;
    private String remarks;
    private String propertyname;
    private String shortname;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getItemid() {
        return itemid;
    }

    public void setItemid(String itemid) {
        this.itemid = itemid;
    }

    public String getSpecialty() {
        return specialty;
    }

    public void setSpecialty(String specialty) {
        this.specialty = specialty;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getPropertyname() {
        return propertyname;
    }

    public void setPropertyname(String propertyname) {
        this.propertyname = propertyname;
    }

    /**
     * shortname has only a setter: Jackson can fill it from JSON, but no getter in this class
     * reads it back.
     */
    public void setShortname(String shortname) {
        this.shortname = shortname;
    }
}

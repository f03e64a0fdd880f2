/*
 * Holds a deserialized choose-condition response as three raw string arrays and three lists of
 * Condition objects, each with a plain get/set pair that Jackson uses to bind JSON properties.
 * Unknown JSON properties are skipped instead of failing the read, and any property absent from
 * the input leaves its field null.
 */
package com.obdanix.hfph.protocol.result;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.obdanix.hfph.protocol.result.chooseinfo.Condition;

import java.io.Serializable;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ChooseConditionResult implements Serializable {

    /**
     * Arrays and lists are stored and returned by reference with no copying, so a caller that
     * edits a returned array changes this object too.
     */
    private String[] chengqu;
    private String[] housetype;
    private String[] specialty;
    private List<Condition> chengquList;
    private List<Condition> housetypeList;
    private List<Condition> specialtyList;


    public String[] getChengqu() {
        return chengqu;
    }

    public void setChengqu(String[] chengqu) {
        this.chengqu = chengqu;
    }

    public String[] getHousetype() {
        return housetype;
    }

    public void setHousetype(String[] housetype) {
        this.housetype = housetype;
    }

    public String[] getSpecialty() {
        return specialty;
    }

    public void setSpecialty(String[] specialty) {
        this.specialty = specialty;
    }

    public List<Condition> getChengquList() {
        return chengquList;
    }

    public void setChengquList(List<Condition> chengquList) {
        this.chengquList = chengquList;
    }

    public List<Condition> getHousetypeList() {
        return housetypeList;
    }

    public void setHousetypeList(List<Condition> housetypeList) {
        this.housetypeList = housetypeList;
    }

    public List<Condition> getSpecialtyList() {
        return specialtyList;
    }

    public void setSpecialtyList(List<Condition> specialtyList) {
        this.specialtyList = specialtyList;
    }
}

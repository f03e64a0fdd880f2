/*
 * Jackson-bound entry of a ranking list, holding id, address, image info, item text, score and
 * star strings and a list of specialty strings, with unknown JSON keys ignored. Nothing is parsed,
 * so scores arrive as text.
 */
package com.obdanix.hfph.protocol.result.chooseinfo;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Ranklist {

    private String id;
    private String address;
    private String imginfo;
    private String item;
    /**
     * The trailing underscore is part of the name, so Jackson binds this field through
     * getItemscore_ and setItemscore_ to a JSON key spelled itemscore_.
     */
    private String itemscore_;
    private String money;
    private String scorestar;
    /**
     * Stays null when the JSON has no specialty key; an empty JSON array gives an empty list
     * instead.
     */
    private List<String> specialty;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getImginfo() {
        return imginfo;
    }

    public void setImginfo(String imginfo) {
        this.imginfo = imginfo;
    }

    public String getItem() {
        return item;
    }

    public void setItem(String item) {
        this.item = item;
    }

    public String getItemscore_() {
        return itemscore_;
    }

    public void setItemscore_(String itemscore_) {
        this.itemscore_ = itemscore_;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getScorestar() {
        return scorestar;
    }

    public void setScorestar(String scorestar) {
        this.scorestar = scorestar;
    }

    public List<String> getSpecialty() {
        return specialty;
    }

    public void setSpecialty(List<String> specialty) {
        this.specialty = specialty;
    }
}

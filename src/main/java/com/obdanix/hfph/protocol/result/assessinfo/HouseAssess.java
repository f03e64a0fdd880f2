/*
 * Aggregates one assessment: four text fields, a url and eight nested section objects, each held
 * by reference and exposed through plain getters and setters. The score and money values are
 * stored as Strings, so any arithmetic on them needs parsing first.
 */
package com.obdanix.hfph.protocol.result.assessinfo;

import java.io.Serializable;

/**
 * This class has no ignoreUnknown annotation, unlike the annotated result classes, so whether an
 * unexpected key fails a Jackson read depends on the mapper's own configuration.
 */
public class HouseAssess implements Serializable{
    private String item;
    private String scorestar;
    private String itemscore;
    private String money;
    /**
     * Java serialization walks each non-null nested section, so every section class in use has to
     * implement Serializable, or writeObject throws NotSerializableException.
     */
    private Overview overview;
    private Power power;
    private Outsight outsight;
    private Scenesight scenesight;
    private Sceneplan sceneplan;
    private Scenemating scenemating;
    private Canprice canprice;
    private Mating mating;
    /**
     * The url is stored and returned as a plain String, and nothing here checks its format.
     */
    private String url;

    public String getItem() {
        return item;
    }

    public void setItem(String item) {
        this.item = item;
    }

    public String getScorestar() {
        return scorestar;
    }

    public void setScorestar(String scorestar) {
        this.scorestar = scorestar;
    }

    public String getItemscore() {
        return itemscore;
    }

    public void setItemscore(String itemscore) {
        this.itemscore = itemscore;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public Overview getOverview() {
        return overview;
    }

    public void setOverview(Overview overview) {
        this.overview = overview;
    }

    public Power getPower() {
        return power;
    }

    public void setPower(Power power) {
        this.power = power;
    }

    public Outsight getOutsight() {
        return outsight;
    }

    public void setOutsight(Outsight outsight) {
        this.outsight = outsight;
    }

    public Scenesight getScenesight() {
        return scenesight;
    }

    public void setScenesight(Scenesight scenesight) {
        this.scenesight = scenesight;
    }

    public Sceneplan getSceneplan() {
        return sceneplan;
    }

    public void setSceneplan(Sceneplan sceneplan) {
        this.sceneplan = sceneplan;
    }

    public Scenemating getScenemating() {
        return scenemating;
    }

    public void setScenemating(Scenemating scenemating) {
        this.scenemating = scenemating;
    }

    public Canprice getCanprice() {
        return canprice;
    }

    public void setCanprice(Canprice canprice) {
        this.canprice = canprice;
    }

    public Mating getMating() {
        return mating;
    }

    public void setMating(Mating mating) {
        this.mating = mating;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}

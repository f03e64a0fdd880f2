/*
 * Holds one scored section of an assessment as plain text: four common fields that match Sceneplan
 * in name and type, then grouped facility fields and three school fields. Every value is a String
 * bound by property name, nothing is parsed or checked, and an absent key leaves its field null.
 * The class has no ignoreUnknown annotation, so unexpected keys are handled as the mapper is
 * configured.
 */
package com.obdanix.hfph.protocol.result.assessinfo;

import java.io.Serializable;

/**
 * Java serialization writes every String field of this class. Adding a field of a non-Serializable
 * type would make writeObject throw.
 */
public class Scenemating implements Serializable {
    private String imgurl;
    private String content;
    /**
     * The value and star fields are text, not numbers. A caller that compares or sums them has to
     * parse them first and handle a null or non-numeric string there.
     */
    private String value;
    private String star;
    //	Material
    private String clinic;
    /**
     * The group comments only order the declarations. Jackson sees a flat object, so these keys
     * sit at the same level as imgurl and content in the input, not under a nested Material
     * object.
     */
    private String swim;
    private String exercise;
    private String books;
    private String stopcar;
    private String hotwater;
    private String system;
    //	Security
    private String looktalk;
    private String smoke;
    private String monitor;
    private String theft;
    //	Warm
    private String heating;
    private String disheating;
    private String device;
    private String ground;
    private String hotair;
    private String sun;
    private String keephot;
    private String centerwater;
    /**
     * Each of the three school fields holds one String, unlike the string lists of the same names
     * in Degreeschool, so a JSON array under these keys cannot be bound here as it is there.
     */
    private String middleschool;
    private String primaryschool;
    private String nurseryschool;

    /**
     * The accessor pairs are listed in a different order from the fields, which has no effect on
     * binding or on Java serialization.
     */
    public String getMiddleschool() {
        return middleschool;
    }

    public void setMiddleschool(String middleschool) {
        this.middleschool = middleschool;
    }

    public String getPrimaryschool() {
        return primaryschool;
    }

    public void setPrimaryschool(String primaryschool) {
        this.primaryschool = primaryschool;
    }

    public String getNurseryschool() {
        return nurseryschool;
    }

    public void setNurseryschool(String nurseryschool) {
        this.nurseryschool = nurseryschool;
    }

    public String getClinic() {
        return clinic;
    }

    public void setClinic(String clinic) {
        this.clinic = clinic;
    }

    public String getSwim() {
        return swim;
    }

    public void setSwim(String swim) {
        this.swim = swim;
    }

    public String getExercise() {
        return exercise;
    }

    public void setExercise(String exercise) {
        this.exercise = exercise;
    }

    public String getBooks() {
        return books;
    }

    public void setBooks(String books) {
        this.books = books;
    }

    public String getStopcar() {
        return stopcar;
    }

    public void setStopcar(String stopcar) {
        this.stopcar = stopcar;
    }

    public String getHotwater() {
        return hotwater;
    }

    public void setHotwater(String hotwater) {
        this.hotwater = hotwater;
    }

    public String getSystem() {
        return system;
    }

    public void setSystem(String system) {
        this.system = system;
    }

    public String getLooktalk() {
        return looktalk;
    }

    public void setLooktalk(String looktalk) {
        this.looktalk = looktalk;
    }

    public String getSmoke() {
        return smoke;
    }

    public void setSmoke(String smoke) {
        this.smoke = smoke;
    }

    public String getMonitor() {
        return monitor;
    }

    public void setMonitor(String monitor) {
        this.monitor = monitor;
    }

    public String getTheft() {
        return theft;
    }

    public void setTheft(String theft) {
        this.theft = theft;
    }

    public String getHeating() {
        return heating;
    }

    public void setHeating(String heating) {
        this.heating = heating;
    }

    public String getDisheating() {
        return disheating;
    }

    public void setDisheating(String disheating) {
        this.disheating = disheating;
    }

    public String getDevice() {
        return device;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public String getGround() {
        return ground;
    }

    public void setGround(String ground) {
        this.ground = ground;
    }

    public String getHotair() {
        return hotair;
    }

    public void setHotair(String hotair) {
        this.hotair = hotair;
    }

    public String getSun() {
        return sun;
    }

    public void setSun(String sun) {
        this.sun = sun;
    }

    public String getKeephot() {
        return keephot;
    }

    public void setKeephot(String keephot) {
        this.keephot = keephot;
    }

    public String getCenterwater() {
        return centerwater;
    }

    public void setCenterwater(String centerwater) {
        this.centerwater = centerwater;
    }

    /**
     * A plain pass-through: the string is returned as stored, with no URL check.
     */
    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getStar() {
        return star;
    }

    public void setStar(String star) {
        this.star = star;
    }
}

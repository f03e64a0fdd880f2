/*
 * Serializable holder for the surroundings section of an assessment, with park, green and square
 * entries beside the value, star, imgurl and content fields that Mating, Overview and Power also
 * carry. All are strings stored and returned unchanged.
 */
package com.obdanix.hfph.protocol.result.assessinfo;

import java.io.Serializable;

/**
 * 周边景观
 */
public class Outsight implements Serializable {

    /**
     * value and star stay as text; turning them into numbers or a rating display is up to the
     * caller.
     */
    private String value;
    private String star;
    private String park;
    private String green;
    private String square;
    private String imgurl;
    private String content;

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

    public String getPark() {
        return park;
    }

    public void setPark(String park) {
        this.park = park;
    }

    public String getGreen() {
        return green;
    }

    public void setGreen(String green) {
        this.green = green;
    }

    public String getSquare() {
        return square;
    }

    public void setSquare(String square) {
        this.square = square;
    }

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
}

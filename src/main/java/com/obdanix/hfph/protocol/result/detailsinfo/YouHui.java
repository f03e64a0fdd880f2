/*
 * Holds a title and a descripation string mapped from JSON. Unlike most result classes here, it
 * does not implement Serializable.
 */
package com.obdanix.hfph.protocol.result.detailsinfo;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class YouHui {

    private String title;
    private String descripation;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescripation(String descripation) {
        this.descripation = descripation;
    }
}

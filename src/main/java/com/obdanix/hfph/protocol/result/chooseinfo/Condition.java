/*
 * Jackson-bound pair of an id and its content text; unknown keys in the JSON are skipped, and
 * either field stays null when its key is missing.
 */
package com.obdanix.hfph.protocol.result.chooseinfo;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Condition implements Serializable {

    private String id;
    private String content;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}

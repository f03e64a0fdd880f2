/*
 * Jackson-bound pair of an img string and content text; unknown JSON keys are ignored, and a
 * missing key leaves its field null.
 */
package com.obdanix.hfph.protocol.result.comparisoninfo;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Performance1 {

    private String img;
    private String content;

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}

/*
 * Holds four string properties that Jackson fills under the keys star, viemoney, content and
 * starstr, with no conversion. star and starstr are stored independently, and neither is derived
 * from the other.
 */
package com.obdanix.hfph.protocol.result.comparisoninfo;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Unknown keys are skipped and absent ones leave null, so each getter can return null.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Viemoney {
    private String star;
    private String viemoney;
    private String content;
    private String starstr;

    public String getStar() {
        return star;
    }

    public void setStar(String star) {
        this.star = star;
    }

    public String getViemoney() {
        return viemoney;
    }

    public void setViemoney(String viemoney) {
        this.viemoney = viemoney;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getStarstr() {
        return starstr;
    }

    public void setStarstr(String starstr) {
        this.starstr = starstr;
    }
}

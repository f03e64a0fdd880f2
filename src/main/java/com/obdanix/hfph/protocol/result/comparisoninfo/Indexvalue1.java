/*
 * Jackson-bound score entry with a value, a star string, a name and statstr, with unknown JSON
 * keys ignored.
 */
package com.obdanix.hfph.protocol.result.comparisoninfo;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Indexvalue1 {

    private String value;
    private String star;
    private String name;
    /**
     * Bound to the JSON key statstr; IndexValue_1 in detailsinfo has a starstr field instead, so
     * the two classes read different keys.
     */
    private String statstr;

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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStatstr() {
        return statstr;
    }

    public void setStatstr(String statstr) {
        this.statstr = statstr;
    }
}

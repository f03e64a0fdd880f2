/*
 * Binds one JSON object in which most values are kept as text, alongside three nested objects.
 * Jackson fills it through the setters, and the setter names decide which JSON keys map to which
 * fields. Unknown keys are dropped rather than raising an error, so the payload can carry more
 * keys than are declared here. Any field whose key is missing stays null.
 */
package com.obdanix.hfph.protocol.result.detailsinfo;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class IndexValue {
    /**
     * Scores, orders and money are held as String, so a caller that needs arithmetic or numeric
     * sorting must parse them and handle null or non-numeric text itself.
     */
    private String itemscore;
    private IndexValue1 indexvalue;
    private String listorder;
    private String cqlistorder;
    private String itemmoney;
    private String scorestar;
    private String starstr;
    /**
     * This field binds the separate key "indexvalue_", distinct from "indexvalue" above, and it
     * takes a different type from that field.
     */
    private IndexValue_ indexvalue_;
    private Viemoney1 viemoney;

    public String getItemscore() {
        return itemscore;
    }

    public void setItemscore(String itemscore) {
        this.itemscore = itemscore;
    }

    public IndexValue1 getIndexvalue() {
        return indexvalue;
    }

    public void setIndexvalue(IndexValue1 indexvalue) {
        this.indexvalue = indexvalue;
    }

    public String getListorder() {
        return listorder;
    }

    public void setListorder(String listorder) {
        this.listorder = listorder;
    }

    public String getCqlistorder() {
        return cqlistorder;
    }

    public void setCqlistorder(String cqlistorder) {
        this.cqlistorder = cqlistorder;
    }

    public String getItemmoney() {
        return itemmoney;
    }

    public void setItemmoney(String itemmoney) {
        this.itemmoney = itemmoney;
    }

    public String getScorestar() {
        return scorestar;
    }

    public void setScorestar(String scorestar) {
        this.scorestar = scorestar;
    }

    public String getStarstr() {
        return starstr;
    }

    public void setStarstr(String starstr) {
        this.starstr = starstr;
    }

    /**
     * The trailing underscore in this getter and setter is what makes Jackson bind the key
     * "indexvalue_"; renaming either one changes or breaks that mapping.
     */
    public IndexValue_ getIndexvalue_() {
        return indexvalue_;
    }

    public void setIndexvalue_(IndexValue_ indexvalue_) {
        this.indexvalue_ = indexvalue_;
    }

    public Viemoney1 getViemoney() {
        return viemoney;
    }

    public void setViemoney(Viemoney1 viemoney) {
        this.viemoney = viemoney;
    }
}

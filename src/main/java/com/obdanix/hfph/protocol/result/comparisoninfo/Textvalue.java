/*
 * Carries fifty-eight optional text values, each under a JSON key made of m plus a number, bound
 * by Jackson through one getter and setter per field. Every value is a String, and nothing
 * converts, trims or validates it, so callers receive exactly the input text or null. The class
 * holds no state beyond these fields and needs no call order. Each setter overwrites only its own
 * field.
 */
package com.obdanix.hfph.protocol.result.comparisoninfo;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Because unknown keys are ignored, a numbered key with no field here, such as m1 or m3, is
 * discarded without error. Under Jackson's default visibility a private field is seen only through
 * its public accessors, so supporting a new key means adding the field plus a matching getter and
 * setter.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Textvalue {

    /**
     * First block of seventeen fields. The numbers are neither contiguous nor sorted, and
     * declaration order has no bearing on which JSON key fills which field, since matching is by
     * name.
     */
    private String m302;
    private String m299;
    private String m298;
    private String m301;
    private String m300;
    private String m297;
    private String m6;
    private String m305;
    private String m296;
    private String m5;
    private String m295;
    private String m4;
    private String m294;
    private String m2;
    private String m293;
    private String m10;
    private String m12;

    /**
     * Second block of ten fields, covering m13 to m23 with no field for m16. As elsewhere, each
     * stays null until its key appears in the input.
     */
    private String m21;
    private String m20;
    private String m19;
    private String m18;
    private String m17;
    private String m23;
    private String m22;
    private String m15;
    private String m14;
    private String m13;

    /**
     * Third block of three fields, m25 to m27. Input keys m24 or m28 have no field and are
     * dropped.
     */
    private String m27;
    private String m26;
    private String m25;


    /**
     * Fourth and largest block of twenty-eight fields. The extra space in some of the declarations
     * below is only whitespace and changes nothing for Java or Jackson.
     */
    private String m32;
    private String m31;
    private String  m30;
    private String  m29;
    private String  m63;
    private String  m62;
    private String  m61;
    private String  m60;
    private String  m59;
    private String  m58;
    private String  m57;
    private String  m56;
    private String  m55;
    private String  m54;
    private String  m52;
    private String  m51;
    private String  m50;
    private String  m49;
    private String  m48;
    private String  m43;
    private String  m42;
    private String  m41;
    private String  m40;
    private String  m39;
    private String  m38;
    private String  m37;
    private String  m36;
    private String  m35;

    /**
     * Accessors follow their own order, unrelated to field order. Jackson pairs each getter and
     * setter with its property by the name after get or set, so getM299 and setM299 both bind the
     * key m299.
     */
    public String getM299() {
        return m299;
    }

    public void setM299(String m299) {
        this.m299 = m299;
    }

    public String getM298() {
        return m298;
    }

    public void setM298(String m298) {
        this.m298 = m298;
    }

    /**
     * Single-digit names such as m6 bind to the key m6 exactly. There is no zero padding, so an
     * input key m06 would not match and would be ignored.
     */
    public String getM6() {
        return m6;
    }

    public void setM6(String m6) {
        this.m6 = m6;
    }

    public String getM5() {
        return m5;
    }

    public void setM5(String m5) {
        this.m5 = m5;
    }

    public String getM4() {
        return m4;
    }

    public void setM4(String m4) {
        this.m4 = m4;
    }

    public String getM2() {
        return m2;
    }

    public void setM2(String m2) {
        this.m2 = m2;
    }

    /**
     * m302 is declared first, but its accessors come after those of several lower numbers. Moving
     * accessors around changes no binding, because binding never depends on position.
     */
    public String getM302() {
        return m302;
    }

    public void setM302(String m302) {
        this.m302 = m302;
    }

    public String getM10() {
        return m10;
    }

    public void setM10(String m10) {
        this.m10 = m10;
    }

    public String getM12() {
        return m12;
    }

    public void setM12(String m12) {
        this.m12 = m12;
    }

    public String getM21() {
        return m21;
    }

    public void setM21(String m21) {
        this.m21 = m21;
    }

    public String getM20() {
        return m20;
    }

    public void setM20(String m20) {
        this.m20 = m20;
    }

    public String getM19() {
        return m19;
    }

    public void setM19(String m19) {
        this.m19 = m19;
    }

    public String getM18() {
        return m18;
    }

    public void setM18(String m18) {
        this.m18 = m18;
    }

    public String getM17() {
        return m17;
    }

    public void setM17(String m17) {
        this.m17 = m17;
    }

    public String getM23() {
        return m23;
    }

    public void setM23(String m23) {
        this.m23 = m23;
    }

    public String getM22() {
        return m22;
    }

    public void setM22(String m22) {
        this.m22 = m22;
    }

    public String getM15() {
        return m15;
    }

    public void setM15(String m15) {
        this.m15 = m15;
    }

    public String getM14() {
        return m14;
    }

    public void setM14(String m14) {
        this.m14 = m14;
    }

    public String getM13() {
        return m13;
    }

    public void setM13(String m13) {
        this.m13 = m13;
    }

    public String getM27() {
        return m27;
    }

    public void setM27(String m27) {
        this.m27 = m27;
    }

    public String getM26() {
        return m26;
    }

    public void setM26(String m26) {
        this.m26 = m26;
    }

    public String getM25() {
        return m25;
    }

    public void setM25(String m25) {
        this.m25 = m25;
    }

    /**
     * The m293 to m297 accessors run in ascending order, while those fields were declared
     * descending. Either order yields the same mapping.
     */
    public String getM293() {
        return m293;
    }

    public void setM293(String m293) {
        this.m293 = m293;
    }

    public String getM294() {
        return m294;
    }

    public void setM294(String m294) {
        this.m294 = m294;
    }

    public String getM295() {
        return m295;
    }

    public void setM295(String m295) {
        this.m295 = m295;
    }

    public String getM296() {
        return m296;
    }

    public void setM296(String m296) {
        this.m296 = m296;
    }

    public String getM297() {
        return m297;
    }

    public void setM297(String m297) {
        this.m297 = m297;
    }

    public String getM301() {
        return m301;
    }

    public void setM301(String m301) {
        this.m301 = m301;
    }

    public String getM300() {
        return m300;
    }

    public void setM300(String m300) {
        this.m300 = m300;
    }

    /**
     * From here the accessors follow the fourth field block in its declared order, m32 down to
     * m35, with m305 left for last.
     */
    public String getM32() {
        return m32;
    }

    public void setM32(String m32) {
        this.m32 = m32;
    }

    public String getM31() {
        return m31;
    }

    public void setM31(String m31) {
        this.m31 = m31;
    }

    public String getM30() {
        return m30;
    }

    public void setM30(String m30) {
        this.m30 = m30;
    }

    public String getM29() {
        return m29;
    }

    public void setM29(String m29) {
        this.m29 = m29;
    }

    /**
     * m63 to m54 form a run of ten consecutive keys. m53 is not among them, so a value under m53
     * in the input never reaches this object.
     */
    public String getM63() {
        return m63;
    }

    public void setM63(String m63) {
        this.m63 = m63;
    }

    public String getM62() {
        return m62;
    }

    public void setM62(String m62) {
        this.m62 = m62;
    }

    public String getM61() {
        return m61;
    }

    public void setM61(String m61) {
        this.m61 = m61;
    }

    public String getM60() {
        return m60;
    }

    public void setM60(String m60) {
        this.m60 = m60;
    }

    public String getM59() {
        return m59;
    }

    public void setM59(String m59) {
        this.m59 = m59;
    }

    public String getM58() {
        return m58;
    }

    public void setM58(String m58) {
        this.m58 = m58;
    }

    public String getM57() {
        return m57;
    }

    public void setM57(String m57) {
        this.m57 = m57;
    }

    public String getM56() {
        return m56;
    }

    public void setM56(String m56) {
        this.m56 = m56;
    }

    public String getM55() {
        return m55;
    }

    public void setM55(String m55) {
        this.m55 = m55;
    }

    public String getM54() {
        return m54;
    }

    public void setM54(String m54) {
        this.m54 = m54;
    }

    public String getM52() {
        return m52;
    }

    public void setM52(String m52) {
        this.m52 = m52;
    }

    public String getM51() {
        return m51;
    }

    public void setM51(String m51) {
        this.m51 = m51;
    }

    public String getM50() {
        return m50;
    }

    public void setM50(String m50) {
        this.m50 = m50;
    }

    public String getM49() {
        return m49;
    }

    public void setM49(String m49) {
        this.m49 = m49;
    }

    public String getM48() {
        return m48;
    }

    public void setM48(String m48) {
        this.m48 = m48;
    }

    /**
     * After m48 the numbering jumps to m43, so keys m44 to m47 have no property here.
     */
    public String getM43() {
        return m43;
    }

    public void setM43(String m43) {
        this.m43 = m43;
    }

    public String getM42() {
        return m42;
    }

    public void setM42(String m42) {
        this.m42 = m42;
    }

    public String getM41() {
        return m41;
    }

    public void setM41(String m41) {
        this.m41 = m41;
    }

    public String getM40() {
        return m40;
    }

    public void setM40(String m40) {
        this.m40 = m40;
    }

    public String getM39() {
        return m39;
    }

    public void setM39(String m39) {
        this.m39 = m39;
    }

    public String getM38() {
        return m38;
    }

    public void setM38(String m38) {
        this.m38 = m38;
    }

    public String getM37() {
        return m37;
    }

    public void setM37(String m37) {
        this.m37 = m37;
    }

    public String getM36() {
        return m36;
    }

    public void setM36(String m36) {
        this.m36 = m36;
    }

    public String getM35() {
        return m35;
    }

    public void setM35(String m35) {
        this.m35 = m35;
    }

    /**
     * m305 is the only property whose accessors sit at the very end. Apart from that it behaves
     * like every other property, holding the raw text or null.
     */
    public String getM305() {
        return m305;
    }

    public void setM305(String m305) {
        this.m305 = m305;
    }
}

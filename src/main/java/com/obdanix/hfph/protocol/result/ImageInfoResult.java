/*
 * Binds an image response holding lists named M plus a number: one list of ImageClassify and
 * thirteen lists of ImageInfo, each through its own get/set pair. Jackson skips unknown keys, so a
 * key with no matching property is dropped silently rather than failing, and every list whose key
 * is absent stays null.
 */
package com.obdanix.hfph.protocol.result;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.obdanix.hfph.protocol.result.imageinfo.ImageClassify;
import com.obdanix.hfph.protocol.result.imageinfo.ImageInfo;

import java.io.Serializable;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ImageInfoResult implements Serializable {
    /**
     * M0 is the only list typed ImageClassify, and all the others bind their elements as
     * ImageInfo.
     */
    private List<ImageClassify> M0;
    /**
     * Each numbered list is independent. Supporting another number takes a new field with its own
     * get/set pair, since nothing here maps keys dynamically.
     */
    private List<ImageInfo> M223;
    private List<ImageInfo> M199;
    private List<ImageInfo> M197;
    private List<ImageInfo> M110;
    private List<ImageInfo> M109;
    private List<ImageInfo> M105;
    private List<ImageInfo> M107;
    private List<ImageInfo> M106;
    private List<ImageInfo> M294;
    private List<ImageInfo> M200;
    private List<ImageInfo> M198;
    private List<ImageInfo> M111;
    private List<ImageInfo> M108;

    public List<ImageClassify> getM0() {
        return M0;
    }

    /**
     * The parameter is lower-case m0, distinct from the field M0, so the plain assignment reaches
     * the field without this. The same holds for every setter below.
     */
    public void setM0(List<ImageClassify> m0) {
        M0 = m0;
    }

    public List<ImageInfo> getM223() {
        return M223;
    }

    public void setM223(List<ImageInfo> m223) {
        M223 = m223;
    }

    public List<ImageInfo> getM199() {
        return M199;
    }

    public void setM199(List<ImageInfo> m199) {
        M199 = m199;
    }

    public List<ImageInfo> getM197() {
        return M197;
    }

    public void setM197(List<ImageInfo> m197) {
        M197 = m197;
    }

    public List<ImageInfo> getM110() {
        return M110;
    }

    public void setM110(List<ImageInfo> m110) {
        M110 = m110;
    }

    public List<ImageInfo> getM109() {
        return M109;
    }

    public void setM109(List<ImageInfo> m109) {
        M109 = m109;
    }

    public List<ImageInfo> getM105() {
        return M105;
    }

    public void setM105(List<ImageInfo> m105) {
        M105 = m105;
    }

    public List<ImageInfo> getM107() {
        return M107;
    }

    public void setM107(List<ImageInfo> m107) {
        M107 = m107;
    }

    public List<ImageInfo> getM106() {
        return M106;
    }

    public void setM106(List<ImageInfo> m106) {
        M106 = m106;
    }

    public List<ImageInfo> getM294() {
        return M294;
    }

    public void setM294(List<ImageInfo> m294) {
        M294 = m294;
    }

    public List<ImageInfo> getM200() {
        return M200;
    }

    public void setM200(List<ImageInfo> m200) {
        M200 = m200;
    }

    public List<ImageInfo> getM198() {
        return M198;
    }

    public void setM198(List<ImageInfo> m198) {
        M198 = m198;
    }

    public List<ImageInfo> getM111() {
        return M111;
    }

    public void setM111(List<ImageInfo> m111) {
        M111 = m111;
    }

    public List<ImageInfo> getM108() {
        return M108;
    }

    /**
     * Like the rest, this list is stored by reference, not copied.
     */
    public void setM108(List<ImageInfo> m108) {
        M108 = m108;
    }
}

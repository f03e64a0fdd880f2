/*
 * Holds one decoded JSON object of text fields and three string lists, filled by Jackson through
 * the setters and read back through the getters. Every scalar is kept as a String, so values that
 * look numeric arrive and leave as text, with no parsing or checking here. Input keys the class
 * does not declare are dropped during binding, and declared keys missing from the input leave
 * their field null.
 */
package com.obdanix.hfph.protocol.result;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

/**
 * With ignoreUnknown set, an input key that matches no property here is skipped instead of making
 * the read throw. Matching is by the property name taken from each getter and setter, so setJzquan
 * binds the key jzquan.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class IntroduceResult{
    /**
     * Field order has no effect on binding. Renaming a field alone does not change its JSON key,
     * but renaming its getter or setter does, because Jackson derives the property names from
     * those methods.
     */
    private String jzquan;
    private String squan;
    private String metro;
    private String around;
    private String wylb;
    private String fwnx;
    private String jfbz;
    private String jzlx;
    private String zdmj;
    private String jzmj;

    private String symj;
    private String rjl;
    private String lhl;
    private String hxzl;
    private String zds;
    private String zhs;
    private String tcw;
    private String lpdz;
    private String sldz;
    private String kfs;
    private String ysz;
    private String wygs;
    private String wyf;
    private String cnf;
    private String cnfs;
    private String name;
    /**
     * The three lists bind from JSON arrays of strings. A missing key or a JSON null leaves the
     * field null rather than an empty list, so callers have to check before iterating.
     */
    private List<String> tedian;
    private List<String> kaipan;
    private List<String> jiaofang;
    private String lpjs;

    /**
     * The accessors are plain pass-throughs with no trimming, defaulting or null checks, so an
     * empty string and null both come back exactly as stored.
     */
    public String getSquan() {
        return squan;
    }

    public void setSquan(String squan) {
        this.squan = squan;
    }

    public String getJzquan() {
        return jzquan;
    }

    public void setJzquan(String jzquan) {
        this.jzquan = jzquan;
    }

    public String getMetro() {
        return metro;
    }

    public void setMetro(String metro) {
        this.metro = metro;
    }

    public String getAround() {
        return around;
    }

    public void setAround(String around) {
        this.around = around;
    }

    public String getWylb() {
        return wylb;
    }

    public void setWylb(String wylb) {
        this.wylb = wylb;
    }

    public String getFwnx() {
        return fwnx;
    }

    public void setFwnx(String fwnx) {
        this.fwnx = fwnx;
    }

    public String getJfbz() {
        return jfbz;
    }

    public void setJfbz(String jfbz) {
        this.jfbz = jfbz;
    }

    public String getJzlx() {
        return jzlx;
    }

    public void setJzlx(String jzlx) {
        this.jzlx = jzlx;
    }

    public String getZdmj() {
        return zdmj;
    }

    public void setZdmj(String zdmj) {
        this.zdmj = zdmj;
    }

    public String getJzmj() {
        return jzmj;
    }

    public void setJzmj(String jzmj) {
        this.jzmj = jzmj;
    }

    public String getSymj() {
        return symj;
    }

    public void setSymj(String symj) {
        this.symj = symj;
    }

    public String getRjl() {
        return rjl;
    }

    public void setRjl(String rjl) {
        this.rjl = rjl;
    }

    public String getLhl() {
        return lhl;
    }

    public void setLhl(String lhl) {
        this.lhl = lhl;
    }

    public String getHxzl() {
        return hxzl;
    }

    public void setHxzl(String hxzl) {
        this.hxzl = hxzl;
    }

    public String getZds() {
        return zds;
    }

    public void setZds(String zds) {
        this.zds = zds;
    }

    public String getZhs() {
        return zhs;
    }

    public void setZhs(String zhs) {
        this.zhs = zhs;
    }

    public String getTcw() {
        return tcw;
    }

    public void setTcw(String tcw) {
        this.tcw = tcw;
    }

    public String getLpdz() {
        return lpdz;
    }

    public void setLpdz(String lpdz) {
        this.lpdz = lpdz;
    }

    public String getSldz() {
        return sldz;
    }

    public void setSldz(String sldz) {
        this.sldz = sldz;
    }

    public String getKfs() {
        return kfs;
    }

    public void setKfs(String kfs) {
        this.kfs = kfs;
    }

    public String getYsz() {
        return ysz;
    }

    public void setYsz(String ysz) {
        this.ysz = ysz;
    }

    public String getWygs() {
        return wygs;
    }

    public void setWygs(String wygs) {
        this.wygs = wygs;
    }

    public String getWyf() {
        return wyf;
    }

    public void setWyf(String wyf) {
        this.wyf = wyf;
    }

    public String getCnf() {
        return cnf;
    }

    public void setCnf(String cnf) {
        this.cnf = cnf;
    }

    public String getCnfs() {
        return cnfs;
    }

    public void setCnfs(String cnfs) {
        this.cnfs = cnfs;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns the stored list itself, so a caller that adds or removes elements changes this
     * object's state too.
     */
    public List<String> getTedian() {
        return tedian;
    }

    /**
     * Keeps the caller's list reference as given, so later changes to that list show through
     * getTedian.
     */
    public void setTedian(List<String> tedian) {
        this.tedian = tedian;
    }

    public List<String> getKaipan() {
        return kaipan;
    }

    public void setKaipan(List<String> kaipan) {
        this.kaipan = kaipan;
    }

    public List<String> getJiaofang() {
        return jiaofang;
    }

    public void setJiaofang(List<String> jiaofang) {
        this.jiaofang = jiaofang;
    }

    public String getLpjs() {
        return lpjs;
    }

    public void setLpjs(String lpjs) {
        this.lpjs = lpjs;
    }
}

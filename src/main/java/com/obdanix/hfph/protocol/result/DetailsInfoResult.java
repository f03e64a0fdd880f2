/*
 * Binds the detail response as a tree of nested objects, lists and two plain strings, with Jackson
 * filling each section through its setter and skipping unknown keys. Sections absent from the JSON
 * stay null, so readers must null-check each section before using it. Itemmainimage and Itemtime
 * come from the comparisoninfo package and are shared with ComparisonInfoResult, so changing them
 * changes both results.
 */
package com.obdanix.hfph.protocol.result;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.obdanix.hfph.protocol.result.comparisoninfo.Itemmainimage;
import com.obdanix.hfph.protocol.result.comparisoninfo.Itemtime;
import com.obdanix.hfph.protocol.result.detailsinfo.CallCar;
import com.obdanix.hfph.protocol.result.detailsinfo.ChengQuInfo;
import com.obdanix.hfph.protocol.result.detailsinfo.IndexValue;
import com.obdanix.hfph.protocol.result.detailsinfo.ItemInfo;
import com.obdanix.hfph.protocol.result.detailsinfo.JZQuanInfo;
import com.obdanix.hfph.protocol.result.detailsinfo.JiaGeData;
import com.obdanix.hfph.protocol.result.detailsinfo.RemarkInfo;
import com.obdanix.hfph.protocol.result.detailsinfo.TuanGou;
import com.obdanix.hfph.protocol.result.detailsinfo.WebInfo;
import com.obdanix.hfph.protocol.result.detailsinfo.YouHui;
import com.obdanix.hfph.protocol.result.detailsinfo.ZhouBian;

import java.io.Serializable;
import java.util.List;

/**
 * Implementing Serializable is not enough on its own. Java serialization of an instance also needs
 * every nested section type and list element to be serializable.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DetailsInfoResult implements Serializable {
    //基本信息
    private ItemInfo iteminfo;
    //城区
    private ChengQuInfo chengquinfo;
    /**
     * Held as a JZQuanInfo object, so a string or array under this key fails binding instead of
     * being skipped, because ignoring unknown keys does not cover type mismatches.
     */
    private JZQuanInfo jzquaninfo;
    //指标数据
    private IndexValue indexvalue;
    //优惠
    private YouHui youhui;
    //时间
    private Itemtime itemtime;
    //团购
    private TuanGou tuangou;
    //楼盘图片
    private List<Itemmainimage> itemmainimage;
    //价格数据
    private JiaGeData jiagedata;
    //用户点评
    private List<RemarkInfo> remarkinfo;
    //户型
    private String houseinfo;
    /**
     * shoplist and houseinfo are raw strings. Jackson accepts a JSON number as text, but an object
     * under either key fails binding.
     */
    private String shoplist;
    // 周边配套
    private List<ZhouBian> zhoubian;
    // 用车信息
    private CallCar callcar;
    // 楼盘网址
    private WebInfo webinfo;

    public ItemInfo getIteminfo() {
        return iteminfo;
    }

    public void setIteminfo(ItemInfo iteminfo) {
        this.iteminfo = iteminfo;
    }

    public ChengQuInfo getChengquinfo() {
        return chengquinfo;
    }

    public void setChengquinfo(ChengQuInfo chengquinfo) {
        this.chengquinfo = chengquinfo;
    }

    public JZQuanInfo getJzquaninfo() {
        return jzquaninfo;
    }

    public void setJzquaninfo(JZQuanInfo jzquaninfo) {
        this.jzquaninfo = jzquaninfo;
    }

    public YouHui getYouhui() {
        return youhui;
    }

    public void setYouhui(YouHui youhui) {
        this.youhui = youhui;
    }

    public Itemtime getItemtime() {
        return itemtime;
    }

    public void setItemtime(Itemtime itemtime) {
        this.itemtime = itemtime;
    }

    public TuanGou getTuangou() {
        return tuangou;
    }

    public void setTuangou(TuanGou tuangou) {
        this.tuangou = tuangou;
    }

    /**
     * IndexValue here is the detailsinfo type, not the similarly named comparisoninfo Indexvalue
     * used by ComparisonInfoResult.
     */
    public IndexValue getIndexvalue() {
        return indexvalue;
    }

    public void setIndexvalue(IndexValue indexvalue) {
        this.indexvalue = indexvalue;
    }

    public List<Itemmainimage> getItemmainimage() {
        return itemmainimage;
    }

    public void setItemmainimage(List<Itemmainimage> itemmainimage) {
        this.itemmainimage = itemmainimage;
    }

    public JiaGeData getJiagedata() {
        return jiagedata;
    }

    public void setJiagedata(JiaGeData jiagedata) {
        this.jiagedata = jiagedata;
    }

    /**
     * The remarkinfo and zhoubian lists are returned by reference, so edits by a caller change
     * this object. An empty JSON array gives an empty list, and a missing key gives null.
     */
    public List<RemarkInfo> getRemarkinfo() {
        return remarkinfo;
    }

    public void setRemarkinfo(List<RemarkInfo> remarkinfo) {
        this.remarkinfo = remarkinfo;
    }

    public String getHouseinfo() {
        return houseinfo;
    }

    public void setHouseinfo(String houseinfo) {
        this.houseinfo = houseinfo;
    }

    public String getShoplist() {
        return shoplist;
    }

    public void setShoplist(String shoplist) {
        this.shoplist = shoplist;
    }

    public List<ZhouBian> getZhoubian() {
        return zhoubian;
    }

    public void setZhoubian(List<ZhouBian> zhoubian) {
        this.zhoubian = zhoubian;
    }

    public CallCar getCallcar() {
        return callcar;
    }

    public void setCallcar(CallCar callcar) {
        this.callcar = callcar;
    }

    public WebInfo getWebinfo() {
        return webinfo;
    }

    /**
     * The setter runs only when the key is present. An explicit JSON null sets the field to null.
     */
    public void setWebinfo(WebInfo webinfo) {
        this.webinfo = webinfo;
    }
}

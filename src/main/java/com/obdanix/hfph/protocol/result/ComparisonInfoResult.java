/*
 * Binds one comparison response as a flat set of mostly string properties, plus six nested objects
 * and one list of images, each reachable through a get/set pair that Jackson uses. Unknown JSON
 * keys are skipped, absent keys leave fields null, and nothing here validates, converts or
 * defaults a value. Unlike ChooseInfoResult and DetailsInfoResult, it does not implement
 * Serializable, so it cannot go through Java serialization as it stands.
 */
package com.obdanix.hfph.protocol.result;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.obdanix.hfph.protocol.result.comparisoninfo.Indexvalue;
import com.obdanix.hfph.protocol.result.comparisoninfo.Itemmainimage;
import com.obdanix.hfph.protocol.result.comparisoninfo.Itemtime;
import com.obdanix.hfph.protocol.result.comparisoninfo.Performance;
import com.obdanix.hfph.protocol.result.comparisoninfo.Specialty;
import com.obdanix.hfph.protocol.result.comparisoninfo.Textvalue;
import com.obdanix.hfph.protocol.result.comparisoninfo.Viemoney;

import java.util.List;

/**
 * ignoreUnknown only suppresses keys with no matching property. A key whose value has the wrong
 * JSON shape, such as an array under a String field's key or a string under indexvalue, still
 * fails the whole read.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ComparisonInfoResult {
    /**
     * goodness and flag are plain strings with no allowed set enforced here, so any text the JSON
     * carries is stored unchanged.
     */
    private String goodness;
    private String flag;

    /**
     * indexvalue, specialty and textvalue bind as nested comparisoninfo objects, while
     * keepvaluetitle between them is a plain string. A JSON null for any of them leaves the field
     * null.
     */
    private Indexvalue indexvalue;
    /**
     * This Specialty is the comparisoninfo class, distinct from the String[] specialty in
     * ChooseConditionResult even though the property name is the same.
     */
    private Specialty specialty;
    private String keepvaluetitle;
    private Textvalue textvalue;

    /**
     * The block below is roughly alphabetical, while the accessors follow another order, so find a
     * property's accessors by name.
     */
    private String address;
    private String addservices;
    private String amap;
    /**
     * chengqu and chengquname are separate properties, as are jzquan and jzquanname. Each is set
     * only from its own key, and the pair is never cross-checked here.
     */
    private String chengqu;
    private String chengquname;
    private String comrank;
    private String comwuye;
    private String companyinfo;
    private String cqlistorder;
    private String degreeschool;
    private String developer;
    private String districtschool;
    /**
     * The underscore in handtime_info, as in school_a to school_f, is kept in the accessor names,
     * so Jackson matches keys spelled with the underscore.
     */
    private String handtime_info;
    private String heating;
    private String heatingmoney;
    private String id;
    private String imginfo;
    private String item;
    private String itemgroup;
    /**
     * The only list field. It is stored and returned by reference, and an empty JSON array gives
     * an empty list while a missing key gives null.
     */
    private List<Itemmainimage> itemmainimage;
    private String jzquan;
    private String jzquanname;
    private String mapbar;
    /**
     * Values such as money, itemmoney, heatingmoney and tenemoney are strings, so arithmetic or
     * sorting needs a parse by the caller, which an empty or non-numeric value would make fail. A
     * JSON number under these keys is accepted and stored as its text.
     */
    private String money;
    private String phone400;
    private String phone;
    private String pinpailogo;
    /**
     * Count-like values such as ridgepolenum and itemscore are strings too, and string order puts
     * "10" before "9", so compare them only after parsing.
     */
    private String ridgepolenum;
    /**
     * The six school fields are independent strings. Nothing ties them into a list, so adding a
     * seventh means a new field and accessor pair.
     */
    private String school_a;
    private String school_b;
    private String school_c;
    private String school_d;
    private String school_e;
    private String school_f;
    /**
     * phone400, phone and sellphone are stored as raw text with no format check, so any spaces or
     * separators in the JSON reach the caller unchanged.
     */
    private String sellphone;
    private String shorturl;
    private String star;
    private String url;
    private String tenement;
    private String tenemoney;
    private String tenetype;
    private String itemmoney;
    private String itemscore;
    private String itemyear;

    /**
     * The four youhui strings are bound independently. A response can carry youhuiurl without
     * youhui, so each must be null-checked on its own.
     */
    private String youhui;
    private String youhuiurl;
    private String youhuicontent;
    private String youhuidesc;
    /**
     * performance, itemtime and viemoney are nested objects. Itemtime is the same class
     * DetailsInfoResult uses, so changing it affects both.
     */
    private Performance performance;
    /**
     * qslistorder and cqlistorder are strings like the other fields, so ordering by them as
     * numbers needs a parse first.
     */
    private String qslistorder;
    private String scorestar;
    private String statstr;
    private Itemtime itemtime;
    private Viemoney viemoney;

    /**
     * Accessors do nothing beyond reading or writing their field. Jackson calls each setter when
     * its key is read and each getter when writing this object out. If a key repeats in the JSON,
     * the setter runs again and the last value wins.
     */
    public String getGoodness() {
        return goodness;
    }

    public void setGoodness(String goodness) {
        this.goodness = goodness;
    }

    public Indexvalue getIndexvalue() {
        return indexvalue;
    }

    public void setIndexvalue(Indexvalue indexvalue) {
        this.indexvalue = indexvalue;
    }

    public Specialty getSpecialty() {
        return specialty;
    }

    public void setSpecialty(Specialty specialty) {
        this.specialty = specialty;
    }

    public String getKeepvaluetitle() {
        return keepvaluetitle;
    }

    public void setKeepvaluetitle(String keepvaluetitle) {
        this.keepvaluetitle = keepvaluetitle;
    }

    public Textvalue getTextvalue() {
        return textvalue;
    }

    public void setTextvalue(Textvalue textvalue) {
        this.textvalue = textvalue;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getItem() {
        return item;
    }

    public void setItem(String item) {
        this.item = item;
    }

    public String getChengqu() {
        return chengqu;
    }

    public void setChengqu(String chengqu) {
        this.chengqu = chengqu;
    }

    public String getJzquan() {
        return jzquan;
    }

    public void setJzquan(String jzquan) {
        this.jzquan = jzquan;
    }

    public String getStar() {
        return star;
    }

    public void setStar(String star) {
        this.star = star;
    }

    public String getShorturl() {
        return shorturl;
    }

    public void setShorturl(String shorturl) {
        this.shorturl = shorturl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPhone400() {
        return phone400;
    }

    public void setPhone400(String phone400) {
        this.phone400 = phone400;
    }

    public String getSellphone() {
        return sellphone;
    }

    public void setSellphone(String sellphone) {
        this.sellphone = sellphone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getDeveloper() {
        return developer;
    }

    public void setDeveloper(String developer) {
        this.developer = developer;
    }

    public String getImginfo() {
        return imginfo;
    }

    public void setImginfo(String imginfo) {
        this.imginfo = imginfo;
    }

    public String getMapbar() {
        return mapbar;
    }

    public void setMapbar(String mapbar) {
        this.mapbar = mapbar;
    }

    public String getAmap() {
        return amap;
    }

    public void setAmap(String amap) {
        this.amap = amap;
    }

    public String getItemyear() {
        return itemyear;
    }

    public void setItemyear(String itemyear) {
        this.itemyear = itemyear;
    }

    public String getRidgepolenum() {
        return ridgepolenum;
    }

    public void setRidgepolenum(String ridgepolenum) {
        this.ridgepolenum = ridgepolenum;
    }

    public String getHandtime_info() {
        return handtime_info;
    }

    public void setHandtime_info(String handtime_info) {
        this.handtime_info = handtime_info;
    }

    public String getTenetype() {
        return tenetype;
    }

    public void setTenetype(String tenetype) {
        this.tenetype = tenetype;
    }

    public String getTenemoney() {
        return tenemoney;
    }

    public void setTenemoney(String tenemoney) {
        this.tenemoney = tenemoney;
    }

    public String getHeating() {
        return heating;
    }

    public void setHeating(String heating) {
        this.heating = heating;
    }

    public String getHeatingmoney() {
        return heatingmoney;
    }

    public void setHeatingmoney(String heatingmoney) {
        this.heatingmoney = heatingmoney;
    }

    public String getTenement() {
        return tenement;
    }

    public void setTenement(String tenement) {
        this.tenement = tenement;
    }

    public String getSchool_a() {
        return school_a;
    }

    public void setSchool_a(String school_a) {
        this.school_a = school_a;
    }

    public String getSchool_b() {
        return school_b;
    }

    public void setSchool_b(String school_b) {
        this.school_b = school_b;
    }

    public String getSchool_c() {
        return school_c;
    }

    public void setSchool_c(String school_c) {
        this.school_c = school_c;
    }

    public String getSchool_d() {
        return school_d;
    }

    public void setSchool_d(String school_d) {
        this.school_d = school_d;
    }

    public String getSchool_e() {
        return school_e;
    }

    public void setSchool_e(String school_e) {
        this.school_e = school_e;
    }

    public String getSchool_f() {
        return school_f;
    }

    public void setSchool_f(String school_f) {
        this.school_f = school_f;
    }

    public String getAddservices() {
        return addservices;
    }

    public void setAddservices(String addservices) {
        this.addservices = addservices;
    }

    public String getDistrictschool() {
        return districtschool;
    }

    public void setDistrictschool(String districtschool) {
        this.districtschool = districtschool;
    }

    public String getDegreeschool() {
        return degreeschool;
    }

    public void setDegreeschool(String degreeschool) {
        this.degreeschool = degreeschool;
    }

    public String getComwuye() {
        return comwuye;
    }

    public void setComwuye(String comwuye) {
        this.comwuye = comwuye;
    }

    public String getComrank() {
        return comrank;
    }

    public void setComrank(String comrank) {
        this.comrank = comrank;
    }

    /**
     * Viemoney is returned by reference, so changes made through it show in this object.
     */
    public Viemoney getViemoney() {
        return viemoney;
    }

    public void setViemoney(Viemoney viemoney) {
        this.viemoney = viemoney;
    }

    public String getChengquname() {
        return chengquname;
    }

    public void setChengquname(String chengquname) {
        this.chengquname = chengquname;
    }

    public String getJzquanname() {
        return jzquanname;
    }

    public void setJzquanname(String jzquanname) {
        this.jzquanname = jzquanname;
    }

    public String getCompanyinfo() {
        return companyinfo;
    }

    public void setCompanyinfo(String companyinfo) {
        this.companyinfo = companyinfo;
    }

    public String getPinpailogo() {
        return pinpailogo;
    }

    public void setPinpailogo(String pinpailogo) {
        this.pinpailogo = pinpailogo;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getYouhui() {
        return youhui;
    }

    public void setYouhui(String youhui) {
        this.youhui = youhui;
    }

    public String getYouhuiurl() {
        return youhuiurl;
    }

    public void setYouhuiurl(String youhuiurl) {
        this.youhuiurl = youhuiurl;
    }

    public String getYouhuidesc() {
        return youhuidesc;
    }

    public void setYouhuidesc(String youhuidesc) {
        this.youhuidesc = youhuidesc;
    }

    public String getYouhuicontent() {
        return youhuicontent;
    }

    public void setYouhuicontent(String youhuicontent) {
        this.youhuicontent = youhuicontent;
    }

    public List<Itemmainimage> getItemmainimage() {
        return itemmainimage;
    }

    public void setItemmainimage(List<Itemmainimage> itemmainimage) {
        this.itemmainimage = itemmainimage;
    }

    public Itemtime getItemtime() {
        return itemtime;
    }

    public void setItemtime(Itemtime itemtime) {
        this.itemtime = itemtime;
    }

    public String getScorestar() {
        return scorestar;
    }

    public void setScorestar(String scorestar) {
        this.scorestar = scorestar;
    }

    public String getStatstr() {
        return statstr;
    }

    public void setStatstr(String statstr) {
        this.statstr = statstr;
    }

    public String getItemscore() {
        return itemscore;
    }

    public void setItemscore(String itemscore) {
        this.itemscore = itemscore;
    }

    public String getItemmoney() {
        return itemmoney;
    }

    public void setItemmoney(String itemmoney) {
        this.itemmoney = itemmoney;
    }

    public String getQslistorder() {
        return qslistorder;
    }

    public void setQslistorder(String qslistorder) {
        this.qslistorder = qslistorder;
    }

    public String getCqlistorder() {
        return cqlistorder;
    }

    public void setCqlistorder(String cqlistorder) {
        this.cqlistorder = cqlistorder;
    }

    public String getItemgroup() {
        return itemgroup;
    }

    public void setItemgroup(String itemgroup) {
        this.itemgroup = itemgroup;
    }

    /**
     * Like the other nested getters, this returns null when the response carried no performance
     * key.
     */
    public Performance getPerformance() {
        return performance;
    }

    public void setPerformance(Performance performance) {
        this.performance = performance;
    }
}

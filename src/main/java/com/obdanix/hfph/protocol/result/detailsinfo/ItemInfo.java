/*
 * Holds one record of detail data as a flat Jackson-bound bean: each JSON key that matches an
 * accessor name below is copied into its field, and keys with no matching accessor are skipped
 * instead of failing the read. Apart from the specialty_ list of Specialty1 elements, every value
 * is a String, so numbers, times and flags arrive as text and nothing here parses, checks or
 * normalises them. Fields for keys missing from the input stay null, and each getter returns the
 * stored reference unchanged. Setters may run in any order and any number of times, with the last
 * call winning.
 */
package com.obdanix.hfph.protocol.result.detailsinfo;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.obdanix.hfph.protocol.result.comparisoninfo.Specialty1;

import java.io.Serializable;
import java.util.List;

/**
 * ignoreUnknown lets the reader accept payloads that carry more keys than this class declares;
 * without it Jackson's default settings would throw on the first unmatched key. Because the class
 * is Serializable, Java serialization of an instance writes every field below, including the
 * specialty_ list and its elements.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ItemInfo implements Serializable {

	/**
	 * Kept as text even when the input sends a number: under Jackson's default scalar coercion a
	 * JSON value 1024 is stored as "1024", so equality checks must compare strings rather than
	 * numbers.
	 */
	private String id;
	private String item;
	private String tenetype;
	private String itemstage;
	/**
	 * Times are stored exactly as received; nothing parses them, so ordering two values with
	 * compareTo is lexicographic and matches time order only when both share one fixed-width
	 * format.
	 */
	private String openingtime;
	/**
	 * The key bound here is openimgtime_info, spelled as the accessor pair spells it: Jackson
	 * takes the property name from getOpenimgtime_info and setOpenimgtime_info, so renaming those
	 * methods changes which JSON key is read even if the field keeps its name.
	 */
	private String openimgtime_info;
	private String handtime;
	/**
	 * Underscored keys such as handtime_info map one to one because the accessor names keep the
	 * underscore after get and set.
	 */
	private String handtime_info;
	/**
	 * Counts like this one are strings, so "12" and "9" compare as text with "9" the greater;
	 * parse to a number before sorting or summing.
	 */
	private String housenum;
	private String ridgepolenum;
	private String mortgage;
	private String oncepay;

	/**
	 * carinfo, carport and metro are filled only from their own keys; none is derived from
	 * another.
	 */
	private String carinfo;
	private String carport;
	private String metro;

	/**
	 * Money values carry no unit or scale here; arithmetic needs an explicit parse, and
	 * Integer.parseInt or new BigDecimal throws NumberFormatException on an empty or non-numeric
	 * string.
	 */
	private String itemmoney;
	private String moneytene;
	private String moneytype;
	private String moneyinfo;

	private String fixup;

	/**
	 * buildtype and housetype are stored independently, and neither fills buildingtype, which is
	 * bound to its own key.
	 */
	private String buildtype;
	private String housetype;

	/**
	 * Stored as one opaque string; any splitting or interpretation of it happens outside this
	 * class.
	 */
	private String amap;

	/**
	 * Each of these names is free text taken from its own key; no field here points to another
	 * record.
	 */
	private String agenter;
	private String invester;
	private String builddesign;
	private String construct;
	private String landscapedesign;

	private String tenemoney;
	private String tenement;
	private String floorarea;

	private String coveredarea;
	private String itemname;

	/**
	 * Incrementing needs a round trip: Integer.parseInt("41") + 1 gives 42, which must be turned
	 * back into "42" before setHits, and a null value makes parseInt throw.
	 */
	private String hits;

	/**
	 * shorturl and url are independent; neither is built from the other here.
	 */
	private String shorturl;
	private String url;
	private String addtime;
	private String adduser;
	/**
	 * No setter touches any field but its own, so changing a value does not refresh updatetime or
	 * updateuser.
	 */
	private String updatetime;
	private String updateuser;
	private String hotsearch;

	private String buildingtype;
	/**
	 * Held as text rather than boolean, so a check must compare against the exact string sent; a
	 * JSON true is coerced to "true".
	 */
	private String disable;
	private String orderweb_flag;
	/**
	 * Each listorder variant is a separate key with its own value, none derived from another; as
	 * strings "10" sorts before "9", so order by parsed value.
	 */
	private String listorder;
	private String listorder_web;
	private String listorder_star;
	/**
	 * These area names are plain strings; nothing links them to JZQuanInfo records, which carry
	 * their own jzquan value.
	 */
	private String chengqu;
	private String jzquan;
	private String squan;
	private String plate;

	private String address;
	/**
	 * Phone numbers kept as strings preserve leading zeros and separators, which converting to a
	 * number would drop.
	 */
	private String sellphone;
	private String phone400;
	private String selladdress;

	private String pinyin;
	/**
	 * Percent values are stored as given; no range such as 0 to 100 is enforced and no percent
	 * sign is added or stripped.
	 */
	private String plotpercent;
	private String greenpercent;

	/**
	 * fixpayout and fixpayin are separate keys; setting one leaves the other unchanged.
	 */
	private String fixpayout;
	/**
	 * SEO text is stored without trimming or escaping, exactly as read.
	 */
	private String seotitle;
	private String seokeyword;
	private String seodescription;
	private String template;
	private String businessarea;

	private String around;
	private String developer;

	private String houseinfo;

	private String listorder_jzq;

	private String phonename;

	private String pathinfo;
	private String itemyear;
	private String listorder_cq;
	private String listorder_sq;
	private String listorder_xjb;
	private String star;
	private String starurl;
	/**
	 * imgcount is not kept in step with imginfo; setting one leaves the other as it was.
	 */
	private String imgcount;
	private String imginfo;
	private String iteminfo;
	/**
	 * specialty and specialty_ are two distinct properties: the key specialty fills this string
	 * and the key specialty_ fills the typed list, and neither is derived from the other.
	 */
	private String specialty;
	/**
	 * Jackson builds each element of this list as a Specialty1; a JSON null or a missing key
	 * leaves the field null rather than an empty list, so check before iterating.
	 */
	private List<Specialty1> specialty_;
	private String mating;

	private String bbsurl;
	private String weibourl;
	private String weiboimg;
	private String weiboid;
	private String mapbar;
	private String dealprice; //参考均价
	private String disindex;
	private String traddic; //交通描述

	private String projectmanid;
	private String feelmark;
	private String fitcost;

	/**
	 * No check keeps minarea at or below maxarea; as text "80" is greater than "120", so only
	 * parsed values give the range 80 to 120.
	 */
	private String maxarea;
	private String minarea;

	private String customertype;
	private String device;

	private String hotindex;

	private String fixpayin;
	private String loftjumpheight;
	private String profund;

	private String daogouphone;
	private String heating;
	private String heatingmoney;

	/**
	 * Neither broker value is computed from the other; a ratio such as "0.02" and an amount such
	 * as "3000" are simply stored side by side.
	 */
	private String brokeramount;
	private String brokerratio;

	/**
	 * school_a through school_f are six separate keys; the accessors keep the underscore, so the
	 * JSON must use school_a, not schoolA.
	 */
	private String school;
	private String school_a;
	private String school_b;
	private String school_c;
	private String school_d;
	private String school_e;
	private String school_f;
	private String schoolitem;
	private String ownschool;
	private String hospital;
	private String community;
	private String ratiopark;
	private String addservices;

	/**
	 * money is filled only from its own key, apart from itemmoney and the other price fields, and
	 * phone likewise apart from sellphone and phone400.
	 */
	private String money;
	private String phone;

	/**
	 * Each getter returns the field as last set, or null when no setter has run for it.
	 */
	public String getId() {
		return id;
	}

	/**
	 * Like every setter here it assigns without validation, so null and empty strings are stored
	 * as given.
	 */
	public void setId(String id) {
		this.id = id;
	}

	public String getItem() {
		return item;
	}

	public void setItem(String item) {
		this.item = item;
	}

	public String getTenetype() {
		return tenetype;
	}

	public void setTenetype(String tenetype) {
		this.tenetype = tenetype;
	}

	public String getItemstage() {
		return itemstage;
	}

	public void setItemstage(String itemstage) {
		this.itemstage = itemstage;
	}

	public String getOpeningtime() {
		return openingtime;
	}

	public void setOpeningtime(String openingtime) {
		this.openingtime = openingtime;
	}

	public String getOpenimgtime_info() {
		return openimgtime_info;
	}

	public void setOpenimgtime_info(String openimgtime_info) {
		this.openimgtime_info = openimgtime_info;
	}

	public String getHandtime() {
		return handtime;
	}

	public void setHandtime(String handtime) {
		this.handtime = handtime;
	}

	public String getHandtime_info() {
		return handtime_info;
	}

	public void setHandtime_info(String handtime_info) {
		this.handtime_info = handtime_info;
	}

	public String getHousenum() {
		return housenum;
	}

	public void setHousenum(String housenum) {
		this.housenum = housenum;
	}

	public String getRidgepolenum() {
		return ridgepolenum;
	}

	public void setRidgepolenum(String ridgepolenum) {
		this.ridgepolenum = ridgepolenum;
	}

	public String getMortgage() {
		return mortgage;
	}

	public void setMortgage(String mortgage) {
		this.mortgage = mortgage;
	}

	public String getOncepay() {
		return oncepay;
	}

	public void setOncepay(String oncepay) {
		this.oncepay = oncepay;
	}

	public String getCarinfo() {
		return carinfo;
	}

	public void setCarinfo(String carinfo) {
		this.carinfo = carinfo;
	}

	public String getCarport() {
		return carport;
	}

	public void setCarport(String carport) {
		this.carport = carport;
	}

	public String getMetro() {
		return metro;
	}

	public void setMetro(String metro) {
		this.metro = metro;
	}

	public String getItemmoney() {
		return itemmoney;
	}

	public void setItemmoney(String itemmoney) {
		this.itemmoney = itemmoney;
	}

	public String getMoneytene() {
		return moneytene;
	}

	public void setMoneytene(String moneytene) {
		this.moneytene = moneytene;
	}

	public String getMoneytype() {
		return moneytype;
	}

	public void setMoneytype(String moneytype) {
		this.moneytype = moneytype;
	}

	public String getMoneyinfo() {
		return moneyinfo;
	}

	public void setMoneyinfo(String moneyinfo) {
		this.moneyinfo = moneyinfo;
	}

	public String getFixup() {
		return fixup;
	}

	public void setFixup(String fixup) {
		this.fixup = fixup;
	}

	public String getBuildtype() {
		return buildtype;
	}

	public void setBuildtype(String buildtype) {
		this.buildtype = buildtype;
	}

	public String getHousetype() {
		return housetype;
	}

	public void setHousetype(String housetype) {
		this.housetype = housetype;
	}

	public String getAmap() {
		return amap;
	}

	public void setAmap(String amap) {
		this.amap = amap;
	}

	public String getAgenter() {
		return agenter;
	}

	public void setAgenter(String agenter) {
		this.agenter = agenter;
	}

	public String getInvester() {
		return invester;
	}

	public void setInvester(String invester) {
		this.invester = invester;
	}

	public String getBuilddesign() {
		return builddesign;
	}

	public void setBuilddesign(String builddesign) {
		this.builddesign = builddesign;
	}

	public String getConstruct() {
		return construct;
	}

	public void setConstruct(String construct) {
		this.construct = construct;
	}

	public String getLandscapedesign() {
		return landscapedesign;
	}

	public void setLandscapedesign(String landscapedesign) {
		this.landscapedesign = landscapedesign;
	}

	public String getTenemoney() {
		return tenemoney;
	}

	public void setTenemoney(String tenemoney) {
		this.tenemoney = tenemoney;
	}

	public String getTenement() {
		return tenement;
	}

	public void setTenement(String tenement) {
		this.tenement = tenement;
	}

	public String getFloorarea() {
		return floorarea;
	}

	public void setFloorarea(String floorarea) {
		this.floorarea = floorarea;
	}

	public String getCoveredarea() {
		return coveredarea;
	}

	public void setCoveredarea(String coveredarea) {
		this.coveredarea = coveredarea;
	}

	public String getItemname() {
		return itemname;
	}

	public void setItemname(String itemname) {
		this.itemname = itemname;
	}

	public String getHits() {
		return hits;
	}

	public void setHits(String hits) {
		this.hits = hits;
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

	public String getAddtime() {
		return addtime;
	}

	public void setAddtime(String addtime) {
		this.addtime = addtime;
	}

	public String getAdduser() {
		return adduser;
	}

	public void setAdduser(String adduser) {
		this.adduser = adduser;
	}

	public String getUpdatetime() {
		return updatetime;
	}

	public void setUpdatetime(String updatetime) {
		this.updatetime = updatetime;
	}

	public String getUpdateuser() {
		return updateuser;
	}

	public void setUpdateuser(String updateuser) {
		this.updateuser = updateuser;
	}

	public String getHotsearch() {
		return hotsearch;
	}

	public void setHotsearch(String hotsearch) {
		this.hotsearch = hotsearch;
	}

	public String getBuildingtype() {
		return buildingtype;
	}

	public void setBuildingtype(String buildingtype) {
		this.buildingtype = buildingtype;
	}

	public String getDisable() {
		return disable;
	}

	public void setDisable(String disable) {
		this.disable = disable;
	}

	public String getOrderweb_flag() {
		return orderweb_flag;
	}

	public void setOrderweb_flag(String orderweb_flag) {
		this.orderweb_flag = orderweb_flag;
	}

	public String getListorder() {
		return listorder;
	}

	public void setListorder(String listorder) {
		this.listorder = listorder;
	}

	public String getListorder_web() {
		return listorder_web;
	}

	public void setListorder_web(String listorder_web) {
		this.listorder_web = listorder_web;
	}

	public String getListorder_star() {
		return listorder_star;
	}

	public void setListorder_star(String listorder_star) {
		this.listorder_star = listorder_star;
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

	public String getSquan() {
		return squan;
	}

	public void setSquan(String squan) {
		this.squan = squan;
	}

	public String getPlate() {
		return plate;
	}

	public void setPlate(String plate) {
		this.plate = plate;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getSellphone() {
		return sellphone;
	}

	public void setSellphone(String sellphone) {
		this.sellphone = sellphone;
	}

	public String getPhone400() {
		return phone400;
	}

	public void setPhone400(String phone400) {
		this.phone400 = phone400;
	}

	public String getSelladdress() {
		return selladdress;
	}

	public void setSelladdress(String selladdress) {
		this.selladdress = selladdress;
	}

	public String getPinyin() {
		return pinyin;
	}

	public void setPinyin(String pinyin) {
		this.pinyin = pinyin;
	}

	public String getPlotpercent() {
		return plotpercent;
	}

	public void setPlotpercent(String plotpercent) {
		this.plotpercent = plotpercent;
	}

	public String getGreenpercent() {
		return greenpercent;
	}

	public void setGreenpercent(String greenpercent) {
		this.greenpercent = greenpercent;
	}

	public String getFixpayout() {
		return fixpayout;
	}

	public void setFixpayout(String fixpayout) {
		this.fixpayout = fixpayout;
	}

	public String getSeotitle() {
		return seotitle;
	}

	public void setSeotitle(String seotitle) {
		this.seotitle = seotitle;
	}

	public String getSeokeyword() {
		return seokeyword;
	}

	public void setSeokeyword(String seokeyword) {
		this.seokeyword = seokeyword;
	}

	public String getSeodescription() {
		return seodescription;
	}

	public void setSeodescription(String seodescription) {
		this.seodescription = seodescription;
	}

	public String getTemplate() {
		return template;
	}

	public void setTemplate(String template) {
		this.template = template;
	}

	public String getBusinessarea() {
		return businessarea;
	}

	public void setBusinessarea(String businessarea) {
		this.businessarea = businessarea;
	}

	public String getAround() {
		return around;
	}

	public void setAround(String around) {
		this.around = around;
	}

	public String getDeveloper() {
		return developer;
	}

	public void setDeveloper(String developer) {
		this.developer = developer;
	}

	public String getHouseinfo() {
		return houseinfo;
	}

	public void setHouseinfo(String houseinfo) {
		this.houseinfo = houseinfo;
	}

	public String getListorder_jzq() {
		return listorder_jzq;
	}

	public void setListorder_jzq(String listorder_jzq) {
		this.listorder_jzq = listorder_jzq;
	}

	public String getPhonename() {
		return phonename;
	}

	public void setPhonename(String phonename) {
		this.phonename = phonename;
	}

	public String getPathinfo() {
		return pathinfo;
	}

	public void setPathinfo(String pathinfo) {
		this.pathinfo = pathinfo;
	}

	public String getItemyear() {
		return itemyear;
	}

	public void setItemyear(String itemyear) {
		this.itemyear = itemyear;
	}

	public String getListorder_cq() {
		return listorder_cq;
	}

	public void setListorder_cq(String listorder_cq) {
		this.listorder_cq = listorder_cq;
	}

	public String getListorder_sq() {
		return listorder_sq;
	}

	public void setListorder_sq(String listorder_sq) {
		this.listorder_sq = listorder_sq;
	}

	public String getListorder_xjb() {
		return listorder_xjb;
	}

	public void setListorder_xjb(String listorder_xjb) {
		this.listorder_xjb = listorder_xjb;
	}

	public String getStar() {
		return star;
	}

	public void setStar(String star) {
		this.star = star;
	}

	public String getStarurl() {
		return starurl;
	}

	public void setStarurl(String starurl) {
		this.starurl = starurl;
	}

	public String getImgcount() {
		return imgcount;
	}

	public void setImgcount(String imgcount) {
		this.imgcount = imgcount;
	}

	public String getImginfo() {
		return imginfo;
	}

	public void setImginfo(String imginfo) {
		this.imginfo = imginfo;
	}

	public String getIteminfo() {
		return iteminfo;
	}

	public void setIteminfo(String iteminfo) {
		this.iteminfo = iteminfo;
	}

	public String getSpecialty() {
		return specialty;
	}

	public void setSpecialty(String specialty) {
		this.specialty = specialty;
	}

	/**
	 * Returns the stored list itself, not a copy, so changes a caller makes to it are seen by this
	 * object too.
	 */
	public List<Specialty1> getSpecialty_() {
		return specialty_;
	}

	/**
	 * Keeps the caller's list reference instead of copying it; later changes to that list show up
	 * here, and passing null clears the property.
	 */
	public void setSpecialty_(List<Specialty1> specialty_) {
		this.specialty_ = specialty_;
	}

	public String getMating() {
		return mating;
	}

	public void setMating(String mating) {
		this.mating = mating;
	}

	public String getBbsurl() {
		return bbsurl;
	}

	public void setBbsurl(String bbsurl) {
		this.bbsurl = bbsurl;
	}

	public String getWeibourl() {
		return weibourl;
	}

	public void setWeibourl(String weibourl) {
		this.weibourl = weibourl;
	}

	public String getWeiboimg() {
		return weiboimg;
	}

	public void setWeiboimg(String weiboimg) {
		this.weiboimg = weiboimg;
	}

	public String getWeiboid() {
		return weiboid;
	}

	public void setWeiboid(String weiboid) {
		this.weiboid = weiboid;
	}

	public String getMapbar() {
		return mapbar;
	}

	public void setMapbar(String mapbar) {
		this.mapbar = mapbar;
	}

	public String getDealprice() {
		return dealprice;
	}

	public void setDealprice(String dealprice) {
		this.dealprice = dealprice;
	}

	public String getDisindex() {
		return disindex;
	}

	public void setDisindex(String disindex) {
		this.disindex = disindex;
	}

	public String getTraddic() {
		return traddic;
	}

	public void setTraddic(String traddic) {
		this.traddic = traddic;
	}

	public String getProjectmanid() {
		return projectmanid;
	}

	public void setProjectmanid(String projectmanid) {
		this.projectmanid = projectmanid;
	}

	public String getFeelmark() {
		return feelmark;
	}

	public void setFeelmark(String feelmark) {
		this.feelmark = feelmark;
	}

	public String getFitcost() {
		return fitcost;
	}

	public void setFitcost(String fitcost) {
		this.fitcost = fitcost;
	}

	public String getMaxarea() {
		return maxarea;
	}

	public void setMaxarea(String maxarea) {
		this.maxarea = maxarea;
	}

	public String getMinarea() {
		return minarea;
	}

	public void setMinarea(String minarea) {
		this.minarea = minarea;
	}

	public String getCustomertype() {
		return customertype;
	}

	public void setCustomertype(String customertype) {
		this.customertype = customertype;
	}

	public String getDevice() {
		return device;
	}

	public void setDevice(String device) {
		this.device = device;
	}

	public String getHotindex() {
		return hotindex;
	}

	public void setHotindex(String hotindex) {
		this.hotindex = hotindex;
	}

	public String getFixpayin() {
		return fixpayin;
	}

	public void setFixpayin(String fixpayin) {
		this.fixpayin = fixpayin;
	}

	public String getLoftjumpheight() {
		return loftjumpheight;
	}

	public void setLoftjumpheight(String loftjumpheight) {
		this.loftjumpheight = loftjumpheight;
	}

	public String getProfund() {
		return profund;
	}

	public void setProfund(String profund) {
		this.profund = profund;
	}

	public String getDaogouphone() {
		return daogouphone;
	}

	public void setDaogouphone(String daogouphone) {
		this.daogouphone = daogouphone;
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

	public String getBrokeramount() {
		return brokeramount;
	}

	public void setBrokeramount(String brokeramount) {
		this.brokeramount = brokeramount;
	}

	public String getBrokerratio() {
		return brokerratio;
	}

	public void setBrokerratio(String brokerratio) {
		this.brokerratio = brokerratio;
	}

	public String getSchool() {
		return school;
	}

	public void setSchool(String school) {
		this.school = school;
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

	public String getSchoolitem() {
		return schoolitem;
	}

	public void setSchoolitem(String schoolitem) {
		this.schoolitem = schoolitem;
	}

	public String getOwnschool() {
		return ownschool;
	}

	public void setOwnschool(String ownschool) {
		this.ownschool = ownschool;
	}

	public String getHospital() {
		return hospital;
	}

	public void setHospital(String hospital) {
		this.hospital = hospital;
	}

	public String getCommunity() {
		return community;
	}

	public void setCommunity(String community) {
		this.community = community;
	}

	public String getRatiopark() {
		return ratiopark;
	}

	public void setRatiopark(String ratiopark) {
		this.ratiopark = ratiopark;
	}

	public String getAddservices() {
		return addservices;
	}

	public void setAddservices(String addservices) {
		this.addservices = addservices;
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
}

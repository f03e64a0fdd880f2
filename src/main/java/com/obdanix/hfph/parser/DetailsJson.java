/*
 * Turns the JSON reply of the details interface into a DetailsInfoResult tree. detailsParser reads
 * each top-level key as text with optString and passes it to a matching private parser. Each
 * parser returns null for empty text and otherwise builds its object by hand with org.json, or,
 * for the tuangou, callcar and webinfo parts, through the shared Jackson mapper. The sub-parsers
 * declare Exception, so a malformed section propagates up to detailsParser's single catch. The
 * itemtime and itemmainimage sections, and each specialty entry, are handed to ComparisonJson
 * instead.
 */
package com.obdanix.hfph.parser;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.obdanix.hfph.constant.ProtocolType;
import com.obdanix.hfph.protocol.result.DetailsInfoResult;
import com.obdanix.hfph.protocol.result.comparisoninfo.Specialty1;
import com.obdanix.hfph.protocol.result.detailsinfo.CallCar;
import com.obdanix.hfph.protocol.result.detailsinfo.ChengQuInfo;
import com.obdanix.hfph.protocol.result.detailsinfo.IndexValue;
import com.obdanix.hfph.protocol.result.detailsinfo.IndexValue1;
import com.obdanix.hfph.protocol.result.detailsinfo.IndexValue_;
import com.obdanix.hfph.protocol.result.detailsinfo.IndexValue_1;
import com.obdanix.hfph.protocol.result.detailsinfo.ItemInfo;
import com.obdanix.hfph.protocol.result.detailsinfo.JZQuanInfo;
import com.obdanix.hfph.protocol.result.detailsinfo.JiaGeData;
import com.obdanix.hfph.protocol.result.detailsinfo.Jiage;
import com.obdanix.hfph.protocol.result.detailsinfo.RemarkInfo;
import com.obdanix.hfph.protocol.result.detailsinfo.TuanGou;
import com.obdanix.hfph.protocol.result.detailsinfo.Viemoney1;
import com.obdanix.hfph.protocol.result.detailsinfo.WebInfo;
import com.obdanix.hfph.protocol.result.detailsinfo.YouHui;
import com.obdanix.hfph.protocol.result.detailsinfo.ZhouBian;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * interface detailsinfo接口数据解析类DetailsJson
 *
 */
public class DetailsJson {
	/**
	 * Shared by the Jackson-based parsers; each of them sets FAIL_ON_UNKNOWN_PROPERTIES to false
	 * before reading, so extra JSON fields are ignored instead of raising an error.
	 */
	private static ObjectMapper oMapper = new ObjectMapper();

	/**
	 * Never returns null: it starts from an empty DetailsInfoResult and fills fields in the order
	 * below. Every step sits in one try block, so the first exception is printed and the remaining
	 * setters are skipped. That exception may come from bad top-level JSON, a malformed section or
	 * a missing jzquaninfo id. The caller then gets an object whose earlier fields are set and
	 * whose later ones keep their defaults.
	 */
	public static DetailsInfoResult detailsParser(String json) {
		DetailsInfoResult info = new DetailsInfoResult();

		try {
			JSONObject obj = new JSONObject(json);
			// optString returns a nested object or array as its JSON text and a missing key as an
			// empty string, which each sub-parser turns into null.
			info.setIteminfo(getItemInfo(obj.optString("iteminfo")));
			info.setChengquinfo(getChengQuInfo(obj.optString("chengquinfo")));
			info.setJzquaninfo(getJZQuanInfo(obj.optString("jzquaninfo")));
			info.setYouhui(getYouHui(obj.optString("youhui")));
			info.setItemtime(ComparisonJson.getItemtime(obj
					.optString("itemtime")));
			info.setIndexvalue(getIndexValue(obj.optString("indexvalue")));
			info.setItemmainimage(ComparisonJson.getItemmainimage(obj
					.optString("itemmainimage")));
			info.setJiagedata(getJiaGeData(obj.optString("jiagedata")));
			info.setRemarkinfo(getRemarkInfo(obj.optString("remarkinfo")));
			// houseinfo and shoplist are stored as the raw JSON text of those keys.
			info.setHouseinfo(obj.optString("houseinfo"));
			info.setShoplist(obj.optString("shoplist"));
			info.setZhoubian(getZhouBian(obj.optString("zhoubian")));
			info.setWebinfo(getWebInfo(obj.optString("webinfo")));
			info.setCallcar(getCallcar(obj.optString("callcar")));
			info.setTuangou(getTuangou(obj.optString("tuangou")));
		} catch (Exception e) {
			e.printStackTrace();
		}

		return info;

	}

	/**
	 * Copies each field of the iteminfo object as a string, and absent keys become empty strings.
	 * Empty input yields null and nothing is parsed.
	 */
	private static ItemInfo getItemInfo(String json) throws Exception {
		ItemInfo i = null;

		if ("".equals(json))
			i = null;
		else {
			i = new ItemInfo();
			JSONObject obj = new JSONObject(json);

			i.setId(obj.optString("id"));
			i.setItem(obj.optString("item"));
			i.setTenetype(obj.optString("tenetype"));
			i.setItemstage(obj.optString("itemstage"));
			i.setOpeningtime(obj.optString("openingtime"));
			// The JSON key read here is openingtime_info, stored through the setter as named.
			i.setOpenimgtime_info(obj.optString("openingtime_info"));
			i.setHandtime(obj.optString("handtime"));
			i.setHandtime_info(obj.optString("handtime_info"));
			i.setItemmoney(obj.optString("itemmoney"));
			i.setMoneytene(obj.optString("moneytene"));
			i.setMoneytype(obj.optString("moneytype"));
			i.setMoneyinfo(obj.optString("moneyinfo"));
			i.setFixup(obj.optString("fixup"));
			i.setBuildtype(obj.optString("buildtype"));
			// specialty is kept both as the raw comma-separated id string and, on the next call,
			// as a list of objects looked up from specialty_.
			i.setSpecialty(obj.optString("specialty"));

			i.setSpecialty_(getSpecialty(obj.optString("specialty"),
					obj.optString("specialty_")));
			i.setHousetype(obj.optString("housetype"));
			i.setChengqu(obj.optString("chengqu"));
			i.setJzquan(obj.optString("jzquan"));
			i.setSquan(obj.optString("squan"));
			i.setPlate(obj.optString("plate"));
			i.setMetro(obj.optString("metro"));
			i.setAround(obj.optString("around"));
			i.setAddress(obj.optString("address"));
			i.setSellphone(obj.optString("sellphone"));
			i.setSelladdress(obj.optString("selladdress"));
			i.setPhone400(obj.optString("phone400"));
			i.setPhonename(obj.optString("phonename"));
			i.setDeveloper(obj.optString("developer"));
			i.setInvester(obj.optString("invester"));
			i.setAgenter(obj.optString("agenter"));
			i.setBuilddesign(obj.optString("builddesign"));
			i.setConstruct(obj.optString("construct"));
			i.setLandscapedesign(obj.optString("landscapedesign"));
			i.setTenemoney(obj.optString("tenemoney"));
			i.setTenement(obj.optString("tenement"));
			i.setFloorarea(obj.optString("floorarea"));
			i.setCoveredarea(obj.optString("coveredarea"));
			i.setBusinessarea(obj.optString("businessarea"));
			i.setHousenum(obj.optString("housenum"));
			i.setRidgepolenum(obj.optString("ridgepolenum"));
			i.setGreenpercent(obj.optString("greenpercent"));
			i.setPlotpercent(obj.optString("plotpercent"));
			i.setCarport(obj.optString("carport"));
			i.setCarinfo(obj.optString("carinfo"));
			i.setPinyin(obj.optString("pinyin"));
			i.setItemname(obj.optString("itemname"));
			i.setPathinfo(obj.optString("pathinfo"));
			i.setHits(obj.optString("hits"));
			i.setUrl(obj.optString("url"));
			i.setShorturl(obj.optString("shorturl"));
			i.setListorder_web(obj.optString("listorder_web"));
			i.setOrderweb_flag(obj.optString("orderweb_flag"));
			i.setListorder_cq(obj.optString("listorder_cq"));
			i.setListorder_jzq(obj.optString("listorder_jzq"));
			i.setListorder_sq(obj.optString("listorder_sq"));
			i.setListorder_xjb(obj.optString("listorder_xjb"));
			i.setListorder_star(obj.optString("listorder_star"));
			i.setHotsearch(obj.optString("hotsearch"));
			i.setListorder(obj.optString("listorder"));
			i.setAddtime(obj.optString("addtime"));
			i.setAdduser(obj.optString("adduser"));
			i.setUpdatetime(obj.optString("updatetime"));
			i.setUpdateuser(obj.optString("updateuser"));
			i.setMapbar(obj.optString("mapbar"));
			i.setAmap(obj.optString("amap"));
			i.setStar(obj.optString("star"));
			i.setStarurl(obj.optString("starurl"));
			i.setImginfo(obj.optString("imginfo"));
			i.setIteminfo(obj.optString("iteminfo"));
			i.setMating(obj.optString("mating"));
			// Reads the key "traffic" into setTraddic.
			i.setTraddic(obj.optString("traffic"));
			i.setDevice(obj.optString("device"));
			i.setHouseinfo(obj.optString("houseinfo"));
			i.setSeotitle(obj.optString("seotitle"));
			i.setSeokeyword(obj.optString("seokeyword"));
			i.setSeodescription(obj.optString("seodescription"));
			i.setTemplate(obj.optString("template"));
			i.setBbsurl(obj.optString("bbsurl"));
			i.setWeibourl(obj.optString("weibourl"));
			i.setWeiboimg(obj.optString("weiboimg"));
			i.setWeiboid(obj.optString("weiboid"));
			i.setDisable(obj.optString("disable"));
			i.setFeelmark(obj.optString("feelmark"));
			i.setCustomertype(obj.optString("customertype"));
			i.setProjectmanid(obj.optString("projectmanid"));
			i.setDisindex(obj.optString("disindex"));
			i.setDaogouphone(obj.optString("daogouphone"));
			i.setSchool(obj.optString("school"));
			i.setHospital(obj.optString("hospital"));
			i.setCommunity(obj.optString("community"));
			i.setBuildingtype(obj.optString("buildingtype"));
			i.setItemyear(obj.optString("itemyear"));
			i.setSchoolitem(obj.optString("schoolitem"));
			i.setHotindex(obj.optString("hotindex"));
			i.setHeating(obj.optString("heating"));
			i.setHeatingmoney(obj.optString("heatingmoney"));
			i.setOwnschool(obj.optString("ownschool"));
			i.setRatiopark(obj.optString("ratiopark"));
			i.setAddservices(obj.optString("addservices"));
			i.setSchool_a(obj.optString("school_a"));
			i.setSchool_b(obj.optString("school_b"));
			i.setSchool_c(obj.optString("school_c"));
			i.setSchool_d(obj.optString("school_d"));
			i.setSchool_e(obj.optString("school_e"));
			i.setSchool_f(obj.optString("school_f"));
			i.setBrokeramount(obj.optString("brokeramount"));
			i.setBrokerratio(obj.optString("brokerratio"));
			i.setMinarea(obj.optString("minarea"));
			i.setMaxarea(obj.optString("maxarea"));
			i.setDealprice(obj.optString("dealprice"));
			i.setFitcost(obj.optString("fitcost"));
			i.setOncepay(obj.optString("oncepay"));
			i.setMortgage(obj.optString("mortgage"));
			i.setFixpayin(obj.optString("fixpayin"));
			i.setFixpayout(obj.optString("fixpayout"));
			i.setLoftjumpheight(obj.optString("loftjumpheight"));
			i.setProfund(obj.optString("profund"));
			i.setMoney(obj.optString("money"));
			i.setPhone(obj.optString("phone"));
			i.setImgcount(obj.optString("imgcount"));
		}

		return i;

	}

	/**
	 * num is a comma-separated list of keys, and json is an object keyed by them. The value text
	 * of each key goes through ComparisonJson.getSpecialty1, and the results keep the order of
	 * num. For example, num "3,8" with json {"3":{...},"8":{...}} gives a two-element list. A key
	 * absent from json passes an empty string to getSpecialty1. An empty json yields null whatever
	 * num holds.
	 */
	private static List<Specialty1> getSpecialty(String num, String json)
			throws Exception {
		List<Specialty1> list = null;

		if ("".equals(json))
			list = null;
		else {
			list = new ArrayList<Specialty1>();
			// An empty num still splits into one empty key, so the loop runs once.
			String[] arr = num.split(",");

			for (String s : arr) {
				// The same text is re-parsed on each pass, giving an identical object every time.
				JSONObject obj = new JSONObject(json);
				String sJson = obj.optString(s);

				// Any exception from getSpecialty1 propagates through getItemInfo to
				// detailsParser.
				list.add(ComparisonJson.getSpecialty1(sJson));
			}
		}

		return list;

	}

	/**
	 * Only id and name are read; empty input yields null.
	 */
	private static ChengQuInfo getChengQuInfo(String json) throws Exception {
		ChengQuInfo c = null;

		if ("".equals(json))
			c = null;
		else {
			c = new ChengQuInfo();
			JSONObject obj = new JSONObject(json);

			c.setId(obj.optString("id"));
			c.setName(obj.optString("name"));
		}

		return c;

	}

	private static JZQuanInfo getJZQuanInfo(String json) throws Exception {
		JZQuanInfo j = null;

		if ("".equals(json))
			j = null;

		else {
			j = new JZQuanInfo();
			JSONObject obj = new JSONObject(json);

			// getString, unlike optString, throws when id is absent, and that exception ends
			// detailsParser's try block before the later sections are set.
			j.setId(obj.getString("id"));
			j.setJzquan(obj.optString("jzquan"));
			j.setAmap(obj.optString("amap"));
			j.setAmappoint(obj.optString("amappoint"));
		}

		return j;

	}

	/**
	 * Reads title and the key spelled descripation; empty input yields null.
	 */
	private static YouHui getYouHui(String json) throws Exception {
		YouHui y = null;

		if ("".equals(json))
			y = null;

		else {
			y = new YouHui();
			JSONObject obj = new JSONObject(json);

			y.setTitle(obj.optString("title"));
			y.setDescripation(obj.optString("descripation"));
		}

		return y;

	}

	/**
	 * Mixes plain string fields with three nested sections, each parsed by its own helper, which
	 * returns null when its key is absent.
	 */
	private static IndexValue getIndexValue(String json) throws Exception {
		IndexValue i = null;

		if ("".equals(json))
			i = null;

		else {
			i = new IndexValue();
			JSONObject obj = new JSONObject(json);

			i.setItemscore(obj.optString("itemscore"));
			i.setIndexvalue(getIndexValue1(obj.optString("indexvalue")));
			i.setListorder(obj.optString("listorder"));
			i.setCqlistorder(obj.optString("cqlistorder"));
			i.setItemmoney(obj.optString("itemmoney"));
			i.setScorestar(obj.optString("scorestar"));
			i.setStarstr(obj.optString("starstr"));
			i.setIndexvalue_(getIndexValue_(obj.optString("indexvalue_")));
			i.setViemoney(getViemoney1(obj.optString("viemoney")));
		}

		return i;

	}

	/**
	 * The keys here are numeric strings such as "1" and "3334", read into setters with an M
	 * prefix; space, outcome and amount are read by name.
	 */
	private static IndexValue1 getIndexValue1(String json) throws Exception {
		IndexValue1 i = null;

		if ("".equals(json))
			i = null;

		else {
			i = new IndexValue1();
			JSONObject obj = new JSONObject(json);

			i.setM1(obj.optString("1"));
			i.setM7(obj.optString("7"));
			i.setM24(obj.optString("24"));
			i.setM28(obj.optString("28"));
			i.setM33(obj.optString("33"));
			i.setM34(obj.optString("34"));
			i.setM304(obj.optString("304"));
			i.setSpace(obj.optString("space"));
			i.setM3334(obj.optString("3334"));
			i.setOutcome(obj.optString("outcome"));
			i.setAmount(obj.optString("amount"));
		}

		return i;

	}

	/**
	 * Each of the five numeric keys holds an object with score, star, starstr and name, parsed by
	 * getIndexValue_1. A missing key leaves that slot null while the others are still filled.
	 */
	private static IndexValue_ getIndexValue_(String json) throws Exception {
		IndexValue_ i = null;

		if ("".equals(json))
			i = null;

		else {
			i = new IndexValue_();
			JSONObject obj = new JSONObject(json);

			i.setM1(getIndexValue_1(obj.optString("1")));
			i.setM7(getIndexValue_1(obj.optString("7")));
			i.setM24(getIndexValue_1(obj.optString("24")));
			i.setM28(getIndexValue_1(obj.optString("28")));
			i.setM3334(getIndexValue_1(obj.optString("3334")));
		}

		return i;

	}

	/**
	 * Empty input yields null, which is how the absent numbered keys in getIndexValue_ appear.
	 */
	private static IndexValue_1 getIndexValue_1(String json) throws Exception {
		IndexValue_1 i = null;

		if ("".equals(json))
			i = null;

		else {
			i = new IndexValue_1();
			JSONObject obj = new JSONObject(json);

			i.setScore(obj.optString("score"));
			i.setStar(obj.optString("star"));
			i.setStarstr(obj.optString("starstr"));
			i.setName(obj.optString("name"));
		}

		return i;

	}

	/**
	 * Reads the four string fields of the viemoney section; empty input yields null.
	 */
	private static Viemoney1 getViemoney1(String json) throws Exception {
		Viemoney1 v = null;

		if ("".equals(json))
			v = null;

		else {
			v = new Viemoney1();
			JSONObject obj = new JSONObject(json);

			v.setStar(obj.optString("star"));
			v.setViemoney(obj.optString("viemoney"));
			v.setStarstr(obj.optString("starstr"));
			v.setName(obj.optString("name"));
		}

		return v;

	}

	/**
	 * The three price sections item, chengqu and quanshi share one array format and are all parsed
	 * by getJiaGe.
	 */
	private static JiaGeData getJiaGeData(String json) throws Exception {
		JiaGeData j = null;

		if ("".equals(json))
			j = null;

		else {
			j = new JiaGeData();
			JSONObject obj = new JSONObject(json);

			j.setItem(getJiaGe(obj.optString("item")));
			j.setChengqu(getJiaGe(obj.optString("chengqu")));
			j.setQuanshi(getJiaGe(obj.optString("quanshi")));
		}

		return j;

	}

	/**
	 * Expects a JSON array of objects holding label and money. new JSONArray throws if the text is
	 * not an array, and getJSONObject throws if an element is not an object. An empty array "[]"
	 * gives an empty list, while an empty string gives null.
	 */
	private static List<Jiage> getJiaGe(String json) throws Exception {
		List<Jiage> list = null;

		if ("".equals(json))
			list = null;

		else {
			list = new ArrayList<Jiage>();
			JSONArray ary = new JSONArray(json);

			for (int i = 0; i < ary.length(); i++) {
				JSONObject objary = ary.getJSONObject(i);

				Jiage jiage = new Jiage();
				jiage.setLabel(objary.optString("label"));
				jiage.setMoney(objary.optString("money"));

				list.add(jiage);
			}
		}

		return list;

	}

	/**
	 * Builds one RemarkInfo per array element, in array order, copying fourteen string fields.
	 * Empty input yields null, and an empty array yields an empty list.
	 */
	private static List<RemarkInfo> getRemarkInfo(String json) throws Exception {
		List<RemarkInfo> list = null;

		if ("".equals(json))
			list = null;

		else {
			list = new ArrayList<RemarkInfo>();
			JSONArray ary = new JSONArray(json);

			for (int i = 0; i < ary.length(); i++) {
				JSONObject objary = ary.getJSONObject(i);

				RemarkInfo remarkInfo = new RemarkInfo();

				remarkInfo.setId(objary.optString("id"));
				remarkInfo.setItemid(objary.optString("itemid"));
				remarkInfo.setUsername(objary.optString("username"));
				remarkInfo.setContent(objary.optString("content"));
				remarkInfo.setAgree(objary.optString("agree"));
				remarkInfo.setOppose(objary.optString("oppose"));
				remarkInfo.setReport(objary.optString("report"));
				remarkInfo.setAddtime(objary.optString("addtime"));
				remarkInfo.setIsable(objary.optString("isable"));
				remarkInfo.setIp(objary.optString("ip"));
				remarkInfo.setRealname(objary.optString("realname"));
				remarkInfo.setImginfo(objary.optString("imginfo"));
				remarkInfo.setReview(objary.optString("review"));
				remarkInfo.setAddtime_(objary.optString("addtime_"));

				list.add(remarkInfo);
			}
		}
		return list;

	}

	/**
	 * Follows the getRemarkInfo pattern for the zhoubian array, with thirteen string fields per
	 * element.
	 */
	private static List<ZhouBian> getZhouBian(String json) throws Exception {
		List<ZhouBian> list = null;

		if ("".equals(json))
			list = null;

		else {
			list = new ArrayList<ZhouBian>();
			JSONArray ary = new JSONArray(json);

			for (int i = 0; i < ary.length(); i++) {
				JSONObject objary = ary.getJSONObject(i);

				ZhouBian zhouBian = new ZhouBian();

				zhouBian.setId(objary.optString("id"));
				zhouBian.setItem(objary.optString("item"));
				zhouBian.setShorturl(objary.optString("shorturl"));
				zhouBian.setUrl(objary.optString("url"));
				zhouBian.setImginfo(objary.optString("imginfo"));
				zhouBian.setStar(objary.optString("star"));
				zhouBian.setPhone400(objary.optString("phone400"));
				zhouBian.setSellphone(objary.optString("sellphone"));
				zhouBian.setItemscore(objary.optString("itemscore"));
				zhouBian.setMoney(objary.optString("money"));
				zhouBian.setPhone(objary.optString("phone"));
				zhouBian.setScorestar(objary.optString("scorestar"));
				zhouBian.setStarstr(objary.optString("starstr"));

				list.add(zhouBian);
			}
		}
		return list;

	}

	/**
	 * Deserializes with Jackson into the class registered for ProtocolType.TUANGOU and casts it to
	 * TuanGou. The cast succeeds only when that registered class is TuanGou or a subtype. Empty
	 * input yields null.
	 */
	private static TuanGou getTuangou(String json) throws Exception {
		TuanGou gou = null;

		if ("".equals(json))
			gou = null;

		else {
			// The flag is set again on every call because the mapper is shared with getCallcar and
			// getWebInfo.
			oMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES,
					false);
			// readValue throws on malformed JSON or on a type mismatch in a known field, and the
			// exception reaches detailsParser.
			Object object = oMapper.readValue(json,
					ProtocolType.TUANGOU.getCls());
			gou = new TuanGou();
			gou = (TuanGou) object;

		}

		return gou;

	}

	/**
	 * Takes the same Jackson path as getTuangou, using the class registered for
	 * ProtocolType.CALLCAR.
	 */
	private static CallCar getCallcar(String json) throws Exception {
		CallCar car = null;

		if ("".equals(json))
			car = null;

		else {
			oMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES,
					false);
			Object object = oMapper.readValue(json,
					ProtocolType.CALLCAR.getCls());
			car = new CallCar();
			car = (CallCar) object;

		}

		return car;

	}

	/**
	 * Takes the same Jackson path as getTuangou, using the class registered for
	 * ProtocolType.WEBINFO.
	 */
	private static WebInfo getWebInfo(String json) throws Exception {
		WebInfo info = null;

		if ("".equals(json))
			info = null;

		else {
			oMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES,
					false);
			Object object = oMapper.readValue(json,
					ProtocolType.WEBINFO.getCls());
			info = new WebInfo();
			info = (WebInfo) object;
		}
		return info;

	}

}

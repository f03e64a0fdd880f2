/*
 * Turns a JSON text describing one compared item into a ComparisonInfoResult tree. comparParser
 * reads the top-level keys with optString, which gives "" for an absent key and the JSON text of a
 * nested object or array. It hands those nested texts to the get* helpers. Each helper treats ""
 * as absent and returns null; otherwise it parses the text again and fills a result class, and
 * some helpers recurse one more level for keyed sub-objects. The helpers throw on malformed text
 * and only comparParser catches, so callers of the public helpers must handle the exception
 * themselves.
 */
package com.obdanix.hfph.parser;

import com.obdanix.hfph.protocol.result.ComparisonInfoResult;
import com.obdanix.hfph.protocol.result.comparisoninfo.Houseindex;
import com.obdanix.hfph.protocol.result.comparisoninfo.Indexvalue;
import com.obdanix.hfph.protocol.result.comparisoninfo.Indexvalue1;
import com.obdanix.hfph.protocol.result.comparisoninfo.Itemmainimage;
import com.obdanix.hfph.protocol.result.comparisoninfo.Itemtime;
import com.obdanix.hfph.protocol.result.comparisoninfo.Itemtime1;
import com.obdanix.hfph.protocol.result.comparisoninfo.Performance;
import com.obdanix.hfph.protocol.result.comparisoninfo.Performance1;
import com.obdanix.hfph.protocol.result.comparisoninfo.Specialty;
import com.obdanix.hfph.protocol.result.comparisoninfo.Specialty1;
import com.obdanix.hfph.protocol.result.comparisoninfo.Textvalue;
import com.obdanix.hfph.protocol.result.comparisoninfo.Viemoney;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds no fields; every method is static and each call builds new result objects from its input
 * text.
 */
public class ComparisonJson {

	/**
	 * Fills fields in the order written below. A helper that throws stops the filling at that
	 * point, and the object comes back with only the earlier fields set. For example, a malformed
	 * "itemtime" value leaves keepvaluetitle and every later field unset.
	 */
	public static ComparisonInfoResult comparParser(String str){

		// Created before the try, so a non-null result object is returned even when parsing fails
		// at the first step.
		ComparisonInfoResult comparisonInfoResult=new ComparisonInfoResult();;
		
		try {
			// The JSONObject constructor throws on text that is not a JSON object, and then no
			// field is set at all.
			JSONObject parser = new JSONObject(str);

			// Plain string fields: a missing key leaves the field as "" rather than null.
			comparisonInfoResult.setId(parser.optString("id"));
			comparisonInfoResult.setItem(parser.optString("item"));
			comparisonInfoResult.setChengqu(parser.optString("chengqu"));
			comparisonInfoResult.setJzquan(parser.optString("jzquan"));
			comparisonInfoResult.setStar(parser.optString("star"));
			comparisonInfoResult.setShorturl(parser.optString("shorturl"));
			comparisonInfoResult.setUrl(parser.optString("url"));
			comparisonInfoResult.setPhone400(parser.optString("phone400"));
			comparisonInfoResult.setSellphone(parser.optString("sellphone"));
			comparisonInfoResult.setAddress(parser.optString("address"));
			comparisonInfoResult.setDeveloper(parser.optString("developer"));
			comparisonInfoResult.setImginfo(parser.optString("imginfo"));
			comparisonInfoResult.setMapbar(parser.optString("mapbar"));
			comparisonInfoResult.setAmap(parser.optString("amap"));
			comparisonInfoResult.setItemyear(parser.optString("itemyear"));
			comparisonInfoResult.setRidgepolenum(parser.optString("ridgepolenum"));
			comparisonInfoResult.setHandtime_info(parser.optString("handtime_info"));
			comparisonInfoResult.setTenetype(parser.optString("tenetype"));
			comparisonInfoResult.setTenemoney(parser.optString("tenemoney"));
			comparisonInfoResult.setHeating(parser.optString("heating"));
			comparisonInfoResult.setHeatingmoney(parser.optString("heatingmoney"));
			comparisonInfoResult.setTenement(parser.optString("tenement"));
			comparisonInfoResult.setSchool_a(parser.optString("school_a"));
			comparisonInfoResult.setSchool_b(parser.optString("school_b"));
			comparisonInfoResult.setSchool_c(parser.optString("school_c"));
			comparisonInfoResult.setSchool_d(parser.optString("school_d"));
			comparisonInfoResult.setSchool_e(parser.optString("school_e"));
			comparisonInfoResult.setSchool_f(parser.optString("school_f"));
			comparisonInfoResult.setAddservices(parser.optString("addservices"));
			comparisonInfoResult.setDistrictschool(parser.optString("districtschool"));
			comparisonInfoResult.setDegreeschool(parser.optString("degreeschool"));
			comparisonInfoResult.setComwuye(parser.optString("comwuye"));
			comparisonInfoResult.setComrank(parser.optString("comrank"));
			// A nested object comes back from optString as its JSON text and is parsed again by
			// getViemoney; a missing key gives "" and so a null Viemoney.
			comparisonInfoResult.setViemoney(getViemoney(parser.optString("viemoney")));
			comparisonInfoResult.setChengquname(parser.optString("chengquname"));
			comparisonInfoResult.setJzquanname(parser.optString("jzquanname"));
			comparisonInfoResult.setCompanyinfo(parser.optString("companyinfo"));
			comparisonInfoResult.setPinpailogo(parser.optString("pinpailogo"));
			comparisonInfoResult.setMoney(parser.optString("money"));
			comparisonInfoResult.setPhone(parser.optString("phone"));
			comparisonInfoResult.setYouhui(parser.optString("youhui"));
			comparisonInfoResult.setYouhuiurl(parser.optString("youhuiurl"));
			comparisonInfoResult.setYouhuidesc(parser.optString("youhuidesc"));
			comparisonInfoResult.setYouhuicontent(parser.optString("youhuicontent"));
			// itemmainimage holds a JSON array of image records; its text is parsed again into a
			// list, which is null when the key is absent.
			comparisonInfoResult.setItemmainimage(getItemmainimage(parser.optString("itemmainimage")));
			comparisonInfoResult.setItemtime(getItemtime(parser.optString("itemtime")));
			comparisonInfoResult.setKeepvaluetitle(parser.optString("keepvaluetitle"));
			comparisonInfoResult.setScorestar(parser.optString("scorestar"));
			// The "starstr" key fills the statstr field here.
			comparisonInfoResult.setStatstr(parser.optString("starstr"));
			comparisonInfoResult.setItemscore(parser.optString("itemscore"));
			comparisonInfoResult.setItemmoney(parser.optString("itemmoney"));
			comparisonInfoResult.setQslistorder(parser.optString("qslistorder"));
			comparisonInfoResult.setCqlistorder(parser.optString("cqlistorder"));
			// indexvalue, specialty, textvalue and performance are objects keyed by fixed names,
			// mostly numeric strings, and each maps to its own result class.
			comparisonInfoResult.setIndexvalue(getIndexvalue(parser.optString("indexvalue")));
			comparisonInfoResult.setSpecialty(getSpecialty(parser.optString("specialty")));
			comparisonInfoResult.setItemgroup(parser.optString("itemgroup"));
			comparisonInfoResult.setTextvalue(getTextvalue(parser.optString("textvalue")));
			comparisonInfoResult.setGoodness(parser.optString("goodness"));
			comparisonInfoResult.setPerformance(getPerformance(parser.optString("performance")));
			comparisonInfoResult.setFlag(parser.optString("flag"));
		} catch (Exception e) {
			// Any exception, including one thrown by a helper, is only printed; the caller gets no
			// other signal beyond the fields left unset.
			e.printStackTrace();
		}

		return comparisonInfoResult;
	}
	
	/**
	 * Returns null for an absent value, else a Viemoney with four string fields read from the
	 * parsed object; missing inner keys become "".
	 */
	private static Viemoney getViemoney(String viemoney)throws Exception {
		Viemoney viemoney2;
		if ("".equals(viemoney)) {
			viemoney2= null;
		}else {
			viemoney2=new Viemoney();
		JSONObject parser2=new JSONObject(viemoney);
		viemoney2.setStar(parser2.optString("star"));
		viemoney2.setViemoney(parser2.optString("viemoney"));
		viemoney2.setContent(parser2.optString("content"));
		viemoney2.setStarstr(parser2.optString("starstr"));
		}
		return viemoney2;
	}

	/**
	 * Public, so it may be called outside comparParser. It throws instead of returning a partial
	 * list when the text is not a JSON array or when an element is not an object. An empty array
	 * "[]" gives an empty list, not null.
	 */
	public static List<Itemmainimage> getItemmainimage(String itemmainimage)throws Exception {
		List<Itemmainimage> itemmainimages;
			if ("".equals(itemmainimage)) {
				itemmainimages = null;
			}else  {
				itemmainimages=new ArrayList<>();

				 // new JSONArray throws when the text is an object or a scalar rather than an
				 // array.
				 JSONArray ary2=new JSONArray(itemmainimage);
				 for (int i = 0; i < ary2.length(); i++) {
					 // getJSONObject throws if the element at i is a string, number or null, which
					 // aborts the whole list.
					 JSONObject  objary=ary2.getJSONObject(i);
					 Itemmainimage itemmainimage2=new Itemmainimage();
					 itemmainimage2.setId(objary.optString("id"));
					 itemmainimage2.setTitle(objary.optString("title"));
					 itemmainimage2.setImgpath(objary.optString("imgpath"));
					 itemmainimage2.setSubclass(objary.optString("subclass"));
					 itemmainimage2.setSubclass_t(objary.optString("subclass_t"));
					 itemmainimage2.setSubclass_w(objary.optString("subclass_w"));
					 itemmainimage2.setImgsmallpath(objary.optString("imgsmallpath"));
					 itemmainimage2.setUrlpath(objary.optString("urlpath"));
					 itemmainimage2.setHousearea(objary.optString("housearea"));
					 itemmainimage2.setSubclassname(objary.optString("subclassname"));
					 itemmainimage2.setSubclass_tname(objary.optString("subclass_tname"));
					 itemmainimage2.setSubclass_wname(objary.optString("subclass_wname"));
					 // Each image may carry its own houseindex object, parsed one level deeper; an
					 // image without it gets a null houseindex.
					 itemmainimage2.setHouseindex(getHouseindex(objary.optString("houseindex")));
					 itemmainimages.add(itemmainimage2);
				 }
			}

		return itemmainimages;
	}

	/**
	 * Follows the same absent-to-null rule as the other object helpers; the five fields come
	 * straight from the parsed object.
	 */
	private static Houseindex getHouseindex(String houseindex)throws Exception {
		Houseindex houseindex2;
			if ("".equals(houseindex)) {
				houseindex2 = null;
			}else  {
				houseindex2=new Houseindex();
				JSONObject parser = new JSONObject(houseindex);
				houseindex2.setV(parser.optString("v"));
				houseindex2.setValue(parser.optString("value"));
				houseindex2.setValue_(parser.optString("value_"));
				houseindex2.setStar(parser.optString("star"));
				houseindex2.setStarstr(parser.optString("starstr"));
			}
		return houseindex2;
	}

	/**
	 * Reads only the keys "1" and "2". Each holds an array passed to getItemtime1, so either list
	 * may be null on its own. Other keys are ignored, and "{}" gives an Itemtime whose two lists
	 * are both null.
	 */
	public static Itemtime getItemtime(String itemtime)throws Exception {
		Itemtime itemtime2=null;
		if ("".equals(itemtime)) {
			itemtime2 = null;
		}else {
			itemtime2=new Itemtime();
		JSONObject parser = new JSONObject(itemtime);
		itemtime2.setM1(getItemtime1(parser.optString("1")));
		itemtime2.setM2(getItemtime1(parser.optString("2")));
		}
		return itemtime2;
	}

	/**
	 * Builds one Itemtime1 per array element, with six string fields each. "[]" gives an empty
	 * list and "" gives null.
	 */
	private static List<Itemtime1> getItemtime1(String previews)throws Exception {
		List<Itemtime1> itemtime1;
			if ("".equals(previews)) {
				itemtime1 = null;
			}else  {
				itemtime1=new ArrayList<>();

				 JSONArray ary=new JSONArray(previews);
				 for (int i = 0; i < ary.length(); i++) {
					 JSONObject  objary=ary.getJSONObject(i);
					 Itemtime1 preview2=new Itemtime1();
					 preview2.setId(objary.optString("id"));
					 preview2.setItemid(objary.optString("itemid"));
					 preview2.setType(objary.optString("type"));
					 preview2.setTitle(objary.optString("title"));
					 preview2.setContent(objary.optString("content"));
					 preview2.setAddtime(objary.optString("addtime"));
					 itemtime1.add(preview2);
				 }
			}
		return itemtime1;
	}

	/**
	 * Each listed key is parsed by getIndexvalue1 into its own slot. A key not in this list is
	 * dropped, and a listed key that is missing leaves its slot null. Supporting a new key needs
	 * both a setter on Indexvalue and a line here.
	 */
	private static Indexvalue getIndexvalue(String indexvalue)throws Exception {
		Indexvalue indexvalue2=null;
		if ("".equals(indexvalue)) {
			indexvalue2 = null;
		}else {
			indexvalue2=new Indexvalue();
		JSONObject parser = new JSONObject(indexvalue);
		indexvalue2.setM1(getIndexvalue1(parser.optString("1")));		
		indexvalue2.setM7(getIndexvalue1(parser.optString("7")));
		indexvalue2.setM24(getIndexvalue1(parser.optString("24")));
		indexvalue2.setM28(getIndexvalue1(parser.optString("28")));
		indexvalue2.setM33(getIndexvalue1(parser.optString("33")));
		indexvalue2.setM34(getIndexvalue1(parser.optString("34")));
		// Named keys sit beside the numeric ones and are read the same way.
		indexvalue2.setSpace(getIndexvalue1(parser.optString("space")));
		// Key "3334" fills its own slot, separate from the "33" and "34" slots above.
		indexvalue2.setM3334(getIndexvalue1(parser.optString("3334")));
		indexvalue2.setOutcome(getIndexvalue1(parser.optString("outcome")));
		indexvalue2.setAmount(getIndexvalue1(parser.optString("amount")));
		}	
		return indexvalue2;
	}

	/**
	 * Reads four strings from one object. As in comparParser, "starstr" goes into the statstr
	 * field.
	 */
	private static Indexvalue1 getIndexvalue1(String previews)throws Exception {
		Indexvalue1 indexvalue=null;
		if ("".equals(previews)) {
			indexvalue = null;
		}else {
			indexvalue=new Indexvalue1();
			JSONObject parser = new JSONObject(previews);
			indexvalue.setValue(parser.optString("value"));
			indexvalue.setStar(parser.optString("star"));
			indexvalue.setName(parser.optString("name"));
			indexvalue.setStatstr(parser.optString("starstr"));
		}	
		return indexvalue;
	}
	
	/**
	 * Public. Seven fixed numeric keys each become a Specialty1 or null. A value under one of
	 * these keys that is present but is not a JSON object, such as a bare number, makes
	 * getSpecialty1 throw, and the exception reaches the caller.
	 */
	public static 	Specialty getSpecialty(String specialty)throws Exception {
		Specialty specialty2;
			if ("".equals(specialty)) {
				specialty2 = null;
			}else  {
				specialty2=new Specialty();
			JSONObject parser = new JSONObject(specialty);
			specialty2.setM497(getSpecialty1(parser.optString("497")));
			specialty2.setM486(getSpecialty1(parser.optString("486")));
			specialty2.setM485(getSpecialty1(parser.optString("485")));
			specialty2.setM415(getSpecialty1(parser.optString("415")));
			specialty2.setM39(getSpecialty1(parser.optString("39")));
			specialty2.setM33(getSpecialty1(parser.optString("33")));
			specialty2.setM12(getSpecialty1(parser.optString("12")));
			}
		return specialty2;
	}
	
	/**
	 * Single-object reader: "" gives null; otherwise six string fields are copied, and missing
	 * inner keys become "".
	 */
	public static Specialty1 getSpecialty1(String specialty)throws Exception {
		Specialty1 specialty2;
		if ("".equals(specialty)) {
			specialty2 = null;
		}else {
			specialty2=new Specialty1();
			JSONObject parser = new JSONObject(specialty);
			specialty2.setId(parser.optString("id"));
			specialty2.setItemid(parser.optString("itemid"));
			specialty2.setSpecialty(parser.optString("specialty"));
			specialty2.setRemarks(parser.optString("remarks"));
			specialty2.setPropertyname(parser.optString("propertyname"));
			specialty2.setShortname(parser.optString("shortname"));
		}
		return specialty2;
	}
	
	/**
	 * Unlike the other keyed helpers, this one copies each key as plain text with no further
	 * parsing, so a nested object under a key is stored as its JSON text. Missing keys become "",
	 * not null; only an absent textvalue as a whole gives null.
	 */
	private static Textvalue getTextvalue(String textvalue)throws Exception {
		Textvalue textvalue2=null;
		if ("".equals(textvalue)) {
			textvalue2 = null;
		}else  {
			textvalue2=new Textvalue();
		JSONObject parser = new JSONObject(textvalue);
		// Keys are read in no numeric order and the list has gaps. Only keys named here reach the
		// result, and any other key in the object is dropped.
		textvalue2.setM299(parser.optString("299"));
		textvalue2.setM298(parser.optString("298"));
		textvalue2.setM6(parser.optString("6"));
		textvalue2.setM5(parser.optString("5"));
		textvalue2.setM4(parser.optString("4"));
		textvalue2.setM2(parser.optString("2"));
		textvalue2.setM302(parser.optString("302"));
		textvalue2.setM10(parser.optString("10"));
		textvalue2.setM12(parser.optString("12"));
		textvalue2.setM21(parser.optString("21"));
		textvalue2.setM20(parser.optString("20"));
		textvalue2.setM19(parser.optString("19"));
		textvalue2.setM18(parser.optString("18"));
		textvalue2.setM17(parser.optString("17"));
		textvalue2.setM23(parser.optString("23"));
		textvalue2.setM22(parser.optString("22"));
		textvalue2.setM15(parser.optString("15"));
		textvalue2.setM14(parser.optString("14"));
		textvalue2.setM13(parser.optString("13"));
		textvalue2.setM27(parser.optString("27"));
		textvalue2.setM26(parser.optString("26"));
		textvalue2.setM25(parser.optString("25"));
		textvalue2.setM293(parser.optString("293"));
		textvalue2.setM294(parser.optString("294"));
		textvalue2.setM295(parser.optString("295"));
		textvalue2.setM296(parser.optString("296"));
		textvalue2.setM297(parser.optString("297"));
		textvalue2.setM301(parser.optString("301"));
		textvalue2.setM300(parser.optString("300"));
		textvalue2.setM32(parser.optString("32"));
		textvalue2.setM31(parser.optString("31"));
		textvalue2.setM30(parser.optString("30"));
		textvalue2.setM29(parser.optString("29"));
		textvalue2.setM63(parser.optString("63"));
		textvalue2.setM62(parser.optString("62"));
		textvalue2.setM61(parser.optString("61"));
		textvalue2.setM60(parser.optString("60"));
		textvalue2.setM59(parser.optString("59"));
		textvalue2.setM58(parser.optString("58"));
		textvalue2.setM57(parser.optString("57"));
		textvalue2.setM56(parser.optString("56"));
		textvalue2.setM55(parser.optString("55"));
		textvalue2.setM54(parser.optString("54"));
		textvalue2.setM52(parser.optString("52"));
		textvalue2.setM51(parser.optString("51"));
		textvalue2.setM50(parser.optString("50"));
		textvalue2.setM49(parser.optString("49"));
		textvalue2.setM48(parser.optString("48"));
		textvalue2.setM43(parser.optString("43"));
		textvalue2.setM42(parser.optString("42"));
		textvalue2.setM41(parser.optString("41"));
		textvalue2.setM40(parser.optString("40"));
		textvalue2.setM39(parser.optString("39"));
		textvalue2.setM38(parser.optString("38"));
		textvalue2.setM37(parser.optString("37"));
		textvalue2.setM36(parser.optString("36"));
		textvalue2.setM35(parser.optString("35"));
		textvalue2.setM305(parser.optString("305"));
		}	
				
		return textvalue2;
	}
	
	/**
	 * Six numeric keys plus "money" are each parsed by getPerformance1; each missing key leaves a
	 * null slot.
	 */
	private static Performance getPerformance(String performance)throws Exception {
		Performance performance2=null;
		if ("".equals(performance)) {
			performance2 = null;
		}else  {
			performance2=new Performance();
		JSONObject parser = new JSONObject(performance);
		performance2.setM470(getPerformance1(parser.optString("470")));
		performance2.setM471(getPerformance1(parser.optString("471")));
		performance2.setM472(getPerformance1(parser.optString("472")));
		performance2.setM473(getPerformance1(parser.optString("473")));
		performance2.setM474(getPerformance1(parser.optString("474")));
		performance2.setM475(getPerformance1(parser.optString("475")));
		performance2.setMoney(getPerformance1(parser.optString("money")));
		}

		return performance2;
	}
	
	/**
	 * Returns null for "", otherwise an object holding the img and content strings. It throws when
	 * the value is present but is not a JSON object.
	 */
	private static Performance1 getPerformance1(String performance)throws Exception {
		Performance1 performance2=null;
		if ("".equals(performance)) {
			performance2 = null;
		}else  {
			performance2=new Performance1();
			JSONObject parser = new JSONObject(performance);
			performance2.setImg(parser.optString("img"));
			performance2.setContent(parser.optString("content"));
		}
		return performance2;
	}
	
	
}

/*
 * Builds an IntroduceResult from one JSON object whose fields are themselves JSON text.
 * introduceParser reads each field with optString, passes it to a small helper that parses it with
 * org.json or Jackson, and copies the results into the result's setters. The iteminfo field is
 * mapped first into an Iteminfo bean. Its values fill many setters directly and also supply the
 * comma-separated keys that getDt and getTedian look up in the metroinfo and specialty objects.
 * Some helpers catch their own errors and fall back to an empty string; the rest throw to
 * introduceParser, whose single catch stops filling at the first failure and returns what was set
 * so far.
 */
package com.obdanix.hfph.parser;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.obdanix.hfph.constant.ProtocolType;
import com.obdanix.hfph.protocol.result.IntroduceResult;
import com.obdanix.hfph.protocol.result.introduceinfo.Iteminfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class IntroduceJson {

	/**
	 * Shared by every call; getIteminfo reconfigures it each time before reading.
	 */
	private static ObjectMapper oMapper = new ObjectMapper();

	public static IntroduceResult introduceParser(String json) {
		IntroduceResult info = new IntroduceResult();
		try {
			// optString yields an empty string for an absent key, which is the value the helpers'
			// empty checks test for.
			JSONObject obj = new JSONObject(json);
			// Must run before the setters below, which all read from itemInfo. If getIteminfo
			// returns null, the fields read from itemInfo are left unset.
			Iteminfo itemInfo = getIteminfo(obj.optString("iteminfo"));
			info.setSquan(getSquan(obj.optString("squaninfo")));
			info.setJzquan(getJzquan(obj.optString("jzquaninfo")));
			if (itemInfo != null) {
				// getDt uses only the first key of the comma-separated metro_ value.
				info.setMetro(getDt(itemInfo.getMetro_(),obj.optString("metroinfo")));
				info.setAround(itemInfo.getAround());
				info.setWylb(itemInfo.getTenetype());
				info.setFwnx(itemInfo.getItemyear());
				info.setJfbz(itemInfo.getFixup());
				info.setJzlx(itemInfo.getBuildtype());
				info.setZdmj(itemInfo.getFloorarea());
				info.setJzmj(itemInfo.getCoveredarea());
				info.setSymj(itemInfo.getBusinessarea());
				info.setRjl(itemInfo.getPlotpercent());
				info.setLhl(itemInfo.getGreenpercent());
				info.setHxzl(itemInfo.getHousetype());
				info.setZds(itemInfo.getRidgepolenum());
				info.setZhs(itemInfo.getHousenum());
				info.setTcw(itemInfo.getCarport());
				info.setLpdz(itemInfo.getAddress());
				info.setSldz(itemInfo.getSelladdress());
			}
			info.setKfs(getKaifa(obj.optString("companyinfo")));
			info.setYsz(getYuShou(obj.optString("opencard")));
			info.setWygs(getWuye(obj.optString("tenement")));
			info.setWyf(getWuyefei(obj.optString("tenemoney")));
			if (itemInfo != null) {
				info.setCnf(itemInfo.getHeatingmoney());
				info.setCnfs(itemInfo.getHeating());
				info.setName(itemInfo.getItem());
				// Each comma-separated key in specialty becomes one entry of the list.
				info.setTedian(getTedian(itemInfo.getSpecialty(),obj.optString("specialty")));
			}
			info.setKaipan(getKaipan(obj.optString("openinfo")));
			info.setJiaofang(getJiaofang(obj.optString("giveinfo")));
			if (itemInfo != null) {
				info.setLpjs(itemInfo.getIteminfo());
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return info;
	}

	/**
	 * Returns the squan value, or an empty string if the input cannot be parsed as a JSON object;
	 * getJzquan below works the same way with jzquan.
	 */
	public static String getSquan(String json) {
		String s = "";
		try {
			JSONObject obj = new JSONObject(json);
			s = obj.optString("squan");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return s;
	}

	public static String getJzquan(String json) {
		String s = "";
		try {
			JSONObject obj = new JSONObject(json);
			s = obj.optString("jzquan");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return s;
	}

	/**
	 * A missing or empty iteminfo gives null.
	 */
	private static Iteminfo getIteminfo(String json) throws Exception {
		if ("".equals(json)) {
			return null;
		} else {
			// With this feature off, JSON fields that Iteminfo has no property for are ignored.
			// The mapper is static, so the setting stays in force for later reads.
			oMapper.configure(
					DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
			Iteminfo iteminfo = (Iteminfo) oMapper.readValue(json,
					ProtocolType.INTROITEMINFO.getCls());
			return iteminfo;
		}
	}
	
	/**
	 * Only arr[0] is used as the key into the json object; for example, num "12,15" reads the
	 * entry under "12" and formats it through getDts. An empty json returns null without reading
	 * num.
	 */
	private static String getDt(String num, String json) throws Exception{
		if ("".equals(json)) {
			return null;
		}else{
			String[] arr = num.split(",");
			JSONObject obj = new JSONObject(json);
			String sJson = obj.optString(arr[0]);
			String s = getDts(sJson);
			return s;
		}
	}
	
	/**
	 * Joins metro_ and subway_ with one space, so an entry missing both keys gives a single space,
	 * and input that does not parse gives an empty string.
	 */
	public static String getDts(String json){
		String s ="";
		try {
			JSONObject obj = new JSONObject(json);
			String name = obj.optString("metro_");
			String station = obj.optString("subway_");
			s=name+" "+station;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return s;
	}

	/**
	 * Appends each element's opencard value followed by a comma, so elements "A" and "B" give
	 * "A,B," with a trailing comma. Empty json gives null, and an element that is not an object
	 * throws to the caller.
	 */
	public static String getYuShou(String json) throws Exception {

		if (!"".equals(json)) {
			StringBuffer sb = new StringBuffer();
			JSONArray ary = new JSONArray(json);
			for (int i = 0; i < ary.length(); i++) {
				JSONObject objary = ary.getJSONObject(i);
				String s = objary.optString("opencard");
				sb.append(s).append(",");
			}
			return sb.toString();
		} else {
			return null;
		}
	}
	
	/**
	 * Reads name from the parsed object, and a parse error gives an empty string; getWuye below
	 * does the same for its input.
	 */
	public static String getKaifa(String json) throws Exception{
		String s="";
		try {
			JSONObject obj = new JSONObject(json);
			s = obj.optString("name");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return s;
	}
	
	public static String getWuye(String json) throws Exception{
		String s="";
		try {
			JSONObject obj = new JSONObject(json);
			s = obj.optString("name");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return s;
	}
	
	/**
	 * Re-parses json once per key and adds the propertyname that getTedians finds. A key with no
	 * entry adds an empty string, so num "3,7" always gives a two-element list.
	 */
	public static List<String> getTedian(String num,String json) throws Exception{
		List<String> list;
		if("".equals(json)){
			return null;
		}
		else{
			list = new ArrayList<>();
			String[] arr = num.split(",");
			for(String s:arr){
				JSONObject obj = new JSONObject(json);
				String sJson = obj.optString(s);
				s = getTedians(sJson);
				list.add(s);
			}
			return list;
		}	
	}
	
	/**
	 * Returns the propertyname value, or an empty string when the input does not parse.
	 */
	public static String getTedians(String json) throws Exception{
		String s ="";
		try {
			JSONObject obj = new JSONObject(json);
			s = obj.optString("propertyname");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return s;
	}

	/**
	 * Each element becomes its title and content joined by a full-width colon, so
	 * {title:"A",content:"B"} gives "A：B". Empty json returns null, and getJiaofang below builds
	 * its list the same way.
	 */
	public static List<String> getKaipan(String json) throws Exception {
		List<String> list;
		if("".equals(json)){
			return null;
		}else{
			list = new ArrayList<>();
			JSONArray ary = new JSONArray(json);
			for (int i = 0; i < ary.length(); i++) {
				JSONObject objary = ary.getJSONObject(i);
				String title = objary.optString("title");
				String content = objary.optString("content");
				String s = title+"："+content;
				list.add(s);
			}
			return list;
		}	
	}

	public static List<String> getJiaofang(String json) throws Exception {
		List<String> list;
		if("".equals(json)){
			return null;
		}else{
			list = new ArrayList<>();
			JSONArray ary = new JSONArray(json);
			for (int i = 0; i < ary.length(); i++) {
				JSONObject objary = ary.getJSONObject(i);
				String title = objary.optString("title");
				String content = objary.optString("content");
				String s = title+"："+content;
				list.add(s);
			}
			return list;
		}	
	}
	
	/**
	 * Reads the value stored under the literal key "410"; a parse error gives an empty string.
	 */
	public static String getWuyefei(String json) throws Exception{
		String s = "";
		try {
			JSONObject obj = new JSONObject(json);
			s = obj.optString("410");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return s;
	}

}

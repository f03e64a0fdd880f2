/*
 * Parses responses of the housing search screen: filter-condition groups into parallel string
 * arrays and id/content lists, the ranked recommendation list by hand with org.json, and the full
 * recommendation result by Jackson. Condition groups and rank specialties are JSON objects whose
 * keys are iterated and whose values are trimmed or parsed again.
 */
package com.obdanix.hfph.parser;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.obdanix.hfph.constant.ProtocolType;
import com.obdanix.hfph.protocol.result.ChooseConditionResult;
import com.obdanix.hfph.protocol.result.ChooseInfoResult;
import com.obdanix.hfph.protocol.result.chooseinfo.Condition;
import com.obdanix.hfph.protocol.result.chooseinfo.Ranklist;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChooseJson {

	private static ObjectMapper oMapper = new ObjectMapper();

	/* 解析去售条件返回的json字符串 */
	public static ChooseConditionResult conditionParser(String json) {
		// Any exception is swallowed without logging, so a missing or malformed group leaves its
		// field and every later setter in this block unset.
		ChooseConditionResult ccr = new ChooseConditionResult();
		try {
			JSONObject obj = new JSONObject(json);
			ccr.setChengqu(getConditionArr(obj.optString("chengqu")));
			ccr.setHousetype(getConditionArr(obj.optString("housetype")));
			ccr.setSpecialty(getConditionArr(obj.optString("specialty")));

			ccr.setChengquList(getConditionList(obj.optString("chengqu")));
			ccr.setHousetypeList(getConditionList(obj.optString("housetype")));
			ccr.setSpecialtyList(getConditionList(obj.optString("specialty")));
		} catch (Exception e) {
		}

		return ccr;
	}

	public static String[] getConditionArr(String json) throws Exception {
		JSONObject obj = new JSONObject(json);
		Iterator<?> it = obj.keys();
		StringBuffer sb = new StringBuffer();
		while (it.hasNext()) {
			String s = it.next().toString();
			// The first two characters of each value are dropped, so a value shorter than two
			// characters throws StringIndexOutOfBoundsException; for values "a_X" and "b_Y" the
			// buffer becomes "X,Y," and split gives ["X","Y"], while an empty object gives [""],
			// and a value containing a comma splits into several entries.
			sb.append(obj.optString(s).substring(2)).append(",");
		}
		return sb.toString().split(",");
	}

	public static List<Condition> getConditionList(String json)
			throws Exception {
		JSONObject obj = new JSONObject(json);
		Iterator<?> it = obj.keys();
		List<Condition> list = new ArrayList<Condition>();
		while (it.hasNext()) {
			Condition c = new Condition();
			String s = it.next().toString();
			c.setId(s);
			// Same two-character trimming as getConditionArr, but the JSON key is kept as the id.
			c.setContent(obj.optString(s).substring(2));
			list.add(c);
		}

		return list;
	}

	/* 解析排名推荐列表返回的json */
	public static ChooseInfoResult chooseParser(String json) throws Exception {
		ChooseInfoResult result = null;
		// Empty input returns null; anything else goes to Jackson, whose parse errors propagate to
		// the caller.
		if ("".equals(json))
			return result;
		result = new ChooseInfoResult();
		oMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES,
				false);
		result = (ChooseInfoResult) oMapper.readValue(json,
				ProtocolType.CHOOSEINFO.getCls());

		return result;
	}

	public static List<Ranklist> ranklistParser(String json) throws Exception {

		List<Ranklist> list = new ArrayList<Ranklist>();
		String s = new JSONObject(json).optString("ranklist");
		// A missing "ranklist" key yields null rather than an empty list, so callers must check
		// for null.
		if ("".equals(s))
			return null;
		JSONArray ary = new JSONArray(s);
		for (int i = 0; i < ary.length(); i++) {
			// getJSONObject throws if an element is not an object, aborting the whole list.
			JSONObject objary = ary.getJSONObject(i);
			Ranklist rank = new Ranklist();

			rank.setId(objary.optString("id"));
			rank.setAddress(objary.optString("address"));
			rank.setImginfo(objary.optString("imginfo"));
			rank.setItem(objary.optString("item"));
			rank.setItemscore_(objary.optString("itemscore_"));
			rank.setMoney(objary.optString("money"));
			rank.setScorestar(objary.optString("scorestar"));
			rank.setSpecialty(getSpecialtyList(objary.optString("specialty")));
			list.add(rank);
		}

		return list;
	}

	public static List<String> getSpecialtyList(String json) throws Exception {
		JSONObject obj = new JSONObject(json);
		Iterator<?> it = obj.keys();

		List<String> list = new ArrayList<String>();
		while (it.hasNext()) {
			String s = it.next().toString();
			// Each value is itself a JSON object, re-parsed from its string form, and only its
			// "shortname" is kept; an absent shortname adds an empty string.
			list.add(new JSONObject(obj.optString(s)).optString("shortname"));
		}
		return list;
	}

}

/*
 * Turns one housing-assessment JSON string into a HouseAssess by copying a few top-level strings
 * and then building seven section objects from the same parsed JSONObject. Most section builders
 * read a score pair from a numbered entry of "indexvalue", detail strings from "textvalue" under
 * fixed numeric keys, and an image URL and text from an entry of "performance". Leaf values go
 * through org.json optString, so absent leaf keys become empty strings, while absent nested
 * objects are not guarded. The builders run in a fixed order inside one try block, so an exception
 * in any of them leaves the later sections unset. School names for the services section come from
 * a nested string parsed separately with the shared Jackson mapper.
 */
package com.obdanix.hfph.parser;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.obdanix.hfph.constant.ProtocolType;
import com.obdanix.hfph.protocol.result.assessinfo.Canprice;
import com.obdanix.hfph.protocol.result.assessinfo.Degreeschool;
import com.obdanix.hfph.protocol.result.assessinfo.HouseAssess;
import com.obdanix.hfph.protocol.result.assessinfo.Mating;
import com.obdanix.hfph.protocol.result.assessinfo.Outsight;
import com.obdanix.hfph.protocol.result.assessinfo.Overview;
import com.obdanix.hfph.protocol.result.assessinfo.Power;
import com.obdanix.hfph.protocol.result.assessinfo.Scenemating;
import com.obdanix.hfph.protocol.result.assessinfo.Sceneplan;

import org.json.JSONObject;

public class AssessJson {

	/**
	 * Shared Jackson mapper used only by getDegreeschool; it is reconfigured to ignore unknown
	 * properties before every read.
	 */
	private static ObjectMapper oMapper = new ObjectMapper();

	/**
	 * The HouseAssess is created before parsing, so malformed input still yields an object whose
	 * fields stay unset, and a failure partway keeps whatever was already copied.
	 */
	public static HouseAssess parseAssess(String json) {
		HouseAssess assess = new HouseAssess();
		try {
			JSONObject obj = new JSONObject(json);
			assess.setItem(obj.optString("item"));
			assess.setUrl(obj.optString("url"));
			// The score star is read from key "star" here, while getOverview reads its star from
			// "scorestar".
			assess.setScorestar(obj.optString("star"));
			assess.setItemscore(obj.optString("itemscore"));
			assess.setMoney(obj.optString("money"));

			// Order matters for partial results: if getOverview throws, for example because
			// "specialty" has no "485" object, power, mating and every later section are never
			// assigned.
			assess.setOverview(getOverview(obj));
			assess.setPower(getPower(obj));
			assess.setMating(getMating(obj));
			assess.setOutsight(getOutsight(obj));
			assess.setSceneplan(getSceneplan(obj));
			assess.setScenemating(getScenemating(obj));
			assess.setCanprice(getCanprice(obj));
		} catch (Exception e) {
			e.printStackTrace();
		}

		return assess;
	}

	/* 概观 */
	private static Overview getOverview(JSONObject obj) throws Exception {
		// Chained optJSONObject lookups below return null for a missing key, so a missing
		// "specialty"/"485" or "performance"/"475" object ends in a NullPointerException that
		// propagates to parseAssess.
		Overview overview = null;
		if (obj == null)
			return overview;

		overview = new Overview();
		overview.setAddress(obj.optString("address"));
		overview.setItemyear(obj.optString("itemyear"));
		overview.setRidgepolenum(obj.optString("ridgepolenum"));
		overview.setHandtime_info(obj.optString("handtime_info"));
		overview.setJzquanname(obj.optString("jzquanname"));
		overview.setCompanyinfo(obj.optString("companyinfo"));

		overview.setMoney(obj.optString("money"));
		overview.setStar(obj.optString("scorestar"));
		overview.setValue(obj.optString("itemscore"));

		// Presale text is the "remarks" of entry "485" in the "specialty" object.
		overview.setPresale(obj.optJSONObject("specialty").optJSONObject("485")
				.optString("remarks"));

		JSONObject performance_json = obj.optJSONObject("performance")
				.optJSONObject("475");
		overview.setImgurl(performance_json.optString("img"));
		overview.setContent(performance_json.optString("content"));

		return overview;
	}

	/* 周边景观 */
	private static Outsight getOutsight(JSONObject obj) throws Exception {
		// Score comes from indexvalue "24", the park, green and square strings from textvalue keys
		// "25" to "27", and the image and text from performance "472".
		Outsight outsight = null;
		if (obj == null)
			return outsight;

		JSONObject index_json = obj.optJSONObject("indexvalue").optJSONObject(
				"24");
		outsight = new Outsight();
		outsight.setValue(index_json.optString("value"));
		outsight.setStar(index_json.optString("star"));

		JSONObject text_json = obj.optJSONObject("textvalue");
		outsight.setPark(text_json.optString("25"));
		outsight.setGreen(text_json.optString("26"));
		outsight.setSquare(text_json.optString("27"));

		JSONObject performance_json = obj.optJSONObject("performance")
				.optJSONObject("472");
		outsight.setImgurl(performance_json.optString("img"));
		outsight.setContent(performance_json.optString("content"));

		return outsight;
	}

	/* 配套服务 */
	private static Mating getMating(JSONObject obj) throws Exception {
		Mating mating = null;
		if (obj == null)
			return mating;

		mating = new Mating();
		// optString returns an empty string when "degreeschool_" is absent, which getDegreeschool
		// maps to null; hence the null and size checks on d and its lists before taking the first
		// nursery and primary school.
		Degreeschool d = getDegreeschool(obj.optString("degreeschool_"));
		// 为了避免数据源无数据，先做判断
		if (d != null && d.getNurseryschool() != null && d.getNurseryschool().size() > 0)
			mating.setSchool_c((String) d.getNurseryschool().get(0));
		// Only the first entry of each list is kept and it is cast to String, so a list holding
		// non-string elements throws ClassCastException here.
		if (d != null && d.getPrimaryschool() != null && d.getPrimaryschool().size() > 0)
			mating.setSchool_d((String) d.getPrimaryschool().get(0));
		// Living area reuses the top-level "jzquanname", the same key getOverview stores as its
		// jzquanname.
		mating.setLiving(obj.optString("jzquanname"));

		// Services score is indexvalue "7"; the textvalue keys run from 10 to 23 plus 302 for the
		// metro, and performance "471" holds the image and text.
		JSONObject index_json = obj.optJSONObject("indexvalue").optJSONObject(
				"7");
		mating.setValue(index_json.optString("value"));
		mating.setStar(index_json.optString("star"));

		JSONObject text_json = obj.optJSONObject("textvalue");
		mating.setBus(text_json.optString("10"));
		mating.setMetro(text_json.optString("302"));
		mating.setHospital(text_json.optString("12"));
		mating.setFood(text_json.optString("13"));
		mating.setSupermarket(text_json.optString("14"));
		mating.setShoppingmall(text_json.optString("15"));
		mating.setPrimaryschool(text_json.optString("17"));
		mating.setMiddleschool(text_json.optString("18"));
		mating.setHistoric(text_json.optString("19"));
		mating.setBankdistance(text_json.optString("20"));
		mating.setBank(text_json.optString("21"));
		mating.setCollegedistance(text_json.optString("22"));
		mating.setCollege(text_json.optString("23"));

		JSONObject performance_json = obj.optJSONObject("performance")
				.optJSONObject("471");
		mating.setImgurl(performance_json.optString("img"));
		mating.setContent(performance_json.optString("content"));

		return mating;
	}

	/* 获取幼儿园和小学 */
	private static Degreeschool getDegreeschool(String json) {
		// Returns null for an empty string, the Jackson result otherwise, and the blank instance
		// created below if readValue throws, since the assignment is then skipped.
		Degreeschool degreeschool = null;
		if ("".equals(json))
			return degreeschool;
		degreeschool = new Degreeschool();
		try {
			// Unknown JSON properties are ignored so extra fields in the nested object do not fail
			// the whole read.
			oMapper.configure(
					DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
			// The target class comes from ProtocolType.DEGREESCHOOL, and the returned value is
			// cast back to Degreeschool.
			degreeschool = (Degreeschool) oMapper.readValue(json,
					ProtocolType.DEGREESCHOOL.getCls());
		} catch (Exception e) {
			e.printStackTrace();
		}

		return degreeschool;
	}

	/* 动力 */
	private static Power getPower(JSONObject obj) throws Exception {
		Power power = null;
		if (obj == null)
			return power;

		// Power score is indexvalue "1"; its textvalue keys are not consecutive (299, 2, 5, 4,
		// 298), and performance "470" supplies the image and text.
		JSONObject index_json = obj.optJSONObject("indexvalue").optJSONObject(
				"1");
		power = new Power();
		power.setValue(index_json.optString("value"));
		power.setStar(index_json.optString("star"));

		JSONObject text_json = obj.optJSONObject("textvalue");
		power.setCapital(text_json.optString("299"));
		power.setAptitude(text_json.optString("2"));
		power.setDate(text_json.optString("5"));
		power.setArea(text_json.optString("4"));
		power.setProject(text_json.optString("298"));

		JSONObject performance_json = obj.optJSONObject("performance")
				.optJSONObject("470");
		power.setImgurl(performance_json.optString("img"));
		power.setContent(performance_json.optString("content"));

		return power;
	}

	/* 价格 */
	private static Canprice getCanprice(JSONObject obj) throws Exception {
		// Price section mixes top-level money fields with the "viemoney" object; unlike the other
		// sections, its performance entry is keyed "money" rather than by a number.
		Canprice canprice = null;
		if (obj == null)
			return canprice;

		canprice = new Canprice();
		canprice.setMoney(obj.optString("money"));
		canprice.setYouhui(obj.optString("youhui"));
		canprice.setYouhuicontent(obj.optString("youhuicontent"));
		canprice.setItemmoney(obj.optString("itemmoney"));

		// If "viemoney" is absent, optJSONObject returns null and the next line throws, skipping
		// the rest of this section.
		JSONObject viemoney_json = obj.optJSONObject("viemoney");
		canprice.setStar(viemoney_json.optString("star"));
		canprice.setViemoney(viemoney_json.optString("viemoney"));
		canprice.setContent(viemoney_json.optString("content"));

		JSONObject performance_json = obj
				.optJSONObject("performance")
				.optJSONObject(
						"money");
		canprice.setImgurl(performance_json.optString("img"));
		canprice.setContent(performance_json.optString("content"));

		return canprice;
	}

	/* 场景配套 */
	private static Scenemating getScenemating(JSONObject obj) throws Exception {
		Scenemating scenemating = null;
		if (obj == null)
			return scenemating;

		scenemating = new Scenemating();

		// Scene-services score is indexvalue "3334"; its textvalue keys run from 35 to 63 with
		// gaps (41, 44 to 47, 53 and 56 are not read), and performance "474" holds the image and
		// text.
		JSONObject index_json = obj.optJSONObject("indexvalue").optJSONObject(
				"3334");
		scenemating.setValue(index_json.optString("value"));
		scenemating.setStar(index_json.optString("star"));

		JSONObject text_json = obj.optJSONObject("textvalue");
		scenemating.setCenterwater(text_json.optString("35"));
		scenemating.setKeephot(text_json.optString("36"));
		scenemating.setSun(text_json.optString("37"));
		scenemating.setHotair(text_json.optString("38"));
		scenemating.setGround(text_json.optString("39"));
		scenemating.setDevice(text_json.optString("40"));
		scenemating.setDisheating(text_json.optString("42"));
		scenemating.setHeating(text_json.optString("43"));
		scenemating.setTheft(text_json.optString("48"));
		scenemating.setMonitor(text_json.optString("49"));
		scenemating.setSmoke(text_json.optString("50"));
		scenemating.setLooktalk(text_json.optString("51"));
		scenemating.setSystem(text_json.optString("52"));
		scenemating.setHotwater(text_json.optString("54"));
		scenemating.setStopcar(text_json.optString("55"));
		scenemating.setBooks(text_json.optString("57"));
		scenemating.setExercise(text_json.optString("58"));
		scenemating.setSwim(text_json.optString("59"));
		scenemating.setClinic(text_json.optString("60"));
		scenemating.setNurseryschool(text_json.optString("61"));
		scenemating.setPrimaryschool(text_json.optString("62"));
		scenemating.setMiddleschool(text_json.optString("63"));

		JSONObject performance_json = obj.optJSONObject("performance")
				.optJSONObject("474");
		scenemating.setImgurl(performance_json.optString("img"));
		scenemating.setContent(performance_json.optString("content"));

		return scenemating;
	}

	/* 场景规划 */
	private static Sceneplan getSceneplan(JSONObject obj) throws Exception {
		Sceneplan sceneplan = null;
		if (obj == null)
			return sceneplan;

		sceneplan = new Sceneplan();

		// Scene-plan score is indexvalue "28"; details come from textvalue keys 29 to 32 and
		// selected keys between 293 and 301, and performance "473" holds the image and text.
		JSONObject index_json = obj.optJSONObject("indexvalue").optJSONObject(
				"28");
		sceneplan.setValue(index_json.optString("value"));
		sceneplan.setStar(index_json.optString("star"));

		JSONObject text_json = obj.optJSONObject("textvalue");
		sceneplan.setScale(text_json.optString("29"));
		sceneplan.setVolumeratio(text_json.optString("30"));
		sceneplan.setGreeningrate(text_json.optString("31"));
		sceneplan.setFeature(text_json.optString("32"));
		sceneplan.setAreacovered(text_json.optString("293"));
		sceneplan.setBuildingtypes(text_json.optString("294"));
		sceneplan.setShunt(text_json.optString("296"));
		sceneplan.setParkinglot(text_json.optString("297"));
		sceneplan.setBuildtype(text_json.optString("300"));
		sceneplan.setBantype(text_json.optString("301"));

		JSONObject performance_json = obj.optJSONObject("performance")
				.optJSONObject("473");
		sceneplan.setImgurl(performance_json.optString("img"));
		sceneplan.setContent(performance_json.optString("content"));

		return sceneplan;
	}

}

/*
 * Parses image-library replies whose imginfo object maps numeric category keys to arrays of image
 * records. Each record is deserialized by a shared Jackson mapper set to ignore unknown
 * properties. The classify_list string names which keys are read as category headers. Empty text
 * yields null at every level.
 */
package com.obdanix.hfph.parser;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.obdanix.hfph.constant.ProtocolType;
import com.obdanix.hfph.protocol.result.ImageInfoResult;
import com.obdanix.hfph.protocol.result.imageinfo.ImageClassify;
import com.obdanix.hfph.protocol.result.imageinfo.ImageInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ImageJson {
	private static ObjectMapper oMapper = new ObjectMapper();
	
	/**
	 * Reads a fixed set of thirteen numbered keys under imginfo, and a missing key gives null for
	 * that slot. Any exception is printed and leaves the later slots unset; this includes a
	 * missing imginfo, whose empty text fails to parse.
	 */
	public static ImageInfoResult detailsParser(String json){
		ImageInfoResult info = new ImageInfoResult();
		
		try{
			JSONObject o = new JSONObject(json);
			JSONObject obj = new JSONObject(o.optString("imginfo"));
		
			info.setM223(getImageInfoList(obj.optString("223")));
			info.setM199(getImageInfoList(obj.optString("199")));
			info.setM197(getImageInfoList(obj.optString("197")));
			info.setM110(getImageInfoList(obj.optString("110")));
			info.setM109(getImageInfoList(obj.optString("109")));
			info.setM105(getImageInfoList(obj.optString("105")));
			info.setM107(getImageInfoList(obj.optString("107")));		
			info.setM106(getImageInfoList(obj.optString("106")));
			info.setM294(getImageInfoList(obj.optString("294")));
			info.setM200(getImageInfoList(obj.optString("200")));
			info.setM198(getImageInfoList(obj.optString("198")));
		    info.setM111(getImageInfoList(obj.optString("111")));
		    info.setM108(getImageInfoList(obj.optString("108")));
		
		}catch(Exception e){
			e.printStackTrace();
		}
		
		return info;
		
	}
	
	/**
	 * Splits classify_list on commas; a missing list gives an array holding one empty string.
	 */
	public static String[] getClassifyArr(String json) throws Exception{
		JSONObject obj = new JSONObject(json);
		String classify_list = obj.optString("classify_list");
		String[] classifyArr = classify_list.split(",");
		return classifyArr;
	}
	
	/**
	 * Keys come from classify_list and are looked up under imginfo. A key with no entry adds a
	 * null element to the list instead of being skipped.
	 */
	public static List<ImageClassify> getClassifyList(String json) throws Exception{
		List<ImageClassify> list = null;
		
		if ("".equals(json))		
			list = null;
		
		else{
			JSONObject obj = new JSONObject(json);
			list = new ArrayList<ImageClassify>();
			JSONObject listObj = new JSONObject(obj.optString("imginfo"));
			
			for(String s:getClassifyArr(json)){
				// Every classify key in classify_list except "0" is added.
				if (!"0".equals(s))
					list.add(getClassify(listObj.optString(s)));
			}
				
					
		}			
		
		return list;
		
	}
	
	

	/**
	 * Deserializes one category object into the class registered for IMAGECLASSIFY and casts it to
	 * ImageClassify; empty input yields null.
	 */
	private static ImageClassify getClassify(String json) throws Exception{
		ImageClassify classify = null;
		
		if ("".equals(json))		
			classify = null;
		
		else{
			classify = new ImageClassify();
			oMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
			Object object = oMapper.readValue(json, ProtocolType.IMAGECLASSIFY.getCls());
			classify = (ImageClassify) object;
			
		}		
		
		return classify;
		
	}
	
	

	
	
	/**
	 * Each array element is turned back into JSON text and read by Jackson as the class registered
	 * for IMAGEINFO. An element that is not an object makes getJSONObject throw, which ends the
	 * whole list.
	 */
	private static List<ImageInfo> getImageInfoList(String json) throws Exception{
		List<ImageInfo> list = null;
		
		if ("".equals(json))		
			list = null;
		
		else{
			list = new ArrayList<ImageInfo>();
			
			JSONArray ary = new JSONArray(json);

			for (int i = 0; i < ary.length(); i++) {
				JSONObject objary = ary.getJSONObject(i);
				
				oMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
				Object object = oMapper.readValue(objary.toString(), ProtocolType.IMAGEINFO.getCls());
				list.add((ImageInfo) object);
				
			}
					
		}			
		
		return list;
		
	}
	
	/**
	 * Public entry for a single category, where num selects the key under imginfo. Any parse
	 * failure is swallowed and null returned, so null covers empty, missing and malformed input
	 * alike.
	 */
	public static List<ImageInfo> getImageInfoList(String num,String json) {
		List<ImageInfo> list = null;
		
		if ("".equals(json))		
			list = null;
		
		else{
			try {
				String imgJson = new JSONObject(json).optString("imginfo");
				JSONObject jobj = new JSONObject(imgJson);
				list = getImageInfoList(jobj.optString(num));
			} catch (Exception e) {
			}
			
		}			
		
		return list;
		
	}

}

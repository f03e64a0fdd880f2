/*
 * Parses type data in two ways. typeTopParser reads a comma-separated key list from subclasstype
 * and, for each key, builds a Subclass from the matching entry in the subclass object.
 * typeInfoParser maps a whole payload into a TypeInfoResult with a shared Jackson mapper.
 * typeTopParser returns null if anything on its path throws.
 */
package com.obdanix.hfph.parser;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.obdanix.hfph.constant.ProtocolType;
import com.obdanix.hfph.protocol.result.TypeInfoResult;
import com.obdanix.hfph.protocol.result.typeinfo.Subclass;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class TypeJson {
	
	private static ObjectMapper oMapper = new ObjectMapper();
	
	public static List<Subclass> typeTopParser(String json){
		List<Subclass> info = null;
		try {
			JSONObject obj = new JSONObject(json);
			info = getTopInfo(obj.optString("subclasstype"), obj.optString("subclass"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return info;
	}
	
	/**
	 * Keys keep their order from num, and each Subclass records its key through setNumber; for
	 * example, subclasstype "2,5" gives two Subclass items numbered "2" and "5".
	 */
	private static List<Subclass> getTopInfo(String num,String json)throws Exception{
		List<Subclass> list;
		if ("" == json) {
			return null;
		}else{
			list= new ArrayList<>();
			String[] arr = num.split(",");
			JSONObject obj = new JSONObject(json);
		for(String n:arr){
			String sJson = obj.optString(n);
			Subclass sub = getSubclas(sJson);
			sub.setNumber(n);
			list.add(sub);
			}

		 return list;
		} 
	}
	
	/**
	 * Always returns an object: a missing or unparsable entry gives a Subclass whose counts and
	 * subclass are left unset.
	 */
	private static Subclass getSubclas(String json){
		Subclass s = new Subclass();	
		try {
			JSONObject obj = new JSONObject(json);
			s.setCounts(obj.optString("counts"));
			s.setSubclass(obj.optString("subclass"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return s;
	}
	
	public static TypeInfoResult typeInfoParser(String json) throws Exception {
		if ("" == json) {
			return null;
		} else {
			TypeInfoResult result = new TypeInfoResult();
			oMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES,false);
			result = (TypeInfoResult) oMapper.readValue(json,ProtocolType.TYPEINFO.getCls());
			return result;
		}
	}

}

/*
 * Turns news JSON into one of several result beans, one static method per bean, all through one
 * shared Jackson mapper set to ignore unknown fields. Each method takes its target class from a
 * ProtocolType constant and casts readValue's result, so that constant's class must match the cast
 * type. news234Parser alone swallows errors and then returns an unfilled NewsType234; the other
 * methods throw to the caller.
 */
package com.obdanix.hfph.parser;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.obdanix.hfph.constant.ProtocolType;
import com.obdanix.hfph.protocol.result.NewsDetailsResult;
import com.obdanix.hfph.protocol.result.newsinfo.NewsType1;
import com.obdanix.hfph.protocol.result.newsinfo.NewsType234;
import com.obdanix.hfph.protocol.result.newsinfo.NewsType5;
import com.obdanix.hfph.protocol.result.newsinfo.NewsType67;
import com.obdanix.hfph.protocol.result.newsinfo.NewsType8;

public class NewsJson {
	
	/**
	 * Static and shared, so a configure call from any method applies to every later read.
	 */
	private static ObjectMapper oMapper = new ObjectMapper();

	public static NewsType1 news1Parser(String json) throws Exception {
		if ("" == json) {
			return null;
		} else {
			// This instance is replaced once readValue returns, and the other parsers here do the
			// same.
			NewsType1 type = new NewsType1();
			oMapper.configure(
					DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
			type = (NewsType1) oMapper.readValue(json,
					ProtocolType.NEWSTYPE1.getCls());
			return type;
		}

	}

	public static NewsType234 news234Parser(String json) {
		if("" == json){
			return null;
		}else{
			NewsType234 type = new NewsType234();
			// On any exception, type keeps the blank instance made above, so a failed parse still
			// returns a non-null, unfilled NewsType234.
			try{
				oMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
				type = (NewsType234) oMapper.readValue(json, ProtocolType.NEWSTYPE234.getCls());
			}catch(Exception e){
				
			}
			return type;
		}
	}

	public static NewsType5 news5Parser(String json) throws Exception {
		if ("" == json) {
			return null;
		} else {
			NewsType5 type = new NewsType5();
			oMapper.configure(
					DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
			type = (NewsType5) oMapper.readValue(json,
					ProtocolType.NEWSTYPE5.getCls());
			return type;
		}

	}

	public static NewsType67 news67Parser(String json) throws Exception {
		if ("" == json) {
			return null;
		} else {
			NewsType67 type = new NewsType67();
			oMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
			type = (NewsType67) oMapper.readValue(json,ProtocolType.NEWSTYPE67.getCls());
			return type;
		}

	}

	public static NewsType8 news8Parser(String json) throws Exception {
		if ("" == json) {
			return null;
		} else {
			NewsType8 type = new NewsType8();
			oMapper.configure(
					DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
			type = (NewsType8) oMapper.readValue(json,
					ProtocolType.NEWSTYPE8.getCls());
			return type;
		}

	}

	public static NewsDetailsResult newsDetailsParser(String json)
			throws Exception {
		if ("" == json) {
			return null;
		} else {
			NewsDetailsResult result = new NewsDetailsResult();
			oMapper.configure(
					DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
			result = (NewsDetailsResult) oMapper.readValue(json,
					ProtocolType.NEWSDETAILS.getCls());
			return result;
		}
	}
}

/*
 * Maps JSON into a HouseCheckResult, using the class from ProtocolType.TUANGOUINFO and a shared
 * Jackson mapper that ignores unknown fields; parse or cast failures propagate to the caller.
 */
package com.obdanix.hfph.parser;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.obdanix.hfph.constant.ProtocolType;
import com.obdanix.hfph.protocol.result.HouseCheckResult;

public class TuangouJson {
	
	private static ObjectMapper oMapper = new ObjectMapper();
	
	public static HouseCheckResult getTuanGou(String json)throws Exception{
		if("" == json){
			return null;
		}else{
			oMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
			HouseCheckResult house = (HouseCheckResult) oMapper.readValue(json, ProtocolType.TUANGOUINFO.getCls());
			return house;
		}
	}

}

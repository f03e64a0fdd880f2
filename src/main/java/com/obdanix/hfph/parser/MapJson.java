/*
 * Maps JSON straight into a MapInfoResult, using the class that ProtocolType.NEARHOUSEINFO
 * supplies and a shared Jackson mapper that ignores unknown fields; parse and cast failures
 * propagate to the caller.
 */
package com.obdanix.hfph.parser;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.obdanix.hfph.constant.ProtocolType;
import com.obdanix.hfph.protocol.result.MapInfoResult;

public class MapJson {
	
	private static ObjectMapper oMapper = new ObjectMapper();
	
	public static MapInfoResult nearHouseParser(String json) throws Exception{
		if ("" == json) {
			return null;
		}else{
			MapInfoResult result = new MapInfoResult();
			oMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
			result = (MapInfoResult) oMapper.readValue(json, ProtocolType.NEARHOUSEINFO.getCls());
			return result;
		}	
	}
}

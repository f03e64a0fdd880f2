/*
 * Reads the top-level flag string from a JSON reply; a missing key or unparseable text yields an
 * empty string.
 */
package com.obdanix.hfph.parser;

import org.json.JSONObject;

public class FlagJson {
	
	public static String flagParser(String json){
		String flag = "";
		
		try{
			JSONObject obj = new JSONObject(json);
			flag = obj.optString("flag");		
		}catch(Exception e){
			e.printStackTrace();
		}
		
		return flag;
	}

}

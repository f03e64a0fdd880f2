/*
 * Deserializes the comment-details JSON response into a CommentDetailsResult with a shared Jackson
 * mapper that ignores unknown properties.
 */
package com.obdanix.hfph.parser;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.obdanix.hfph.constant.ProtocolType;
import com.obdanix.hfph.protocol.result.CommentDetailsResult;

public class CommentDetailsJson {

	private static ObjectMapper oMapper = new ObjectMapper();

	/* 解析点评详情返回的json字符串 */
	public static CommentDetailsResult detailsParser(String json)
			throws Exception {
		// Empty input returns null; otherwise Jackson's parse errors are thrown to the caller.
		CommentDetailsResult result = null;
		if ("".equals(json))
			return result;
		result = new CommentDetailsResult();
		oMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES,
				false);
		result = (CommentDetailsResult) oMapper.readValue(json,
				ProtocolType.COMMENTDETAILS.getCls());

		return result;
	}

}

/*
 * Deserializes the per-module comment score JSON response into a CommentScoreResult through
 * Jackson, ignoring properties the class lacks.
 */
package com.obdanix.hfph.parser;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.obdanix.hfph.constant.ProtocolType;
import com.obdanix.hfph.protocol.result.CommentScoreResult;

public class CommentScoreJson {

	private static ObjectMapper oMapper = new ObjectMapper();

	/* 解析点评各模块评分返回的json字符串 */
	public static CommentScoreResult scoreParser(String json) throws Exception {
		// An empty string returns null; otherwise the fresh instance is replaced by readValue's
		// result, and its exceptions propagate.
		CommentScoreResult result = null;
		if ("".equals(json))
			return result;
		result = new CommentScoreResult();
		oMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES,
				false);
		result = (CommentScoreResult) oMapper.readValue(json,
				ProtocolType.COMMENTSCORE.getCls());

		return result;
	}

}

/*
 * Adds isNotBlank as the negation of the isBlank inherited from StrUtil.
 */
package com.obdanix.hfph.util;

/**
 * 字符串判断：isBlank即StrUtil.isBlank
 */
public class StringUtil extends StrUtil {

	public static boolean isNotBlank(String str) {
		return !isBlank(str);
	}
}

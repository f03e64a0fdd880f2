package com.obdanix.hfph.util;

/**
 * 字符串判断，与StrUtil.isBlank相同的规则
 */
public class StringUtil {

	public static boolean isBlank(String str) {
		return StrUtil.isBlank(str);
	}

	public static boolean isNotBlank(String str) {
		return !StrUtil.isBlank(str);
	}
}

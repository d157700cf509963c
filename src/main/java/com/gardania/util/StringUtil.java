/*
 * Treats null, empty and whitespace-only strings as blank; isNotBlank is the inverse.
 */
package com.gardania.util;

/**
 * 字符串工具
 */
public class StringUtil {

	public static boolean isBlank(String str) {
		return str == null || str.trim().isEmpty();
	}

	public static boolean isNotBlank(String str) {
		return !isBlank(str);
	}
}

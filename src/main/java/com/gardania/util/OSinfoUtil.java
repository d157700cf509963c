/*
 * Reports whether the os.name property contains "windows", ignoring case.
 */
package com.gardania.util;

/**
 * 操作系统信息
 */
public class OSinfoUtil {

	public static boolean isWindows() {
		return System.getProperty("os.name").toLowerCase().contains("windows");
	}
}

package com.gardania.util;

import java.io.IOException;

/**
 * 外部程序启动
 */
public class UtilsExeRunner {

	/**
	 * 启动外部程序
	 * @param exeName 程序名或命令
	 */
	public void runExe(String exeName) throws IOException {
		// The string is split on whitespace, and the started process is not waited for.
		Runtime.getRuntime().exec(exeName);
	}
}

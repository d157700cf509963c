package com.gardania.util;

import java.io.File;

/**
 * 文件工具
 */
public class UtilFile {

	/**
	 * 创建目录(含上级目录)
	 * @param path 目录路径
	 */
	public static void createDirs(String path) {
		File dir = new File(path);
		// An existing path is left alone, even if it is a file.
		if (!dir.exists()) {
			dir.mkdirs();
		}
	}
}

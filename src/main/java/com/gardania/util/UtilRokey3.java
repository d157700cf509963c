package com.gardania.util;

import RY3jni.IRY3;

/**
 * U-KEY(RY3)加密锁工具
 */
public class UtilRokey3 {

	/**
	 * 是否找到U-KEY
	 * @param ry 加密锁接口
	 * @return 找到返回true
	 */
	public static boolean iSFindUkey(IRY3 ry) {
		try {
			// Any positive find result counts. Catching Throwable also covers a missing native
			// library.
			return ry.find() > 0;
		} catch (Throwable e) {
			e.printStackTrace();
			return false;
		}
	}
}

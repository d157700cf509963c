/*
 * Builds a base64 data: URI from text, encoding the contents as UTF-8 bytes under the given MIME
 * type.
 */
package com.tf.arm.util;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * data: URI 工具
 */
public class DataUri {

	/**
	 * 生成 data:mime;base64,内容(UTF-8)
	 */
	public static String create(String mimeType, String contents) {
		return "data:" + mimeType + ";base64," + Base64.getEncoder().encodeToString(contents.getBytes(StandardCharsets.UTF_8));
	}
}

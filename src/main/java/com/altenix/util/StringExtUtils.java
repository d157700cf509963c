/*
 * Wraps text in a CDATA marker before it is stored in XML and strips one or more wrapper layers
 * when it is read back. packingStr never double-wraps, and replaceComplete loops until no full
 * wrapper remains.
 */
package com.altenix.util;

/**
 * 字符串扩展工具类：存入xml的文本用CDATA标记包装，读出时去掉包装
 */
public class StringExtUtils {

    private static final String CDATA_PREFIX = "<![CDATA[";

    private static final String CDATA_SUFFIX = "]]>";

    /**
     * 用CDATA标记包装字符串，已包装的不再重复包装
     *
     * @param str 原字符串
     * @return 包装后的字符串，为空时原样返回
     */
    public static String packingStr(String str) {
        // Text that already starts with the prefix and ends with the suffix is returned as is, so
        // repeated packing is harmless.
        if (str == null || (str.startsWith(CDATA_PREFIX) && str.endsWith(CDATA_SUFFIX))) {
            return str;
        }
        return CDATA_PREFIX + str + CDATA_SUFFIX;
    }

    /**
     * 去掉字符串外层（可能多层）的CDATA包装，还原为原字符串
     *
     * @param str 包装后的字符串
     * @return 原字符串
     */
    public static String replaceComplete(String str) {
        String result = str;
        // The length check makes sure the prefix and suffix do not overlap. Each pass removes one
        // layer, so a doubly wrapped "x" comes back as "x" after two passes.
        while (result != null && result.length() >= CDATA_PREFIX.length() + CDATA_SUFFIX.length()
                && result.startsWith(CDATA_PREFIX) && result.endsWith(CDATA_SUFFIX)) {
            result = result.substring(CDATA_PREFIX.length(), result.length() - CDATA_SUFFIX.length());
        }
        return result;
    }
}

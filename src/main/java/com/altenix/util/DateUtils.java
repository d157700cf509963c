package com.altenix.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期工具类
 */
public class DateUtils {

    /**
     * 按指定格式格式化日期
     *
     * @param date    日期
     * @param pattern 格式，如 yyyy-MM-dd
     * @return 格式化后的字符串，日期为空时返回null
     */
    public static String formatDate(Date date, String pattern) {
        // A new formatter is made per call because SimpleDateFormat is not thread-safe. An invalid
        // pattern throws IllegalArgumentException.
        return date == null ? null : new SimpleDateFormat(pattern).format(date);
    }

    /**
     * 按指定格式获取当前日期
     *
     * @param pattern 格式，如 yyyyMMdd
     * @return 当前日期字符串
     */
    public static String getDate(String pattern) {
        return formatDate(new Date(), pattern);
    }
}

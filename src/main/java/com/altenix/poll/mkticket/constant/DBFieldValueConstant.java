/*
 * Shared codes for the polling and ticket-reading code: values stored in database columns and the
 * message texts recorded when a filled ticket is read, plus a fixed list of answer labels. Some
 * codes are strings and others are ints, so callers must compare with the matching type, for
 * example equals("1") for a poll type but == 1 for a read status.
 */
package com.altenix.poll.mkticket.constant;

import com.google.common.collect.ImmutableList;

import java.util.List;

/**
 * 常量
 */
public class DBFieldValueConstant {

	/**
	 * 投票表 投票类型
	 */
	public static final String POLL_TYPE_1 = "1";
	public static final String POLL_TYPE_2 = "2";

	/**
	 * 选项分类表 所属调查问卷 删除标记
	 */
	public static final String DEL_FLAG_NOT_DELETED = "0";
	public static final String DEL_FLAG_DELETED = "1";

	/**
	 * Adjustment flags: 0 for automatic, 1 for manual. Unlike the string delete flags above, these
	 * are ints.
	 */
	public static final int ADJUST_FLAG_AUTO = 0;
	public static final int ADJUST_FLAG_MANUAL = 1;

	/**
	 * 填涂表 状态
	 */
	public static final int TICKET_READ_STATUS_SUCCESS = 1;
	public static final int TICKET_READ_STATUS_FAIL = 2;

	/**
	 * 填涂表 填涂错误信息
	 */
	public static final int TICKET_READ_STATUS_MESSAGE_BLANK_CODE = -9;
	/**
	 * Each message is written as Unicode escapes, which keeps the source file ASCII-only whatever
	 * encoding the compiler assumes.
	 */
	public static final String TICKET_READ_STATUS_MESSAGE_SUCCESS = "\u8bfb\u53d6\u6210\u529f";
	public static final String TICKET_READ_STATUS_MESSAGE_MULTIPLE = "\u591a\u9009";
	public static final String TICKET_READ_STATUS_MESSAGE_MISSSELECT = "\u6f0f\u9009";
	public static final String TICKET_READ_STATUS_MESSAGE_MISSPERSON = "\u4eba\u5458\u4fe1\u606f\u9519\u8bef";
	public static final String TICKET_READ_STATUS_MESSAGE_TPL_MISMATCH = "\u6a21\u677f\u9519\u8bef";
	public static final String TICKET_READ_STATUS_MESSAGE_DEPT_MISMATCH = "\u5355\u4f4d\u9519\u8bef";
	public static final String TICKET_READ_STATUS_MESSAGE_BLANK = "\u7a7a\u767d\u7968";
	public static final String TICKET_READ_STATUS_MESSAGE_IGNORED = "\u8df3\u8fc7";
	public static final String TICKET_READ_STATUS_MESSAGE_ERRYEAR = "\u5e74\u5ea6\u9519\u8bef";
	public static final String TICKET_READ_STATUS_MESSAGE_UPDATE_MANUALLY = "\u5df2\u624b\u52a8\u4fee\u6b63";

	/**
	 * 选项分类表 展示分类范围
	 */
	public static final int ITEM_CATEGORY_SHOW_SCOPE_JOB = 1;
	public static final int ITEM_CATEGORY_SHOW_SCOPE_PERSON = 2;
	public static final int ITEM_CATEGORY_SHOW_SCOPE_PROBLEM = 3;

	/**
	 * 选项分类表 量表选项分类
	 */
	public static final int ITEM_CATEGORY_DATA_TYPE_POSITIVE = 1;
	public static final int ITEM_CATEGORY_DATA_TYPE_NEGATIVE = 2;
	public static final int ITEM_CATEGORY_DATA_TYPE_FEEDBACK = 3;

	/**
	 * 投票结果表 投票类型
	 */
	public static final int TICKET_TYPE_JOB = 1;
	public static final int TICKET_TYPE_PERSON_GANBU = 2;
	public static final int TICKET_TYPE_PERSON_DANGWEI = 3;
	public static final int TICKET_TYPE_PERSON_FUXIAOJI = 4;
	public static final int TICKET_TYPE_JOB_LEAVE = 5;
	public static final int TICKET_TYPE_PERSON_LEAVE = 6;

	/**
	 * 多选规则设置：1：多选此选项无效 2：多选时，选择更优的选项
	 */
	public static final int CONFIG_MULTI_ANSWER_RULE_IGNORE = 1;
	public static final int CONFIG_MULTI_ANSWER_RULE_BETTER = 2;

	/**
	 * Five answer labels in a fixed order. Guava's ImmutableList throws
	 * UnsupportedOperationException on add or remove, so callers must copy the list before
	 * changing it.
	 */
	public static final List<String> personItemList = ImmutableList.of("认同", "基本认同", "不认同", "不了解", "弃权");
}

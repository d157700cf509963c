/*
 * Pairs a tab's caption with its content; the accessors are package-private, so only code in this
 * package reaches them.
 */
package com.tf.tab;

/**
 * 标签页: 标题栏 + 浏览器内容
 */
public class Tab {
	private final TabCaption caption;
	private final TabContent content;

	public Tab(TabCaption caption, TabContent content) {
		this.caption = caption;
		this.content = content;
	}

	TabCaption getCaption() {
		return caption;
	}

	TabContent getContent() {
		return content;
	}
}

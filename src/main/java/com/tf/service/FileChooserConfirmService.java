package com.tf.service;

/**
 * Confirm, cancel and show hooks that take no arguments and return nothing.
 */
public interface FileChooserConfirmService {
	/**
	 * 确认
	 */
	void yes();
	/**
	 * 取消
	 */
	void no();
	/**
	 * 显示
	 */
	void show();
}

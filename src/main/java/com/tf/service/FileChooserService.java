package com.tf.service;

/**
 * Open, close and save hooks that take no arguments and return nothing.
 */
public interface FileChooserService {
	/**
	 * 打开
	 */
	void open();
	/**
	 * 关闭
	 */
	void close();
	/**
	 * 保存
	 */
	void save();

}

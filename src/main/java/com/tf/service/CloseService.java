package com.tf.service;

import javax.swing.JFrame;

import org.cef.browser.CefBrowser;

/**
 * Close handler that receives the JFrame and the CefBrowser together in one call.
 */
public interface CloseService {
	/**
	 * 处理关闭事件
	 * @param frame
	 * @param cefBrowser
	 */
	void close(JFrame frame,CefBrowser cefBrowser);
}

package com.tf.service;

import javax.swing.JFrame;

import org.cef.browser.CefBrowser;

/**
 * Found through ServiceLoader; TabContent calls addHandler once for each new tab.
 */
public interface NoCodeService {
	/**
	 * 添加Handler
	 * @param owner
	 * @param cefBrowser
	 */
	void addHandler(JFrame owner, CefBrowser cefBrowser);
}

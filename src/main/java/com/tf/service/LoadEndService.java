/*
 * Hook called with the browser once a page finishes loading.
 */
package com.tf.service;

import org.cef.browser.CefBrowser;

public interface LoadEndService {
	/**
	 * 加载完成
	 * @param browser
	 */
	public void loadEnd(CefBrowser browser);

}

package com.tf.service;

import org.cef.browser.CefBrowser;
import org.cef.callback.CefQueryCallback;

/**
 * The reply goes through the CefQueryCallback, which can be answered after returning.
 */
public interface MessageRouterService {
	/**
	 * 处理事件
	 * @param browser
	 * @param queryId
	 * @param request
	 * @param value
	 * @param callback
	 * @return
	 */
	boolean onQuery(CefBrowser browser, int queryId, String request, String value, CefQueryCallback callback) ;

}

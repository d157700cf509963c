/*
 * Routes window.cefQuery requests from pages to every MessageRouterService that ServiceLoader
 * finds. Each request is split at its first '#' into a trimmed command and a raw parameter. The
 * pair is then offered to all services in turn. The query fails with code 40 when no service
 * claims it or when any service throws.
 */
package com.tf.arm.handler;

import com.tf.service.MessageRouterService;

import java.util.ArrayList;
import java.util.List;
import java.util.ServiceConfigurationError;
import java.util.ServiceLoader;

import javax.swing.JFrame;

import org.cef.browser.CefBrowser;
import org.cef.browser.CefFrame;
import org.cef.callback.CefQueryCallback;
import org.cef.handler.CefMessageRouterHandlerAdapter;

/**
 * 页面 window.cefQuery 消息路由
 * 请求格式: 第一个 '#' 之前是命令, 之后(可为空)是参数,
 * 如 api/sys/login#{"name":"admin","password":"123456"}
 */
public class MessageRouterHandler extends CefMessageRouterHandlerAdapter {
	private static final int FAILURE = 40;
	// 只加载一次
	private static final List<MessageRouterService> SERVICES = loadServices();

	/**
	 * @param owner 主窗口(未使用)
	 */
	public MessageRouterHandler(JFrame owner) {
	}

	@Override
	public boolean onQuery(CefBrowser browser, CefFrame frame, long queryId, String request, boolean persistent,
			CefQueryCallback callback) {
		String text = request == null ? "" : request;
		// Example: 'api/sys/login#{}' gives cmd 'api/sys/login' and param '{}'. Without a '#', the
		// whole trimmed text is the command and the parameter is empty. Only the command is
		// trimmed.
		int index = text.indexOf('#');
		String cmd = (index < 0 ? text : text.substring(0, index)).trim();
		String param = index < 0 ? "" : text.substring(index + 1);
		try {
			// 交给每个服务处理
			boolean handled = false;
			for (MessageRouterService service : SERVICES) {
				// The non-short-circuit OR lets every service see the request even after one has
				// handled it. The query id is narrowed to int here.
				handled |= service.onQuery(browser, (int) queryId, cmd, param, callback);
			}
			if (!handled) {
				callback.failure(FAILURE, "没有处理该请求的服务(no handler): " + cmd);
			}
		} catch (Throwable e) {
			e.printStackTrace();
			callback.failure(FAILURE, e.getMessage() == null ? e.toString() : e.getMessage());
		}
		// Returning true in every case keeps the router from passing the query on to another
		// handler.
		return true;
	}

	private static List<MessageRouterService> loadServices() {
		List<MessageRouterService> list = new ArrayList<>();
		try {
			for (MessageRouterService service : ServiceLoader.load(MessageRouterService.class)) {
				list.add(service);
			}
		} catch (ServiceConfigurationError e) {
			e.printStackTrace();
		}
		return list;
	}
}

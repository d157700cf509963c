/*
 * Passes the startup arguments to the CEF application handler adapter and adds no behavior of its
 * own.
 */
package com.tf.arm.handler;

import org.cef.handler.CefAppHandlerAdapter;

/**
 * CEF应用处理器: 把启动参数交给CEF命令行
 */
public class AppHandler extends CefAppHandlerAdapter {

	public AppHandler(String[] args) {
		super(args);
	}
}

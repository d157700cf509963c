/*
 * Base for command handlers that are given a query's text, its browser and the callback that
 * answers it.
 */
package com.altenix.handler.executor;

import org.cef.browser.CefBrowser;
import org.cef.callback.CefQueryCallback;

//命令执行解析器，将命令的种类和对应命令级处理的对象的关系解耦
public abstract class CommandExecutor {

    public abstract void execute(String request, CefBrowser browser, CefQueryCallback callback);

}

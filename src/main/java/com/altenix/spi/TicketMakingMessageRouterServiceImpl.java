/*
 * Routes every page query from the embedded browser to one TicketMakingHandler, which is created
 * and given its executors once, in the constructor, before any query arrives.
 */
package com.altenix.spi;

import com.tf.service.MessageRouterService;
import com.altenix.handler.TicketMakingHandler;

import org.cef.browser.CefBrowser;
import org.cef.callback.CefQueryCallback;

/**
 * 将页面查询转交给 TicketMakingHandler 执行
 */
public class TicketMakingMessageRouterServiceImpl implements MessageRouterService {

    private TicketMakingHandler handler;

    public TicketMakingMessageRouterServiceImpl() {
        //初始化
        handler = new TicketMakingHandler();
        handler.initExecutors();
    }

    @Override
    public boolean onQuery(CefBrowser browser, int messageType, String cmd, String param, CefQueryCallback callback) {
        handler.executeCommand(cmd,param,browser,callback);
        // Returning true for every query tells the router the query is taken, with the callback
        // passed on for the handler to answer.
        return true;
    }
}

/*
 * When a page finishes loading, adds a new TicketScanKeyboardHandler to that browser's client, so
 * F12 and F5 work on each page.
 */
package com.altenix.spi.ticketmaking;

import com.tf.service.LoadEndService;

import org.cef.browser.CefBrowser;

//页面加载完成时为浏览器客户端添加键盘处理器
public class LoadEndServiceImpl implements LoadEndService {

    @Override
    public void loadEnd(CefBrowser cefBrowser) {
        //每个页面都自动加上这个处理器
        //缺省情况下，监听F12,F5
        cefBrowser.getClient().addKeyboardHandler(new TicketScanKeyboardHandler());
    }
}

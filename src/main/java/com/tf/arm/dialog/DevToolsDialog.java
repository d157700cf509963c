package com.tf.arm.dialog;

import java.awt.BorderLayout;
import java.awt.Frame;

import javax.swing.JDialog;

import org.cef.browser.CefBrowser;

/**
 * 调试工具窗口(Chromium DevTools)
 * 关闭时只隐藏: 同一浏览器的DevTools只能创建一次
 */
public class DevToolsDialog extends JDialog {

    public DevToolsDialog(Frame owner, String title, CefBrowser browser) {
        super(owner, title, false);
        setLayout(new BorderLayout());
        setSize(800, 600);
        setLocationRelativeTo(owner);
        add(browser.getDevTools().getUIComponent(), BorderLayout.CENTER);
    }
}

package com.tf.arm.dialog;

import java.awt.BorderLayout;
import java.awt.Frame;

import javax.swing.JDialog;

import org.cef.browser.CefBrowser;

/**
 * 调试工具窗口(Chromium DevTools)
 * 同一浏览器的DevTools只有一个界面组件, 显示时才放入本窗口
 */
public class DevToolsDialog extends JDialog {
    private final CefBrowser browser;

    public DevToolsDialog(Frame owner, String title, CefBrowser browser) {
        super(owner, title, false);
        this.browser = browser;
        setLayout(new BorderLayout());
        setSize(800, 600);
        setLocationRelativeTo(owner);
    }

    @Override
    public void setVisible(boolean visible) {
        if (visible) {
            add(browser.getDevTools().getUIComponent(), BorderLayout.CENTER);
        }
        super.setVisible(visible);
    }
}

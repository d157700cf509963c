package com.tf.arm.dialog;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Frame;
import java.awt.Window;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import org.cef.browser.CefBrowser;

/**
 * 调试工具窗口(Chromium DevTools)
 * 同一浏览器的DevTools只有一个界面组件, 显示时才放入本窗口;
 * 关闭窗口时一并关闭DevTools, 下次无论从哪个窗口打开都重新创建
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
            Component devTools = browser.getDevTools().getUIComponent();
            Window shown = SwingUtilities.getWindowAncestor(devTools);
            if (shown != null && shown != this && shown.isVisible()) {
                // 已在另一个窗口中显示: 移动界面组件会使其变空白, 改为前置该窗口
                shown.toFront();
                return;
            }
            if (devTools.getParent() != getContentPane()) {
                add(devTools, BorderLayout.CENTER);
            }
        } else if (isVisible() && getContentPane().getComponentCount() > 0) {
            getContentPane().removeAll();
            browser.getDevTools().close(true);
        }
        super.setVisible(visible);
    }
}

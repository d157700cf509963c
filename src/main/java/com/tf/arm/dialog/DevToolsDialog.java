/*
 * Shows a browser's single DevTools component in a non-modal dialog. The component is moved in
 * when the dialog is shown. On hide, the dialog removes the component, closes DevTools and
 * disposes itself, so the next show rebuilds everything.
 */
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
 * 关闭窗口时一并关闭DevTools并释放窗口, 下次无论从哪个窗口打开都重新创建
 */
public class DevToolsDialog extends JDialog {
    private final CefBrowser browser;

    public DevToolsDialog(Frame owner, String title, CefBrowser browser) {
        super(owner, title, false);
        this.browser = browser;
        setLayout(new BorderLayout());
    }

    @Override
    public void setVisible(boolean visible) {
        if (visible) {
            Component devTools = browser.getDevTools().getUIComponent();
            Window shown = SwingUtilities.getWindowAncestor(devTools);
            // Because of the isVisible check, a hidden or disposed other window gives up the
            // component instead of being brought forward.
            if (shown != null && shown != this && shown.isVisible()) {
                // 已在另一个窗口中显示: 移动界面组件会使其变空白, 改为前置该窗口
                shown.toFront();
                return;
            }
            if (!isDisplayable()) {
                // 首次显示或窗口已释放: 按初始大小和位置重新创建, 释放后保留的大小会叠加边框
                setSize(800, 600);
                setLocationRelativeTo(getOwner());
            }
            // The component is added only when it is not already here, so repeated shows do not
            // add it again.
            if (devTools.getParent() != getContentPane()) {
                add(devTools, BorderLayout.CENTER);
            }
        } else if (isVisible() && getContentPane().getComponentCount() > 0) {
            getContentPane().removeAll();
            browser.getDevTools().close(true);
            // 释放窗口: 下次显示时重新创建, 新的DevTools界面才能绘制
            dispose();
            // Returning skips super.setVisible(false), because dispose already hides the window.
            return;
        }
        super.setVisible(visible);
    }
}

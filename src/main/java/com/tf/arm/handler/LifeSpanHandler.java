/*
 * Stops CEF from opening its own popup windows and opens each popup URL as a new, selected tab in
 * the shared tabbed pane.
 */
package com.tf.arm.handler;

import com.tf.tab.Tab;
import com.tf.tab.TabFactory;
import com.tf.tab.TabbedPane;

import java.awt.Window;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.cef.browser.CefBrowser;
import org.cef.browser.CefFrame;
import org.cef.handler.CefLifeSpanHandlerAdapter;

/**
 * 弹出窗口改为在新标签页中打开
 */
public class LifeSpanHandler extends CefLifeSpanHandlerAdapter {
	private final TabbedPane tabbedPane;

	public LifeSpanHandler(TabbedPane tabbedPane) {
		this.tabbedPane = tabbedPane;
	}

	@Override
	public boolean onBeforePopup(CefBrowser browser, CefFrame frame, String targetUrl, String targetFrameName) {
		// Creating the tab touches Swing components, so it is deferred to the event thread. The
		// owner is null when the pane is not inside a JFrame.
		SwingUtilities.invokeLater(() -> {
			Window window = SwingUtilities.getWindowAncestor(tabbedPane);
			JFrame owner = window instanceof JFrame ? (JFrame) window : null;
			Tab tab = TabFactory.createTab(targetUrl, false, false, owner, tabbedPane);
			tabbedPane.addTab(tab);
			tabbedPane.selectTab(tab);
		});
		// 取消原生弹出窗口
		return true;
	}
}

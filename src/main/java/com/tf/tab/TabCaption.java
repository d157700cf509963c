/*
 * Caption strip for one tab: a label and a flat close button in a flow layout. TabbedPane wires
 * the button and the mouse clicks. The stored browser is handed to close services when the tab
 * closes.
 */
package com.tf.tab;

import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.cef.browser.CefBrowser;

/**
 * 标签页标题: 标题文字 + 关闭按钮
 */
public class TabCaption extends JPanel {
	private static final int MAX_TITLE = 20;
	private final JLabel titleLabel = new JLabel();
	/**
	 * Package-visible so that TabbedPane can attach the close action.
	 */
	final JButton closeButton = new JButton("×");
	private CefBrowser cefBrowser;

	public TabCaption() {
		super(new FlowLayout(FlowLayout.LEFT, 4, 2));
		closeButton.setFocusPainted(false);
		closeButton.setBorderPainted(false);
		closeButton.setContentAreaFilled(false);
		add(titleLabel);
		add(closeButton);
	}

	/**
	 * 显示的标题(过长截断), 可在任意线程调用
	 */
	public void setTitle(String title) {
		String text = title == null ? "" : title;
		// A title longer than 20 characters keeps its first 20 and gains '...', so 25 characters
		// show as 23. A null title shows as empty.
		String shown = text.length() > MAX_TITLE ? text.substring(0, MAX_TITLE) + "..." : text;
		if (SwingUtilities.isEventDispatchThread()) {
			titleLabel.setText(shown);
		} else {
			SwingUtilities.invokeLater(() -> titleLabel.setText(shown));
		}
	}

	/**
	 * 完整标题, 作为鼠标悬停提示
	 */
	public void setInnerTitle(String innerTitle) {
		setToolTipText(innerTitle);
	}

	public void setCefBrowser(CefBrowser cefBrowser) {
		this.cefBrowser = cefBrowser;
	}

	CefBrowser getCefBrowser() {
		return cefBrowser;
	}
}

/*
 * Handles browser key events so that F5 reloads the page and F12 opens the developer tools dialog.
 * The reload goes to the browser directly, and the dialog is shown on the Swing event thread.
 */
package com.tf.arm.handler;

import com.tf.arm.dialog.DevToolsDialog;
import com.tf.arm.ui.DownloadPanel;

import javax.swing.SwingUtilities;

import org.cef.browser.CefBrowser;
import org.cef.handler.CefKeyboardHandler;
import org.cef.handler.CefKeyboardHandlerAdapter;

/**
 * 快捷键: F5刷新, F12调试工具
 */
public class KeyboardHandler extends CefKeyboardHandlerAdapter {
	private static final int F5 = 116;
	private static final int F12 = 123;
	private DownloadPanel downloadPanel;
	private DevToolsDialog devToolsDlg;

	@Override
	public boolean onKeyEvent(CefBrowser browser, CefKeyboardHandler.CefKeyEvent event) {
		// Returning false for other keys leaves them to the browser. For F5 and F12 every event
		// type, key-up included, is consumed, because the method ends by returning true.
		if (event.windows_key_code != F5 && event.windows_key_code != F12) return false;
		if (event.type == CefKeyboardHandler.CefKeyEvent.EventType.KEYEVENT_RAWKEYDOWN) {
			if (event.windows_key_code == F5) {
				browser.reload();
			} else if (devToolsDlg != null) {
				SwingUtilities.invokeLater(() -> devToolsDlg.setVisible(true));
			}
		}
		return true;
	}

	public void setDownloadPanel(DownloadPanel downloadPanel) {
		this.downloadPanel = downloadPanel;
	}

	public void setDevToolsDialog(DevToolsDialog devToolsDlg) {
		this.devToolsDlg = devToolsDlg;
	}
}

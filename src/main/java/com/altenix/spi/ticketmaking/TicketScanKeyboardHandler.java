/*
 * Handles two function keys for a browser: F12 shows a developer tools dialog that is built once
 * and then reused, and F5 reloads the page. Both keys are consumed on every event type, but only
 * the raw key-down acts.
 */
package com.altenix.spi.ticketmaking;

import com.tf.arm.dialog.DevToolsDialog;
import com.tf.arm.ui.DownloadPanel;

import java.awt.Frame;
import java.awt.event.KeyEvent;

import org.cef.browser.CefBrowser;
import org.cef.handler.CefKeyboardHandler;
import org.cef.handler.CefKeyboardHandlerAdapter;

public class TicketScanKeyboardHandler extends CefKeyboardHandlerAdapter {

	private DevToolsDialog devToolsDlg;
    private DownloadPanel downloadPanel;

    @Override
	public boolean onKeyEvent(CefBrowser browser, CefKeyboardHandler.CefKeyEvent event) {
		// 开发者工具的呼出
		if (event.windows_key_code == KeyEvent.VK_F12) {
			// The dialog is built on the first F12 event of any type, unless setDevToolsDialog
			// supplied one earlier.
			if (devToolsDlg == null) devToolsDlg = new DevToolsDialog(new Frame(browser.getMainFrame().getName() + "调试"), "DEV Tools", browser);
			if (event.type == CefKeyboardHandler.CefKeyEvent.EventType.KEYEVENT_RAWKEYDOWN) {
				devToolsDlg.setVisible(true);
			}
			return true;
		} else if (event.windows_key_code == KeyEvent.VK_F5) { //F5刷新
			if (event.type == CefKeyboardHandler.CefKeyEvent.EventType.KEYEVENT_RAWKEYDOWN) {
				browser.reload();
			}
			return true;
		}
		// Other keys return false, so the browser handles them normally.
		return false;
	}

	public void setDownloadPanel(DownloadPanel downloadPanel) {
        this.downloadPanel = downloadPanel;
    }

    public void setDevToolsDialog(DevToolsDialog devToolsDlg) {
        this.devToolsDlg = devToolsDlg;
    }
}

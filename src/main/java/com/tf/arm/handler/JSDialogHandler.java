/*
 * Shows page alert, confirm and prompt messages as JOptionPane dialogs with a fixed title on the
 * Swing event thread and answers CEF through the callback. Before-unload dialogs are left to CEF
 * by returning false.
 */
package com.tf.arm.handler;

import java.awt.Window;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.cef.browser.CefBrowser;
import org.cef.callback.CefJSDialogCallback;
import org.cef.handler.CefJSDialogHandler;
import org.cef.misc.BoolRef;

/**
 * 页面 alert / confirm / prompt 用Swing对话框显示
 */
public class JSDialogHandler implements CefJSDialogHandler {
	private static final String TITLE = "系统提示";

	@Override
	public boolean onJSDialog(CefBrowser browser, String originUrl, JSDialogType dialogType, String messageText,
			String defaultPromptText, CefJSDialogCallback callback, BoolRef suppressMessage) {
		// The parent window is resolved before queuing, on the calling thread, and captured by the
		// lambda.
		Window parent = SwingUtilities.getWindowAncestor(browser.getUIComponent());
		SwingUtilities.invokeLater(() -> {
			switch (dialogType) {
			case JSDIALOGTYPE_CONFIRM:
				int result = JOptionPane.showConfirmDialog(parent, messageText, TITLE, JOptionPane.OK_CANCEL_OPTION);
				// Only OK counts as accepted; Cancel or closing the dialog answers false.
				callback.Continue(result == JOptionPane.OK_OPTION, "");
				break;
			case JSDIALOGTYPE_PROMPT:
				Object input = JOptionPane.showInputDialog(parent, messageText, TITLE,
						JOptionPane.QUESTION_MESSAGE, null, null, defaultPromptText);
				// Cancelling the prompt gives a null input, which is reported as not accepted with
				// empty text.
				callback.Continue(input != null, input == null ? "" : input.toString());
				break;
			// Alerts and any other dialog type show a message and always report success.
			default:
				JOptionPane.showMessageDialog(parent, messageText, TITLE, JOptionPane.INFORMATION_MESSAGE);
				callback.Continue(true, "");
			}
		});
		// True tells CEF that the dialog is handled here and answered later through the callback.
		return true;
	}

	@Override
	public boolean onBeforeUnloadDialog(CefBrowser browser, String messageText, boolean isReload,
			CefJSDialogCallback callback) {
		return false;
	}

	@Override
	public void onResetDialogState(CefBrowser browser) {
	}

	@Override
	public void onDialogClosed(CefBrowser browser) {
	}
}

/*
 * Replaces the browser's right-click menu with back, forward, reload and three custom entries that
 * open the find dialog, the DevTools dialog or the download panel. Those three windows are
 * injected through setters after construction. Until one is set, its entry still appears, but the
 * command is handed back to CEF by returning false. The custom ids count up from
 * MENU_ID_USER_FIRST.
 */
package com.tf.arm.handler;

import com.tf.arm.dialog.DevToolsDialog;
import com.tf.arm.dialog.SearchDialog;
import com.tf.arm.ui.DownloadPanel;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.cef.browser.CefBrowser;
import org.cef.browser.CefFrame;
import org.cef.callback.CefContextMenuParams;
import org.cef.callback.CefMenuModel;
import org.cef.callback.CefMenuModel.MenuId;
import org.cef.handler.CefContextMenuHandler;

/**
 * 右键菜单: 后退、前进、刷新、查找、调试工具、下载列表
 */
public class ContextMenuHandler implements CefContextMenuHandler {
	private static final int MENU_ID_FIND = MenuId.MENU_ID_USER_FIRST;
	private static final int MENU_ID_DEV_TOOLS = MenuId.MENU_ID_USER_FIRST + 1;
	private static final int MENU_ID_DOWNLOADS = MenuId.MENU_ID_USER_FIRST + 2;
	private final JFrame owner;
	private DownloadPanel downloadPanel;
	private DevToolsDialog devToolsDlg;
	private SearchDialog searchDialog;

	public ContextMenuHandler(JFrame owner) {
		this.owner = owner;
	}

	@Override
	public void onBeforeContextMenu(CefBrowser browser, CefFrame frame, CefContextMenuParams params,
			CefMenuModel model) {
		// Clearing first drops CEF's default entries, so only the items added below appear.
		model.clear();
		model.addItem(MenuId.MENU_ID_BACK, "后退");
		// Back and forward are enabled from the browser's history state at the moment the menu
		// opens.
		model.setEnabled(MenuId.MENU_ID_BACK, browser.canGoBack());
		model.addItem(MenuId.MENU_ID_FORWARD, "前进");
		model.setEnabled(MenuId.MENU_ID_FORWARD, browser.canGoForward());
		model.addItem(MenuId.MENU_ID_RELOAD, "刷新");
		model.addSeparator();
		model.addItem(MENU_ID_FIND, "查找...");
		model.addItem(MENU_ID_DEV_TOOLS, "调试工具");
		model.addItem(MENU_ID_DOWNLOADS, "下载列表");
	}

	@Override
	public boolean onContextMenuCommand(CefBrowser browser, CefFrame frame, CefContextMenuParams params,
			int commandId, int eventFlags) {
		// 后退、前进、刷新由CEF默认处理
		if (commandId == MENU_ID_FIND && searchDialog != null) {
			// Showing windows is queued onto the Swing event thread rather than done inside the
			// CEF callback.
			SwingUtilities.invokeLater(() -> searchDialog.setVisible(true));
		} else if (commandId == MENU_ID_DEV_TOOLS && devToolsDlg != null) {
			SwingUtilities.invokeLater(() -> {
				// Centres the dialog on the main window every time it opens, not only when
				// DevToolsDialog is first created.
				devToolsDlg.setLocationRelativeTo(owner);
				devToolsDlg.setVisible(true);
			});
		} else if (commandId == MENU_ID_DOWNLOADS && downloadPanel != null) {
			SwingUtilities.invokeLater(() -> downloadPanel.setVisible(true));
		} else {
			// Returning false leaves built-in commands such as back, forward and reload to CEF.
			return false;
		}
		// Returning true tells CEF that the command was handled here.
		return true;
	}

	@Override
	public void onContextMenuDismissed(CefBrowser browser, CefFrame frame) {
	}

	public void setDownloadPanel(DownloadPanel downloadPanel) {
		this.downloadPanel = downloadPanel;
	}

	public void setDevToolsDialog(DevToolsDialog devToolsDlg) {
		this.devToolsDlg = devToolsDlg;
	}

	public void setSearchDialog(SearchDialog searchDialog) {
		this.searchDialog = searchDialog;
	}
}

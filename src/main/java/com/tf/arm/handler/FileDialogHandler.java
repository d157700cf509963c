/*
 * Answers CEF file dialog requests with a TFFileChooser built on the Swing event thread from the
 * requested title, default path, accept filters and mode. The chosen absolute paths go back
 * through the callback. onFileDialog returns true at once. The callback later receives Continue
 * with the paths, or Cancel when nothing usable was chosen.
 */
package com.tf.arm.handler;

import com.gardania.file.TFFileChooser;
import com.gardania.util.StringUtil;

import java.awt.Window;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileFilter;

import org.cef.browser.CefBrowser;
import org.cef.callback.CefFileDialogCallback;
import org.cef.handler.CefDialogHandler;

/**
 * 页面和命令的文件打开/保存框统一用 TFFileChooser 显示
 * 过滤规则: 文件名以任一后缀结尾即显示(不区分大小写), 如 "data" 显示 *.ndata; 目录总是显示
 */
public class FileDialogHandler implements CefDialogHandler {

	@Override
	public boolean onFileDialog(CefBrowser browser, FileDialogMode mode, String title, String defaultFilePath,
			Vector<String> acceptFilters, int selectedAcceptFilter, CefFileDialogCallback callback) {
		// The dialog is shown later on the event thread. Returning true right away tells CEF that
		// this handler will answer through the callback.
		SwingUtilities.invokeLater(() -> {
			Window parent = SwingUtilities.getWindowAncestor(browser.getUIComponent());
			TFFileChooser chooser = new TFFileChooser();
			if (StringUtil.isNotBlank(title)) {
				chooser.setDialogTitle(title);
			}
			List<String> suffixes = suffixes(acceptFilters);
			if (!suffixes.isEmpty()) {
				chooser.setFileFilter(new SuffixFilter(suffixes));
			}
			if (StringUtil.isNotBlank(defaultFilePath)) {
				chooser.setSelectedFile(new File(defaultFilePath));
			}
			// Only FILE_DIALOG_OPEN_MULTIPLE allows several files. Every mode other than save uses
			// the open dialog.
			chooser.setMultiSelectionEnabled(mode == FileDialogMode.FILE_DIALOG_OPEN_MULTIPLE);
			int result = mode == FileDialogMode.FILE_DIALOG_SAVE
					? chooser.showSaveDialog(parent) : chooser.showOpenDialog(parent);
			Vector<String> paths = new Vector<>();
			if (result == JFileChooser.APPROVE_OPTION) {
				File[] files = chooser.isMultiSelectionEnabled()
						? chooser.getSelectedFiles() : new File[] { chooser.getSelectedFile() };
				for (File file : files) {
					// Null entries are skipped, so a single-selection approval with nothing
					// selected ends in Cancel.
					if (file != null) paths.add(file.getAbsolutePath());
				}
			}
			if (paths.isEmpty()) {
				callback.Cancel();
			} else {
				callback.Continue(selectedAcceptFilter, paths);
			}
		});
		return true;
	}

	// "xls" ".xls" "*.xls" 取后缀; "image/*" 这类MIME类型忽略
	private static List<String> suffixes(Vector<String> acceptFilters) {
		List<String> list = new ArrayList<>();
		if (acceptFilters == null) return list;
		for (String filter : acceptFilters) {
			// Filters containing a slash are MIME types and are skipped. Others are trimmed and
			// lower-cased, and a leading * is dropped, so " *.XLS " becomes ".xls".
			if (filter == null || filter.contains("/")) continue;
			String suffix = filter.trim().toLowerCase();
			if (suffix.startsWith("*")) suffix = suffix.substring(1);
			if (!suffix.isEmpty()) list.add(suffix);
		}
		return list;
	}

	private static class SuffixFilter extends FileFilter {
		private final List<String> suffixes;

		SuffixFilter(List<String> suffixes) {
			this.suffixes = suffixes;
		}

		@Override
		public boolean accept(File file) {
			// Directories always pass, so the user can navigate into them.
			if (file.isDirectory()) return true;
			String name = file.getName().toLowerCase();
			for (String suffix : suffixes) {
				if (name.endsWith(suffix)) return true;
			}
			return false;
		}

		@Override
		public String getDescription() {
			// Suffixes .xls and .csv give "*.xls, *.csv".
			return "*" + String.join(", *", suffixes);
		}
	}
}

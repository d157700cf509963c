/*
 * Extends JFileChooser so that every service found by ServiceLoader hears about the dialog. Each
 * FileChooserService gets save or open before the dialog shows and close after it returns. Each
 * TFFileChooserService may adjust the newly built dialog.
 */
package com.gardania.file;

import com.tf.service.FileChooserService;
import com.tf.service.TFFileChooserService;

import java.awt.Component;
import java.awt.HeadlessException;
import java.util.ServiceLoader;

import javax.swing.JDialog;
import javax.swing.JFileChooser;

/**
 * 文件选择框: 打开/保存/关闭时通知 FileChooserService, 对话框建好后交给 TFFileChooserService 定制
 */
public class TFFileChooser extends JFileChooser {
	/**
	 * Loaded once per chooser; iterating the same loader again reuses the providers it has already
	 * created.
	 */
	private ServiceLoader<TFFileChooserService> tfFileChooserService = ServiceLoader.load(TFFileChooserService.class);
	private ServiceLoader<FileChooserService> fileChooserService = ServiceLoader.load(FileChooserService.class);

	@Override
	public int showDialog(Component parent, String approveButtonText) throws HeadlessException {
		for (FileChooserService service : fileChooserService) {
			if (getDialogType() == SAVE_DIALOG) {
				service.save();
			} else {
				service.open();
			}
		}
		// super.showDialog calls createDialog and blocks until the modal dialog closes. The open
		// or save notices therefore come before customization, and close comes after the user's
		// choice.
		int result = super.showDialog(parent, approveButtonText);
		for (FileChooserService service : fileChooserService) {
			service.close();
		}
		return result;
	}

	@Override
	protected JDialog createDialog(Component parent) throws HeadlessException {
		JDialog dialog = super.createDialog(parent);
		for (TFFileChooserService service : tfFileChooserService) {
			service.showTFFileChooser(dialog, this);
		}
		return dialog;
	}
}

package com.tf.service;

import com.gardania.file.TFFileChooser;

import javax.swing.JDialog;

public interface TFFileChooserService {
	/**
	 * 显示文件casDialog
	 * @param casDialogDialog
	 * @param fileChooser
	 */
	void showTFFileChooser(JDialog casDialogDialog,TFFileChooser fileChooser);

}

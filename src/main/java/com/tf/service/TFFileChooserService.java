package com.tf.service;

import com.gardania.file.TFFileChooser;

import javax.swing.JDialog;

/**
 * Receives the dialog and the chooser together and decides how to show them.
 */
public interface TFFileChooserService {
	/**
	 * 显示文件选择对话框
	 * @param dialog
	 * @param fileChooser
	 */
	void showTFFileChooser(JDialog dialog,TFFileChooser fileChooser);

}

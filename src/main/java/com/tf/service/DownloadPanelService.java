/*
 * Closes the download panel when a Swing action event fires.
 */
package com.tf.service;

import java.awt.event.ActionEvent;

public interface DownloadPanelService {
	/**
	 * 关闭
	 */
	void closeDownloadPanel(ActionEvent e);
}

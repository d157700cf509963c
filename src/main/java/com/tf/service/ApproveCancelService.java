package com.tf.service;

import java.awt.event.ActionEvent;

/**
 * Callbacks for an approve and a cancel action, each given its triggering ActionEvent.
 */
public interface ApproveCancelService {
	/**
	 * 确认
	 * @param e
	 */
	void approve(ActionEvent e);
	/**
	 * 取消
	 * @param e
	 */
	void cancel(ActionEvent e);
}

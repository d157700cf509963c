/*
 * Returns true, which CEF treats as cancelling the drag, only for file drags; other drags proceed
 * normally.
 */
package com.tf.arm.handler;

import org.cef.browser.CefBrowser;
import org.cef.callback.CefDragData;
import org.cef.handler.CefDragHandler;

/**
 * 拖拽处理: 禁止把本地文件拖进窗口(否则页面会被文件替换), 其余拖拽照常
 */
public class DragHandler implements CefDragHandler {

	@Override
	public boolean onDragEnter(CefBrowser browser, CefDragData dragData, int mask) {
		return dragData.isFile();
	}
}

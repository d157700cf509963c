/*
 * Lets the user save a zip resource packaged with the application. execute opens a save dialog
 * preset to a zip file name. The dialog callback then writes the packaged resource under the local
 * data folder and copies it to the chosen path. The page gets only a fixed success or failure
 * text, never a file location or error detail.
 */
package com.altenix.handler.executor;

import com.alibaba.fastjson.JSON;
import com.altenix.common.vo.ReturnMsg;
import com.altenix.service.ExportPersonService;
import com.altenix.util.FileUtils;

import java.io.File;
import java.util.Vector;

import org.cef.browser.CefBrowser;
import org.cef.callback.CefQueryCallback;
import org.cef.callback.CefRunFileDialogCallback;
import org.cef.handler.CefDialogHandler;

/**
 * 离任责任人评议票数据下载
 */
public class JHRetireTicketDownloadExecutor extends CommandExecutor {

	@Override
	public void execute(String param, CefBrowser browser, CefQueryCallback callback) {

		CefRunFileDialogCallback exportCallback = new CefRunFileDialogCallback() {

			@Override
			public void onFileDialogDismissed(int selectedAcceptFilter, Vector<String> filePaths) {
				// No path means the dialog was cancelled, and the reply is then the "已取消" failure.
				if (!filePaths.isEmpty()) {
					try {
						// 获取要保存的文件名和路径
						String savePath = filePaths.get(0);
						// Copy errors come back from the helper as a failed ReturnMsg rather than
						// as an exception. The outer catch covers anything thrown outside it, and
						// both cases give the same "下载失败" reply.
						ReturnMsg exportDocument = exportRetireTicket(savePath);
						if (exportDocument.getStatus() == ReturnMsg.SUCCESS) {
							// The helper's data, the local copy path, is dropped; the page only
							// receives the text "下载成功".
							ReturnMsg returnMsg = ReturnMsg.consSuccess().setData("下载成功");
							callback.success(JSON.toJSONString(returnMsg));
						} else {
							ReturnMsg returnMsg = ReturnMsg.consFail("下载失败");
							callback.failure(ReturnMsg.FAIL, JSON.toJSONString(returnMsg));
						}
					} catch (Exception e) {
						ReturnMsg returnMsg = ReturnMsg.consFail("下载失败");
						callback.failure(ReturnMsg.FAIL, JSON.toJSONString(returnMsg));
					}
				} else {
					callback.failure(ReturnMsg.FAIL, JSON.toJSONString(ReturnMsg.consFail("已取消")));
				}
			}
		};

		Vector<String> exportFilterSuffix = new Vector<>();
		// 导出文件筛选后缀
		exportFilterSuffix.add("zip");
		// Save mode with the file name preset; filter index 0 picks the single zip entry.
		browser.runFileDialog(CefDialogHandler.FileDialogMode.FILE_DIALOG_SAVE, "", "离任主要负责人评议票.zip", exportFilterSuffix, 0,
				exportCallback);

	}

	/**
	 * 导出zip文件
	 */
	private ReturnMsg exportRetireTicket(String savePath) {
		// Two steps in order. First, copyJarResourceIfNeeded writes the classpath resource to
		// destFilePath under the data directory. Then that file is passed to FileUtils.transferTo
		// with the user's path. The resource path starts with a slash, so it is looked up from the
		// classpath root whatever the package of ExportPersonService.
		try {
			String destFilePath = FileUtils.getDataFileAbsolutePath("/tpl/retireTicket.zip");
			// 拷贝zip文件到同级目录下的data/tpl文件夹中
			FileUtils.copyJarResourceIfNeeded(
					ExportPersonService.class.getResourceAsStream("/template/retireTicket.zip"),
					destFilePath);
			// 复制目标文件到指定保存路径
			FileUtils.transferTo(new File(destFilePath), new File(savePath));
			return ReturnMsg.consSuccess().setData(destFilePath);
		} catch (Exception e) {
			e.printStackTrace();
			// Any exception prints its stack trace and becomes a failure carrying its message,
			// which Java allows to be null.
			return ReturnMsg.consFail(e.getMessage());
		}
	}
}

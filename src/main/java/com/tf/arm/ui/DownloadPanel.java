/*
 * Shows a strip of download rows for a JCEF browser, hidden until first used. onBeforeDownload
 * creates a row per download id and asks the user for a save path; only once a path is chosen does
 * it start the download and add the row to the strip. onDownloadUpdated then routes each progress
 * event to its row by id. The rows share an id-keyed map with the delete actions, and the oldest
 * ids are evicted once the newest id passes a limit derived from screen width.
 */
package com.tf.arm.ui;

import com.gardania.util.Util;
import com.tf.service.DownloadPanelService;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.ServiceLoader;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.cef.browser.CefBrowser;
import org.cef.callback.CefBeforeDownloadCallback;
import org.cef.callback.CefDownloadItem;
import org.cef.callback.CefDownloadItemCallback;
import org.cef.callback.CefRunFileDialogCallback;
import org.cef.handler.CefDialogHandler;
import org.cef.handler.CefDownloadHandler;

public class DownloadPanel extends JPanel implements CefDownloadHandler {

	//浏览器线程的下载回调和Swing线程的删除都会改动, 所以同步
	private final Map<Integer, DownloadObject> downloadObjects_ = Collections.synchronizedMap(new HashMap<Integer, DownloadObject>());	
	private Dimension screensize = Toolkit.getDefaultToolkit().getScreenSize();	
	private JPanel contentPanel;
	/**
	 * Row limit before eviction, set in the constructor as screen width / 280; for example, 1920
	 * px gives 6.
	 */
	private int maxShownDownloads = 0;
	
	/**
	 * Advances by one per eviction, so rows are removed in ascending id order starting from 1.
	 */
	private int deleteId = 1;	//需要删除的下载列表id	
	/**
	 * Overwritten by onDownloadUpdated with the id of whichever download reported last, not a
	 * count of downloads.
	 */
	private int nowDownloadId = 1;	//现在下载列表ID
	
	private Font newFont;
	
	/**
	 * Each provider found on the classpath is told when the close button hides the panel.
	 */
	private ServiceLoader<DownloadPanelService> downloadPanelService = ServiceLoader.load(DownloadPanelService.class);  
	
	public DownloadPanel() {				
		// The close icon is scaled to half the IcoSize resource in both directions; a non-numeric
		// resource makes parseInt throw and the panel is not built.
		int btnHeight = Integer.parseInt(Util.getResourceString("IcoSize"))/2;
		int btnWidth = Integer.parseInt(Util.getResourceString("IcoSize"))/2;
		// Half the FontSize resource; this font is shared by every row's labels.
		newFont = new Font("Dialog", Font.PLAIN, Integer.parseInt(Util.getResourceString("FontSize"))/2);
		
		this.setLayout(new BorderLayout());		
		// Stays hidden until the first download has been given a save path.
		setVisible(false);
		setBackground(new Color(230, 225, 225));		
		
		BackgroundPanel topPanel = new BackgroundPanel();	
		this.add(topPanel, BorderLayout.NORTH);
		topPanel.setLayout(new FlowLayout(FlowLayout.RIGHT, 5, 5));
		
		//按钮 Panel   
		JPanel toolPanel = new JPanel();
		toolPanel.setOpaque(false);
		topPanel.add(toolPanel);
		toolPanel.setLayout(new GridLayout(1, 0, 0, 0));
		
		//关闭button
		JButton closeButton = new JButton();
		closeButton.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent e) {	
				// Only hides the strip; rows stay in the map and keep receiving progress updates.
				setVisible(false);
				for (DownloadPanelService service : downloadPanelService)  {
					service.closeDownloadPanel(e);
				}
			}       	
        });
		closeButton.setFocusPainted(false);//按钮点击时不会有虚线框		
		closeButton.setBorderPainted(false);//去掉按钮边框		
		closeButton.setContentAreaFilled(false);//去掉绘制按钮区域		
		closeButton.setIcon(Util.rescaleImageIco(Util.close0, btnHeight, btnWidth));//按钮图标		
		closeButton.setRolloverIcon(Util.rescaleImageIco(Util.close1, btnHeight, btnWidth));
		toolPanel.add(closeButton);		
		
		contentPanel = new JPanel();
		contentPanel.setLayout(new BoxLayout(contentPanel, BoxLayout.X_AXIS));
		contentPanel.setBackground(Color.WHITE);
		this.add(contentPanel);		
		
		maxShownDownloads = Util.getScreen().width/280;
		
	}

	/**
	 * One row per download id: the file name on top, the status text in the centre and four
	 * label-style actions below, all disabled until update enables them from the item's state.
	 */
	private class DownloadObject extends JPanel {
		private final int idDownload;
		private JLabel fileName_ = new JLabel();
		private JLabel status_ = new JLabel();
		
		private JLabel cancelButton = new JLabel("取消");
		private JLabel delButton = new JLabel("删除");
		
		private JLabel openButton = new JLabel("打开文件夹");
		private JLabel openFileButton = new JLabel("打开文件");		
		
		private CefDownloadItemCallback callback_;
		private String savePath_;

		DownloadObject(CefDownloadItem downloadItem, String suggestedName) {			
			setOpaque(true);
			setLayout(new BorderLayout());
			this.idDownload = downloadItem.getId();
			this.setBackground(new Color(245, 245, 245));
			this.setVisible(false);
			cancelButton.setFont(newFont);
			delButton.setFont(newFont);
			openButton.setFont(newFont);	
			openFileButton.setFont(newFont);	
			fileName_.setFont(newFont);	
			fileName_.setText(suggestedName);			
			add(fileName_, BorderLayout.NORTH);
			add(status_, BorderLayout.CENTER);
			JPanel controlPane = new JPanel();
			controlPane.setLayout(new BoxLayout(controlPane, BoxLayout.X_AXIS));			
			controlPane.setOpaque(true);
			controlPane.setBackground(new Color(245, 245, 245));
			cancelButton.setEnabled(false);
			controlPane.add(cancelButton);
			controlPane.add(Box.createRigidArea(new Dimension(10, 10)));
			delButton.setEnabled(false);
			controlPane.add(delButton);
			controlPane.add(Box.createRigidArea(new Dimension(10, 10)));
			openButton.setEnabled(false);
			controlPane.add(openButton);
			controlPane.add(Box.createRigidArea(new Dimension(10, 10)));
			openFileButton.setEnabled(false);
			controlPane.add(openFileButton);
			controlPane.add(Box.createRigidArea(new Dimension(6, 6)));
			add(controlPane, BorderLayout.SOUTH);
		}
		
		/**
		 * Picks the power of 1024 from the logarithm and prints one decimal. For example, 1536
		 * gives exp 1, prefix k and "1.5 kB"; values under 1024, including 0, stay in plain bytes.
		 */
		String humanReadableByteCount(long bytes) {
		    int unit = 1024;
		    if (bytes < unit) return bytes + " B";
		    int exp = (int) (Math.log(bytes) / Math.log(unit));
		    String pre = ("" +"kMGTPE".charAt(exp - 1));
		    return String.format("%.1f %sB", bytes / Math.pow(unit, exp), pre);
		}		

		//每次进度更新都会调用; 按钮的鼠标监听只在第一次可用时加上, 点击一次只执行一次
		public void update(CefDownloadItem downloadItem, CefDownloadItemCallback callback) {
			int percentComplete = downloadItem.getPercentComplete();
			// A value of -1 (unknown percentage) is shown as 100.
			percentComplete = (percentComplete == -1 ? 100 : percentComplete);
			String rcvBytes = humanReadableByteCount(downloadItem.getReceivedBytes());
			String totalBytes = humanReadableByteCount(downloadItem.getTotalBytes());
			// An unknown total formats as "0 B", so the received size is shown in its place.
			totalBytes = ("0 B".equalsIgnoreCase(totalBytes) ? rcvBytes : totalBytes);
			String speed = humanReadableByteCount(downloadItem.getCurrentSpeed())+"it/s";
			Runtime.getRuntime().runFinalization();
			callback_ = callback;			
			status_.setFont(newFont);
			status_.setText("总大小:" +totalBytes + " 已下载:" +rcvBytes + " 百分比:" +percentComplete +
					"% 速度:" +speed);
			// Enabled states are recomputed on each update: cancel only while in progress, delete
			// once not in progress or canceled or complete, and both open actions only when
			// complete.
			cancelButton.setEnabled(downloadItem.isInProgress());
			delButton.setEnabled(!downloadItem.isInProgress() || downloadItem.isCanceled()
					|| downloadItem.isComplete());
			openButton.setEnabled(
					  downloadItem.isComplete()				
					);
			openFileButton.setEnabled(
					  downloadItem.isComplete()				
					);
			// An item that is neither in progress, canceled nor complete is treated as failed; the
			// prefix check keeps repeated updates from stacking the marker.
			if(!downloadItem.isInProgress() && !downloadItem.isCanceled() && !downloadItem.isComplete()){
				if(!fileName_.getText().startsWith("下载失败:- ")){
					fileName_.setText("下载失败:- " +fileName_.getText());
				}
				callback.cancel();
			}
			if(cancelButton.isEnabled() == true && cancelButton.getMouseListeners().length == 0){
				cancelButton.addMouseListener(new MouseAdapter() {
					@Override
				    public void mouseClicked(MouseEvent e) {	                	
		                // Reads callback_ at click time, so it cancels through the callback from
		                // the most recent update.
		                if (callback_ != null) {
		                	callback_.cancel();
		                }
				    }
					
					@Override
					public void mouseEntered(MouseEvent e) {						
						cancelButton.setCursor(new Cursor(Cursor.HAND_CURSOR));	
					}
				});	
			}   
			if(delButton.isEnabled() == true && delButton.getMouseListeners().length == 0){
				delButton.addMouseListener(new MouseAdapter() {
					@Override
				    public void mouseClicked(MouseEvent e) {							
	                	// Removing the row from the map means later updates for this id find no
	                	// row and return early.
	                	DownloadObject removed = downloadObjects_.remove(idDownload);
	                	if(removed != null){
	        				contentPanel.remove(removed);
	        				contentPanel.repaint();
	        			}
				    }
					
					@Override
					public void mouseEntered(MouseEvent e) {
						delButton.setCursor(new Cursor(Cursor.HAND_CURSOR));	
					}
				});	
			}   			
			if(openButton.isEnabled() == true && openButton.getMouseListeners().length == 0){
				openButton.addMouseListener(new MouseAdapter() {
					@Override
				    public void mouseClicked(MouseEvent e) {			
						try {
							// savePath_ was set in onFileDialogDismissed before Continue started
							// the download, so it is present once the item completes; failures to
							// open are only printed.
							Desktop.getDesktop().open(new File(savePath_).getParentFile());
						} catch (IOException e1) {
							e1.printStackTrace();
						}
				    }
					
					@Override
					public void mouseEntered(MouseEvent e) {						
						openButton.setCursor(new Cursor(Cursor.HAND_CURSOR));	
					}
				});	
			}
			
			if(openFileButton.isEnabled() == true && openFileButton.getMouseListeners().length == 0){
				openFileButton.addMouseListener(new MouseAdapter() {
					@Override
				    public void mouseClicked(MouseEvent e) {			
						try {
							Desktop.getDesktop().open(new File(savePath_));
						} catch (IOException e1) {
							e1.printStackTrace();
						}
				    }
					
					@Override
					public void mouseEntered(MouseEvent e) {						
						openFileButton.setCursor(new Cursor(Cursor.HAND_CURSOR));	
					}
				});	
			}
			
		}

		/**
		 * Null until the first update for this row arrives.
		 */
		public CefDownloadItemCallback getCefDownloadItemCallback() {
			return callback_;
		}

		public void setSavePath(String savePath) {
			savePath_ = savePath;
		}
	}

	@Override  	    
	public void onBeforeDownload(CefBrowser browser, CefDownloadItem downloadItem, String suggestedName, final CefBeforeDownloadCallback callback) {			
		// The row is registered before the dialog opens, so updates that arrive meanwhile already
		// find it, but it is added to contentPanel only once a path is chosen.
		final DownloadObject dlObject = new DownloadObject(downloadItem, suggestedName);        	
    	downloadObjects_.put(downloadItem.getId(), dlObject);
		CefRunFileDialogCallback cefRunFileDialogCallback = new CefRunFileDialogCallback() {
			@Override
			public void onFileDialogDismissed(int selectedAcceptFilter, Vector<String> filePaths) {
				if (!filePaths.isEmpty()) {
					// Only the first selected path is used.
					String savePath = filePaths.get(0);
					dlObject.setSavePath(savePath);

					//加上路径后，就开始下载
					callback.Continue(savePath, false);
					contentPanel.add(dlObject);
					setVisible(true);
					dlObject.setVisible(true);
					
					// At most one row is evicted per accepted download. With 6 allowed and
					// nowDownloadId 7, the row with id 1 goes and deleteId becomes 2; an id the
					// user already deleted is simply skipped.
					if(nowDownloadId > maxShownDownloads ){
						//删除之前的content
						DownloadObject removed = downloadObjects_.remove(deleteId);
						if(removed != null){
	        				contentPanel.remove(removed);	          				
	        				contentPanel.repaint();
	        			}
						deleteId++;
						Runtime.getRuntime().runFinalization();
					}	
			
				} else {
					// Dismissing the dialog without a path cancels only if an update has already
					// supplied a callback; the row is never added to the panel.
					if (dlObject.getCefDownloadItemCallback() != null)
						dlObject.getCefDownloadItemCallback().cancel();
				}
			}
		};
		

		// An empty filter list gives the save dialog no type filters; the user's choice arrives
		// later, in the callback above.
		Vector<String> acceptFilters = new Vector<String>();
		//弹出保存框
		browser.runFileDialog( CefDialogHandler.FileDialogMode.FILE_DIALOG_SAVE, "文件保存", suggestedName,
				acceptFilters, 0, cefRunFileDialogCallback);
	}

	@Override
	public void onDownloadUpdated(CefBrowser browser, CefDownloadItem downloadItem,
			CefDownloadItemCallback callback) {
		nowDownloadId = downloadItem.getId();
		final DownloadObject dlObject = downloadObjects_.get(nowDownloadId);
		// Updates for ids with no row, such as rows the user deleted, are ignored.
		if (dlObject == null) {
			return;
		}
		dlObject.update(downloadItem, callback);
	}
}

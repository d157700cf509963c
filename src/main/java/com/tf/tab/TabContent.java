/*
 * Hosts one Chromium browser tab as a Swing panel. initTab starts the process-wide CefApp on first
 * use and gives each tab its own client and browser. It registers dialog, context menu, download,
 * drag, life-span, focus, load and display handlers, plus any NoCodeService and LoadEndService
 * providers found by ServiceLoader. It then lays out the browser above a download panel. Page
 * title changes go out as the "PageTitleChanged" property change. initTab must run before
 * getCefBrowser or dispose give usable results.
 */
package com.tf.tab;

import com.gardania.util.SysUtil;
import com.gardania.util.Util;
import com.gardania.util.UtilFile;
import com.tf.arm.dialog.DevToolsDialog;
import com.tf.arm.dialog.SearchDialog;
import com.tf.arm.handler.AppHandler;
import com.tf.arm.handler.ContextMenuHandler;
import com.tf.arm.handler.DragHandler;
import com.tf.arm.handler.FileDialogHandler;
import com.tf.arm.handler.JSDialogHandler;
import com.tf.arm.handler.KeyboardHandler;
import com.tf.arm.handler.LifeSpanHandler;
import com.tf.arm.handler.MessageRouterHandler;
import com.tf.arm.ui.DownloadPanel;
import com.tf.arm.util.DataUri;
import com.tf.service.LoadEndService;
import com.tf.service.NoCodeService;

import java.awt.BorderLayout;
import java.awt.KeyboardFocusManager;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.ServiceLoader;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.cef.CefApp;
import org.cef.CefClient;
import org.cef.CefSettings;
import org.cef.browser.CefBrowser;
import org.cef.browser.CefFrame;
import org.cef.browser.CefMessageRouter;
import org.cef.handler.CefDisplayHandlerAdapter;
import org.cef.handler.CefFocusHandlerAdapter;
import org.cef.handler.CefLoadHandler;
import org.cef.handler.CefLoadHandlerAdapter;
import org.cef.network.CefRequest;

public class TabContent extends JPanel {
	/**
	 * Client owning every handler for this tab's browser; set by initTab and disposed in dispose.
	 */
	private CefClient cefClient = null;
    private CefBrowser cefBrowser;
	/**
	 * Starts true, so the first onGotFocus does nothing; onTakeFocus clears it so the next
	 * onGotFocus takes focus back from Swing.
	 */
	private boolean browserFocus = true;
    private String errorMessage = "";
    /**
     * Each tab has its own loaders; iterating one instantiates and caches the providers listed
     * under META-INF/services.
     */
    private ServiceLoader<LoadEndService> loadEndServices = ServiceLoader.load(LoadEndService.class);
    private ServiceLoader<NoCodeService> noCodeServices= ServiceLoader.load(NoCodeService.class);

	/**
	 * Package-private; cefClient and cefBrowser stay null until initTab runs.
	 */
	TabContent() {
		
	}
	
	/**
	 * owner parents the dialogs and handlers that need a frame; tabbedPane is handed to the
	 * life-span handler.
	 */
	void initTab( String startURL, boolean useOSR, boolean isTransparent,JFrame owner,TabbedPane tabbedPane) {
		// Chromium command-line switches, used only when CefApp is first created and passed to
		// AppHandler.
		String[] initConfig =new String[] {
				"--enable-media-stream",
                "--enable-system-flash",
                "--enable-speech-input",
                "--disable-pdf-extension"
        };
		CefApp cefApp ;
		// CefApp is a process-wide singleton: only a call made before it reaches INITIALIZED
		// supplies switches and settings, and later tabs reuse the instance.
		if(CefApp.getState() != CefApp.CefAppState.INITIALIZED) {
			CefSettings settings = new CefSettings();
			settings.log_severity = CefSettings.LogSeverity.LOGSEVERITY_WARNING; //默认警告日志, 避免调试日志文件过大占用资源
            String logDir = Util.getInstallPath()+"/log";
            UtilFile.createDirs(logDir);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd" );
            // One log per process and start day, named innerLog-<pid>-<yyyy-MM-dd>.txt; a process
            // running past midnight keeps its first name.
            settings.log_file = logDir+"/innerLog-"+SysUtil.getPid()+"-"+sdf.format(new Date())+".txt";
            settings.windowless_rendering_enabled = false;
			settings.locale = "UTF-8";
			cefApp = CefApp.getInstance(initConfig, settings);
			CefApp.CefVersion version = cefApp.getVersion();
	        System.out.println("版本号:" + "\n" + version);
	        // AppHandler is registered only on the branch that creates CefApp.
	        CefApp.addAppHandler(new AppHandler(initConfig));
		}else {
			cefApp = CefApp.getInstance();
		}
		// A separate client per tab means the handlers added below affect this tab's browser only.
		cefClient = cefApp.createClient();
		
		
		
		
        cefBrowser = cefClient.createBrowser(startURL, useOSR, isTransparent, null);

        
        // One download panel serves as the client's download handler and the context menu's
        // target, and sits at the bottom of this tab.
        DownloadPanel downloadPanel = new DownloadPanel();
        SearchDialog searchDialog=new SearchDialog(owner,cefBrowser);
		DevToolsDialog devToolsDialog = new DevToolsDialog(owner, "简易调试工具", cefBrowser);
        cefClient.addJSDialogHandler(new JSDialogHandler());
		ContextMenuHandler contextMenuHandler = new ContextMenuHandler(owner);
		contextMenuHandler.setDownloadPanel(downloadPanel);
		contextMenuHandler.setDevToolsDialog(devToolsDialog);
		contextMenuHandler.setSearchDialog(searchDialog);
        cefClient.addContextMenuHandler(contextMenuHandler);
        KeyboardHandler keyboardHandler=new KeyboardHandler();
        keyboardHandler.setDownloadPanel(downloadPanel);
        keyboardHandler.setDevToolsDialog(devToolsDialog);
        cefClient.addDownloadHandler(downloadPanel);
        cefClient.addDragHandler(new DragHandler());
        cefClient.addDialogHandler(new FileDialogHandler());
        cefClient.addLifeSpanHandler(new LifeSpanHandler(tabbedPane));
        //加入无代码Handler
        for(NoCodeService service:noCodeServices) {
        	// Each provider receives the frame and browser to attach its own handlers; with no
        	// providers the loop does nothing.
        	service.addHandler(owner, cefBrowser);
        }
        //消息路由 
        CefMessageRouter msgRouter = CefMessageRouter.create();
        // Routes JavaScript queries to MessageRouterHandler; true places it first among the
        // router's handlers.
        msgRouter.addHandler(new MessageRouterHandler(owner), true);
        cefClient.addMessageRouter(msgRouter);
        
        //焦点事件
        cefClient.addFocusHandler(new CefFocusHandlerAdapter() {
            @Override
            public void onGotFocus(CefBrowser browser) {
            	// Already focused: skip, so Swing focus is not cleared on every repeat event.
            	if (browserFocus) return;
            	browserFocus = true;
            	// Swing's focus owner is cleared before the browser takes focus, so both do not
            	// claim it at once.
            	KeyboardFocusManager.getCurrentKeyboardFocusManager().clearGlobalFocusOwner();
            	browser.setFocus(true);
            }

            @Override
            public void onTakeFocus(CefBrowser browser, boolean next) {
            	browserFocus = false;
            }
        });
        
        
        
        cefClient.addLoadHandler(new CefLoadHandlerAdapter() {
        	@Override
            public void onLoadingStateChange(CefBrowser browser, boolean isLoading, boolean canGoBack,
            boolean canGoForward) {
        		if(!isLoading&&!errorMessage.isEmpty()) {
        			browser.loadURL(DataUri.create("text/html", errorMessage));
        	        errorMessage="";
        		}
            }
        	@Override
        	public void onLoadStart(CefBrowser browser, CefFrame frame,CefRequest.TransitionType transitionType) {
        		super.onLoadStart(browser, frame, transitionType);
        		// Runs at each load start of any frame, so every navigation picks up the current
        		// Util.getZoom value.
        		cefBrowser.setZoomLevel(Util.getZoom());
        	}
			@Override
			public void onLoadError(CefBrowser browser, CefFrame frame, CefLoadHandler.ErrorCode errorCode, String errorText,
					String failedUrl) {
				 // ERR_ABORTED, such as a cancelled navigation, is ignored; any other error stops
				 // the load and shows a message.
				 if ((errorCode != CefLoadHandler.ErrorCode.ERR_NONE) &&
						 (errorCode != CefLoadHandler.ErrorCode.ERR_ABORTED)) {
					 String errorMsg="错误代码:"+errorCode.getCode()+"";
					 errorMsg+="错误名称:"+(errorText==null?"":errorText)+"";
					 errorMsg+="您可以通过右键,点击后退或者刷新按钮尝试是否可以,假如依然有问题请您联系系统管理员";
					 browser.stopLoad();
					 // errorMsg is reassigned above, so the lambda needs this effectively final
					 // copy.
					 String finalErrorMsg = errorMsg;
					 // Shown through invokeLater so the dialog runs on the Swing event thread
					 // rather than inside the CEF callback.
					 SwingUtilities.invokeLater(()->JOptionPane.showConfirmDialog(null, finalErrorMsg, "系统提示", JOptionPane.CLOSED_OPTION));
				 }
				
			}
			@Override
			public void onLoadEnd(CefBrowser browser, CefFrame frame, int httpStatusCode) {
				// onLoadEnd fires per frame, subframes included, so a service may run several
				// times per page; it always gets this tab's browser, not the callback argument.
				for(LoadEndService service:loadEndServices) {
					service.loadEnd(cefBrowser);
				}
			}
        });
		cefClient.addDisplayHandler(new CefDisplayHandlerAdapter() {
			@Override
			public void onAddressChange(CefBrowser browser, CefFrame frame, String url) {
			}
			@Override
			public void onTitleChange(CefBrowser browser, String title) {
				// With a null old value the event always fires, so TabFactory's listener sees
				// every title, even a repeated one.
				firePropertyChange("PageTitleChanged", null, title);
			}
			@Override
			public void onStatusMessage(CefBrowser browser, String value) {
				
			}
        	
        });
 
        
        JComponent browserContainer = createBrowserContainer();
        JComponent container = new JPanel(new BorderLayout(0,0));

        container.add(browserContainer, BorderLayout.CENTER);
        setLayout(new BorderLayout(0, 0));
        // The download panel takes the bottom edge; the browser container fills the center.
        add(downloadPanel,BorderLayout.SOUTH);
        add(container, BorderLayout.CENTER);

	}
	
	private JComponent createBrowserContainer() {
	    JPanel container = new JPanel(new BorderLayout(0,0)); 
	    // getUIComponent supplies the AWT component that renders the page.
	    container.add(cefBrowser.getUIComponent(), BorderLayout.CENTER);
	    return container;
	    
	}
	
	public void dispose() {
		// Force-closes the browser before disposing the client that owns it.
		cefBrowser.close(true);
        cefClient.dispose();
    }
	/**
	 * Returns null if initTab has not run.
	 */
	CefBrowser getCefBrowser() {
		return cefBrowser;
	}


}

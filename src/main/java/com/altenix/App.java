/*
 * Starts a desktop window that hosts an embedded Chromium browser through JCEF. main reads the
 * install path from the arguments and starts CefApp. On the Swing event thread it then resolves
 * the start URL and builds the frame. init creates a tabbed pane holding one first tab. It then
 * either centers the undecorated frame at the configured size or fills the screen above the bottom
 * inset.
 */
package com.altenix;

import com.gardania.util.Util;
import com.tf.tab.Tab;
import com.tf.tab.TabFactory;
import com.tf.tab.TabbedPane;

import java.awt.BorderLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.apache.commons.lang3.StringUtils;
import org.cef.CefApp;

/**
 * 主窗口类
 */
public class App extends JFrame {
    private static final long serialVersionUID = -5570653778104813836L;

    /**
     * 使用idea开发环境下的classes路径
     */
    private static final String IDEA_CLASSES_ROOT = "target/classes/";

    /**
     * Set in init: false only when both the configured Width and Height are 0; a single zero still
     * counts as a fixed size.
     */
    private boolean fixedWidthAndHeight = false; //是否设置了高度和宽度
    private int leftX = 0; //左侧起始的横坐标
    private int leftY = 0; //左侧起始的纵坐标

    /**
     * The instance initializer runs before any constructor body, so insets are filled in and
     * handed to Util before init reads them.
     */
    private Insets insets; //屏幕上下左右宽度
    {
        insets = Toolkit.getDefaultToolkit().getScreenInsets(getGraphicsConfiguration());
        Util.setInsets(insets);
    }

    /**
     * 构造函数
     */
    public App()
    {
    }

    /**
     * 初始化画面函数
     * @param startURL 启动时加载的URL
     * @param useOSR 是否启用OSR
     * @param isTransparent 窗口是否透明
     */
    public void init(String startURL, boolean useOSR, boolean isTransparent) {
        TabbedPane tabbedPane =new TabbedPane(this);
        TabFactory.setContainer(this);
        Tab tab = TabFactory.createFirstTab(startURL, useOSR, isTransparent, tabbedPane);

        insertTab(tabbedPane, tab);

        add(tabbedPane, BorderLayout.CENTER);
        setUndecorated(true);

        // Integer.parseInt throws NumberFormatException if either resource value is not an
        // integer, which stops init before the frame is sized.
        int width = Integer.parseInt(Util.getResourceString("Width")); //界面宽
        int height = Integer.parseInt(Util.getResourceString("Height")); //界面高

        // Centers inside the screen minus the bottom inset, e.g. a 1920x1080 screen, 40 bottom
        // inset and 1280x720 window give leftX 320, leftY (1080-40-720)/2 = 160.
        leftX = (Util.getScreen().width - width)/2;
        leftY = (Util.getScreen().height - insets.bottom - height)/2;

        if (width == 0 && height == 0) {
            fixedWidthAndHeight = false;
        }
        else {
            fixedWidthAndHeight = true;
        }

        setVisible(true);
        if (fixedWidthAndHeight) {
            setLocation(leftX, leftY);
            setSize(width,height);
        } else {
            // Full mode covers the whole screen width and the height above the bottom inset.
            setLocation(0,0);
            setSize(Util.getScreen().width, Util.getScreen().height - insets.bottom);
        }

        setIconImage(Util.getImageIconLogo().getImage());
        // A window-close request alone does not hide or dispose the frame.
        setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
        setTitle(Util.getResourceString("Title"));
    }

    /**
     * Selecting right after adding makes the new tab the visible one.
     */
    private void insertTab(TabbedPane tabbedPane, Tab tab) {
        tabbedPane.addTab(tab);
        tabbedPane.selectTab(tab);
    }

    private static String openPath = "";
    private static String installPath = ".";

    /**
     * 程序入口
     */
    public static void main(String[] args) {
        // Two arguments set install and open path, one sets only the install path; any other count
        // keeps the defaults "." and "".
        if (args.length == 2) {
            installPath = args[0];
            openPath = args[1];
        } else if (args.length == 1) {
            installPath = args[0];
        }

        // The browser runtime must start before any tab is built; on failure main returns without
        // opening a window.
        if (!CefApp.startup(args)) {
            System.out.println("Startup initialization failed!");
            return;
        }
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                Util.setInstallPath(installPath); //设置软件安装路径
                String url = Util.getResourceString("Location"); //取网页地址
                String path = null;
                // local path
                try {
                    // Resource root of the classpath as a URL string, with percent-escapes decoded
                    // as UTF-8.
                    path = URLDecoder.decode(getClass().getResource("/").toString(), "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                // Running from the IDE strips target/classes/ to reach the project root; otherwise
                // the last four characters are dropped, e.g. "file:/opt/app/lib/" becomes
                // "file:/opt/app/".
                if(StringUtils.isNotBlank(path) && path.endsWith(IDEA_CLASSES_ROOT)) {
                    path = path.replace(IDEA_CLASSES_ROOT,"");
                } else {
                    path = path.substring(0, path.length() -4);
                }
                // A Location not starting with "http" is treated as relative, e.g. "index.html"
                // becomes "file:/opt/app/index.html".
                if (!url.trim().startsWith("http")) {
                    url = path
                            + url;
                }
                App mainFrame = new App();
                // The second false also turns off window transparency.
                mainFrame.init(url, false, false); //不使用OSR模式

                Runtime.getRuntime().gc();
            }
        });
    }

}

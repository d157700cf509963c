/*
 * Starts a JCEF-based desktop window. main builds one MainFrame only to run start, which sets the
 * JVM time zone and font properties, takes the install path from the first argument, starts CEF
 * and the camera service, and then, on the Swing event thread, resolves the start URL and checks
 * the update marker and the running process count. runMainFrame then builds a second MainFrame,
 * and that frame is the visible window. init must run before ukeyStart, because it fills the
 * static viewWidth and viewHeight that ukeyStart passes to UKeyListener. Closing asks for
 * confirmation, then disposes the listener, CEF, the tabs and the frame before exiting.
 */
package com.tf.app;

import com.gardania.util.OSinfoUtil;
import com.gardania.util.StringUtil;
import com.gardania.util.SysUtil;
import com.gardania.util.UKeyListener;
import com.gardania.util.Util;
import com.gardania.util.UtilsExeRunner;
import com.tf.tab.Tab;
import com.tf.tab.TabFactory;
import com.tf.tab.TabbedPane;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.util.TimeZone;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

import org.cef.CefApp;

/**
 * 主框架
 */
public class MainFrame extends JFrame {


    private static final long serialVersionUID = -5570653778104813836L;

    /**
     * Set only in ukeyStart; windowClosing stops the listener through
     * UKeyListener.getUKeyListener(), not through this field.
     */
    private static UKeyListener uKeyListener;


    /**
     * True unless both the configured Width and Height are 0; it picks a centred fixed-size window
     * over a screen-filling one. The static viewWidth and viewHeight below hold half the window
     * size for UKeyListener.
     */
    private boolean fixedWidthAndHeight = false;
    // 窗口左上角X
    private int leftX = 0;
    // 窗口左上角Y
    private int leftY = 0;
    // 视图宽度
    private static int viewWidth = 0;
    // 视图高度
    private static int viewHeight = 0;

    /**
     * A self-reference set in init so the anonymous WindowAdapter can use the frame as the dialog
     * parent and dispose it.
     */
    private MainFrame mainFrame;

    /**
     * Screen insets for this frame's graphics configuration; the bottom inset is taken off the
     * height in both sizing branches of init.
     */
    private Insets insets = Toolkit.getDefaultToolkit().getScreenInsets(getGraphicsConfiguration());

    public MainFrame() {
        super();
        // Every new MainFrame overwrites the insets held by Util.
        Util.setInsets(insets);
    }

    private void init(String startURL, boolean useOSR, boolean isTransparent) {

        mainFrame = this;

        // 设置默认字体
        Util.setUIFont(new Font("思源宋体",
                Font.PLAIN,
                Integer.parseInt(Util.getResourceString("FontSize"))));
        // These defaults only affect frames and dialogs created after this call;
        // updateComponentTreeUI refreshes this frame.
        JFrame.setDefaultLookAndFeelDecorated(true);
        JDialog.setDefaultLookAndFeelDecorated(true);
        SwingUtilities.updateComponentTreeUI(this);

        final TabbedPane tabbedPane = new TabbedPane(this);

        TabFactory.setContainer(this);

        Tab tab = TabFactory.createFirstTab(startURL, useOSR, isTransparent, tabbedPane);

        insertTab(tabbedPane, tab);

        add(tabbedPane, BorderLayout.CENTER);

        // Must stay before setVisible, since Swing throws if setUndecorated is called on a
        // displayable frame.
        setUndecorated(true);

        // Width and Height must be integer strings, because parseInt throws on anything else.
        int width = Integer.parseInt(Util.getResourceString("Width"));
        int height = Integer.parseInt(Util.getResourceString("Height"));

        // 窗口左上角X
        leftX = (Util.getScreen().width - width) / 2;
        // 窗口左上角Y
        leftY = (Util.getScreen().height - insets.bottom - height) / 2;

        // Only both values being zero selects full screen; one zero beside a nonzero value still
        // takes the fixed branch.
        fixedWidthAndHeight = !(width == 0 && height == 0);

        setVisible(true);

        // Example: with a 1920x1080 screen, a 40px bottom inset and 1280x720 configured, the frame
        // sits at (320,160) and the view size is 640x360; with 0x0 it fills 1920x1040 at the
        // origin and the view size is 960x500.
        if (fixedWidthAndHeight) {
            setLocation(leftX, leftY);
            setSize(width, height);

            viewWidth = width / 2;
            viewHeight = height / 2;

        } else {
            setLocation(0, 0);
            setSize(Util.getScreen().width, Util.getScreen().height - insets.bottom);

            viewWidth = Util.getScreen().width / 2;
            viewHeight = Util.getScreen().height / 2 - insets.bottom;
        }

        setIconImage(Util.getImageIconLogo().getImage());

        // Closing is left to the listener below, so the window closes only after the user
        // confirms.
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle(Util.getResourceString("Title"));

        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                int result = JOptionPane.showConfirmDialog(mainFrame, "您确认退出系统吗？", "提示",
                        JOptionPane.YES_NO_OPTION,
                        JOptionPane.QUESTION_MESSAGE,
                        Util.getImageIconLogo());
                if (result == JOptionPane.YES_OPTION) {

                    // A No answer leaves everything running; a Yes stops the UKey listener, CEF,
                    // all tabs and the frame in this order, then ends the JVM.
                    if (UKeyListener.getUKeyListener() != null)
                        UKeyListener.getUKeyListener().stop();

                    CefApp.getInstance().dispose();
                    tabbedPane.disposeAllTabs();
                    mainFrame.dispose();

                    System.exit(0);
                }
            }
        });
    }

    private void insertTab(final TabbedPane tabbedPane, final Tab tab) {
        tabbedPane.addTab(tab);
        // Selecting right after adding makes the first tab the active one.
        tabbedPane.selectTab(tab);
    }

    /**
     * Defaults to the working directory and is replaced by the first command-line argument in
     * start.
     */
    private static String installPath = ".";

    public static void main(String[] args) {
        MainFrame app = new MainFrame();
        app.start(args);

    }

    public void start(String[] args) {

        System.out.println(TimeZone.getDefault().toString());

        // Forces the JVM default zone to GMT+8; the prints before and after show the zone that was
        // replaced.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+8"));

        System.out.println(TimeZone.getDefault().toString());

        System.setProperty("awt.useSystemAAFontSettings", "on");

        System.setProperty("swing.aatext", "true");

        if (args.length > 0) {
            installPath = args[0];
        }

        // The same args go to CEF; if startup fails, nothing else runs: no install path, no camera
        // service and no window.
        if (!CefApp.startup(args)) {
            System.out.println("Startup initialization failed!");
            return;
        }

        // Set before initCameraService and the event-thread task, which reads it for the update
        // marker path.
        Util.setInstallPath(installPath);

        // 初始启动摄像头服务
        initCameraService();

        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                String url = Util.getResourceString("Location");

                String path = null;
                try {
                    path = URLDecoder.decode(getClass().getResource("/").toString(), "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }


                String appPath = null;
                if (path != null) {
                    // Drops the last four characters of the decoded classpath root, so
                    // file:/opt/app/bin/ gives file:/opt/app/.
                    appPath = path.substring(0, path.length() - 4);
                }


                // A Location that does not start with http is treated as relative and prefixed
                // with appPath.
                if (!url.trim().startsWith("http")) {
                    url = appPath + url;
                }

                try {
                    System.out.println("mac=" + Util.getMacIpAddress());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                System.out.println("file.encoding=" + System.getProperty("file.encoding"));
                System.out.println("Charset.defaultCharset()=" + Charset.defaultCharset());


                /*  服务启动判断  */
                File file = new File(Util.getInstallPath() + "/update/updating.dat");
                // The marker file blocks startup: the warning is shown and the task returns
                // without creating a window.
                if (file.exists()) {
                    JOptionPane.showMessageDialog(null, "服务升级中，程序禁止启动！", null, JOptionPane.WARNING_MESSAGE);
                    return;
                }

                /*  运行进程的最大数量  */
                int softNum = 1;
                /*  subThread  */
                String softName = OSinfoUtil.isWindows() ? Util.getResourceString("ThreadWinName") : Util.getResourceString("ThreadLinName");
                String terminal = Util.getResourceString("Terminal");
                // With Terminal "0" the window opens only if softCount reports at most softNum (1)
                // matching processes, otherwise nothing opens; any other value skips the check.
                if ("0".equalsIgnoreCase(terminal)) {
                    System.out.println(">>>>SysUtil.softCount===>" + softName + ":" + SysUtil.softCount(OSinfoUtil.isWindows(), softName));
                    if (SysUtil.softCount(OSinfoUtil.isWindows(), softName) <= softNum) {
                        runMainFrame(url);
                    }
                } else {
                    runMainFrame(url);
                }


            }
        });

    }

    /**
     * 启动主Frame
     *
     * @param url
     */
    private static void runMainFrame(String url) {
        // A new frame is built here rather than reusing the instance created in main.
        MainFrame mainFrame = new MainFrame();
        mainFrame.init(url, false, false);
        Runtime.getRuntime().gc();

        String debug = Util.getResourceString("Debug");

        try {
            // A Debug value of 999 skips the machine-code check; otherwise the UKey listener
            // starts only when matchMachineCode returns false. Exceptions are printed and the
            // window stays open.
            if (!"999".equals(debug)) {

                if (!Util.matchMachineCode()) {
                    ukeyStart(mainFrame);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private static void ukeyStart(JFrame frame) {
        // Uses the static view size that init set; registering it globally lets windowClosing stop
        // it.
        uKeyListener = new UKeyListener(frame, viewWidth, viewHeight);
        UKeyListener.setUKeyListener(uKeyListener);
        uKeyListener.start();
    }

    /**
     * 初始启动摄像头服务
     */
    private static void initCameraService() {

        String cameraServiceName = Util.getResourceString("CameraService");

        // A blank CameraService setting means no thread is started.
        if (StringUtil.isBlank(cameraServiceName)) {
            return;
        }

        // 要启动应用程序的线程
        Thread appThread = new Thread(() -> {

            // Runs on its own thread so the process count and launch don't hold up start; the
            // executable runs only when no matching process is counted.
            int softCount = SysUtil.softCount(OSinfoUtil.isWindows(), cameraServiceName);

            if (softCount <= 0) {
                try {
                    new UtilsExeRunner().runExe(cameraServiceName);

                } catch (Exception e) {
                    e.printStackTrace();
                    System.out.println("CameraService服务未配置(不用可忽略)" + Thread.currentThread());
                }
            }
        });

        appThread.start();
    }

}

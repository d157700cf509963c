/*
 * Stands in for the web page: it sends commands to one TicketMakingHandler and records the
 * replies. The install path points at a temporary directory. The static block creates that
 * directory and links a CJK font into its Fonts folder when the system has one. It then sets the
 * install path and only after that builds the shared handler and starts its executors. send hands
 * each command a proxy browser whose file dialog answers at once with a preset path. The handler's
 * answer lands in a Reply that the caller reads after send returns.
 */
package com.altenix.handler;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.gardania.util.Util;

import java.io.IOException;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Comparator;
import java.util.Vector;
import java.util.stream.Stream;

import org.cef.browser.CefBrowser;
import org.cef.callback.CefQueryCallback;
import org.cef.callback.CefRunFileDialogCallback;

/**
 * 测试替身: 代替页面向 TicketMakingHandler 发命令, 安装路径指向临时目录
 */
public final class Page {

    /** 测试用安装路径 */
    public static final Path HOME;
    /**
     * One handler serves every test in the JVM, so state written under HOME/data carries from test
     * to test unless reset is called.
     */
    private static final TicketMakingHandler HANDLER;

    static {
        try {
            HOME = Files.createTempDirectory("ticket-home");
            // The symbolic link is made only if this file exists, so on other machines the Fonts
            // folder stays empty.
            Path font = Paths.get("/usr/share/fonts/truetype/wqy/wqy-zenhei.ttc");
            Files.createDirectories(HOME.resolve("Fonts"));
            if (Files.exists(font)) {
                Files.createSymbolicLink(HOME.resolve("Fonts/wqy-zenhei.ttc"), font);
            }
        } catch (IOException e) {
            // Wrapping the IOException makes class initialisation fail, so no test can run against
            // a half-built HOME.
            throw new IllegalStateException(e);
        }
        // The install path is set before the handler is constructed.
        Util.setInstallPath(HOME.toString());
        HANDLER = new TicketMakingHandler();
        HANDLER.initExecutors();
    }

    private Page() {
    }

    /** 清空数据目录 */
    public static void reset() throws IOException {
        Path data = HOME.resolve("data");
        if (Files.exists(data)) {
            try (Stream<Path> paths = Files.walk(data)) {
                // Reverse path order deletes children before their parents, because File.delete
                // cannot remove a non-empty directory. The data directory itself goes last, and
                // failed deletes are ignored.
                paths.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
            }
        }
    }

    /** 发送不需要选文件的命令 */
    public static Reply send(String cmd, String param) {
        // A null chosen path makes any file dialog behave as if it were cancelled.
        return send(cmd, param, null);
    }

    /** 发送命令, 文件对话框选择 chosenPath (null 表示取消) */
    public static Reply send(String cmd, String param, String chosenPath) {
        Reply reply = new Reply();
        // The reply is returned right after executeCommand. Its fields show only callbacks that
        // ran before that call returned, so ok stays null if neither ran.
        HANDLER.executeCommand(cmd, param, browser(chosenPath), reply);
        return reply;
    }

    /** runFileDialog 直接回答给定路径的浏览器替身 */
    public static CefBrowser browser(String chosenPath) {
        // Any browser method other than runFileDialog returns null from the handler. Only methods
        // with void or object return types can be called on this proxy.
        return (CefBrowser) Proxy.newProxyInstance(Page.class.getClassLoader(), new Class<?>[] {CefBrowser.class},
                (proxy, method, args) -> {
                    if ("runFileDialog".equals(method.getName())) {
                        Vector<String> paths = new Vector<>();
                        if (chosenPath != null) {
                            paths.add(chosenPath);
                        }
                        ((CefRunFileDialogCallback) args[5]).onFileDialogDismissed(0, paths);
                    }
                    return null;
                });
    }

    /** 页面回调替身, 记录结果 */
    public static class Reply implements CefQueryCallback {
        /**
         * Boolean rather than boolean, so null can mean no reply arrived.
         */
        public Boolean ok;
        /**
         * Set only by failure; after a success it stays 0.
         */
        public int code;
        public String text;

        @Override
        public void success(String response) {
            ok = true;
            text = response;
        }

        @Override
        public void failure(int errorCode, String message) {
            ok = false;
            code = errorCode;
            text = message;
        }

        /** 回复的 JSON (ReturnMsg) */
        public JSONObject json() {
            // Parses the last text received, which after a failure is the error message, not a
            // ReturnMsg.
            return JSON.parseObject(text);
        }

        @Override
        public String toString() {
            // Gives strings such as "false 0 message", which the tests use as assertion messages.
            return ok + " " + code + " " + text;
        }
    }
}

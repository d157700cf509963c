/*
 * Builds a DownloadPanel and feeds it CEF download events through dynamic proxies. The browser's
 * runFileDialog answers at once with the path "a.txt", the item reports id 1 at 1 percent and is
 * always in progress, and the item callback counts its cancel calls. After onBeforeDownload and
 * three onDownloadUpdated calls, one synthetic click on the "取消" label must call cancel exactly
 * once, not once per update.
 */
package com.tf.arm.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.awt.event.MouseEvent;
import java.lang.reflect.Proxy;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.JLabel;

import org.cef.browser.CefBrowser;
import org.cef.callback.CefBeforeDownloadCallback;
import org.cef.callback.CefDownloadItem;
import org.cef.callback.CefDownloadItemCallback;
import org.cef.callback.CefRunFileDialogCallback;
import org.junit.jupiter.api.Test;

/**
 * 页面下载: 保存框选好路径后开始下载, 下载栏显示进度和取消按钮
 */
class DownloadPanelTest {

    // 下载中会收到多次进度更新; 点一次"取消"只取消一次
    @Test
    void cancelClickedOnceCancelsOnceAfterManyUpdates() {
        assumeFalse(GraphicsEnvironment.isHeadless(), "需要显示器");
        DownloadPanel panel = new DownloadPanel();
        // a[5] is the sixth argument of runFileDialog, its callback, which is answered
        // synchronously with one path and filter index 0.
        CefBrowser browser = proxy(CefBrowser.class, (p, m, a) -> {
            if ("runFileDialog".equals(m.getName())) {
                Vector<String> paths = new Vector<>();
                paths.add("a.txt");
                ((CefRunFileDialogCallback) a[5]).onFileDialogDismissed(0, paths);
            }
            return null;
        });
        CefDownloadItem item = proxy(CefDownloadItem.class, (p, m, a) -> {
            switch (m.getName()) {
                // Both getters answer 1, so every update refers to the same download at 1 percent.
                case "getId": case "getPercentComplete": return 1;
                case "isInProgress": return true;
                case "isComplete": case "isCanceled": return false;
                default: return 1L;
            }
        });
        AtomicInteger cancels = new AtomicInteger();
        CefDownloadItemCallback callback = proxy(CefDownloadItemCallback.class, (p, m, a) -> {
            if ("cancel".equals(m.getName())) cancels.incrementAndGet();
            return null;
        });

        // Every method of this callback proxy returns null and does nothing.
        panel.onBeforeDownload(browser, item, "a.txt", proxy(CefBeforeDownloadCallback.class, (p, m, a) -> null));
        // Three updates arrive for the same item id before the click.
        for (int i = 0; i < 3; i++) {
            panel.onDownloadUpdated(browser, item, callback);
        }
        JLabel cancel = find(panel, "取消");
        // dispatchEvent delivers the click to the label's listeners on this thread, so the count
        // can be read right after; if find returned null, this line throws and the test fails.
        cancel.dispatchEvent(new MouseEvent(cancel, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false));
        assertEquals(1, cancels.get());
    }

    /**
     * The unchecked cast holds because the proxy implements exactly the requested interface.
     */
    @SuppressWarnings("unchecked")
    private static <T> T proxy(Class<T> type, java.lang.reflect.InvocationHandler handler) {
        return (T) Proxy.newProxyInstance(DownloadPanelTest.class.getClassLoader(), new Class<?>[] {type}, handler);
    }

    /**
     * Depth-first search that returns the first JLabel whose text equals the given text exactly,
     * or null.
     */
    private static JLabel find(Component component, String text) {
        if (component instanceof JLabel && text.equals(((JLabel) component).getText())) {
            return (JLabel) component;
        }
        if (component instanceof Container) {
            for (Component child : ((Container) component).getComponents()) {
                JLabel found = find(child, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

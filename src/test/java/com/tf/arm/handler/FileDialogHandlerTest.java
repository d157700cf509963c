/*
 * Calls FileDialogHandler.onFileDialog in open mode with a proxied CefBrowser whose UI component
 * is a plain JPanel and a filter list holding only "data". It then polls the showing windows for a
 * TFFileChooser, checks which files its filter accepts, approves a file on the event thread, and
 * expects the CEF callback to receive that file's absolute path. A CompletableFuture carries the
 * callback's answer back to the test thread; Cancel completes it with an empty Vector, so a cancel
 * makes get(0) throw instead of hanging the test.
 */
package com.tf.arm.handler;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import com.gardania.file.TFFileChooser;

import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Vector;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.cef.browser.CefBrowser;
import org.cef.callback.CefFileDialogCallback;
import org.cef.handler.CefDialogHandler.FileDialogMode;
import org.junit.jupiter.api.Test;

/**
 * 命令要求的文件框是 Swing 的 TFFileChooser, 按后缀结尾过滤
 */
class FileDialogHandlerTest {

    @Test
    void openDialogFiltersBySuffixAndAnswersTheChosenPath() throws Exception {
        assumeFalse(GraphicsEnvironment.isHeadless(), "需要显示器");
        Path dir = Files.createTempDirectory("chooser");
        // "2024.ndata" does not end in ".data", only in "data", so accepting it shows the filter
        // matches the end of the name.
        File ndata = Files.createFile(dir.resolve("2024.ndata")).toFile();
        JPanel panel = new JPanel();
        // Only getUIComponent gets an answer (the panel); every other method on the proxy returns
        // null.
        CefBrowser browser = (CefBrowser) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {CefBrowser.class}, (p, m, a) -> "getUIComponent".equals(m.getName()) ? panel : null);
        CompletableFuture<Vector<String>> answer = new CompletableFuture<>();
        Vector<String> filters = new Vector<>();
        filters.add("data");

        // Empty title and default path, with accept-filter index 0.
        new FileDialogHandler().onFileDialog(browser, FileDialogMode.FILE_DIALOG_OPEN, "", "", filters, 0,
                new CefFileDialogCallback() {
                    @Override
                    public void Continue(int selectedAcceptFilter, Vector<String> filePaths) {
                        answer.complete(filePaths);
                    }

                    @Override
                    public void Cancel() {
                        answer.complete(new Vector<>());
                    }
                });

        TFFileChooser chooser = null;
        // Polls up to 100 times at 100 ms (about 10 s) rather than assuming the chooser is already
        // showing when onFileDialog returns; the chooser == null checks stop at the first match.
        for (int i = 0; i < 100 && chooser == null; i++) {
            Thread.sleep(100);
            for (Window window : Window.getWindows()) {
                if (window.isShowing() && chooser == null) {
                    chooser = find(window);
                }
            }
        }
        assertNotNull(chooser, "文件框没有弹出");
        assertTrue(chooser.getFileFilter().accept(ndata));
        assertFalse(chooser.getFileFilter().accept(new File(dir.toFile(), "2024.xls")));
        // Directories must pass the filter, or the user could not browse into folders in the
        // chooser.
        assertTrue(chooser.getFileFilter().accept(dir.toFile()));

        // The lambda needs an effectively final copy because chooser is reassigned inside the
        // loop.
        TFFileChooser shown = chooser;
        // Swing components must be changed on the event dispatch thread; invokeAndWait blocks
        // until the approval has run.
        SwingUtilities.invokeAndWait(() -> {
            shown.setSelectedFile(ndata);
            shown.approveSelection();
        });
        // A TimeoutException fails the test if no callback arrives within 10 s.
        assertEquals(ndata.getAbsolutePath(), answer.get(10, TimeUnit.SECONDS).get(0));
    }

    /**
     * Depth-first search that returns the first TFFileChooser in the tree, or null.
     */
    private static TFFileChooser find(Component component) {
        if (component instanceof TFFileChooser) {
            return (TFFileChooser) component;
        }
        if (component instanceof Container) {
            for (Component child : ((Container) component).getComponents()) {
                TFFileChooser found = find(child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

/*
 * Checks that a UKeyListener started against a JFrame shows a TFDailog carrying the label
 * "您还没有插入UKEY!", and that stop() hides it again even while the checking thread is parked in
 * wait(). Both tests skip on a headless JVM. waitForDialog polls every open window until the
 * dialog's presence matches what the caller expects, and hasText walks each window's component
 * tree to find the label. Each test disposes its frame in finally, so a failed assertion does not
 * leave windows open for later tests.
 */
package com.gardania.util;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import com.tf.arm.ui.TFDailog;

import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.util.Arrays;
import java.util.Map;

import javax.swing.JFrame;
import javax.swing.JLabel;

import org.junit.jupiter.api.Test;

/**
 * 没有注册、没有U-KEY时, MainFrame 启动的检查弹出提示框
 */
class UKeyListenerTest {

    @Test
    void withoutDongleTheWarningDialogAppears() throws Exception {
        assumeFalse(GraphicsEnvironment.isHeadless(), "需要显示器");
        // Precondition: this call must return false, or the test fails before the listener is
        // started.
        assertFalse(Util.matchMachineCode());

        JFrame frame = new JFrame();
        UKeyListener listener = new UKeyListener(frame, 300, 200);
        UKeyListener.setUKeyListener(listener);
        listener.start();
        try {
            assertTrue(waitForDialog(true), "没有显示U-KEY提示框");
        } finally {
            // Stopping in finally ends the listener's threads even when the dialog assertion
            // fails.
            listener.stop();
            frame.dispose();
        }
    }

    // stop() 时消费线程正在 wait() 等生产线程的通知, 生产线程已退出: 消费线程要能结束并关掉提示框
    @Test
    void stopEndsTheCheckAndHidesTheDialog() throws Exception {
        assumeFalse(GraphicsEnvironment.isHeadless(), "需要显示器");
        JFrame frame = new JFrame();
        UKeyListener listener = new UKeyListener(frame, 300, 200);
        listener.start();
        try {
            assertTrue(waitForDialog(true), "没有显示U-KEY提示框");
            // Polls up to 50 times at 50 ms (about 2.5 s), scanning every thread's stack for one
            // in WAITING whose trace contains UKeyCheck.uKeyExist, so stop() is exercised against
            // the parked consumer thread; once found, the |= keeps the flag true and ends the
            // loop.
            boolean waiting = false;
            for (int i = 0; i < 50 && !waiting; i++) {
                Thread.sleep(50);
                for (Map.Entry<Thread, StackTraceElement[]> e : Thread.getAllStackTraces().entrySet()) {
                    waiting |= e.getKey().getState() == Thread.State.WAITING
                            && Arrays.toString(e.getValue()).contains("UKeyCheck.uKeyExist");
                }
            }
            assertTrue(waiting);
            listener.stop();
            // Passes as soon as no showing TFDailog carries the label.
            assertTrue(waitForDialog(false), "停止后U-KEY提示框仍在显示");
        } finally {
            frame.dispose();
        }
    }

    /**
     * Sleeps before each check, so the first answer comes after at least 100 ms; gives up after 50
     * tries (about 5 s); with shown=false it returns true on the first poll where no matching
     * dialog is showing.
     */
    private static boolean waitForDialog(boolean shown) throws InterruptedException {
        for (int i = 0; i < 50; i++) {
            Thread.sleep(100);
            boolean showing = false;
            for (Window window : Window.getWindows()) {
                showing |= window instanceof TFDailog && window.isShowing() && hasText(window, "您还没有插入UKEY!");
            }
            if (showing == shown) {
                return true;
            }
        }
        return false;
    }

    /**
     * Depth-first search for a JLabel whose text equals the given text exactly; a label with null
     * text never matches because text.equals(null) is false.
     */
    private static boolean hasText(Component component, String text) {
        if (component instanceof JLabel && text.equals(((JLabel) component).getText())) {
            return true;
        }
        if (component instanceof Container) {
            for (Component child : ((Container) component).getComponents()) {
                if (hasText(child, text)) {
                    return true;
                }
            }
        }
        return false;
    }
}

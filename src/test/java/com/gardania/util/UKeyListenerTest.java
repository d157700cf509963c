package com.gardania.util;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import com.tf.arm.ui.TFDailog;

import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.awt.Window;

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
        assertFalse(Util.matchMachineCode());

        JFrame frame = new JFrame();
        UKeyListener listener = new UKeyListener(frame, 300, 200);
        UKeyListener.setUKeyListener(listener);
        listener.start();
        try {
            boolean shown = false;
            for (int i = 0; i < 50 && !shown; i++) {
                Thread.sleep(100);
                for (Window window : Window.getWindows()) {
                    shown |= window instanceof TFDailog && window.isShowing() && hasText(window, "您还没有插入UKEY!");
                }
            }
            assertTrue(shown, "没有显示U-KEY提示框");
        } finally {
            listener.stop();
            frame.dispose();
        }
    }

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

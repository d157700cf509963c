package com.tf.arm.ui;

import javax.swing.JPanel;

/**
 * 背景面板(下载栏顶部工具条)
 */
public class BackgroundPanel extends JPanel {
}

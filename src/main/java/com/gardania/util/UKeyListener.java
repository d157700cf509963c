/*
 * Starts and stops the two key-monitoring threads, which share one UKeyCheck. A static slot holds
 * the current listener. UKeyCheck reads that slot to change the polling interval, so it must be
 * set for interval changes to apply. start must run before setSleepTime or stop, because those use
 * the runnables and threads it creates.
 */
package com.gardania.util;

import javax.swing.JFrame;

/**
 * U-KEY监听类
 */
public class UKeyListener {
    private Thread t1;
    private Thread t2;
    private ProducerUKeyCheck puc;
    private ConsumerUKeyResult pur;
    private JFrame parent = null;
    private int viewWidth = 0;
    private int viewHeight = 0;

    public static void main(String[] args) {
        UKeyListener uKeyListener = new UKeyListener(null, 0, 0);
        uKeyListener.start();
    }

    /**
     * Application-wide current listener. It is null until setUKeyListener is called, and UKeyCheck
     * then skips interval changes.
     */
    private static UKeyListener uKeyListener = null;

    /**
     * 设置当期使用的密钥类
     *
     * @param uk
     */
    public static void setUKeyListener(UKeyListener uk) {
        uKeyListener = uk;
    }

    /**
     * 获取当期使用的密钥类
     */
    public static UKeyListener getUKeyListener() {
        return uKeyListener;
    }

    /**
     * @param component 需要显示U-KEY对话框的父对象
     * @param width     父对象的宽度
     * @param height    父对象的高度
     */
    public UKeyListener(JFrame component, int width, int height) {
        this.parent = component;
        this.viewWidth = width;
        this.viewHeight = height;
    }

    /**
     * 启动U-KEY监听线程
     */
    public void start() {
        // Both runnables get the same UKeyCheck, because their wait/notify hand-off relies on one
        // shared monitor and flag.
        UKeyCheck uc = new UKeyCheck(this.parent, this.viewWidth, this.viewHeight);
        puc = new ProducerUKeyCheck(uc);
        pur = new ConsumerUKeyResult(uc);
        t1 = new Thread(puc);
        t2 = new Thread(pur);
        t1.start();
        t2.start();
    }

    /**
     * 设置线程睡眠时间
     *
     * @param sleepTime
     */
    public void setSleepTime(int sleepTime) {
        // Throws NullPointerException if start has not run yet, because puc is created there.
        this.puc.setSleepTime(sleepTime);
        System.out.println("setSleepTime,sleepTime=" + sleepTime);
    }

    /**
     * 关闭U-KEY监听线程: 唤醒在wait()或sleep()中等待对方的线程, 使其看到停止标志后退出
     */
    public void stop() {
        // The flags are set before the interrupts, so a woken thread sees stop at its next loop
        // check.
        this.puc.setStop(true);
        this.pur.setStop(true);
        t1.interrupt();
        t2.interrupt();
    }
}

/*
 * Shares a key-present flag between a searching thread and a reacting thread, handing off through
 * wait/notify on this object. searchUKey records whether the key was found. uKeyExist shows or
 * hides a modal warning dialog to match. Showing and hiding also retune the search interval of the
 * current UKeyListener.
 */
package com.gardania.util;

import RY3jni.CRY3;
import RY3jni.IRY3;

import com.tf.arm.ui.TFDailog;

import javax.swing.JFrame;

/** U-KEY查找及显示类
 */
class UKeyCheck
{
	private boolean flag = false;
	private IRY3 ry  = new CRY3();
	private String debug=Util.getResourceString("Debug");
	private JFrame parent = null;
	private TFDailog tfDailog=null;
	private int viewWidth=0;
	private int viewHeight = 0;
	
	UKeyCheck(JFrame component,int width,int height){
		this.parent=component;
		this.viewWidth=width;
		this.viewHeight=height;
	}
	
	/**
	 * Producer side. While the last result was "found", it waits for the consumer's notify before
	 * searching again. It then stores the new result and wakes the other thread.
	 */
	synchronized void searchUKey()
	{
		if (flag == true)
		{
			try
			{
				wait();
			}
			catch (InterruptedException e)
			{
				e.printStackTrace();
			}
		}
		flag=UtilRokey3.iSFindUkey(ry);
		notify();
	}
	
	/**
	 * Consumer side. While the last result was "not found", it waits for the producer's notify. It
	 * then updates the dialog and wakes the producer, which may be waiting after a "found" result.
	 */
	synchronized void uKeyExist()
	{
		if (flag == false)
		{
			try
			{
				wait();
			}
			catch (InterruptedException e)
			{
				e.printStackTrace();
			}
		}
		// When the Debug resource equals this literal, the dialog is neither shown nor hidden. The
		// notify below still runs, so the hand-off keeps going.
		if(!"999".equals(debug)){//判断调试模式
			if (flag == false)
			{
				showDialog();
			}
			else
			{
				hideDialog();
			}
		}
		notify();
	}
	
	private void showDialog(){
		// The dialog is created lazily, only once, and reused on later shows.
		if(tfDailog==null){
			tfDailog = new TFDailog(parent, "系统安全提示", "您还没有插入UKEY!",viewWidth, viewHeight);
		}
		if(!tfDailog.isVisible()){
			tfDailog.setVisible(true);
			//切换每秒检测一次
			if(UKeyListener.getUKeyListener()!=null){
				UKeyListener.getUKeyListener().setSleepTime(1000);
			}
		}
	}
	/**
	 * Sets the interval to 1800000 ms (30 minutes) only when a visible dialog is closed.
	 */
	void hideDialog(){
		if(tfDailog!=null){
			if(tfDailog.isVisible()){
				tfDailog.setVisible(false);
				tfDailog.dispose();
				//如果插入设备，延长检测测率
				if(UKeyListener.getUKeyListener()!=null){
					UKeyListener.getUKeyListener().setSleepTime(1800000);
				}
			}
		}
	}
	
}

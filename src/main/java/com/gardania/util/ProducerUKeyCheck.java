/*
 * Keeps running the key search on the shared UKeyCheck, pausing sleepTime milliseconds between
 * searches, until setStop(true) is seen. An interrupt is printed and the loop goes on to check the
 * volatile stop flag.
 */
package com.gardania.util;

/**
 * 生产U-KEY查找结果
 */
class ProducerUKeyCheck implements Runnable
{
	private UKeyCheck uc = null;
	private volatile boolean stop = false;
	private int sleepTime = 1000;//休眠时间
	
	ProducerUKeyCheck(UKeyCheck uc)
	{
		this.uc = uc;
	}
	
	/**
	 * A new value takes effect at the next sleep, not the one already running.
	 */
	public void setSleepTime(int sleepTime){
		this.sleepTime=sleepTime;
	}
	
	public void setStop(boolean stop)
	{
		this.stop = stop;
	}

	public void run()
	{

		while (stop==false)
		{
			uc.searchUKey();
			try
			{
				Thread.sleep(sleepTime);
			}
			catch (InterruptedException e)
			{
				e.printStackTrace();
			}
		}
	}

}

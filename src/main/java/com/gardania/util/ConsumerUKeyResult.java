/*
 * Polls the shared UKeyCheck about once a second so the warning dialog follows the key state. It
 * stops once setStop(true) is seen, then hides the dialog.
 */
package com.gardania.util;

/**
 * 消耗U-KEY对像
 */
class ConsumerUKeyResult implements Runnable
{
	private UKeyCheck uc = null;
	private volatile boolean stop = false;

	ConsumerUKeyResult(UKeyCheck uc)
	{
		this.uc = uc;
	}

	public void setStop(boolean stop)
	{
		this.stop = stop;
	}

	public void run()
	{

		while (stop==false)
		{
			uc.uKeyExist();
			try
			{

				Thread.sleep(1000);
			}
			catch (InterruptedException e)
			{
				e.printStackTrace();
			}
		}
		uc.hideDialog();
	}

}

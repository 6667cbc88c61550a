/*
 * Receives package broadcasts and, only when a package has been added (action compared
 * case-insensitively), starts a ScanThread with this receiver and the application context; any
 * exception is logged with an empty message.
 */
package com.taobao.infsword.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.Logger2;
import unnamed.ScanThread;

public class AppInstallReceiver extends BroadcastReceiver
{
	private final String tag = "AppInstallReceiver";
	@Override
	public void onReceive(Context context, Intent intent)
	{
		try
		{
			Context appContext = context.getApplicationContext();
			String action = intent.getAction();
			if (Intent.ACTION_PACKAGE_ADDED.equalsIgnoreCase(action)) 
				new ScanThread(AppInstallReceiver.this, appContext).start();
		}
		catch (Exception e)
		{
			Logger2.logInfo(tag, "");
		}
	}

}

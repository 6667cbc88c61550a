/*
 * On creation, publishes the application and its context through static fields for global access,
 * installs a default font override, and initializes the config center between a pushLaunch and
 * popLaunch pair of performance-tracking calls. The time stored in applicationInitTime covers only
 * the two static assignments.
 */
package com.tmall.mobile.pad;

import android.app.Application;
import android.content.Context;

import com.tmall.mobile.pad.common.configs.ConfigCenter;
import com.tmall.mobile.pad.common.configs.ConfigEnv;
import com.tmall.mobile.pad.common.perftrack.TMPerformanceTrack;
import com.tmall.mobile.pad.common.style.FontOverride;

public class TMApplication extends Application {
	
	/**
	 * Assigned in onCreate and null until the application has been created.
	 */
	public static Application application;
	
	public static Context appContext;

	@Override
	public void onCreate() {
		super.onCreate();
		
		long start = System.currentTimeMillis();
		application = this;
		appContext = getApplicationContext();
		TMPerformanceTrack.applicationInitTime = System.currentTimeMillis() - start;
		
		FontOverride.setDefaultFont(this, "DEFAULT", "fonts/default.ttf");
		final String ev_page = "Page_Launch";
		final String ev_action = "Launch";

		TMPerformanceTrack.pushLaunch(this, 21028, ev_page, ev_action, "0");
		ConfigCenter.setup(ConfigEnv.getEnvType(this)).init(this);
		TMPerformanceTrack.popLaunch(21028, ev_page, ev_action, null);
	}

}

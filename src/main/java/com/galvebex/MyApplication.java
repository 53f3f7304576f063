package com.galvebex;

import android.app.Application;

import common.application.Debugger;

/**
 * The application object. Screen views are written to the log; no analytics service is linked.
 */
public class MyApplication extends Application {

	private static MyApplication instance;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}

	public static MyApplication getInstance() {
		return instance;
	}

	public void trackScreenView(String screenName) {
		Debugger.message("Screen view: " + screenName);
	}
}

package com.fs.xll.plugin.util;

import android.util.Log;

/**
 * Log output of the plugin classes, under one tag.
 */
public final class Logger {
	public static final String TAG = "EpsPlugin";

	public static void debug(String msg) {
		Log.d(TAG, msg);
	}

	public static void warn(String msg) {
		Log.w(TAG, msg);
	}

	public static void error(String msg) {
		Log.e(TAG, msg);
	}

	public static void error(String msg, Throwable tr) {
		Log.e(TAG, msg, tr);
	}
}

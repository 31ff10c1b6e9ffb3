package com.fs.xll.plugin.util;

import android.content.Context;

/**
 * Reports a plugin call that failed, with the caller's error code.
 */
public final class ErrorReporter {

	public static void report(Context context, int code, Throwable e) {
		Logger.error("error code " + code, e);
	}
}

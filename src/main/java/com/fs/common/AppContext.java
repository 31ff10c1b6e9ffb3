/*
 * Static helpers built on the Activity held in context: queuing work on the main thread, reading
 * manifest meta-data and the version name through the package manager, and calling a Lua global
 * function through the Cocos2d-x bridge. context must be set before the package-manager helpers
 * run, which AppActivity.onCreate does; otherwise they throw NullPointerException.
 */
package com.fs.common;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

/**
 * 应用上下文
 * 
 */
public final class AppContext {

	/** 游戏主Activity */
	public static Activity context;

	/** 在UI线程执行 */
	public static void post(Runnable task) {
		// A new Handler on the main looper on each call, so a caller on any thread can queue work
		// for the UI thread.
		new Handler(Looper.getMainLooper()).post(task);
	}

	/**
	 * 获取meta
	 * 
	 * @return meta值，没有时为空字符串
	 */
	public static String getMetaData(String key) {
		try {
			Bundle metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA).metaData;
			// Checking get(key) for null makes a missing key fall through to the empty result
			// instead of String.valueOf turning null into "null".
			if (metaData != null && metaData.get(key) != null) {
				return String.valueOf(metaData.get(key));
			}
		} catch (PackageManager.NameNotFoundException e) {
		}
		return "";
	}

	/** 应用版本号 */
	public static String getAppVersion() {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			// Callers must handle null here, unlike getMetaData.
			return null;
		}
	}

	/** 调用Lua全局函数 */
	public static void notifyLua(String function, String value) {
		Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString(function, value);
	}
}

package com.fs.xll.abcdefghijklmnopqrstu;

import android.app.Activity;
import android.os.Handler;

import com.fs.xll.abcdefghijklmnopqrstu.event.ADEvent;
import com.fs.xll.plugin.util.ErrorReporter;
import com.fs.xll.plugin.util.Logger;
import com.fs.xll.plugin.util.PluginLoader;

import java.lang.reflect.Method;

/**
 * Entry of the pay plugin: payments and spot ads.
 */
public final class EpsEntry {

	private static EpsEntry instance = null;

	private EpsEntry() {
	}

	public static synchronized EpsEntry getInstance() {
		if (instance == null) {
			instance = new EpsEntry();
		}
		return instance;
	}

	/**
	 * Hands the order to the plugin, which answers through the handler.
	 * 
	 * @return the plugin's code, 0 when it accepts the order, -1 if the plugin can't be reached
	 */
	public int startPay(Activity activity, String params, Handler handler) {
		final Class clazz = PluginLoader.getInstance(activity).loadClass("com.skymobi.pay.plugin.main", ".main.EpsPluginEntry");
		if (clazz != null) {
			try {
				Method getInstance = clazz.getMethod("getInstance");
				final Object plugins = getInstance.invoke(clazz);

				final Method method = clazz.getDeclaredMethod("startPay", Activity.class, String.class, Handler.class);
				return ((Integer) method.invoke(plugins, activity, params, handler)).intValue();
			} catch (Exception e) {
				Logger.error("startPay", e);
				ErrorReporter.report(activity, 101, e);
			}
		}
		return -1;
	}

	public void showSpotAdv(Activity activity, Handler handler) {
		new ADEvent().showSpotAdv(activity, handler);
	}
}

package com.fs.xll.plugin.util;

import android.content.Context;
import android.content.Intent;

import java.util.HashSet;
import java.util.Set;

/**
 * Resolves plugin classes through the app's class loader. The first load of each plugin package
 * is announced by the broadcast "Action_Plugin_Load_" + package, with the boolean extra "result".
 */
public final class PluginLoader {
	public static final String ACTION_PLUGIN_LOAD = "Action_Plugin_Load_";

	/** One loader per application. */
	private static PluginLoader instance = null;

	private final Context appContext;
	private final Set<String> loadedPlugins = new HashSet<String>();

	private PluginLoader(Context appContext) {
		this.appContext = appContext;
	}

	public static synchronized PluginLoader getInstance(Context context) {
		Context app = context.getApplicationContext();
		if (instance == null || instance.appContext != app) {
			instance = new PluginLoader(app);
		}
		return instance;
	}

	/**
	 * @return the class pluginPackage + className, or null if it is absent
	 */
	public synchronized Class loadClass(String pluginPackage, String className) {
		Class clazz = null;
		try {
			clazz = Class.forName(pluginPackage + className, true, appContext.getClassLoader());
		} catch (ClassNotFoundException e) {
			Logger.warn("plugin class not found: " + pluginPackage + className);
		}
		if (loadedPlugins.add(pluginPackage)) {
			Intent intent = new Intent(ACTION_PLUGIN_LOAD + pluginPackage);
			intent.putExtra("result", clazz != null);
			appContext.sendBroadcast(intent);
		}
		return clazz;
	}
}

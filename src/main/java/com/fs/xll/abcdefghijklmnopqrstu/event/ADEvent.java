/*
 * Shows and closes ads by calling, through reflection, the singleton of a plugin entry class
 * obtained from PluginLoader. showSpotAdv saves the application context in a static field that the
 * static close depends on, so close does nothing until a show has run with a non-null activity and
 * handler. Both look up the entry's getInstance, then a method the entry declares itself, and
 * invoke it. Any exception is logged and reported, with code 104 for show and 103 for close.
 */
package com.fs.xll.abcdefghijklmnopqrstu.event;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.fs.xll.plugin.util.ErrorReporter;
import com.fs.xll.plugin.util.Logger;
import com.fs.xll.plugin.util.PluginLoader;

import java.lang.reflect.Method;
import java.util.HashMap;

public class ADEvent {
	public final static int RESULT_SUCC = 0;// 成功
	public final static int RESULT_FAIL = -1;// 失败
	public final static String KEY_AdSize = "KEY_AdSize";// 展示的大小
	public final static String KEY_AdPosition = "KEY_AdPosition";// 展示的位置
	
	private static final String TAG = ADEvent.class.getSimpleName();
	/**
	 * Static, so close can run without an instance; it holds the application context from the
	 * latest showSpotAdv call.
	 */
	private static Context appContext = null;
	private HashMap params = new HashMap();
	
	public ADEvent() {
		super();
	}
	
	public ADEvent(int adType) {
		super();
		this.params.put("KEY_AdType", adType);
	}
	
	
	public void put(String key, Object value){
		params.put(key, value);
	}
	
	public void showSpotAdv(Activity activity, Handler handler){
		// With a null argument only an error is logged, and appContext keeps its earlier value.
		if (null == activity || null == handler) {
			Log.e(TAG, "activity or handler is null");
		}else{
			Log.i("SKYPAY_NewSdk", "showSpotAdv start");
			appContext = activity.getApplicationContext();
			PluginLoader pl = PluginLoader.getInstance(appContext);
			
     		final Class clazz = pl.loadClass("com.skymobi.pay.plugin.main", ".main.EpsPluginEntry");
     		if(clazz != null){
     			try {
     				Method getInstance = clazz.getMethod("getInstance");
    	            // getInstance is static, so invoke ignores the Class passed as receiver.
    	            final Object plugins = getInstance.invoke(clazz);
    	            
    				final Method method = clazz.getDeclaredMethod("showSpotAdv", Activity.class, Handler.class);
    				method.invoke(plugins, activity, handler);
            		
				} catch (Exception e) {
					Logger.error("show", e);
					ErrorReporter
							.report(activity, 104, e);
				}
			}
		}
	}
	
	public static void close(int adType){
		if (appContext != null) {
			Log.i("SKYPAY_NewSdk", "close");
			PluginLoader pl = PluginLoader.getInstance(appContext);
     		final Class clazz = pl.loadClass("com.skymobi.pay.plugin.main", ".main.EpsPluginEntry");
     		if(clazz != null){
     			try {
     				Method getInstance = clazz.getMethod("getInstance");
    	            final Object plugins = getInstance.invoke(clazz);
    	            
    				final Method method = clazz.getDeclaredMethod("closeAD", int.class);
    				method.invoke(plugins, adType);
            		
				} catch (Exception e) {
					Logger.error("show", e);
					ErrorReporter
							.report(appContext, 103, e);
				}
			}
		}
	}
}

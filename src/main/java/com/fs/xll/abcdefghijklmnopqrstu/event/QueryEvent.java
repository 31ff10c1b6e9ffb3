package com.fs.xll.abcdefghijklmnopqrstu.event;

import android.content.Context;

import com.fs.xll.abcdefghijklmnopqrstu.event.util.QueryResultListener;
import com.fs.xll.plugin.util.ErrorReporter;
import com.fs.xll.plugin.util.Logger;
import com.fs.xll.plugin.util.PluginLoader;

import java.lang.reflect.Method;

public class QueryEvent {
	Context context = null;
	QueryResultListener listener = null;
	String queryParam = null;

	public QueryEvent(String paramStr) {
		queryParam = paramStr;
	}

	/**
	 * Runs on the calling thread and returns null for a null context or for any plugin failure.
	 */
	public String query(Context context) {
		if (context == null)
			return null;
		else {
			return queryPlugin(context, queryParam);
		}
	}

	/*
	 * @Description: query from plugin
	 * 
	 * @param: context, queryParam
	 * 
	 * @return: query result, or null on failure
	 */
	static String queryPlugin(Context context, String queryParam) {

		// The entry class is loaded and its singleton fetched again on each query; nothing is
		// cached between calls.
		PluginLoader pl = PluginLoader.getInstance(context);
		String queryResult = null;
		final Class clazz = pl.loadClass("com.skymobi.pay.plugin.main",
				".main.EpsPluginEntry");
		if(clazz != null){
			try {
				Method getInstance = clazz.getMethod("getInstance");
	            final Object plugins = getInstance.invoke(clazz);
	            
	            final Method method = clazz.getDeclaredMethod("query", new Class[] {android.content.Context.class, java.lang.String.class});
				queryResult = (String) method.invoke(plugins, context, queryParam);
        		 
			} catch (Exception e) {
				Logger.error("query", e);
				ErrorReporter.report(context,
						106, e);
			}
		}
		
		return queryResult;
	}

	/*
	 * @Description: query from plugin in an Asynchronous way
	 * 
	 * @param: context, queryResultListener to get query result
	 */
	public void query(final Context context,
			final QueryResultListener queryResultListener) {
		// The callback runs on the new thread, not the caller's, and receives null on failure.
		// The thread uses this call's context and listener, so each call answers its own listener.
		if (context == null || queryResultListener == null) {
			Logger.error("query err: context == null || queryResultListener == null");
			return;
		}

		Logger.debug("query start");

		this.context = context;
		listener = queryResultListener;

		new Thread(new Runnable() {
			public void run() {
				String queryResult = queryPlugin(context, queryParam);
				queryResultListener.queryCallBack(queryResult);
			}
		}).start();
	}
}

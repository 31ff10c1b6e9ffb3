package com.fs.xll.abcdefghijklmnopqrstu.event;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import com.fs.xll.plugin.util.ErrorReporter;
import com.fs.xll.plugin.util.Logger;
import com.fs.xll.plugin.util.PluginLoader;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Collects event fields and uploads them through the plugin. Failed uploads are queued and
 * replayed after a plugin-load broadcast reports success.
 */
public final class RecordEvent {
	public static final String tag = RecordEvent.class.getSimpleName();
	public static final String Type_Start_Exit = "1";// 启动退出
	public static final String Type_Custom = "2";// 自定义事件
	// err code
	public static final int ERRORCODE_OK = 0;
	public static final int ERRORCODE_RECORD_INVALID_TYPE = 1;
	public static final int ERRORCODE_RECOED_NULL_MAP = 2;
	public static final int ERRORCODE_RECOED_INVALD_SIZE = 3;
	public static final int ERRORCODE_RECORD_KEY_TOO_LONG = 4;
	public static final int ERRORCODE_RECORD_VALUE_TOO_LONG = 6;
	public static final int ERRORCODE_APP_DESTROYED = 17;
	public static final int ERRORCODE_APP_NOT_INIT = 18;
	public static final int ERRORCODE_APP_NOT_AUTHORIZED = 19;
	public static final int ERRORCODE_CONTEXT_NOT_SET = 20;
	public static final int ERRORCODE_OP_WHEN_UNINIT = 21;

	public static final String KEY_EventName = "eventName";
	public static final String KEY_Action = "action";
	public static final String Action_Start = "1";// 开始
	public static final String Action_Exit = "2";// 结束
	public static final String KEY_Str1 = "str1";// 1字符串
	public static final String KEY_Str2 = "str2";// 2字符串
	public static final String KEY_Int1 = "int1";// 1整型
	public static final String KEY_Int2 = "int2";// 2整型
	
	public String mRecordType = null;
	
	private HashMap fields = new HashMap();

	/**
	 * Shared by all instances. Each queued map carries its record type under "mRecordType", so any
	 * replay can restore it.
	 */
	static Queue pendingRecords = new ConcurrentLinkedQueue();
	public static BroadcastReceiver RPluginReceiver = null;
	public static Context mAppContext = null; // to unRegister the broadcast
												// receiver


	public final void put(String key, Object value) {
		fields.put(key, value);
	}
	
	public RecordEvent(String type){ 
		Logger.debug("RecordEvent init");
		mRecordType = type;
	}

	/**
	 * 上传记录
	 * 
	 * @param context
	 * 
	 * @return 错误码
	 * 
	 * @see 上传记录(比如，启动&退出，自定义事件)
	 */
	final synchronized int doUpload(HashMap map, final Context context, boolean retry) {
		// Returns the plugin's result code, or -1 if the class is missing or the call throws. With
		// retry set, every failure path tags the map and queues it.
		int res = -1;
			PluginLoader pl = PluginLoader.getInstance(context);
	 		final Class clazz = pl.loadClass("com.skymobi.pay.plugin.main", ".main.EpsPluginEntry");
	 		if(clazz != null){
	 			try {
	 				Method getInstance = clazz.getMethod("getInstance");
	        		final Object plugins = getInstance.invoke(clazz);
	        		
	    			final Method method = clazz.getDeclaredMethod("upload", Context.class, String.class, HashMap.class);
	        		res = ((Integer) method.invoke(plugins, context, mRecordType, map)).intValue();
	        		// upload失败时加入待上传队列，插件加载后再次上传
	        		Logger.error("after map-->"+map.toString());
	        		if (res != 0 && retry) {
	        			// upload hands in a copy of the instance's fields, so the tag stays out of
	        			// them and each failed upload queues its own record.
	        			map.put("mRecordType", mRecordType);
	        			pendingRecords.add(map);
	        	    }
	        		
	        		Log.i("SKYPAY_NewSdk", "upload, res=" + res);
	        		return res;
				} catch (Exception e) {
					Logger.error("show", e);
					if (retry) {
						map.put("mRecordType", mRecordType);
						pendingRecords.add(map);
	        	    }
					ErrorReporter
							.report(context, 114,
									e);
				}
			}else{
				if (retry) {
					map.put("mRecordType", mRecordType);
					Logger.error("before map-->"+map.toString());
    				pendingRecords.add(map);
			    }
			}
			Logger.error("upload err end");
		return -1;
	}
	
	public final synchronized int upload(Context context) {
		// RPluginReceiver is cleared when a load broadcast arrives, so the next upload registers
		// the receiver again.
		if (RPluginReceiver == null && context != null) {
			Logger.debug("register RecordEvent broadcastreceiver ");
			// The application context is kept so the receiver can still be unregistered after the
			// calling component is gone.
			mAppContext = context.getApplicationContext();
			RPluginReceiver = new BroadcastReceiver() {
				@Override
				public void onReceive(final Context context, Intent intent) {
					// Unregisters before checking the result; the next upload registers again.
					mAppContext.unregisterReceiver(RPluginReceiver);
					RPluginReceiver = null;
	
					if (false == intent.getBooleanExtra("result", false)) {
						Logger.warn("----onReceive--> plugin load : result = false");
						return;
					}
	
					// else if success do all the un upload event
					new Thread(new Runnable() {
						@Override
						public void run() {
	
							try {
								Thread.sleep(2000);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
	
							// At most 32 queued records are replayed per broadcast; any beyond
							// that stay in the queue.
							int i = 32;
							while (pendingRecords.size() > 0 && i-- > 0) {
	
								HashMap hm = (HashMap) pendingRecords.poll();
								Logger.debug("**after hm-->"+hm.toString());
								// The record is uploaded under the type in its tag, by an event of
								// its own, so this instance keeps its type. The tag is removed so
								// it is not uploaded as a field.
								String recordType = (String) hm.remove("mRecordType");
								Logger.debug("----after hm-->"+hm.toString());
								// retry is false here, so a record that fails again is dropped
								// instead of going back into the queue.
								new RecordEvent(recordType).doUpload(hm, context, false);
							}
						}
					}).start();
				}
			};
			IntentFilter mFilter = new IntentFilter(
					"Action_Plugin_Load_com.skymobi.pay.plugin.main");
			mAppContext.registerReceiver(RPluginReceiver, mFilter);
		}

		if (context == null) {
			Logger.error("upload err: context == null");
			return -1;
		}

		// A copy of the instance's own fields is uploaded with retry enabled.
		return doUpload(new HashMap(fields), context, true);
	}
}

/*
 * Static entry points called from Lua through the Cocos2d-x bridge. Payment goes to PayDispatcher,
 * ads and HTTP run as tasks, and metadata and storage lookups answer on the calling thread. Each
 * method that takes a callbackId calls that Lua function once with a string, then releases it.
 */
package com.fs.common;

import android.os.Environment;

import com.fs.common.a.PayDispatcher;
import com.fs.xll.abcdefghijklmnopqrstu.event.RecordEvent;
import com.umeng.analytics.game.UMGameAgent;

import java.io.File;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

/**
 * Lua接口
 * 
 */
public class NativeFunc {

    /** 支付 */
	public static void pay(String channel, String item, String orderId){
		PayDispatcher.pay(channel, item, orderId);
	}
	
	/** 退出 */
	public static void kill(){
    	// The exit record and UMGameAgent notice are sent first, while the process is still alive
    	// to send them.
    	RecordEvent event = new RecordEvent(RecordEvent.Type_Start_Exit);
    	event.put(RecordEvent.KEY_Action, RecordEvent.Action_Exit);
    	event.upload(AppContext.context);
    	
    	UMGameAgent.onKillProcess(AppContext.context);

		android.os.Process.killProcess(android.os.Process.myPid());
		System.exit(0);
	}
	
	/**
	 * 获取meta
	 * @param callbackId 回调
	 */
	public static void getMeta(String key, int callbackId){
		String value = AppContext.getMetaData(key);
		// Runs synchronously, so the callback fires before getMeta returns.
		Cocos2dxLuaJavaBridge.callLuaFunctionWithString(callbackId, value);
		Cocos2dxLuaJavaBridge.releaseLuaFunction(callbackId);
	}
	
	/**
	 * http访问
	 * @param callbackId 回调
	 */
	public static void httpGet(String url, int callbackId){
		// A new thread per request keeps the Lua caller from blocking, and the body comes back
		// through callbackId.
		new Thread(new TaskRunner(new HttpGetTask(url, callbackId))).start();
	}
	
	/**
	 * 查看SDCard，将可读写目录传给回调（不可用时为空字符串）
	 * 
	 * @param callbackId 回调
	 */
	public static void checkSDCard(int callbackId){
		String SDCARD_PATH = "";
		if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
			// The path is the external storage root plus the package name and a trailing slash,
			// created if missing. When storage isn't mounted, the callback gets an empty string.
			SDCARD_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + AppContext.context.getPackageName() + "/";
			File file = new File(SDCARD_PATH);
			if (!file.exists()) {
				file.mkdirs();
			}
		}
		Cocos2dxLuaJavaBridge.callLuaFunctionWithString(callbackId, SDCARD_PATH);
		Cocos2dxLuaJavaBridge.releaseLuaFunction(callbackId);
	}
	
	/**展示插屏广告*/
	public static void showAD(){
		AppContext.post(new SpotAdTask());
	}
}

package com.fs.xll.pay.maxture;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.fs.xll.plugin.util.Logger;

/**
 * MaxtureEntry
 *
 * This is a proxy class for MaxturePay SDK
 */
public class MaxtureEntry {

	/**
	 * Created lazily on the first getInstance call.
	 */
	private static MaxtureEntry instance = null;
	
	private boolean payAvailable = false;

	/**
	 * Availability is decided once, by whether the MaxturePay classes resolve. Any exception
	 * leaves payAvailable false, and every method then falls back.
	 */
	private MaxtureEntry() {
		try{
			Class<?> envClass = Class.forName("com.skymobi.pay.maxture.MaxturePayEnv");
	        Class<?> sdkClass = Class.forName("com.skymobi.pay.maxture.MaxturePaySDK");
	        Class<?> activityClass = Class.forName("com.skymobi.pay.maxture.MaxturePayActivity");
	        if(envClass ==null || sdkClass ==null || activityClass == null) 
	        	return ; 
	        payAvailable = true;
	        Logger.debug("MaxtureEntry canUseMaxturePay = " + payAvailable);
		}catch(Exception e){
			Logger.debug("MaxtureEntry init, no use MaxturePay!");
		}
    }
	
	public static MaxtureEntry getInstance() {
		if (instance == null) {
			instance = new MaxtureEntry();
		}
		return instance;
	}
	
	/**
	 * exitApp
	 * Exits through MaxturePay if it can be used, otherwise calls exitCallback directly.
	 */
	public void exitApp(Activity ctx, EpsAppExit exitCallback){
		Logger.debug("exitApp canUseMaxturePay = " + payAvailable);
		// Without MaxturePay the callback runs immediately; a null callback is then ignored.
		if(payAvailable){
			MaxturePayBridge.getInstance().exitApp(ctx, exitCallback);
		}else if(exitCallback != null){
			exitCallback.appExit();
		}
	}

	/**
	 * getEnvPayCls
	 * @return pay class, or null if MaxturePay can't be used
	 */
	public String getEnvPayCls(){
		Logger.debug("getEnvPayCls canUseMaxturePay = " + payAvailable);
		// When MaxturePay is unavailable, these accessors return null or false and never touch the
		// bridge.
		return payAvailable ? MaxturePayBridge.getInstance().getPayCls() : null;
	}
	
	/**
	 * getMaxtureAbility
	 * @return maxture ability, or null if MaxturePay can't be used
	 */
	public String getMaxtureAbility(Context ctx){
		Logger.debug("getMaxtureAbility canUseMaxturePay = " + payAvailable);
		return payAvailable ? MaxturePayBridge.getInstance().getMaxtureAbility(ctx) : null;
	}
	
	/**
	 * initMaxturePayEnv
	 * This is called to init the env with MaxturePay-SDK needed
	 */
	public void initMaxturePayEnv(Context ctx){
		Logger.debug("initMaxturePayEnv canUseMaxturePay = " + payAvailable);
		// Initialization is skipped silently when MaxturePay is unavailable.
		if(payAvailable)
			MaxturePayBridge.getInstance().initEnv(ctx);
	}

	/**
	 * startPay
	 * @param 
	 * 	 - Activity ctx    UI Activity 
	 * 	 - String payCode   pay code
	 * 	 - Handler caller   result handler
	 */
	public boolean startPay(Activity ctx, String payCode, Handler caller){
		Logger.debug("startPay canUseMaxturePay = " + payAvailable);
		return payAvailable ? MaxturePayBridge.getInstance().startPay(ctx, payCode, caller) : false;
	}
}

package com.fs.xll.pay.maxture;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.skymobi.pay.maxture.interfaces.MaxturePayEnvInterface;
import com.skymobi.pay.maxture.interfaces.MaxturePaySDKInterface;

import java.lang.reflect.Method;

/**
 * MaxturePayBridge
 *
 * MaxturePayEnv is initialized with reflection
 * MaxturePaySDK is initialized with reflection
 */
public final class MaxturePayBridge {

	/**
	 * Holds the env and SDK singletons, each resolved by class name and a static
	 * getInstance(Context).
	 */
	private static MaxturePayBridge instance = null;

	private MaxturePayEnvInterface envInterface = null;
	private MaxturePaySDKInterface sdkInterface = null;
	
	private MaxturePayBridge() {
    }

	protected static MaxturePayBridge getInstance() {
		if (instance == null) {
			instance = new MaxturePayBridge();
		}
		return instance;
	}
	
	/**
	 * Returns null if the class, method or cast fails; the exception is discarded.
	 */
	private static MaxturePayEnvInterface loadEnv(Context ctx){
		MaxturePayEnvInterface env = null;
		try{
	        Class<?> clazz = Class.forName("com.skymobi.pay.maxture.MaxturePayEnv");
            Method getInstance = clazz.getDeclaredMethod("getInstance", new Class[]{Context.class});
            env = (MaxturePayEnvInterface)getInstance.invoke(clazz, new Object[]{ctx});
		}catch(Exception e){}
		return env;
	}

	private void loadSdk(Context ctx){
		// The SDK is resolved once, and later contexts are ignored after success. After a failure
		// sdkInterface stays null, and the next call tries again.
		if(sdkInterface == null){
			try{
		        Class<?> clazz = Class.forName("com.skymobi.pay.maxture.MaxturePaySDK");
	            Method getInstance = clazz.getDeclaredMethod("getInstance", new Class[]{Context.class});
            	sdkInterface = (MaxturePaySDKInterface)getInstance.invoke(clazz, new Object[]{ctx});
			}catch(Exception e){}
		}
	}

	/**
	 * exitApp
	 * Exits through MaxturePay-SDK; exitCallback is called on gameExit.
	 */
	protected final void exitApp(Activity ctx, EpsAppExit exitCallback){
		// The env is loaded here only if missing, whereas initEnv always reloads it.
		if(envInterface == null){
			envInterface = loadEnv(ctx);
		}

		loadSdk(ctx);
		// The adapter routes MaxturePay's gameExit to the caller's EpsAppExit.
		sdkInterface.exitApp(ctx, envInterface.getPayCls(), new ExitCallbackAdapter(this, exitCallback));
	}

	/**
	 * initEnv
	 * This is called to init the env with MaxturePay-SDK needed
	 */
	protected final void initEnv(Context ctx){
		// Replaces any env loaded earlier, then initializes the new one.
		envInterface = loadEnv(ctx);
		envInterface.initEnv();
	}
	
	/**
	 * startPay
	 * @param 
	 * 	 - Activity ctx    UI Activity 
	 * 	 - String payCode   pay code
	 * 	 - Handler caller   result handler
	 */
	protected final boolean startPay(Activity ctx, String payCode, Handler caller){
		loadSdk(ctx);
		return sdkInterface.startPay(ctx, payCode, caller);
	}

	/**
	 * getPayCls
	 * @return pay class, or null if the env isn't loaded
	 */
	protected final String getPayCls(){
		// Only consults an env already loaded; this never triggers loading.
		return envInterface != null ? envInterface.getPayCls() : null;
	}

	/**
	 * getMaxtureAbility
	 * @return maxture ability from MaxturePay-SDK
	 */
	protected final String getMaxtureAbility(Context ctx){
		loadSdk(ctx);
		return sdkInterface.getMaxtureAbility(ctx);
	}
	
}

/*
 * Stand-in for the MaxturePay billing SDK, which no registry serves: only the members the bridge
 * calls. Its pay always answers unpaid.
 */
package com.skymobi.pay.maxture.interfaces;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

public interface MaxturePaySDKInterface {
	void exitApp(Activity activity, String payCls, MaxturePayExit exit);

	boolean startPay(Activity activity, String payCode, Handler handler);

	String getMaxtureAbility(Context context);
}

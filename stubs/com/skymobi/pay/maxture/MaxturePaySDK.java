/*
 * Stand-in for the MaxturePay billing SDK, which no registry serves: only the members the bridge
 * calls. Its pay always answers unpaid.
 */
package com.skymobi.pay.maxture;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.skymobi.pay.maxture.interfaces.MaxturePayExit;
import com.skymobi.pay.maxture.interfaces.MaxturePaySDKInterface;

public final class MaxturePaySDK implements MaxturePaySDKInterface {
	public static final int MSG_PAY_RESULT = 1000;

	public static MaxturePaySDK getInstance(Context context) {
		return new MaxturePaySDK();
	}

	/** No exit dialog: the game exits at once. */
	@Override
	public void exitApp(Activity activity, String payCls, MaxturePayExit exit) {
		exit.gameExit();
	}

	/** Accepts a pay code and answers it unpaid through the handler. */
	@Override
	public boolean startPay(Activity activity, String payCode, Handler handler) {
		if (payCode == null || payCode.length() == 0) {
			return false;
		}
		handler.sendMessage(handler.obtainMessage(MSG_PAY_RESULT,
				"msg_code=100&pay_status=101&error_code=1&payCode=" + payCode));
		return true;
	}

	/** No pay method is available here. */
	@Override
	public String getMaxtureAbility(Context context) {
		return "ability=none";
	}
}

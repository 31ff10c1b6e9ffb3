/*
 * Stand-in for the MaxturePay billing SDK, which no registry serves: only the members the bridge
 * calls. Its pay always answers unpaid.
 */
package com.skymobi.pay.maxture;

import android.content.Context;

import com.skymobi.pay.maxture.interfaces.MaxturePayEnvInterface;

public final class MaxturePayEnv implements MaxturePayEnvInterface {
	private String payCls = null;

	public static MaxturePayEnv getInstance(Context context) {
		return new MaxturePayEnv();
	}

	/** Picks the pay class; it is null until then. */
	@Override
	public void initEnv() {
		payCls = MaxturePayActivity.class.getName();
	}

	@Override
	public String getPayCls() {
		return payCls;
	}
}

/*
 * Stand-in for the MaxturePay billing SDK, which no registry serves: only the members the bridge
 * calls. Its pay always answers unpaid.
 */
package com.skymobi.pay.maxture.interfaces;

public interface MaxturePayEnvInterface {
	void initEnv();

	String getPayCls();
}

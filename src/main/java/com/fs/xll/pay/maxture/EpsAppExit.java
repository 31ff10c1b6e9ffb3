package com.fs.xll.pay.maxture;

/**
 * Called when the app should exit, either directly or through MaxturePay's gameExit callback.
 */
public interface EpsAppExit {	
	/**
	 * appExit
	 * Called when the app should exit.
	 */
	void appExit();
}

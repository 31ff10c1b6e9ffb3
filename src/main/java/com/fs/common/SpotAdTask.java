/*
 * Shows an interstitial ad through the EpsEntry singleton, passing a SpotAdCallback built around
 * this task. NativeFunc.showAD posts it.
 */
package com.fs.common;

import com.fs.xll.abcdefghijklmnopqrstu.EpsEntry;

/**
 * 插屏广告
 * 
 */
final class SpotAdTask implements Runnable {

	@Override
	public final void run() {
		EpsEntry.getInstance().showSpotAdv(AppContext.context, new SpotAdCallback(this));
	}
}

/*
 * Handler that gets the spot ad's result and only logs it under tag SpotAd: info on
 * ADEvent.RESULT_SUCC, a warning with the code otherwise.
 */
package com.fs.common;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.fs.xll.abcdefghijklmnopqrstu.event.ADEvent;

/**
 * 插屏广告回调
 * 
 */
final class SpotAdCallback extends Handler {

	final SpotAdTask task;

	SpotAdCallback(final SpotAdTask task) {
		this.task = task;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (msg.what == ADEvent.RESULT_SUCC) {
			Log.i("SpotAd", "插屏广告展示成功");
		} else {
			Log.w("SpotAd", "插屏广告展示失败：" + msg.what);
		}
	}
}

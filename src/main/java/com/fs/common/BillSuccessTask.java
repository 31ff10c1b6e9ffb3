/*
 * Reports a suc_bill analytics event through MobclickAgent, carrying the item id.
 * DCUtil.logPayItem posts it through AppContext.post after a successful SkyPay charge.
 */
package com.fs.common;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * 购买成功任务
 * 
 */
final class BillSuccessTask implements Runnable {

	private final String itemId;

	BillSuccessTask(String item) {
		itemId = item;
	}

	@Override
	public final void run() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("itemId", itemId);

		MobclickAgent.onEvent(AppContext.context, "suc_bill", map);
	}

}

/*
 * Reports a req_bill analytics event through MobclickAgent, tagged with the item id.
 * DCUtil.logStartPay posts it through AppContext.post.
 */
package com.fs.common;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * 请求购买任务
 * 
 */
final class BillRequestTask implements Runnable {

	private final String itemId;

	BillRequestTask(String item) {
		itemId = item;
	}

	@Override
	public final void run() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("itemId", itemId);

		MobclickAgent.onEvent(AppContext.context, "req_bill", map);
	}

}

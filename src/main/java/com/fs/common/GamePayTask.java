package com.fs.common;

import com.umeng.analytics.game.UMGameAgent;

/**
 * 游戏中充值任务
 * 
 */
final class GamePayTask implements Runnable {

	private final String itemId;

	GamePayTask(String item) {
		itemId = item;
	}

	@Override
	public final void run() {
		int parseInt = Integer.parseInt(itemId);
		UMGameAgent.pay(parseInt, parseInt, 99);
	}

}

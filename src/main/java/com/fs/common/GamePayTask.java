/*
 * Reports a top-up to UMGameAgent, parsing the amount string as an int. For example, the SkyPay
 * success path passes "10".
 */
package com.fs.common;

import com.umeng.analytics.game.UMGameAgent;

/**
 * 游戏中充值任务
 * 
 */
final class GamePayTask implements Runnable {

	private final String money;

	GamePayTask(String money) {
		this.money = money;
	}

	@Override
	public final void run() {
		int amount = Integer.parseInt(money);
		UMGameAgent.pay(amount, amount, 99);
	}

}

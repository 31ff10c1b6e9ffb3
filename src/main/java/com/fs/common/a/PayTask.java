/*
 * Binds a channel, item code and order id, so the purchase can be queued as a Runnable and started
 * later by run.
 */
package com.fs.common.a;

/**
 * 支付任务
 * 
 */
final class PayTask implements Runnable {

	private final PayChannel channel;
	private final String item;
	private final String orderId;

	PayTask(PayChannel channel, String item, String orderId) {
		this.channel = channel;
		this.item = item;
		this.orderId = orderId;
	}

	@Override
	public final void run() {
		channel.startPurchase(item, orderId);
	}

}

package com.fs.common.a;

/**
 * 支付任务
 * 
 */
final class PayTask implements Runnable {

	private final PayChannel channel;
	private final String item;
	private final String callback;

	PayTask(PayChannel channel, String item, String callback) {
		this.channel = channel;
		this.item = item;
		this.callback = callback;
	}

	@Override
	public final void run() {
		channel.startPurchase(item, callback);
	}

}

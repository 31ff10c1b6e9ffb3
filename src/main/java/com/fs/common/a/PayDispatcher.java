/*
 * Routes a Lua purchase to a payment channel chosen by a numeric name and reports failures back to
 * Lua. Only "1" maps to a channel, SkyPayChannel. A new channel object is built per call and run
 * through PayTask.
 */
package com.fs.common.a;

import com.fs.common.AppContext;
import com.fs.common.SignatureHelper;

/**
 * 支付控制
 *
 */
public final class PayDispatcher {

	/**
	 * 获取支付渠道
	 * 
	 * @return 支付渠道，无效时为null
	 */
	private static PayChannel getChannel(String channelName) {
		
		PayChannel channel = null;
		
		int channelId = 0;
		try{
			// A non-numeric name leaves channelId at 0, which matches no case, so pay reports an
			// invalid channel.
			channelId = Integer.parseInt(channelName);
		}catch (Exception e) {
			e.printStackTrace();
		}
		
		switch (channelId) {
		case 1:
			channel = new SkyPayChannel();
			break;
		}
		
		return channel;
	}
	
	/**
	 * 通知支付失败
	 * 
	 * @param orderId
	 */
	static void notifyChargeFail(String orderId, String msg){
		String sign = SignatureHelper.getSignatureMd5();
		// The Lua message has the form signatureMd5|orderId|msg.
		AppContext.notifyLua("onChargeFailNotify", sign + '|' + orderId + '|' + msg);
	}

	/**
	 * 支付
	 * 
	 * @param channel
	 * @param item
	 * @param orderId
	 */
	public static void pay(String channel, final String item, final String orderId){
		PayChannel payChannel = getChannel(channel);
		if(payChannel != null){
			AppContext.post(new PayTask(payChannel, item, orderId));
		} else {
			notifyChargeFail(orderId, "无效的支付渠道");
		}
	}
}

package com.fs.common.a;

/**
 * 支付渠道
 * 
 */
interface PayChannel {

	/**
	 * 开始购买
	 * 
	 * @param itemCode 道具code
	 * @param orderId 订单号
	 */
	void startPurchase(String itemCode, String orderId);
}

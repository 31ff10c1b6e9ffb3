/*
 * Starts an SMS purchase through the EpsEntry SDK for one of eight fixed items. startPurchase maps
 * an item code to an array slot and stores that slot and the order id for SkyPayCallback. It then
 * signs the order with SkyPaySignerInfo, builds the parameter string and starts payment. A bad
 * item or a nonzero start code is reported to Lua as a failure. itemCodes, prices, descriptions
 * and itemNames are parallel arrays read at the same slot.
 */
package com.fs.common.a;

import com.fs.common.AppContext;
import com.fs.common.DCUtil;
import com.fs.common.ItemIndexParser;
import com.fs.xll.abcdefghijklmnopqrstu.EpsEntry;
import com.fs.xll.plugin.util.SkyPaySignerInfo;

/**
 * SkyPay 支付处理
 * 
 */
public final class SkyPayChannel implements PayChannel {

	/**
	 * Read once from app metadata when the class is initialized, then reused for every order.
	 */
	private final static String channelId = AppContext.getMetaData("ZYF_ChannelID");
	
	/** 支付参数 */
	private static String payParams = null;
	
	/** 道具code */
	private int[] itemCodes = new int[] { 1, 2, 3, 4, 5, 6, 7, 8 };
	
	/** 道具价格（以分为单位） */
	int[] prices = new int[] { 1000, 1000, 1000, 1000, 1000, 1000, 1000, 1000 };

	/** 道具的详细描述 */
	private String[] descriptions = new String[] {
			"购买通关加时，通关时间增加30秒。需支付信息费N.NN元，需发送1条短信，10.0元/条（不含通信费），是否发送？",
			"购买新手大礼包，获得5个提示道具和5个时间道具。需支付信息费N.NN元，需发送1条短信，10.0元/条（不含通信费），是否发送？",
			"购买提示道具礼包，获得10个提示道具。需支付信息费N.NN元，需发送1条短信，10.0元/条（不含通信费），是否发送？",
			"购买时间道具礼包，获得10个时间道具。需支付信息费N.NN元，需发送1条短信，10.0元/条（不含通信费），是否发送？",
			"立刻复活重新挑战本关。需支付信息费N.NN元，需发送1条短信，10.0元/条（不含通信费），是否发送？",
			"购买超值钻石礼包，获得50钻石，获赠50钻石。需支付信息费N.NN元，需发送1条短信，10.0元/条（不含通信费），是否发送？",
			"购买畅玩宝盒，获得2个提示道具，2个时间道具，50钻石。需支付信息费N.NN元，需发送1条短信，10.0元/条（不含通信费），是否发送？",
			"购买限时奖励礼包，获得3个提示道具，3个时间道具，30钻石。需支付信息费N.NN元，需发送1条短信，10.0元/条（不含通信费），是否发送？" };

	/** 统计用道具名称 */
	String[] itemNames = new String[] { "加时30秒", "新手大礼包", "提示道具礼包", "时间道具礼包", "游戏复活", "超值钻石", "畅玩宝盒", "限时奖励" };

	/** 道具序号 */
	int itemIndex;

	/** 订单号 */
	String orderId;

	@Override
	public void startPurchase(final String itemCode, final String orderId) {
		itemIndex = ItemIndexParser.parse(itemCode);
		
		// A parsed index of 0, or one above itemCodes.length (8), is rejected before any array is
		// read.
		if (itemIndex == 0 || itemIndex > itemCodes.length) {
			PayDispatcher.notifyChargeFail(orderId, "无效购买项");
			return;
		}
		// Converts to a 0-based slot: code 3 becomes slot 2, which picks price 1000 and the third
		// description.
		itemIndex--;
		this.orderId = orderId;
		
		EpsEntry eps = EpsEntry.getInstance();
		// 应用版本号
		String versionName = AppContext.getAppVersion() + "";
		// 价格  以分为单位
		String money = prices[itemIndex] + "";

		SkyPaySignerInfo signerInfo = new SkyPaySignerInfo();
		signerInfo.setMerchantPasswd("YOUR_MERCHANT_PASSWORD");
		signerInfo.setMerchantId("YOUR_MERCHANT_ID");
		signerInfo.setAppId("YOUR_APP_ID");
		signerInfo.setAppName("猛戳小萝莉");
		signerInfo.setAppVersion(versionName);
		signerInfo.setPayType("1");
		signerInfo.setPrice(money);
		signerInfo.setOrderId(orderId);

		// payPointNum is 1-based again, so slot 2 sends "3".
		String payPoint = (itemIndex + 1) + "";
		String desc = descriptions[itemIndex];
		String signerStr = signerInfo.getOrderString();
		// payParams is static, so it holds the latest order's parameters across all channel
		// instances.
		payParams = "payMethod=sms&systemId=300024&channelId="+channelId+"&payPointNum="
				+ payPoint + "&order_skipTip=true&gameType=2&orderDesc="
				+ desc + "&" + signerStr;

		// Only a zero return counts as started. The payment result arrives later through
		// SkyPayCallback.
		int errCode = eps.startPay(AppContext.context, payParams, new SkyPayCallback(this));
		if (errCode != 0) {
			PayDispatcher.notifyChargeFail(orderId, "启动SkyPay sdk失败：" + errCode);
		} else {
			// The start is logged only when the SDK started, with itemCodes at the slot, e.g. slot
			// 2 logs "3".
			DCUtil.logStartPay(itemCodes[itemIndex] + "");
		}
	}
}

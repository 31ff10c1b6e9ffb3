package com.fs.common;

/**
 * 统计工具
 * 
 */
public class DCUtil {

	/**
	 * 开始购买
	 * @param itemId 道具id
	 */
	public static void logStartPay(String itemId){
		AppContext.post(new BillRequestTask(itemId));
	}
	
	/**
	 * 支付成功
	 * 
	 * @param itemId 道具id
	 * @param count 数量
	 */
	public static void logPayItem(String itemId, int count) {
		AppContext.post(new BillSuccessTask(itemId));
	}
	
	/**
	 * 充值成功
	 * 
	 * @param money 金额
	 * @param source 支付来源
	 */
	public static void logPay(String money, String source) {
		AppContext.post(new GamePayTask(money));
	}
	
	public static void logInput(String msg){
	}
	
}

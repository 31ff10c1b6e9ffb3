/*
 * Turns a SkyPay result, delivered as a Handler message, into Lua notifications and analytics. It
 * reads the orderId and itemIndex that SkyPayChannel.startPurchase stored on the same channel
 * object, so a result only makes sense after that call. Messages whose what is not 1000 are
 * ignored.
 */
package com.fs.common.a;

import android.os.Handler;
import android.os.Message;

import com.fs.common.AppContext;
import com.fs.common.DCUtil;
import com.fs.common.SignatureHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * SkyPay回调
 * 
 */
final class SkyPayCallback extends Handler {

	final SkyPayChannel channel;

	SkyPayCallback(final SkyPayChannel channel) {
		this.channel = channel;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {

		case 1000: {// 支付结果通知信息

			// 解析返回的String,生成Map
			String resultInfo = (String) msg.obj;

			Map<String, String> resultMap = new HashMap<String, String>();
			System.out.println(resultInfo);
			// The split is on & or =, so "msg_code=100&pay_status=102" gives [msg_code, 100,
			// pay_status, 102], read as key/value pairs.
			String[] reStrArr = resultInfo.split("&|=");
			for (int i = 0; i < reStrArr.length; i = i + 2) {
				resultMap.put(reStrArr[i], reStrArr[i + 1]);
			}

			// msg_code为100时再检查支付状态，否则按失败处理
			if (Integer.parseInt(resultMap.get("msg_code")) == 100) {
				// pay_status为102表示支付成功
				if (resultMap.get("pay_status") != null) {
					int pay_status = Integer.parseInt(resultMap.get("pay_status"));
					// When msg_code is 100 but pay_status is absent, neither success nor failure
					// is sent to Lua.
					int error_code = 0;
					if (resultMap.get("error_code") != null) {
						error_code = Integer.parseInt(resultMap.get("error_code"));
					}
					// Any status other than 102 is a failure, reported with error_code, which
					// stays 0 when absent.
					if (pay_status == 102) {
						//支付成功
						AppContext.notifyLua("onChargeOKNotify", SignatureHelper.getSignatureMd5() + '|' + channel.orderId);

						// Prices are in fen, so integer division gives whole yuan: 1000 / 100 =
						// 10, logged as "10".
						String currencyAmount = channel.prices[channel.itemIndex] / 100 + "";
						String currencyType = "skyPay";
						DCUtil.logPay(currencyAmount, currencyType);
						
						DCUtil.logPayItem(channel.itemNames[channel.itemIndex], 1);

					} else {
						PayDispatcher.notifyChargeFail(channel.orderId, "付费失败！原因：" + error_code);
					}
				}

			} else {
				// With msg_code other than 100, error_code becomes the failure reason.
				int error_code = Integer.parseInt(resultMap.get("error_code"));
				PayDispatcher.notifyChargeFail(channel.orderId, "付费失败！原因：" + error_code);
			}

			break;
		}
		}
	}
}

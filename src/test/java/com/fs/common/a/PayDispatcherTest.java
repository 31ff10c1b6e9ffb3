/*
 * Checks the payment path from NativeFunc.pay to the Lua notifications, using the plugin's
 * recorded orders and its answerPaid switch to choose a paid or unpaid reply. Each notification
 * starts with the MD5 hex of the package signature set by GameStart, then the order id and, on
 * failure, a reason. Umeng calls are cleared after start, so only the payment's own analytics
 * remain. The last test checks SkyPaySignerInfo's signed order string on its own.
 */
package com.fs.common.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fs.common.GameStart;
import com.fs.common.GameStart.ShadowMobclickAgent;
import com.fs.common.NativeFunc;
import com.fs.xll.plugin.util.SkyPaySignerInfo;
import com.skymobi.pay.plugin.main.main.EpsPluginEntry;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = { ShadowMobclickAgent.class, GameStart.ShadowUMGameAgent.class }, instrumentedPackages = "com.umeng.analytics")
public class PayDispatcherTest {

	private final EpsPluginEntry plugin = EpsPluginEntry.getInstance();

	@Before
	public void setUp() {
		Cocos2dxLuaJavaBridge.received.clear();
		GameStart.start();
		ShadowMobclickAgent.calls.clear();
	}

	@After
	public void tearDown() {
		// The plugin is shared, so it is reset to unpaid for the next test.
		plugin.answerPaid(false);
	}

	private static String md5(byte[] data) throws Exception {
		// Lower-case hex padded to 32 digits, the format SkyPaySignerInfo.md5Hex uses, because
		// BigInteger drops leading zeros.
		return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(data)));
	}

	@Test
	public void paidOrderNotifiesLuaAndUmeng() throws Exception {
		plugin.answerPaid(true);
		NativeFunc.pay("1", "8", "order-8");
		GameStart.idle();

		// The last order is this one, since earlier tests may have left orders on the shared
		// plugin.
		Map<String, String> order = plugin.orders.get(plugin.orders.size() - 1);
		assertEquals("1000", order.get("channelId"));
		assertEquals("8", order.get("payPointNum"));
		// Channel 1 with item 8 reaches the plugin as pay point 8 at price 1000, with channelId
		// equal to the ZYF_ChannelID meta value.
		assertEquals("1000", order.get("price"));
		assertEquals("order-8", order.get("orderId"));
		assertTrue(order.containsKey("merchantSign"));

		assertEquals(md5(GameStart.CERTIFICATE) + "|order-8", Cocos2dxLuaJavaBridge.received.get("onChargeOKNotify"));
		// Expected Umeng order: the request, then the amount, then the success event with the
		// item's name.
		assertEquals("[req_bill {itemId=8}, pay 10.0 10.0 99, suc_bill {itemId=限时奖励}]", ShadowMobclickAgent.calls.toString());
	}

	@Test
	public void unpaidOrderNotifiesFailWithErrorCode() throws Exception {
		NativeFunc.pay("1", "1", "order-1");
		GameStart.idle();
		// An unpaid reply carries error_code 1, which ends the failure reason.
		assertEquals(md5(GameStart.CERTIFICATE) + "|order-1|付费失败！原因：" + EpsPluginEntry.ERROR_NOT_PAID,
				Cocos2dxLuaJavaBridge.received.get("onChargeFailNotify"));
		assertEquals("[req_bill {itemId=1}]", ShadowMobclickAgent.calls.toString());
		assertFalse(Cocos2dxLuaJavaBridge.received.containsKey("onChargeOKNotify"));
	}

	@Test
	public void invalidChannelFails() throws Exception {
		// Only channel 1 is accepted; channel 2 and a non-number both fail at once, with no idle
		// needed.
		for (String channel : new String[] { "2", "x" }) {
			NativeFunc.pay(channel, "1", "order-" + channel);
			assertEquals(md5(GameStart.CERTIFICATE) + "|order-" + channel + "|无效的支付渠道",
					Cocos2dxLuaJavaBridge.received.get("onChargeFailNotify"));
		}
	}

	@Test
	public void invalidItemFailsWithoutReachingPlugin() throws Exception {
		int orders = plugin.orders.size();
		// 0, 9, a non-number and a negative item all fail before the plugin gets an order or Umeng
		// gets a call.
		for (String item : new String[] { "0", "9", "abc", "-1" }) {
			NativeFunc.pay("1", item, "order-" + item);
			GameStart.idle();
			assertEquals(md5(GameStart.CERTIFICATE) + "|order-" + item + "|无效购买项",
					Cocos2dxLuaJavaBridge.received.get("onChargeFailNotify"));
		}
		assertEquals(orders, plugin.orders.size());
		assertTrue(ShadowMobclickAgent.calls.isEmpty());
	}

	@Test
	public void orderStringIsSignedWithoutPassword() throws Exception {
		SkyPaySignerInfo info = new SkyPaySignerInfo();
		info.setMerchantPasswd("secret");
		info.setMerchantId("m1");
		info.setAppId("a1");
		info.setAppName("游戏");
		info.setAppVersion("1.0");
		info.setPayType("1");
		info.setPrice("1000");
		info.setOrderId("o1");
		String fields = "merchantId=m1&appId=a1&appName=游戏&appVersion=1.0&payType=1&price=1000&orderId=o1";
		// The sign is the MD5 of the fields plus "&key=" and the password in UTF-8, and the
		// password itself must not appear.
		assertEquals(fields + "&merchantSign=" + md5((fields + "&key=secret").getBytes("UTF-8")), info.getOrderString());
		assertFalse(info.getOrderString().contains("secret"));
	}
}

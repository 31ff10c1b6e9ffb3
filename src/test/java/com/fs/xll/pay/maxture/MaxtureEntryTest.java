/*
 * Checks MaxtureEntry against the Maxture SDK once AppActivity's onCreate has set up the pay
 * environment: the pay class, the ability string, a payment answered on the main thread, and exit.
 * The SDK answers any nonempty pay code as unpaid through the handler, and its exitApp calls the
 * game's exit at once.
 */
package com.fs.xll.pay.maxture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.fs.common.AppActivity;
import com.fs.common.GameStart;
import com.skymobi.pay.maxture.MaxturePayActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MaxtureEntryTest {

	private AppActivity activity;

	@Before
	public void setUp() {
		activity = GameStart.start();
	}

	@Test
	public void payThroughMaxtureSdkAnswersUnpaid() {
		MaxtureEntry entry = MaxtureEntry.getInstance();
		// The pay class is null until the environment's initEnv runs, so this expects setup to
		// have happened during start.
		assertEquals(MaxturePayActivity.class.getName(), entry.getEnvPayCls());
		assertEquals("ability=none", entry.getMaxtureAbility(activity));

		final List<Object> results = new ArrayList<Object>();
		Handler handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				results.add(msg.obj);
			}
		};
		assertTrue(entry.startPay(activity, "pay-1", handler));
		// The result message is queued on the main looper, so idle delivers it.
		GameStart.idle();
		assertEquals("msg_code=100&pay_status=101&error_code=1&payCode=pay-1", results.get(0));
	}

	@Test
	public void exitEndsInCallersAppExit() {
		final int[] exits = { 0 };
		// exitApp runs the callback synchronously, so the count is already 1 when the call
		// returns.
		MaxtureEntry.getInstance().exitApp(activity, () -> exits[0]++);
		assertEquals(1, exits[0]);
	}
}

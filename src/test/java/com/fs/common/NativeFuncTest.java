/*
 * Checks NativeFunc, the Java side that Lua calls, under Robolectric with Umeng replaced by
 * GameStart's recording shadows. Each test starts from an empty bridge map, Umeng call list and
 * plugin record list, then starts AppActivity, whose onCreate adds one start record. The tests
 * cover meta lookup, HTTP GET, the SD-card folder, analytics posted to the UI thread, the kill
 * path, and showing then closing a spot ad.
 */
package com.fs.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.os.Environment;

import com.fs.common.GameStart.ShadowMobclickAgent;
import com.fs.xll.abcdefghijklmnopqrstu.event.ADEvent;
import com.skymobi.pay.plugin.main.main.EpsPluginEntry;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.security.Permission;
import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = { ShadowMobclickAgent.class, GameStart.ShadowUMGameAgent.class }, instrumentedPackages = "com.umeng.analytics")
public class NativeFuncTest {

	// getInstance always returns one shared instance, so its lists carry over between tests unless
	// cleared.
	private final EpsPluginEntry plugin = EpsPluginEntry.getInstance();
	private AppActivity activity;

	@Before
	public void setUp() {
		Cocos2dxLuaJavaBridge.received.clear();
		ShadowMobclickAgent.calls.clear();
		// Cleared before start, so the start record from onCreate is the only one and sits at
		// index 0.
		plugin.records.clear();
		activity = GameStart.start();
	}

	private static Map<String, String> record(String type, String action) {
		Map<String, String> record = new HashMap<String, String>();
		record.put("type", type);
		record.put("action", action);
		return record;
	}

	@Test
	public void startHandsOverActivityAndUploadsStartRecord() {
		assertSame(activity, AppContext.context);
		assertEquals(1, plugin.records.size());
		// Type "1" with action "1" is the start record; kill later adds type "1" with action "2".
		assertEquals(record("1", "1"), plugin.records.get(0));
	}

	@Test
	public void getMetaGivesManifestValueOrEmpty() {
		NativeFunc.getMeta("ZYF_ChannelID", 1);
		NativeFunc.getMeta("NO_SUCH_KEY", 2);
		// Each answer is stored under its callback id: the manifest value for ZYF_ChannelID, and
		// empty for a missing key.
		assertEquals("1000", Cocos2dxLuaJavaBridge.received.get("1"));
		assertEquals("", Cocos2dxLuaJavaBridge.received.get("2"));
	}

	@Test
	public void httpGetGivesBodyOrEmptyOnError() throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", exchange -> {
			byte[] body = "页面内容".getBytes("UTF-8");
			// Only /ok answers 200; any other path gets 404 with the same body, so the test shows
			// that a non-200 reply gives an empty answer instead of the body.
			exchange.sendResponseHeaders(exchange.getRequestURI().getPath().equals("/ok") ? 200 : 404, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
		try {
			String base = "http://127.0.0.1:" + server.getAddress().getPort();
			NativeFunc.httpGet(base + "/ok", 3);
			NativeFunc.httpGet(base + "/missing", 4);
			// The answers are polled for with awaitLua rather than read at once.
			assertEquals("页面内容", GameStart.awaitLua("3"));
			assertEquals("", GameStart.awaitLua("4"));
		} finally {
			server.stop(0);
		}
	}

	@Test
	public void checkSDCardCreatesPackageFolderOrGivesEmpty() {
		NativeFunc.checkSDCard(5);
		String path = Cocos2dxLuaJavaBridge.received.get("5");
		// The folder is named after the package, under the external storage root, and must exist
		// afterwards.
		assertEquals(Environment.getExternalStorageDirectory().getAbsolutePath() + "/com.fs.common/", path);
		assertTrue(new File(path).isDirectory());

		// With storage removed, the same call answers empty.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		NativeFunc.checkSDCard(6);
		assertEquals("", Cocos2dxLuaJavaBridge.received.get("6"));
	}

	@Test
	public void analyticsEventsArePostedToUmengOnUiThread() {
		DCUtil.logStartPay("3");
		DCUtil.logPayItem("新手大礼包", 1);
		DCUtil.logPay("10", "skyPay");
		// Nothing reaches Umeng until the main looper runs, which shows the DCUtil calls are
		// queued on the UI thread.
		assertTrue(ShadowMobclickAgent.calls.isEmpty());
		GameStart.idle();
		// logPay("10", ...) reaches UMGameAgent.pay as money and coin 10.0 with source 99.
		assertEquals("[req_bill {itemId=3}, suc_bill {itemId=新手大礼包}, pay 10.0 10.0 99]", ShadowMobclickAgent.calls.toString());
	}

	@Test
	public void killUploadsExitRecordAndTellsUmengBeforeExit() {
		// Allows everything but turns System.exit into an exception, so kill cannot end the test
		// JVM and its exit status can be checked.
		SecurityManager trap = new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		};
		System.setSecurityManager(trap);
		try {
			NativeFunc.kill();
			fail("process did not end");
		} catch (SecurityException e) {
			assertEquals("exit 0", e.getMessage());
		} finally {
			// Restored in finally, so a failed assertion does not leave the trap in place for
			// later tests.
			System.setSecurityManager(null);
		}
		// Before exiting, kill must have uploaded its exit record after the start record, told
		// Umeng and killed the process.
		assertEquals(record("1", "2"), plugin.records.get(1));
		assertEquals("[onKillProcess]", ShadowMobclickAgent.calls.toString());
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
	}

	@Test
	public void showADReachesPluginOnUiThreadAndCloseFollows() {
		plugin.adShown = false;
		NativeFunc.showAD();
		// showAD only queues work, so the plugin sees the ad only after idle.
		assertFalse(plugin.adShown);
		GameStart.idle();
		assertTrue(plugin.adShown);
		assertEquals("插屏广告展示成功", ShadowLog.getLogsForTag("SpotAd").get(0).msg);

		// ADEvent.close passes the ad type through to the plugin's closeAD, which also hides the
		// ad.
		ADEvent.close(3);
		assertFalse(plugin.adShown);
		assertEquals(3, plugin.closedAdType);
	}
}

/*
 * Brings the game up the way a device would and then lets tests watch it. start gives the package
 * a signature made from CERTIFICATE and marks external storage mounted before building
 * AppActivity, so code that reads the signature or checks storage sees them. idle drains the main
 * looper, where AppContext.post queues work, and awaitLua polls the Lua bridge's received map for
 * answers that come later. The two shadow classes replace Umeng calls and record them into one
 * shared list that tests compare as a string.
 */
package com.fs.common;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.Signature;
import android.os.Environment;
import android.os.Looper;

import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * 像设备那样启动游戏：给包签名、挂载外部存储，再启动AppActivity
 * 
 */
public final class GameStart {

	/** 签名证书 */
	public static final byte[] CERTIFICATE = "release certificate of the game".getBytes();

	public static AppActivity start() {
		Context app = RuntimeEnvironment.getApplication();
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures = new Signature[] {
				new Signature(CERTIFICATE) };
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// setup() runs create, start and resume, so the work in onCreate is done when this
		// returns.
		return Robolectric.buildActivity(AppActivity.class).setup().get();
	}

	/** 执行UI线程上等待的任务 */
	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** 等待Lua收到回调或全局函数调用 */
	public static String awaitLua(String key) throws InterruptedException {
		// Polls every 100 ms for at most 100 rounds, about ten seconds; on timeout it returns
		// get(key) anyway.
		for (int i = 0; i < 100 && !Cocos2dxLuaJavaBridge.received.containsKey(key); i++) {
			Thread.sleep(100);
		}
		return Cocos2dxLuaJavaBridge.received.get(key);
	}

	/** 测试中记下友盟收到的调用，不联网 */
	@Implements(MobclickAgent.class)
	public static class ShadowMobclickAgent {
		public static final List<String> calls = new CopyOnWriteArrayList<String>();

		@Implementation
		protected static void onEvent(Context context, String eventId, Map<String, String> map) {
			calls.add(eventId + " " + map);
		}

		@Implementation
		protected static void onKillProcess(Context context) {
			calls.add("onKillProcess");
		}
	}

	@Implements(UMGameAgent.class)
	public static class ShadowUMGameAgent {
		@Implementation
		protected static void pay(double money, double coin, int source) {
			// pay goes into the same list as onEvent, so tests can check the order of all Umeng
			// calls.
			ShadowMobclickAgent.calls.add("pay " + money + " " + coin + " " + source);
		}
	}
}

/*
 * A walk-through rather than an assertion test: it starts the game, makes the calls Lua would make
 * on NativeFunc and prints each one, leaving the bridge and the log to show what Lua gets back. It
 * covers meta lookups for a present and an absent key, an HTTP GET to a loopback server and to a
 * closed port, the SD-card check, three payments and a spot ad.
 */
package com.fs.common;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * 启动游戏，再像Lua那样调用NativeFunc（kill除外），打印Lua收到的内容
 * 
 */
@RunWith(RobolectricTestRunner.class)
public class LuaSideExample {

	private static void lua(String call) {
		System.out.println();
		System.out.println("Lua -> NativeFunc." + call);
	}

	@Test
	public void play() throws Exception {
		GameStart.start();
		System.out.println("AppActivity started: " + AppContext.context);

		lua("getMeta(\"ZYF_ChannelID\", 1)");
		NativeFunc.getMeta("ZYF_ChannelID", 1);
		lua("getMeta(\"NO_SUCH_KEY\", 2)");
		NativeFunc.getMeta("NO_SUCH_KEY", 2);

		// Port 0 lets the system pick a free port, and the server listens on loopback only.
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", exchange -> {
			byte[] body = "<html>hello from loopback</html>".getBytes("UTF-8");
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
		String page = "http://127.0.0.1:" + server.getAddress().getPort() + "/index.html";
		lua("httpGet(\"" + page + "\", 3)");
		NativeFunc.httpGet(page, 3);
		// Wait for the answer under key 3 before stopping the server, so the request is not cut
		// off.
		GameStart.awaitLua("3");
		server.stop(0);

		int closedPort;
		// Binding and closing a socket gives a port that is very likely closed, so the GET to it
		// fails.
		try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			closedPort = socket.getLocalPort();
		}
		lua("httpGet(\"http://127.0.0.1:" + closedPort + "/\", 4)");
		NativeFunc.httpGet("http://127.0.0.1:" + closedPort + "/", 4);
		GameStart.awaitLua("4");

		lua("checkSDCard(5)");
		NativeFunc.checkSDCard(5);

		lua("pay(\"1\", \"1\", \"order-1\")");
		NativeFunc.pay("1", "1", "order-1");
		// Run queued UI work so the first payment completes; order-2 uses channel 2 and order-3
		// item 9, both of which PayDispatcherTest shows are rejected.
		GameStart.idle();
		lua("pay(\"2\", \"1\", \"order-2\")");
		NativeFunc.pay("2", "1", "order-2");
		lua("pay(\"1\", \"9\", \"order-3\")");
		NativeFunc.pay("1", "9", "order-3");
		GameStart.idle();

		lua("showAD()");
		NativeFunc.showAD();
		GameStart.idle();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("SpotAd")) {
			System.out.println("SpotAdCallback: " + item.msg);
		}
	}
}

/*
 * Performs a blocking HTTP GET, hands the UTF-8 body to a Lua callback, then releases that
 * callback. NativeFunc.httpGet runs it on its own thread. Any exception or non-200 status reaches
 * Lua as an empty string, so the callback fires once per task either way.
 */
package com.fs.common;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

/**
 * Http GET请求
 * 
 */
final class HttpGetTask implements Runnable {

	private final String url;
	private final int callbackId;

	HttpGetTask(String url, int callbackId) {
		this.url = url;
		this.callbackId = callbackId;
	}

	@Override
	public final void run() {
		String res = "";
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url)
					.openConnection(Proxy.NO_PROXY);
			conn.setRequestMethod("GET");
			// This is a JVM-wide system property, so it also affects every later connection in the
			// process.
			System.setProperty("http.keepAlive", "false");
			conn.setUseCaches(false);
			conn.setDefaultUseCaches(false);
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			conn.connect();

			res = StreamReader.readStream(conn.getInputStream(), "UTF-8");

			// The body is read before the status check, so a 2xx other than 200 still throws here,
			// and the catch clears the body.
			int code = conn.getResponseCode();
			if (code != HttpURLConnection.HTTP_OK) {
				throw new IOException("get http error,response code:" + code);
			}
		} catch (Exception e) {
			res = "";
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}

		// The call must come before the release, because the id can't be used after release.
		Cocos2dxLuaJavaBridge.callLuaFunctionWithString(callbackId, res);
		Cocos2dxLuaJavaBridge.releaseLuaFunction(callbackId);
	}

}

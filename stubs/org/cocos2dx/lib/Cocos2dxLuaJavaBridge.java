/*
 * Stand-in for the Cocos2d-x engine's Lua bridge, which is not in this project: it prints each call
 * and keeps the last value each Lua callback or global function received, for the example and the
 * tests to read.
 */
package org.cocos2dx.lib;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Cocos2dxLuaJavaBridge {

	/** Last value received, by callback id or global function name. */
	public static final Map<String, String> received = new ConcurrentHashMap<String, String>();

	public static int callLuaFunctionWithString(int luaFunctionId, String value) {
		System.out.println("Lua callback " + luaFunctionId + " <- \"" + value + "\"");
		received.put(String.valueOf(luaFunctionId), value);
		return 0;
	}

	public static int callLuaGlobalFunctionWithString(String luaFunctionName, String value) {
		System.out.println("Lua " + luaFunctionName + " <- \"" + value + "\"");
		received.put(luaFunctionName, value);
		return 0;
	}

	public static int releaseLuaFunction(int luaFunctionId) {
		System.out.println("Lua callback " + luaFunctionId + " released");
		return 0;
	}
}

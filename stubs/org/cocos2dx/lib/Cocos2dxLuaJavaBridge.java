package org.cocos2dx.lib;

import android.util.Log;

/**
 * 替身：Cocos2d-x 的 Lua–Java 桥，代表游戏的 Lua 一侧。
 * 它把收到的每个调用写进日志，运行时从日志里可以读到游戏被告知了什么。
 */
public class Cocos2dxLuaJavaBridge {
	private static final String TAG = "Cocos2dxLuaJavaBridge";

	public static int callLuaFunctionWithString(int luaFunctionId, String value) {
		Log.i(TAG, "callLuaFunctionWithString " + luaFunctionId + " " + value);
		// The stub always returns 0, while the engine returns what the Lua call gives.
		return 0;
	}

	public static int callLuaGlobalFunctionWithString(String luaFunctionName, String value) {
		Log.i(TAG, "callLuaGlobalFunctionWithString " + luaFunctionName + " " + value);
		return 0;
	}

	public static int releaseLuaFunction(int luaFunctionId) {
		Log.i(TAG, "releaseLuaFunction " + luaFunctionId);
		return 0;
	}
}

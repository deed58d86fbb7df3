/*
 * Static helpers: one reports whether the device has a connected active network, and the other
 * checks a tag or alias against the allowed characters.
 */
package com.meltelio.narutogame.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.regex.Pattern;

public class JpushUtil {
	// 标签和别名：不能为空，只能是字母、数字、下划线、汉字和 @!#$&*+=.|
	private static final Pattern TAG_ALIAS = Pattern.compile("^[\u4E00-\u9FA50-9a-zA-Z_@!#$&*+=.|]+$");

	public static boolean isConnected(Context context) {
		ConnectivityManager conn = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = conn.getActiveNetworkInfo();
		// getActiveNetworkInfo gives null when there is no default network, so null counts as not
		// connected.
		return info != null && info.isConnected();
	}

	public static boolean isValidTagAndAlias(String s) {
		// matches() tests the whole string, so "b c" fails because of its space.
		return TAG_ALIAS.matcher(s).matches();
	}
}

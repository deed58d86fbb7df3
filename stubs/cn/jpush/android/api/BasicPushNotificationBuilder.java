package cn.jpush.android.api;

import android.content.Context;

/** 替身：极光推送客户端的通知样式（外部推送服务）。 */
public class BasicPushNotificationBuilder {
	public int statusBarDrawable;
	public int notificationFlags;
	public int notificationDefaults;

	/**
	 * Ignores the Context and builds no notifications.
	 */
	public BasicPushNotificationBuilder(Context context) {
	}

	@Override
	public String toString() {
		return "icon=" + statusBarDrawable + " flags=" + notificationFlags + " defaults=" + notificationDefaults;
	}
}

package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

import java.util.Set;

/**
 * 替身：极光推送客户端（外部推送服务）。记录收到的设置，设置标签总是成功。
 */
public class JPushInterface {
	private static final String TAG = "JPushInterface";

	public static void setAliasAndTags(Context context, String alias, Set<String> tags, TagAliasCallback callback) {
		Log.i(TAG, "setAliasAndTags alias=" + alias + " tags=" + tags);
		// The stub calls back at once with code 0, while the real client answers later,
		// asynchronously.
		callback.gotResult(0, alias, tags);
	}

	public static void setPushTime(Context context, Set<Integer> weekDays, int startHour, int endHour) {
		Log.i(TAG, "setPushTime days=" + weekDays + " " + startHour + "-" + endHour);
	}

	public static void setPushNotificationBuilder(Integer id, BasicPushNotificationBuilder builder) {
		Log.i(TAG, "setPushNotificationBuilder " + id + " " + builder);
	}
}

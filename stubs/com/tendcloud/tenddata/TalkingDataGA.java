package com.tendcloud.tenddata;

import android.app.Activity;
import android.util.Log;

/**
 * 替身：TalkingData 统计服务（外部服务），只记录会话。
 */
public class TalkingDataGA {
	private static final String TAG = "TalkingDataGA";
	public static int sPlatformType;

	/**
	 * Only logs; TalkingData's SDK reports the session.
	 */
	public static void onResume(Activity activity) {
		Log.i(TAG, "onResume " + activity.getLocalClassName() + " platformType=" + sPlatformType);
	}

	public static void onPause(Activity activity) {
		Log.i(TAG, "onPause " + activity.getLocalClassName());
	}
}

/*
 * This stub only logs requests and shows no SDK screens. initSDK succeeds at once, login hands out
 * a random sid without asking the player, and pay always answers -1 with no order. The real SDK
 * runs its own login and payment interfaces instead.
 */
package cn.uc.gamesdk;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import cn.uc.gamesdk.info.GameParamInfo;
import cn.uc.gamesdk.info.OrderInfo;
import cn.uc.gamesdk.info.PaymentInfo;

import java.util.UUID;

import org.json.JSONObject;

/**
 * 替身：UC 游戏 SDK（外部的登录与支付服务，这里不重建）。
 * 它记录被要求做的事：初始化总是成功，登录发一个新的 sid，支付总是答未支付。
 */
public class UCGameSDK {
	private static final String TAG = "UCGameSDK";
	private static final UCGameSDK SDK = new UCGameSDK();

	private GameParamInfo gameParamInfo;
	private UCCallbackListener<String> logoutListener;
	private UCCallbackListener<String> floatButtonListener;
	private String sid;

	public static UCGameSDK defaultSDK() {
		return SDK;
	}

	private static void check(Object listener) throws UCCallbackListenerNullException {
		if (listener == null) {
			throw new UCCallbackListenerNullException();
		}
	}

	public void setLogoutNotifyListener(UCCallbackListener<String> listener) throws UCCallbackListenerNullException {
		check(listener);
		logoutListener = listener;
	}

	public void setOrientation(UCOrientation orientation) {
		Log.i(TAG, "setOrientation " + orientation);
	}

	public void setLoginUISwitch(UCLoginFaceType loginFaceType) {
		Log.i(TAG, "setLoginUISwitch " + loginFaceType);
	}

	public void initSDK(Context context, UCLogLevel logLevel, boolean debugMode, GameParamInfo info,
			UCCallbackListener<String> listener) throws UCCallbackListenerNullException {
		check(listener);
		gameParamInfo = info;
		Log.i(TAG, "initSDK " + info + " debug=" + debugMode);
		listener.callback(0, "初始化成功");
	}

	public void login(Context context, UCCallbackListener<String> listener) throws UCCallbackListenerNullException {
		check(listener);
		if (gameParamInfo == null) {
			listener.callback(-10, "SDK未初始化");
			return;
		}
		sid = UUID.randomUUID().toString();
		Log.i(TAG, "login sid=" + sid);
		listener.callback(0, "登录成功");
	}

	public String getSid() {
		return sid;
	}

	public void logout() throws UCCallbackListenerNullException {
		check(logoutListener);
		sid = null;
		Log.i(TAG, "logout");
		logoutListener.callback(0, "退出成功");
	}

	public void submitExtendData(String type, JSONObject data) {
		Log.i(TAG, "submitExtendData " + type + " " + data);
	}

	public void createFloatButton(Activity activity, UCCallbackListener<String> listener)
			throws UCCallbackListenerNullException, UCFloatButtonCreateException {
		check(listener);
		if (gameParamInfo == null) {
			throw new UCFloatButtonCreateException();
		}
		floatButtonListener = listener;
		Log.i(TAG, "createFloatButton");
	}

	public void showFloatButton(Activity activity, double x, double y, boolean visible)
			throws UCCallbackListenerNullException {
		Log.i(TAG, "showFloatButton " + visible + " at " + x + "," + y + " created=" + (floatButtonListener != null));
	}

	public void destoryFloatButton(Activity activity) {
		floatButtonListener = null;
		Log.i(TAG, "destoryFloatButton");
	}

	public void pay(Context context, PaymentInfo info, UCCallbackListener<OrderInfo> listener)
			throws UCCallbackListenerNullException {
		check(listener);
		Log.i(TAG, "pay " + info);
		listener.callback(-1, null);
	}

	/** 未初始化时答 -703，否则答 -702（玩家选择退出游戏）。 */
	public void exitSDK(Activity activity, UCCallbackListener<String> listener) {
		listener.callback(gameParamInfo == null ? -703 : -702, "退出");
	}
}

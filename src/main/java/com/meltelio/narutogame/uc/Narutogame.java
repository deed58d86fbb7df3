/*
 * Runs the Cocos2d-x game activity and gives Lua static entry points into the UC game SDK: init,
 * login, logout, payment, role data and the float button, plus notice pages, the browser, JPush
 * tags and push hours, TalkingData session calls and a screen wake lock. onCreate stores the
 * activity in the static context, which every static doSdk method relies on, so none may run
 * before it. Login logs out first if a session exists, runs the SDK login, fetches user info over
 * HTTP with the sid, then hands a userinfo string to a Lua callback on the GL thread and tags
 * JPush with the user id. The flags isUCLoginSuccess and isUcLuaExit are shared between the login
 * flow and the logout listener so that the listener can tell a logout made for an account switch
 * apart from one started in the SDK.
 */
package com.meltelio.narutogame.uc;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;
import cn.uc.gamesdk.UCCallbackListener;
import cn.uc.gamesdk.UCCallbackListenerNullException;
import cn.uc.gamesdk.UCFloatButtonCreateException;
import cn.uc.gamesdk.UCGameSDK;
import cn.uc.gamesdk.UCLogLevel;
import cn.uc.gamesdk.UCLoginFaceType;
import cn.uc.gamesdk.UCOrientation;
import cn.uc.gamesdk.info.FeatureSwitch;
import cn.uc.gamesdk.info.GameParamInfo;
import cn.uc.gamesdk.info.OrderInfo;
import cn.uc.gamesdk.info.PaymentInfo;

import com.tendcloud.tenddata.TalkingDataGA;
import com.meltelio.narutogame.common.UCSdkConfig;
import com.meltelio.narutogame.utils.JpushUtil;

import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONObject;

public class Narutogame extends Cocos2dxActivity {
	/**
	 * Assigned at the start of onCreate, before super.onCreate. The static methods and the SDK
	 * callbacks all go through this reference.
	 */
	static Narutogame context;
	private static final String TAG = "Narutogame";
	private PowerManager.WakeLock wakeLock;
	private boolean isUCSdkInitSuccess = false;

	/**
	 * Becomes true only on the GL thread after the Lua callback has received the user info.
	 * doSdkLogin reads it to decide whether to log out before a new login.
	 */
	boolean isUCLoginSuccess = false;
	/**
	 * Set by doSdkLogin just before its own logout, so the logout listener shows a toast and does
	 * not call Lua's sdkQuit. The login callback clears it again.
	 */
	boolean isUcLuaExit = false;

	private static final int MSG_SET_TAGS = 1002;

	/**
	 * On code 6002 the same tags are queued again on jpushHandler after 1000*60 = 60000 ms, but
	 * only if the device is connected. Other non-zero codes are only logged, so tags are retried
	 * only for that code.
	 */
	private final TagAliasCallback mTagsCallback = new TagAliasCallback() {

		@Override
		public void gotResult(int code, String alias, Set<String> tags) {
			String logs;
			switch (code) {
			case 0:
				logs = "Set tag and alias success";
				Log.i(TAG, logs);
				break;
			case 6002:
				logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
				Log.i(TAG, logs);
				if (JpushUtil.isConnected(getApplicationContext())) {
					jpushHandler.sendMessageDelayed(
							jpushHandler.obtainMessage(MSG_SET_TAGS, tags),
							1000 * 60);
				} else {
					Log.i(TAG, "No network");
				}
				break;

			default:
				logs = "Failed with errorCode = " + code;
				Log.e(TAG, logs);
			}
		}

	};

	/**
	 * MSG_SET_TAGS sets the tag set carried in msg.obj with a null alias. The result goes to
	 * mTagsCallback, which may post this message again, so retries loop until a result other than
	 * 6002 or until the network is gone.
	 */
	private final Handler jpushHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case MSG_SET_TAGS:
				Log.d(TAG, "Set tags in handler.");
				JPushInterface.setAliasAndTags(getApplicationContext(), null,
						(Set<String>) msg.obj, mTagsCallback);
				break;

			default:
				Log.i(TAG, "Unhandled msg - " + msg.what);
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		context = this;
		super.onCreate(savedInstanceState);

		TalkingDataGA.sPlatformType = 1;

		final PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
		// Acquired in onResume and released in onPause, so each acquire has a matching release
		// over the activity's foreground time.
		wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, "Narutogame");
		// Init comes first so the logout listener and SDK are set up before anything else uses the
		// SDK.
		ucSdkInit();
		setStyleBasic();
		setJpushTime();
	}

	/**
	 * Registers the logout listener before initSDK. The game parameters come from UCSdkConfig, and
	 * portrait orientation and widget login UI are set first. This method is called again when the
	 * logout listener or the login callback gets -10.
	 */
	final void ucSdkInit() {
		try {
			UCGameSDK.defaultSDK().setLogoutNotifyListener(
					new UCCallbackListener<String>() {
				@Override
				public void callback(int statuscode, String msg) {
					final String s = "游戏接收到用户退出通知。"+msg+statuscode;
					Log.e("UCGameSDK", s);
					// Runs the whole init again, which also registers this listener again.
					if (statuscode==-10){
						ucSdkInit();
					}
					if (statuscode==0){//登出成功
						// The listener is not called on the GL thread, so the Lua global sdkQuit
						// is posted there with runOnGLThread.
						if(context.isUcLuaExit){
							setToastText("退出账号成功");
						}else{
							context.runOnGLThread(new Runnable() {
								@Override
								public void run() {
									Cocos2dxLuaJavaBridge
											.callLuaGlobalFunctionWithString(
													"sdkQuit", "");
								}
							});

						}

					}
					if (statuscode==-2){//登出发送请求失败
						setToastText("退出账号失败");

					}
				}
			});
		} catch (UCCallbackListenerNullException e1) {

		}
		try {
			GameParamInfo gpi = new GameParamInfo();
			gpi.setCpId(UCSdkConfig.cpId);
			gpi.setGameId(UCSdkConfig.gameId);
			gpi.setServerId(UCSdkConfig.serverId);
			FeatureSwitch fs = new FeatureSwitch(true, true);
			gpi.setFeatureSwitch(fs);
			UCGameSDK.defaultSDK().setOrientation(UCOrientation.PORTRAIT);
			UCGameSDK.defaultSDK().setLoginUISwitch(UCLoginFaceType.USE_WIDGET);
			UCGameSDK.defaultSDK().initSDK(context, UCLogLevel.ERROR,
					UCSdkConfig.debugMode, gpi,
					new UCCallbackListener<String>() {
						@Override
						public void callback(int code, String msg) {
							final String s = "UCGameSDK初始化接口返回数据 " + "msg:" + msg
									+ ",code:" + code + ",debug:"
									+ UCSdkConfig.debugMode + "\n";
							Log.e("UCGameSDK", s);
							 // Only code 0 sets the flag. Other codes are just logged and leave
							 // the flag unchanged.
							 switch(code){
							 case 0:
                                 context.isUCSdkInitSuccess = true;
        
    break;
							 }
						}
					});
		} catch (UCCallbackListenerNullException e1) {
			context.isUCSdkInitSuccess=false;
			e1.printStackTrace();
		} catch (Exception e1) {
		    context.isUCSdkInitSuccess=false;
			e1.printStackTrace();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		super.onWindowFocusChanged(true);
		TalkingDataGA.onResume(this);
		wakeLock.acquire();
		// The float button is shown on each resume and hidden in onPause.
		ucSdkShowFloatButton(true);
	}

	@Override
	protected void onPause() {
		super.onPause();
		ucSdkShowFloatButton(false);
		if (wakeLock != null)
			wakeLock.release();
		TalkingDataGA.onPause(this);
	}

	static {
		// Loads the native "game" library once, when the class is loaded, before any activity code
		// runs.
		System.loadLibrary("game");
	}

	/**
	 * intType is passed through to NoticeActivity, where "2" picks the help background. A null url
	 * only shows a toast and starts nothing.
	 */
	public static void doSDKOpenNotice(String url,String intType) {
		Intent intent = new Intent(context,NoticeActivity.class);
		if(url == null){
			Toast.makeText(context, context.getString(R.string.Lua_url_null),  Toast.LENGTH_LONG).show();
		}else{
			intent.putExtra("url", url);
			intent.putExtra("intType", intType);
			context.startActivity(intent);
		}
	}
	public static void doSDKOpenHelp(){
		Intent intent = new Intent(context,HelpActivity.class);
		context.startActivity(intent);
	}
	/**
	 * luaCallbackFunction is a Lua function handle. It is called with the userinfo string and then
	 * released, and only on the successful user-info path.
	 */
	public static void doSdkLogin(final int luaCallbackFunction) {
		context.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// When a session exists, it is logged out first with isUcLuaExit set. If logout
				// throws, the flag is reset and no login is attempted.
				if (context.isUCLoginSuccess) {
					try {
						context.isUcLuaExit = true;
						UCGameSDK.defaultSDK().logout();
						context.isUCLoginSuccess = false;
					} catch (UCCallbackListenerNullException e) {
						context.setToastText("账号退出失败!");
						context.isUcLuaExit = false;
						return;
					}
				}

				try {
					// 调用登录接口
					UCGameSDK.defaultSDK().login(context,
							new UCCallbackListener<String>() {
								@Override
								public void callback(int code, String msg) {
									Log.e("UCGameSDK", "UCGameSdk登录接口返回数据:"+"code="+code+",msg="+msg);
									context.isUcLuaExit = false;
									// On code 0 the sid is used in a synchronous HTTP GET for the
									// user info. It succeeds only on HTTP 200 with a JSON "status"
									// equal to the string "1".
									if (code == 0) {
										// 登录成功 获取sid
										String sid = UCGameSDK.defaultSDK()
												.getSid();
										HttpClient httpClient = new DefaultHttpClient();
										try {

										    String url = "https://open.gameservice.example/services/uc/userInfo?sid="+sid+"&isDebug="+UCSdkConfig.debugMode;
											HttpGet httpGet = new HttpGet(url);

											HttpResponse httpResponse = httpClient
													.execute(httpGet);

											if (httpResponse.getStatusLine()
													.getStatusCode() == HttpStatus.SC_OK) {
												String result = EntityUtils
														.toString(httpResponse
																.getEntity());
												System.out.println(result);
												JSONObject json = new JSONObject(
														result);
												if (json.getString("status")
														.equals("1")) {
													// 登录成功 获取uid
													String userid = json.getJSONObject("data").getString("ucid");
													json.getJSONObject("data").getString("nickName");
													// An empty or null ucid aborts before the Lua
													// callback, tagging and float button steps of this
													// branch.
													if (userid == null
															|| userid
																	.equals("")) {
														context.setToastText("获取userid失败");
														context.isUCLoginSuccess = false;
														return;
													}
													// For example, ucid "12345" gives
													// "12345@ucandry,12345@ucandry,null".
													final String userinfo = userid + "@ucandry," + userid + "@ucandry,null";
													// setJpushTag splits on commas, so a user id becomes
													// one tag.
													context.setJpushTag(userid);
													context.runOnGLThread(new Runnable() {
														@Override
														public void run() {
															Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaCallbackFunction,userinfo);
															Cocos2dxLuaJavaBridge.releaseLuaFunction(luaCallbackFunction);
															context.isUCLoginSuccess = true;
														}
													});
												} else {
													context.setToastText("获取用户信息失败，请检查网络...");
													context.isUCLoginSuccess = false;
												}
											} else {
												context.isUCLoginSuccess = false;
												context.setToastText("获取用户信息失败，请检查网络...");
											}
										} catch (Exception e) {
											e.printStackTrace();
											context.isUCLoginSuccess = false;
											Toast.makeText(context,"获取用户信息失败，请检查网络...",Toast.LENGTH_SHORT).show();
										} finally {
											// The connection manager is shut down in every case,
											// including failure, and the client is never reused.
											httpClient.getConnectionManager().shutdown();
										}

										// 显示浮点按钮
										context.ucSdkCreateFloatButton();
										context.ucSdkShowFloatButton(true);
									}

									if (code == -10) {
										// 重新初始化sdk
										context.ucSdkInit();
									}
								}
							});
				} catch (UCCallbackListenerNullException e) {
					e.printStackTrace();
				}
			}
		});
	}

	public static void doSdkSetGameInfo(String roleId,String roleName,String roleLevel,String zoneId,String zoneName){
		try {
            //setJsonObject
            JSONObject jsonExData = new JSONObject();
            jsonExData.put("roleId",roleId);
            jsonExData.put("roleName",roleName);
            jsonExData.put("roleLevel",roleLevel);
            // A zoneId that is not numeric throws NumberFormatException. The catch below logs the
            // failure and nothing is submitted.
            jsonExData.put("zoneId",Integer.valueOf(zoneId));
            jsonExData.put("zoneName",zoneName);
            // 提交扩展数据
            UCGameSDK.defaultSDK().submitExtendData("loginGameRole" , jsonExData);
            Log.e("UCGameSDK","提交游戏扩展数据功能调用成功");
        } catch (Exception e) {
        	Log.e("UCGameSDK","提交游戏扩展数据功能调用失败");
        }
	}
	/**
	 * 创建悬浮按钮
	 */
	final void ucSdkCreateFloatButton() {

		// Float button calls are posted to the UI thread because these methods are also reached
		// from SDK callbacks and from Lua.
		context.runOnUiThread(new Runnable() {

			@Override
			public void run() {

				// 在主线程中调用

				try {

					UCGameSDK.defaultSDK().createFloatButton(context,

					new UCCallbackListener<String>() {

						@Override
						public void callback(int statuscode, String data) {

							Log.d("SelectServerActivity`floatButton Callback",

							"statusCode == " + statuscode + "  data == " + data);

						}

					});

				} catch (UCCallbackListenerNullException e) {

					e.printStackTrace();

				} catch (UCFloatButtonCreateException e) {

					e.printStackTrace();

				}

			}

		});

	}

	/**
	 * 展示悬浮按钮
	 */
	final void ucSdkShowFloatButton(final boolean isShow) {

		context.runOnUiThread(new Runnable() {

			@Override
			public void run() {

				// 在主线程中调用

				try {

					// Shows or hides the button at the fixed position 100, 50 depending on isShow.
					UCGameSDK.defaultSDK().showFloatButton(context, 100, 50,
							isShow);

				} catch (UCCallbackListenerNullException e) {

					e.printStackTrace();

				}

			}

		});

	}

	/**
	 * 销毁悬浮按钮
	 */
	private void ucSdkDestoryFloatButton() {

		context.runOnUiThread(new Runnable() {

			@Override
			public void run() {

				// 在主线程中调用

				UCGameSDK.defaultSDK().destoryFloatButton(context);

			}

		});

	}

	public static void doSdkPay(String appOrderID, String productName,
			final String productID, final String amount,
			final String appUserName, final String appUserID, String gameQu,
			final String gameFu) {
		context.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				PaymentInfo pInfo = new PaymentInfo();
				// Custom info joins the product and fu with an underscore, for example "p1" and
				// "3" give "p1_3".
				pInfo.setCustomInfo(productID + "_" + gameFu);
				pInfo.setServerId(UCSdkConfig.serverId);
				pInfo.setRoleId(appUserID);
				pInfo.setRoleName(appUserName);// 可传入角色名称
				pInfo.setNotifyUrl("http://charge.gameservice.example/uc/charge");
				// amount is given in hundredths. For example, "600" becomes 600 / 100.0f = 6.0. A
				// value that is not numeric throws NumberFormatException, which is not caught
				// here.
				pInfo.setAmount(Float.valueOf(amount) / 100.0f);// 指定充值金额

				// 调用支付接口
				try {
					UCGameSDK.defaultSDK().pay(context, pInfo,
							new UCCallbackListener<OrderInfo>() {
								@Override
								public void callback(int statuscode,
										OrderInfo orderInfo) {
								}
							});
				} catch (UCCallbackListenerNullException e) {
					e.printStackTrace();
					context.setToastText(e.toString());
				}

			}
		});

	}

	/**
	 * Opens the url in any app that handles ACTION_VIEW. A null url shows a toast instead.
	 */
	public static void doSdkOpenBrowser(String url) {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		if(url == null){
			Toast.makeText(context, context.getString(R.string.Lua_url_null),  Toast.LENGTH_LONG).show();
		}else{

			intent.setData(Uri.parse(url));
			context.startActivity(intent);
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Destruction is posted to the UI thread after super.onDestroy has run.
		ucSdkDestoryFloatButton();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed and goes to the SDK exit flow instead of finishing the activity.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			doSdkQuit();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private void doSdkQuit() {
		UCGameSDK.defaultSDK().exitSDK(context,
				new UCCallbackListener<String>() {
					@Override
					public void callback(int code, String msg) {
						// Only -702 ends the game: it destroys the button and kills the process.
						// Every other code returns, so the game keeps running.
						if (-703 == code) {
							// 调用exitSDK之前，没有调用SDK 初始化方法。
						} else if (-702 == code) {
							Log.e("UCGameSDK","退出SDK");
							ucSdkDestoryFloatButton();
							// SDK中用户选择退出游戏，游戏需在此处理退出逻辑。
							android.os.Process
									.killProcess(android.os.Process.myPid());
						}

					}
				});
	}

	private void setJpushTime() {
		Set<Integer> setdays = new HashSet<Integer>();
		// Adds days 0 through 6, which is all seven values, so pushes are allowed every day
		// between hours 10 and 22.
		for (int i = 0; i <= 6; i++) {
			setdays.add(i);
		}
		JPushInterface.setPushTime(getApplicationContext(), setdays, 10, 22);
	}

	public void setJpushTag(String tag) {
		// If any comma-separated item fails validation, the whole call stops with a toast and
		// sends nothing. LinkedHashSet drops duplicates and keeps their order.
		String[] sArray = tag.split(",");
		Set<String> tagSet = new LinkedHashSet<String>();
		for (String sTagItem : sArray) {
			if (!JpushUtil.isValidTagAndAlias(sTagItem)) {
				Toast.makeText(this, R.string.error_tag_gs_empty,
						Toast.LENGTH_SHORT).show();
				return;
			}
			tagSet.add(sTagItem);
		}

		jpushHandler.sendMessage(jpushHandler.obtainMessage(MSG_SET_TAGS,
				tagSet));
	}

	private void setStyleBasic() {
		BasicPushNotificationBuilder builder = new BasicPushNotificationBuilder(
				this);
		builder.statusBarDrawable = R.drawable.ic_launcher;
		builder.notificationFlags = Notification.FLAG_AUTO_CANCEL; // 设置为点击后自动消失
		builder.notificationDefaults = Notification.DEFAULT_SOUND; // 设置为铃声
		// Registers this notification style under builder id 1.
		JPushInterface.setPushNotificationBuilder(1, builder);

	}

	/**
	 * Uses the static context, so it can be called through context from static code and callbacks.
	 */
	final void setToastText(String text){
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();

	}

}

/*
 * Robolectric tests that drive Narutogame through its static entry points and its lifecycle.
 * Results are read mostly from the log lines that the stub SDKs and the Lua bridge write, and also
 * from Robolectric shadows for toasts, started activities, the wake lock and process kills. Every
 * test starts with launch(), which keeps the activity controller for later pause or destroy steps.
 * Only the first login test starts GameServer, and it stops the server in a finally block.
 */
package com.meltelio.narutogame.uc;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.PowerManager;
import android.os.Process;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import cn.jpush.android.api.TagAliasCallback;
import cn.uc.gamesdk.UCGameSDK;
import gameservice.GameServer;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NarutogameTest {
	/**
	 * This is set by launch(). Tests that pause or destroy the activity use it, so launch() must
	 * run first.
	 */
	private ActivityController<Narutogame> controller;

	/** 像桌面一样，用清单里的启动 intent 打开游戏。 */
	private Narutogame launch() {
		Context app = RuntimeEnvironment.getApplication();
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// The test fails here if the manifest's launcher entry names any class other than
		// Narutogame.
		assertEquals(Narutogame.class.getName(), launcher.getComponent().getClassName());
		// setup() runs create, start, resume and visible, so everything Narutogame does on the way
		// to resume has already happened when this returns.
		controller = Robolectric.buildActivity(Narutogame.class, launcher).setup();
		return controller.get();
	}

	private static List<String> logs(String tag) {
		return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
	}

	private static Object field(Object owner, String name) throws Exception {
		// getDeclaredField only searches the runtime class, not its superclasses, so the field has
		// to be declared in Narutogame itself.
		Field field = owner.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field.get(owner);
	}

	/** 也是 README 里的启动命令：把应用的日志打印出来。 */
	@Test
	public void launch_initsSdkHoldsWakeLockAndSetsPushTime() throws Exception {
		ShadowLog.stream = System.out;
		Narutogame game = launch();
		assertTrue((Boolean) field(game, "isUCSdkInitSuccess"));
		PowerManager.WakeLock wakeLock = ShadowPowerManager.getLatestWakeLock();
		assertTrue(wakeLock.isHeld());
		// These are the days and hours exactly as the JPushInterface stub's setPushTime logs them.
		assertTrue(logs("JPushInterface").contains("setPushTime days=[0, 1, 2, 3, 4, 5, 6] 10-22"));
		assertTrue(logs("JPushInterface").contains("setPushNotificationBuilder 1 icon=" + R.drawable.ic_launcher
				+ " flags=" + Notification.FLAG_AUTO_CANCEL + " defaults=" + Notification.DEFAULT_SOUND));
		assertTrue(logs("TalkingDataGA").contains("onResume Narutogame platformType=1"));
		assertTrue(logs("UCGameSDK").stream().anyMatch(m -> m.startsWith("showFloatButton true")));
		// Pausing must release the wake lock and hide the float button.
		controller.pause();
		assertFalse(wakeLock.isHeld());
		assertTrue(logs("UCGameSDK").stream().anyMatch(m -> m.startsWith("showFloatButton false")));
		ShadowLog.stream = null;
	}

	@Test
	public void notice_loadsUrlOverItsBackgroundAndCloses() {
		Narutogame game = launch();
		// Each row holds a URL, a type argument and the background the page should show: type "1"
		// gives the notice background and "2" the help background.
		Object[][] cases = {{"http://a.example/notice", "1", R.drawable.noticex123},
				{"http://b.example/help", "2", R.drawable.help}};
		for (Object[] c : cases) {
			Narutogame.doSDKOpenNotice((String) c[0], (String) c[1]);
			Intent intent = shadowOf(game).getNextStartedActivity();
			NoticeActivity notice = Robolectric.buildActivity(NoticeActivity.class, intent).setup().get();
			WebView webview = notice.findViewById(201310112);
			assertEquals(c[0], shadowOf(webview).getLastLoadedUrl());
			// The web view's parent is the page. Its background shows which type was opened, and
			// child 1 is clicked as the close control.
			ViewGroup page = (ViewGroup) webview.getParent();
			assertEquals(c[2], shadowOf(page.getBackground()).getCreatedFromResId());
			page.getChildAt(1).performClick();
			assertTrue(notice.isFinishing());
		}
	}

	@Test
	public void help_showsContentAndCloses() {
		Narutogame game = launch();
		Narutogame.doSDKOpenHelp();
		Intent intent = shadowOf(game).getNextStartedActivity();
		HelpActivity help = Robolectric.buildActivity(HelpActivity.class, intent).setup().get();
		ViewGroup content = help.findViewById(android.R.id.content);
		// The content frame holds HelpActivity's outer dim layout, and that layout's first child
		// is the page with the help background.
		ViewGroup page = (ViewGroup) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
		assertEquals(R.drawable.help, shadowOf(page.getBackground()).getCreatedFromResId());
		ImageView image = (ImageView) page.getChildAt(0);
		assertEquals(R.drawable.helpcontent, shadowOf(image.getDrawable()).getCreatedFromResId());
		// Child 1 is the close image, because it was added after the picture.
		page.getChildAt(1).performClick();
		assertTrue(help.isFinishing());
	}

	@Test
	public void browser_viewsUrl_nullUrlToastsAndOpensNothing() {
		Narutogame game = launch();
		Narutogame.doSdkOpenBrowser("http://c.example/");
		Intent intent = shadowOf(game).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(Uri.parse("http://c.example/"), intent.getData());

		Narutogame.doSDKOpenNotice(null, "1");
		assertEquals(game.getString(R.string.Lua_url_null), ShadowToast.getTextOfLatestToast());
		// getNextStartedActivity gives null because the null URL only showed a toast and started
		// nothing.
		assertNull(shadowOf(game).getNextStartedActivity());
	}

	@Test
	public void login_givesLuaTheUcid_againLogsOutFirst() throws Exception {
		GameServer server = new GameServer(); // 只以 HTTPS 应答：明文发出的 sid 得不到 ucid
		try {
			Narutogame game = launch();
			Narutogame.doSdkLogin(7);
			// idle() runs whatever the login posted to the main looper before the logs are read.
			shadowOf(getMainLooper()).idle();
			// The ucid must appear twice, each time followed by "@ucandry", and then "null". The
			// backreference forces both numbers to match, for example
			// 100001@ucandry,100001@ucandry,null for the first sid GameServer sees.
			Matcher first = Pattern.compile("callLuaFunctionWithString 7 (\\d+)@ucandry,\\1@ucandry,null")
					.matcher(logs("Cocos2dxLuaJavaBridge").get(0));
			assertTrue(first.matches());
			assertTrue(logs("Cocos2dxLuaJavaBridge").contains("releaseLuaFunction 7"));
			assertTrue(logs("JPushInterface").contains("setAliasAndTags alias=null tags=[" + first.group(1) + "]"));
			assertTrue(logs("UCGameSDK").contains("createFloatButton"));
			assertTrue(logs("UCGameSDK").contains("showFloatButton true at 100.0,50.0 created=true"));
			assertTrue(game.isUCLoginSuccess);

			// Clearing the logs lets get(0) below read the second login's callback rather than the
			// first one.
			ShadowLog.clear();
			// A second login while logged in logs out first, which produces the toast. The stub
			// then hands out a new sid, so GameServer answers with a different ucid.
			Narutogame.doSdkLogin(8);
			assertEquals("退出账号成功", ShadowToast.getTextOfLatestToast());
			Matcher second = Pattern.compile("callLuaFunctionWithString 8 (\\d+)@ucandry.*")
					.matcher(logs("Cocos2dxLuaJavaBridge").get(0));
			assertTrue(second.matches());
			assertFalse(first.group(1).equals(second.group(1)));
		} finally {
			server.stop();
		}
	}

	@Test
	public void login_withoutServer_toastsAndTellsLuaNothing() {
		// No GameServer is running here, so the user-info lookup fails: a toast appears, Lua gets
		// no call and the login flag stays false.
		Narutogame game = launch();
		Narutogame.doSdkLogin(9);
		assertEquals("获取用户信息失败，请检查网络...", ShadowToast.getTextOfLatestToast());
		assertTrue(logs("Cocos2dxLuaJavaBridge").isEmpty());
		assertFalse(game.isUCLoginSuccess);
	}

	@Test
	public void logoutFromSdk_callsLuaSdkQuit() throws Exception {
		launch();
		// This reaches the logout listener Narutogame registered during launch. The stub throws
		// UCCallbackListenerNullException if no listener was registered.
		UCGameSDK.defaultSDK().logout();
		assertEquals(Collections.singletonList("callLuaGlobalFunctionWithString sdkQuit "),
				logs("Cocos2dxLuaJavaBridge"));
	}

	@Test
	public void jpushTags_setThroughHandler_invalidRefused_timeoutRetriedWhenConnected() throws Exception {
		Narutogame game = launch();
		// The tag string is comma-separated, so "a,b" is sent as the tags [a, b].
		game.setJpushTag("a,b");
		shadowOf(getMainLooper()).idle();
		assertTrue(logs("JPushInterface").contains("setAliasAndTags alias=null tags=[a, b]"));

		// The space makes "b c" fail the tag pattern, so a toast appears and no log line contains
		// it.
		game.setJpushTag("a,b c");
		shadowOf(getMainLooper()).idle();
		assertEquals(game.getString(R.string.error_tag_gs_empty), ShadowToast.getTextOfLatestToast());
		assertFalse(String.join("\n", logs("JPushInterface")).contains("b c"));

		TagAliasCallback callback = (TagAliasCallback) field(game, "mTagsCallback");
		// The test calls the callback with 6002 directly, and the same tag set must be sent again
		// within 60 seconds of main-looper time.
		callback.gotResult(6002, null, Collections.singleton("x"));
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(60));
		assertTrue(logs("JPushInterface").contains("setAliasAndTags alias=null tags=[x]"));

		ConnectivityManager conn = (ConnectivityManager) game.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, the same 6002 result is logged as "No network" under the
		// Narutogame tag.
		shadowOf(conn).setActiveNetworkInfo(null);
		callback.gotResult(6002, null, Collections.singleton("y"));
		assertTrue(logs("Narutogame").contains("No network"));
	}

	@Test
	public void roleInfo_submittedWithNumericZone_badZoneLogged() {
		launch();
		// zoneId "12" must appear in the JSON as the number 12. With "x" the conversion fails, and
		// the SDK stub logs only the failure message.
		Narutogame.doSdkSetGameInfo("r1", "鸣人", "10", "12", "一区");
		assertTrue(logs("UCGameSDK").contains("submitExtendData loginGameRole {\"roleId\":\"r1\",\"roleName\":\"鸣人\","
				+ "\"roleLevel\":\"10\",\"zoneId\":12,\"zoneName\":\"一区\"}"));
		ShadowLog.clear();
		Narutogame.doSdkSetGameInfo("r1", "鸣人", "10", "x", "一区");
		assertEquals(Collections.singletonList("提交游戏扩展数据功能调用失败"), logs("UCGameSDK"));
	}

	@Test
	public void pay_handsSdkThePaymentInYuan() {
		launch();
		// The price "650" reaches the SDK as 6.5, that is 650/100. customInfo joins "p1" and "s2"
		// with an underscore.
		Narutogame.doSdkPay("o1", "元宝", "p1", "650", "鸣人", "r1", "1", "s2");
		assertTrue(logs("UCGameSDK").contains("pay customInfo=p1_s2 serverId=1 roleId=r1 roleName=鸣人 "
				+ "notifyUrl=http://charge.gameservice.example/uc/charge amount=6.5"));
	}

	@Test
	public void backKeyExitsThroughSdk_destroyDropsFloatButton() {
		Narutogame game = launch();
		// A key other than back returns false and leaves the process alive.
		assertFalse(game.onKeyDown(KeyEvent.KEYCODE_A, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));
		assertFalse(ShadowProcess.wasKilled(Process.myPid()));
		// The back key is consumed, and the exit ends with this process killed and the float
		// button destroyed.
		assertTrue(game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
		assertTrue(logs("UCGameSDK").contains("destoryFloatButton"));

		ShadowLog.clear();
		// Destroying the activity must drop the float button again, even after the back-key exit.
		controller.pause().stop().destroy();
		assertTrue(logs("UCGameSDK").contains("destoryFloatButton"));
	}
}

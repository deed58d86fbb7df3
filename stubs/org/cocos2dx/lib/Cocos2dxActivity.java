package org.cocos2dx.lib;

import android.app.Activity;

/**
 * 替身：Cocos2d-x 引擎的 Activity（外部代码，这里不重建引擎）。
 * 这里没有 GL 线程，任务在 UI 线程上运行。
 */
public class Cocos2dxActivity extends Activity {

	public void runOnGLThread(Runnable task) {
		runOnUiThread(task);
	}
}

/*
 * Shows a full-screen dim overlay with a framed page that loads the "url" extra in an embedded
 * WebView, plus a close image that finishes the activity. The "intType" extra picks the frame
 * background. The WebView margins and the close image's offset are set as fractions of the
 * screen's pixel size.
 */
package com.meltelio.narutogame.uc;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class NoticeActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String url = getIntent().getStringExtra("url");
		String intType = getIntent().getStringExtra("intType");
		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		int width = metric.widthPixels;  // 屏幕宽度（像素）
		int height = metric.heightPixels;  // 屏幕高度（像素）

		RelativeLayout toprelative = new RelativeLayout(this);
		RelativeLayout.LayoutParams topRL = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		toprelative.setLayoutParams(topRL);
		// The colour 0xAA000000 is black with alpha 0xAA, so the game behind shows through.
		toprelative.setBackgroundColor(0xAA000000);

		RelativeLayout relativeLayout = new RelativeLayout(this);
		RelativeLayout.LayoutParams RL = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		relativeLayout.setLayoutParams(RL);
		// "2" selects the help frame; any other value selects the notice frame.
		if(intType.equals("2")){
			relativeLayout.setBackgroundResource(R.drawable.help);
		}else{
			relativeLayout.setBackgroundResource(R.drawable.noticex123);
		}

		// Alpha 225 out of 255 leaves the frame slightly see-through.
		relativeLayout.getBackground().setAlpha(225);

		WebView webview = new WebView(this);
		RelativeLayout.LayoutParams webRL = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		webview.setId(201310112);
		// Integer division truncates. For example, a 1080 x 1920 screen gives side margins of 77
		// px, a top margin of 345 px and a bottom margin of 504 px.
		webRL.leftMargin = width*1/14;
		webRL.rightMargin = width*1/14;
		webRL.topMargin = height*9/50;
		webRL.bottomMargin = height*21/80;
		webview.setLayoutParams(webRL);

		relativeLayout.addView(webview);
		// 让webview获得焦点
		webview.requestFocusFromTouch();
		// 关闭水平渐隐边缘
		webview.setHorizontalFadingEdgeEnabled(false);
		// 隐藏水平滚动条
		webview.setHorizontalScrollBarEnabled(false);
		// 隐藏垂直滚动条
		webview.setVerticalScrollBarEnabled(false);

		// 获取WebView的设置
		WebSettings settings = webview.getSettings();
		settings.setDefaultTextEncodingName("utf-8");
		settings.setAppCacheEnabled(true);
		// 设置显示布局算法
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);

		settings.setDomStorageEnabled(true);
		settings.setSupportZoom(true);

		settings.setCacheMode(WebSettings.LOAD_DEFAULT);
		// 在当前WebView内打开链接
		webview.setWebViewClient(new WebViewClient() {
			// Returning true after loadUrl keeps links inside this WebView and does not hand them
			// to another app.
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});


		ImageView imageview = new ImageView(this);
		imageview.setImageResource(R.drawable.cha123);

		RelativeLayout.LayoutParams imgRL = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
		// Anchored to the bottom centre and raised by height/5, which is 384 px on a 1920 px
		// screen.
		imgRL.bottomMargin = height*1/5;
		imgRL.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		imgRL.addRule(RelativeLayout.CENTER_HORIZONTAL);

		imageview.setLayoutParams(imgRL);
		relativeLayout.addView(imageview);

		toprelative.addView(relativeLayout);
		setContentView(toprelative);

		// The page loads only after the view tree is attached with setContentView.
		webview.loadUrl(url);

		imageview.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();

			}
		});

	}

}

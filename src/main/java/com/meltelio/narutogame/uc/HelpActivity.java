/*
 * Shows a full-screen help page over a partly transparent black layer. An outer layout holds an
 * inner page that carries the help background, the help picture and a close image. The picture and
 * the close image are placed by margins worked out from the display's pixel size, which is read
 * once in onCreate. Tapping the close image finishes the activity.
 */
package com.meltelio.narutogame.uc;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class HelpActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		int width = metric.widthPixels;  // 屏幕宽度（像素）
		int height = metric.heightPixels;  // 屏幕高度（像素）

		RelativeLayout toprelative = new RelativeLayout(this);
		toprelative.setLayoutParams(new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		// 0xAA000000 is ARGB: alpha 0xAA (170 of 255) over black, so this outer layer is a
		// semi-transparent black behind the inner page.
		toprelative.setBackgroundColor(0xAA000000);

		RelativeLayout relativeLayout = new RelativeLayout(this);
		relativeLayout.setLayoutParams(new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		relativeLayout.setBackgroundResource(R.drawable.help);

		// 帮助内容
		ImageView contentview = new ImageView(this);
		contentview.setImageResource(R.drawable.helpcontent);
		contentview.setScaleType(ImageView.ScaleType.FIT_XY);
		RelativeLayout.LayoutParams contentRL = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		// The multiplication comes before the division in integer math. On a 1400 px wide screen,
		// each side margin is 1400*1/14 = 100 px.
		contentRL.leftMargin = width*1/14;
		contentRL.rightMargin = width*1/14;
		// On an 800 px tall screen, the top margin is 800*9/50 = 144 px and the bottom margin is
		// 800*21/80 = 210 px. FIT_XY stretches the picture into what remains.
		contentRL.topMargin = height*9/50;
		contentRL.bottomMargin = height*21/80;
		contentview.setLayoutParams(contentRL);
		relativeLayout.addView(contentview);

		// 关闭按钮
		ImageView imageview = new ImageView(this);
		imageview.setImageResource(R.drawable.cha123);
		RelativeLayout.LayoutParams imgRL = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
		// Together with the bottom and centre rules, this lifts the button a fifth of the height
		// off the bottom edge (160 px on 800). That is less than the picture's 210 px bottom
		// margin.
		imgRL.bottomMargin = height*1/5;
		imgRL.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		imgRL.addRule(RelativeLayout.CENTER_HORIZONTAL);
		imageview.setLayoutParams(imgRL);
		relativeLayout.addView(imageview);

		toprelative.addView(relativeLayout);
		setContentView(toprelative);

		// finish() closes only this page. Whatever activity started it is left as it was.
		imageview.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

}

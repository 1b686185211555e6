/*
 * Static helpers that read the screen's pixel width and height from the context's display metrics
 * and make an activity's window fullscreen or hide its navigation bar. The window helpers cast the
 * context to Activity, so any other context type throws ClassCastException.
 */
package com.dorvitia.tool.core;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;

/**
 * 屏幕尺寸与全屏
 */
public class GolablMthodUtil {

	public static int getWeidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	/**
	 * 全屏，游戏已设置内容后调用
	 */
	public static void hide(Context context) {
		((Activity) context).getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	/**
	 * 隐藏底部导航栏
	 */
	public static void hideBottomUIMenu(Context context) {
		((Activity) context).getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
				| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN);
	}
}

/*
 * Launcher activity that registers itself with SysApplication and fills its window with a
 * loadingView. A static flag with a setter and a getter outlives the activity and carries the MiGu
 * loading choice.
 */
package com.dorvitia.tool;

import android.app.Activity;
import android.os.Bundle;

import com.dorvitia.tool.newview.loadingView;

/**
 * SDK的启动界面：显示加载界面
 */
public class logoAct extends Activity {
	private static boolean loadMiGu;

	public static void setLoadMiGu(boolean load) {
		loadMiGu = load;
	}

	public static boolean isLoadMiGu() {
		return loadMiGu;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SysApplication.getInstance().addActivity(this);
		setContentView(new loadingView(this));
	}
}

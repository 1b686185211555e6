/*
 * Holds registered activities until exit. exit finishes each one in the order it was added, then
 * empties the list; an activity added twice is finished twice.
 */
package com.dorvitia.tool;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录SDK的Activity，退出时统一关闭
 */
public class SysApplication {
	private static SysApplication instance = null;
	private final List<Activity> activities = new ArrayList<Activity>();

	public static SysApplication getInstance() {
		if (instance == null) {
			instance = new SysApplication();
		}
		return instance;
	}

	public void addActivity(Activity activity) {
		activities.add(activity);
	}

	public void exit() {
		for (Activity activity : activities) {
			activity.finish();
		}
		activities.clear();
	}
}

/*
 * Counts app launches in SharedPreferences. On exactly the second launch it marks an update check
 * as running and clears the mark 5 to 7 seconds later on a background thread. update() reports
 * false until then.
 */
package com.dorvitia.mypay;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 第二次进入应用时检查更新，加载界面等待检查结束
 */
public class AppSecondEntryUpdate {
	private static AppSecondEntryUpdate instance = null;
	/**
	 * volatile so the thread polling update() sees the background thread's reset.
	 */
	private volatile boolean checking;

	public static AppSecondEntryUpdate getInstance() {
		if (instance == null) {
			instance = new AppSecondEntryUpdate();
		}
		return instance;
	}

	public void init(Context context) {
		SharedPreferences sp = context.getSharedPreferences("AppSecondEntryUpdate", 0);
		// The count runs 1, 2, 3…; only 2 starts the delay, so the first and all later launches
		// never wait.
		int entry = sp.getInt("entry", 0) + 1;
		sp.edit().putInt("entry", entry).commit();
		if (entry == 2) {
			checking = true;
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						// 5000 ms plus 0..1999 ms; for example, a random value of 0.5 gives 6000
						// ms. checking is cleared even if the sleep is interrupted.
						Thread.sleep(5000 + (int) (Math.random() * 2000));
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					checking = false;
				}
			}).start();
		}
	}

	/**
	 * 没有待完成的更新检查时为true
	 */
	public boolean update() {
		return !checking;
	}
}

/*
 * Switches to the UI thread of MymmPay's context, which must be an Activity, and pauses the game
 * there.
 */
package com.dorvitia.tool;

import android.app.Activity;

/**
 * 在UI线程显示插屏广告
 */
public class GgAD implements Runnable {

	@Override
	public void run() {
		((Activity) MymmPay.getInstance().context).runOnUiThread(new Runnable() {

			@Override
			public void run() {
				MymmPay.getInstance().pauseGame();
			}
		});
	}
}

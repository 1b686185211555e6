/*
 * Singleton holding one Context for pay windows; it is null until init, and each init replaces it.
 */
package com.dorvitia.tool;

import android.content.Context;

/**
 * 支付窗口的上下文
 */
public class WinPay {
	private static WinPay instance = null;
	Context context;

	public static WinPay getinstance() {
		if (instance == null) {
			instance = new WinPay();
		}
		return instance;
	}

	public void init(Context context) {
		this.context = context;
	}
}

/*
 * Full-screen DialogPay offering the paycode at index kind of WinPayResult.LiBao, with the price
 * line shown and money 0.
 */
package com.dorvitia.tool;

import android.content.Context;

/**
 * 广告礼包：全屏显示第kind个礼包
 */
public class ADDialog extends DialogPay {
	private final int kind;

	public ADDialog(Context context, int kind) {
		super(context);
		this.kind = kind;
	}

	public void showAD() {
		Pay(WinPayResult.LiBao[kind], 0, true, true);
	}
}

/*
 * Free-coin offer that shows the coin amount with the configured coin name. Its claim button sends
 * pay point ind to payAll with money 0.
 */
package com.dorvitia.tool;

import android.content.Context;

/**
 * 免费领取金币的对话框，领取即支付计费点ind
 */
public class DialogFreePay extends DialogPay {
	private final int ind;

	public DialogFreePay(Context context, int ind) {
		super(context);
		this.ind = ind;
	}

	public void Pay(int coin) {
		show(WinPayResult.getInstance(), ind, 0, ind, "免费领取" + coin + XmlConfig.getInstance().getCoinName(), "领取",
				false);
	}
}

/*
 * Lucky draw: MymmPay.getRandomNum picks an index using the LiBaoGL probabilities, and that LiBao
 * paycode is offered with money 0.
 */
package com.dorvitia.tool;

import android.content.Context;

/**
 * 幸运抽奖：按礼包概率抽出一个礼包购买
 */
public class DialogXYCJ extends DialogPay {

	public DialogXYCJ(Context context) {
		super(context);
	}

	public void pay() {
		Pay(WinPayResult.LiBao[MymmPay.getInstance().getRandomNum(WinPayResult.LiBaoGL)], 0);
	}
}

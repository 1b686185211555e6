/*
 * Turns UC pay results into Handler messages: success sends HANDLER_PAY_CALLBACK and failure sends
 * 0. The response and failure text are dropped.
 */
package com.dorvitia.tool;

import android.os.Handler;

import cn.uc.paysdk.PayResultListener;

/**
 * UC支付结果转给UCZhiSDKPay的Handler：成功HANDLER_PAY_CALLBACK，失败0
 */
public class JYPaySDKListener implements PayResultListener {
	private final Handler handler;

	public JYPaySDKListener(Handler handler) {
		this.handler = handler;
	}

	@Override
	public void onSuccess(String response) {
		handler.sendEmptyMessage(UCZhiSDKPay.HANDLER_PAY_CALLBACK);
	}

	@Override
	public void onFail(String message) {
		handler.sendEmptyMessage(0);
	}
}

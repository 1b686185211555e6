/*
 * Daily sign-in notice. Each show calls MymmPay.dayGiftAward: true shows "already signed in
 * today", otherwise "sign-in succeeded". The OK button just closes the dialog.
 */
package com.dorvitia.tool;

import android.app.AlertDialog;
import android.content.Context;

/**
 * 每日签到
 */
public class DialogSignDate extends AlertDialog {

	public DialogSignDate(Context context) {
		super(context);
	}

	@Override
	public void show() {
		setMessage(MymmPay.getInstance().dayGiftAward() ? "今天已经签到过了" : "签到成功");
		setButton(BUTTON_POSITIVE, "确定", (OnClickListener) null);
		super.show();
	}
}

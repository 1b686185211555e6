/*
 * Full-screen, title-less dialog that hosts the wheel. Each show builds a new ZPpayWidowView and
 * passes the dialog to it.
 */
package com.dorvitia.tool;

import android.app.Dialog;
import android.content.Context;

import com.dorvitia.tool.gameView.ZPpayWidowView;

/**
 * 全屏的转盘对话框
 */
public class DialogZhuanPan extends Dialog {

	public DialogZhuanPan(Context context) {
		super(context, android.R.style.Theme_NoTitleBar_Fullscreen);
	}

	@Override
	public void show() {
		setContentView(new ZPpayWidowView(getContext(), this));
		super.show();
	}
}

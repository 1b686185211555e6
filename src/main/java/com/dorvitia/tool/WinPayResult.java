/*
 * On init, copies the shop tables from XmlConfig into static arrays. It also serves as the
 * PaySuccessInterface for dialogs the SDK opens itself, answering each result with an OK-only
 * dialog that names the goods. context must be an Activity, because results are shown through
 * runOnUiThread.
 */
package com.dorvitia.tool;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

import com.dorvitia.mypay.PaySuccessInterface;

/**
 * 商店数据，以及告诉玩家支付结果的窗口（SDK自己的对话框发起的支付用它回调）
 */
public class WinPayResult implements PaySuccessInterface {
	private static WinPayResult instance = null;
	public static float[] Tmone;
	public static String[] goodItem;
	/**
	 * Offset between a payId and its index in goodItem and Tmone: index = payId - addPayCode.
	 */
	public static int addPayCode;
	public static String[] LiBao;
	public static float[] LiBaoGL;
	Context context;

	public static WinPayResult getInstance() {
		if (instance == null) {
			instance = new WinPayResult();
		}
		return instance;
	}

	public void init(Context context) {
		this.context = context;
		XmlConfig config = XmlConfig.getInstance();
		Tmone = config.getTmone();
		goodItem = config.getGoodItem();
		addPayCode = config.getAddPayCode();
		LiBao = config.getLiBao();
		LiBaoGL = config.getLiBaoGL();
	}

	@Override
	public void doPaySuccess(int payId) {
		showResult(payId, "购买成功");
	}

	@Override
	public void doPayFalse(int payId) {
		showResult(payId, "购买失败");
	}

	@Override
	public void doPayCancel(int payId) {
		showResult(payId, "购买取消");
	}

	private void showResult(final int payId, final String result) {
		((Activity) context).runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// With addPayCode 2, payId 5 shows goodItem[3]. Posting to the UI thread lets
				// results that arrive on other threads still build the dialog.
				new AlertDialog.Builder(context).setMessage(result + "：" + goodItem[payId - addPayCode])
						.setPositiveButton("确定", null).show();
			}
		});
	}
}

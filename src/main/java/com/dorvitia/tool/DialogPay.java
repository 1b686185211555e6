/*
 * AlertDialog that offers one pay point. It derives the payId from the paycode's last two digits
 * and shows the matching goods text, plus its price when asked. The buy button goes to
 * MymmPay.payAll and the cancel button to the callback's doPayCancel. While shown, the dialog sits
 * in MymmPay.dpv, and the dismiss listener takes it out.
 */
package com.dorvitia.tool;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.ViewGroup;

import com.dorvitia.mypay.PaySuccessInterface;

/**
 * 购买礼包的对话框：显示商品与价格，“购买”发起支付，“取消”回报取消。显示期间在MymmPay.dpv中
 */
public class DialogPay extends AlertDialog {

	public DialogPay(Context context) {
		super(context);
	}

	/**
	 * kind为礼包的样式，这里只有一种样式
	 */
	public DialogPay(Context context, int kind) {
		super(context);
	}

	public void Pay(String paycode, int money) {
		Pay(WinPayResult.getInstance(), paycode, money);
	}

	public void Pay(PaySuccessInterface psi, String paycode, int money) {
		offer(psi, paycode, money, true, false);
	}

	public void Pay(String paycode, int money, boolean isclean, boolean isFullScreen) {
		offer(WinPayResult.getInstance(), paycode, money, isclean, isFullScreen);
	}

	/**
	 * isclean显示价格行，isFullScreen铺满屏幕
	 */
	void offer(PaySuccessInterface psi, String paycode, int money, boolean isclean, boolean isFullScreen) {
		// Takes the last two characters as a number minus one: a paycode ending "06" gives payId
		// 5, and with addPayCode 2 the shop index is 3, so goodItem[3] and Tmone[3] are shown. A
		// paycode shorter than two characters, or one ending in non-digits, throws.
		int payId = Integer.valueOf(paycode.substring(paycode.length() - 2)) - 1;
		int index = payId - WinPayResult.addPayCode;
		String text = WinPayResult.goodItem[index];
		if (isclean) {
			text += "\n价格：" + WinPayResult.Tmone[index] + "元";
		}
		show(psi, paycode, money, payId, text, "购买", isFullScreen);
	}

	/**
	 * id and money go to payAll unchanged, while payId is what a cancel reports. Either button
	 * closes the dialog afterwards, which fires the dismiss listener and removes it from dpv.
	 */
	void show(final PaySuccessInterface psi, final Object id, final float money, final int payId, String text,
			String buy, boolean isFullScreen) {
		setMessage(text);
		setButton(BUTTON_POSITIVE, buy, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				MymmPay.getInstance().payAll(psi, id, money);
			}
		});
		setButton(BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				psi.doPayCancel(payId);
			}
		});
		setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				MymmPay.getInstance().dpv.remove(DialogPay.this);
			}
		});
		// Added before show so dpv already holds the dialog once it is visible.
		MymmPay.getInstance().dpv.add(this);
		show();
		if (isFullScreen) {
			getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		}
	}
}

/*
 * Checks the shop on a channel with no SDK. It covers XmlConfig values read from the shipped
 * files, paying by index or code, the confirm dialog, the spending limit, WinPayResult messages
 * and the billing code helpers. Unlike DialogsTest, emptyChannel here inits without calling
 * configure.
 */
package com.dorvitia.tool;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.AlertDialog;

import org.junit.Test;

public class ShopPayTest extends SdkTestBase {

	private MymmPay emptyChannel() {
		activity = org.robolectric.Robolectric.buildActivity(android.app.Activity.class).setup().get();
		MymmPay.getInstance().init(activity, true);
		return MymmPay.getInstance();
	}

	@Test
	public void configFillsEveryFieldFromTheShippedFiles() {
		XmlConfig config = XmlConfig.getInstance();
		config.init(app);
		assertEquals("提示:抢礼包咯！礼包内含250个钻石！点击购买您将支付30元。", config.getPopStarYouhuText1());
		assertEquals("提示:抢礼包咯！礼包内含10个钻石！点击购买您将支付2.0元。", config.getMenuPresentText_1());
		assertArrayEquals(new String[] { "006", "007", "008" }, config.getLiBao());
		// Gift draw weights; they add up to 100.
		assertArrayEquals(new float[] { 27.5f, 45f, 27.5f }, config.getLiBaoGL(), 0);
		assertEquals("10元礼包", config.getGoodItem()[5]);
		assertEquals("0", config.getGameType());
		assertEquals("005", config.getTehui());
		assertEquals(0.1f, config.getXinshouCoin(), 0);
	}

	@Test
	public void payByIndexOrCodeSucceedsOnTheEmptyChannelAndCountsTheMoney() {
		MymmPay pay = emptyChannel();
		pay.payAll(psi, 2);
		pay.payAll(psi, "003");
		idle();
		assertEquals("[success 2, success 2]", game.toString());
		// Both purchases are item 2 at 8.0, so the stored total is 8.0 + 8.0 = 16.0.
		assertEquals("16.0", RecordOpreate.getInstance().getData(RecordOpreate.totalMoey));
	}

	@Test
	public void payWithAnAddDialogAsksFirst() {
		MymmPay pay = emptyChannel();
		// Um_Number 1 makes payAll ask first; cancelling reports a failure, not a cancel.
		MessageUtil.getInstance().Um_Number = "1";
		pay.payAll(psi, 4);
		idle();
		assertEquals("确认购买250钻石吗？", message(dialog()));
		click(dialog(), AlertDialog.BUTTON_NEGATIVE);
		pay.payAll(psi, "005");
		idle();
		click(dialog(), AlertDialog.BUTTON_POSITIVE);
		assertEquals("[false 4, success 4]", game.toString());
	}

	@Test
	public void changeTurnsThePayCodeIntoTheRowsTranId() {
		MymmPay pay = emptyChannel();
		pay.payAll(psi, "007");
		idle();
		// Pay code 007 is replaced by tran id 012, while payId stays 6.
		assertEquals("012", pay.mPaycode);
		assertEquals("[success 6]", game.toString());
	}

	@Test
	public void spendingLimitStopsFreePayAndGifts() {
		MymmPay pay = emptyChannel();
		pay.freePay(1, 10);
		idle();
		assertEquals("免费领取10钻石", message(dialog()));
		dialog().dismiss();
		// A total of 300 reaches the spending limit, so none of the three calls shows a dialog and
		// the latest one is still the dismissed free-pay dialog.
		RecordOpreate.getInstance().saveData(RecordOpreate.totalMoey, "300");
		pay.freePay(1, 10);
		pay.showLiBao(1);
		pay.showLiBao(1, "006", psi);
		idle();
		assertEquals(false, dialog().isShowing());
	}

	@Test
	public void winPayResultHoldsTheShopAndNamesTheItem() {
		emptyChannel();
		assertEquals(30f, WinPayResult.Tmone[7], 0);
		WinPayResult.getInstance().doPaySuccess(5);
		idle();
		assertEquals("购买成功：10元礼包", message(dialog()));
		WinPayResult.getInstance().doPayFalse(6);
		idle();
		assertEquals("购买失败：20元礼包", message(dialog()));
		WinPayResult.getInstance().doPayCancel(0);
		idle();
		assertEquals("购买取消：10钻石", message(dialog()));
	}

	@Test
	public void billingCodeHelpers() {
		MymmPay pay = emptyChannel();
		// getBillingIndex zero-pads index + 1 to three digits: 2 gives 003 and 10 gives 011.
		assertEquals("003", pay.getBillingIndex(2));
		assertEquals("011", pay.getBillingIndex(10));
		// getBillingIndex1 is a fixed mapping, not index + 1.
		assertEquals("001", pay.getBillingIndex1(13));
		assertEquals("011", pay.getBillingIndex1(12));
		assertEquals("005", pay.getBillingIndex1(1));
		assertEquals("002", pay.getBillingIndex1(7));
		assertEquals("012", pay.getBillingIndexStr1("A12"));
		pay.getPayId("008");
		assertEquals(7, MymmPay.payId);
		assertEquals(2, pay.getUmNumeLen("12ab"));
		assertEquals(3, pay.getUmNumeLen("123"));
		// Item 9 has no confirm dialog configured.
		assertNull(com.dorvitia.mypay.XmlTran.getInstance().getAddDialog(9));
	}
}

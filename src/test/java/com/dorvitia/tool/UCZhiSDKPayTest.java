/*
 * Checks the UC wrapper against SDKCore: the init toast or an APP_ID error dialog, pay extras and
 * answers reaching the game, and the exit dialogs. It also checks the order in which lifecycle
 * calls reach the channel, umeng and ad interfaces.
 */
package com.dorvitia.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.os.Bundle;

import com.dorvitia.mypay.GGADInterface;
import com.dorvitia.mypay.UmentSDKPayInterface;
import com.dorvitia.tool.core.BaseSDKPayInterface;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import cn.uc.paysdk.SDKCore;

public class UCZhiSDKPayTest extends SdkTestBase {

	@Test
	public void initWithAppIdReachesTheInitEvent() {
		configure(null, UCZhiSDKPay.getInstance(), null);
		startGame();
		assertEquals("初始化成功", ShadowToast.getTextOfLatestToast());
		// After onDestroy, a new startGame initialises again.
		UCZhiSDKPay.getInstance().onDestroy();
		ShadowToast.reset();
		startGame();
		assertEquals("初始化成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void initWithoutAppIdShowsTheErrorDialog() throws Exception {
		meta("APP_ID", null);
		configure(null, UCZhiSDKPay.getInstance(), null);
		startGame();
		// The error dialog appears from background work, so poll for up to about three seconds.
		for (int i = 0; i < 300 && dialog() == null; i++) {
			Thread.sleep(10);
		}
		assertTrue(message(dialog()).startsWith("APP_ID为null"));
		assertNull(ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void payGoesToThePaySdkAndReportsItsAnswer() {
		configure(null, UCZhiSDKPay.getInstance(), null);
		MymmPay pay = startGame();
		pay.payAll(psi, 2);
		idle();
		Bundle sent = SDKCore.lastPay.getExtras();
		assertEquals("58钻石", sent.getString("product_name"));
		// Item 2 is sent with its name and its 8.0 price.
		assertEquals("8.0", sent.getString("order_amount"));
		assertEquals("示例游戏", sent.getString("app_name"));
		SDKCore.setAnswerPaid(true);
		pay.payAll(psi, "004");
		idle();
		// SDKCore answers unpaid by default, so item 2 failed; after setAnswerPaid, code 004 (item
		// 3) succeeded.
		assertEquals("[false 2, success 3]", game.toString());
	}

	@Test
	public void exitShowsTheSdkDialogAndCancelArrives() {
		configure(null, UCZhiSDKPay.getInstance(), null);
		startGame();
		UCZhiSDKPay.getInstance().exitGame();
		idle();
		click(dialog(), AlertDialog.BUTTON_NEGATIVE);
		// Cancelling the SDK's exit dialog is only logged, under tag ucz.
		assertEquals("取消退出游戏", ShadowLog.getLogsForTag("ucz").get(0).msg);
	}

	@Test
	public void gameExitGoesToTheChannelSdkAndTheEmptyChannelAsksItself() throws Exception {
		serve("UC", "sdkKind=1\n");
		configure(null, UCZhiSDKPay.getInstance(), null);
		fetchStrategy();
		startGame().exitGame();
		idle();
		// With sdkKind 1 the channel SDK's exit dialog asks; without a channel the SDK's own
		// dialog does.
		assertEquals("确定退出游戏吗？", message(dialog()));
		meta("UMENG_CHANNEL", null);
		startGame().exitGame();
		idle();
		assertEquals("确定要退出吗？", message(dialog()));
	}

	@Test
	public void lifecycleReachesTheChannelUmengAndAdInterfaces() {
		MymmPay.getInstance().applicationConfig(app, null, recorder(BaseSDKPayInterface.class, "channel"), null,
				recorder(GGADInterface.class, "gg"), null, recorder(UmentSDKPayInterface.class, "umeng"), pcfmi);
		MymmPay pay = startGame();
		calls.clear();
		pay.onResume();
		pay.onPause();
		pay.onDestroy();
		// Resume and pause go to umeng, channel and gg in that order, while destroy reaches only
		// gg.
		assertEquals(Arrays.asList("umeng.onResume", "channel.onResume", "gg.onResume", "umeng.onPause",
				"channel.onPause", "gg.onPause", "gg.onDestroy"), calls);
	}
}

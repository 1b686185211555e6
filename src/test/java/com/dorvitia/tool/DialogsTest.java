/*
 * Robolectric checks of the SDK's dialog features: shop and gift windows, the lucky wheel,
 * sign-in, the beginner guide, progress and update dialogs, and the ad switch. Most cases init the
 * MymmPay singleton on a bare activity and call a feature. They then drain the main looper with
 * idle() so posted dialogs appear, and read the latest dialog's message, clicking its buttons to
 * confirm purchases.
 */
package com.dorvitia.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.dorvitia.mypay.GGADInterface;
import com.dorvitia.mypay.MymmPayInterFace;
import com.dorvitia.tool.gameView.ZPpayWidowView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

public class DialogsTest extends SdkTestBase {

	/**
	 * Configures no other SDK and no ad interface, so purchases resolve inside the SDK's own
	 * dialogs.
	 */
	private MymmPay emptyChannel() {
		configure(null, null, null);
		activity = Robolectric.buildActivity(android.app.Activity.class).setup().get();
		MymmPay.getInstance().init(activity, true);
		return MymmPay.getInstance();
	}

	private static void touch(View view) {
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
	}

	@Test
	public void windowPayAndGiftsOfferTheItemAndPayIt() {
		MymmPay pay = emptyChannel();
		pay.windowPay(psi, "002", 0);
		idle();
		// Code 002 is shop index 1; the window names the item and its price.
		assertEquals("22钻石\n价格：4.0元", message(dialog()));
		click(dialog(), AlertDialog.BUTTON_NEGATIVE);
		pay.windowPay("006", false, true);
		idle();
		assertEquals("10元礼包", message(dialog()));
		AlertDialog first = dialog();
		pay.showLiBao(1, "007", psi);
		pay.windowPay("003", 0);
		idle();
		assertEquals("58钻石\n价格：8.0元", message(dialog()));
		click(dialog(), AlertDialog.BUTTON_POSITIVE);
		assertEquals("购买成功：58钻石", message(dialog()));
		// Confirming the 003 purchase also closed the earlier gift window and emptied the pending
		// list.
		assertFalse(first.isShowing());
		assertTrue(pay.dpv.isEmpty());
		pay.showLiBao();
		pay.showLiBao(2);
		idle();
		assertEquals(2, pay.dpv.size());
		click(dialog(), AlertDialog.BUTTON_POSITIVE);
		// Only the negative click on the psi-bound 002 window reached the game: payId 1 is code
		// 002 minus one.
		assertEquals("[cancel 1]", game.toString());
		assertTrue(message(dialog()).startsWith("购买成功：")) ;
	}

	@Test
	public void adGiftLuckyDrawAndFreePayPayThroughTheSamePath() {
		MymmPay pay = emptyChannel();
		pay.showAdLibao(0);
		idle();
		assertEquals("10元礼包\n价格：10.0元", message(dialog()));
		pay.xingyunchoujiang();
		idle();
		assertTrue(message(dialog()).contains("元礼包"));
		pay.freePay(3, 10);
		idle();
		// The dialog shows the second argument as the amount, while the success names shop item 3.
		assertEquals("免费领取10钻石", message(dialog()));
		click(dialog(), AlertDialog.BUTTON_POSITIVE);
		assertEquals("购买成功：120钻石", message(dialog()));
	}

	@Test
	public void giftDrawStaysInsideTheGifts() {
		MymmPay pay = emptyChannel();
		// LiBaoGL holds three weights, so every weighted draw must land on index 0, 1 or 2.
		for (int i = 0; i < 3000; i++) {
			assertTrue(pay.getRandomNum(WinPayResult.LiBaoGL) < 3);
		}
	}

	@Test
	public void wheelTurnsToTheDrawnPrizeAndHandsItToTheGame() {
		MymmPay pay = emptyChannel();
		pay.winZhuanPan();
		idle();
		Dialog wheel = ShadowDialog.getLatestDialog();
		View view = ((ViewGroup) wheel.findViewById(android.R.id.content)).getChildAt(0);
		assertTrue(view instanceof ZPpayWidowView);
		touch(view);
		RecordingCanvas canvas = new RecordingCanvas();
		view.draw(canvas);
		// Bitmaps 1 and 2 are taken as the title and the wheel, and their horizontal gap must stay
		// fixed while the wheel spins.
		float titleToWheel = canvas.bitmaps.get(1)[0] - canvas.bitmaps.get(2)[0];
		// Up to 1000 frames; the dialog closes itself when the spin ends.
		for (int frame = 0; frame < 1000 && wheel.isShowing(); frame++) {
			canvas.bitmaps.clear();
			view.draw(canvas);
			assertEquals(titleToWheel, canvas.bitmaps.get(1)[0] - canvas.bitmaps.get(2)[0], 0.01f);
			idle();
		}
		assertFalse(wheel.isShowing());
		// zp is {0, 0, 1, 0}, so index 2 is the only prize with weight, and it reaches
		// zhuanPanFreePay.
		assertEquals("[prize 2]", game.toString());
	}

	@Test
	public void untouchedWheelClosesAndSignedDaysSkipIt() throws Exception {
		MymmPay pay = emptyChannel();
		pay.winZhuanPan();
		idle();
		Dialog wheel = ShadowDialog.getLatestDialog();
		// Without a touch the wheel closes itself after about ten seconds and calls
		// enterGameWinPay.
		Thread.sleep(10500);
		idle();
		assertFalse(wheel.isShowing());
		assertEquals("[enter]", game.toString());
		pay.dayGiftAward();
		// After dayGiftAward, gameId 3 skips the wheel and calls startGameWinPay, while gameId 5
		// shows a DialogPay instead.
		MessageUtil.getInstance().gameId = "3";
		pay.winZhuanPan();
		idle();
		assertEquals("[enter, start]", game.toString());
		MessageUtil.getInstance().gameId = "5";
		pay.winZhuanPan();
		idle();
		assertTrue(ShadowDialog.getLatestDialog() instanceof DialogPay);
	}

	@Test
	public void signInOncePerDay() {
		MymmPay pay = emptyChannel();
		pay.winSingDate();
		idle();
		assertEquals("签到成功", message(dialog()));
		pay.winSingDate();
		idle();
		assertEquals("今天已经签到过了", message(dialog()));
	}

	@Test
	public void guideStepsThroughItsImagesAndReportsPays() {
		emptyChannel();
		XinShouYinDaoView guide = new XinShouYinDaoView(activity);
		touch(guide);
		touch(guide);
		// Two touches leave the guide running; the third ends it.
		assertTrue(guide.isRun);
		touch(guide);
		assertFalse(guide.isRun);
		guide.doPaySuccess(2);
		idle();
		assertEquals("购买成功：58钻石", message(dialog()));
	}

	@Test
	public void progressShowsAndHidesAndTheUpdateCheckShowsOnce() {
		MymmPay pay = emptyChannel();
		pay.showProgressDialog();
		Dialog progress = ShadowDialog.getLatestDialog();
		assertTrue(progress.isShowing());
		MymmPay.dismissProgressDialog();
		assertFalse(progress.isShowing());
		pay.upate();
		idle();
		assertEquals("正在检测更新，请稍后", message(dialog()));
		assertEquals("true", RecordOpreate.getInstance().getData("update"));
		pay.upate();
		idle();
		// Only the progress dialog and the first update dialog were shown, because the stored
		// update flag stops the second check.
		assertEquals(2, ShadowDialog.getShownDialogs().size());
	}

	static class Ads implements GGADInterface {
		int shown;

		public void mustInitOnApplicationCreate(Context context) {
		}

		public void applicationInit(Context context) {
		}

		public void init(Context context, MymmPayInterFace mpif) {
		}

		public void showAd() {
			shown++;
		}

		public void onResume() {
		}

		public void onPause() {
		}

		public void onDestroy() {
		}
	}

	@Test
	public void adOpensWhenTheStrategyAllowsIt() throws Exception {
		Ads ads = new Ads();
		configure(null, null, ads);
		startGame();
		Thread.sleep(100);
		idle();
		// With the default ad level no ad opens.
		assertEquals(0, ads.shown);
		// Fresh singletons mid-test, so GGOpen 1 is set on the MessageUtil that the next configure
		// uses.
		resetSdk();
		MessageUtil.getInstance().setGGOpen(1);
		configure(null, null, ads);
		startGame();
		// The ad opens asynchronously, so poll for up to about a second.
		for (int i = 0; i < 100 && ads.shown == 0; i++) {
			Thread.sleep(10);
			idle();
		}
		assertEquals(1, ads.shown);
	}
}

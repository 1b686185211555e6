/*
 * Drives the launcher's loadingView frame by frame, checking which texts it draws and which
 * activity it starts next for each load type and channel. launch builds logoAct and keeps its
 * content view. drawUntilStarted draws a frame, drains the main looper and polls the
 * started-activity queue until a hand-over intent appears. barShown scans the recorded texts for
 * the progress label. Port 18080 serves both the strategy server and the silent socket that holds
 * the network check.
 */
package com.dorvitia.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.dorvitia.mypay.GGADInterface;
import com.dorvitia.mypay.UUADSDKPayInterface;
import com.dorvitia.mypay.UmentSDKPayInterface;
import com.dorvitia.tool.core.BaseSDKPayInterface;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

public class LoadingTest extends SdkTestBase {
	Activity launcher;
	View loading;
	/**
	 * Shared across frames, so texts accumulate for the whole test unless cleared.
	 */
	final RecordingCanvas canvas = new RecordingCanvas();

	private void launch() {
		launcher = Robolectric.buildActivity(logoAct.class).setup().get();
		loading = ((ViewGroup) launcher.findViewById(android.R.id.content)).getChildAt(0);
	}

	private Intent drawUntilStarted(int frames) throws InterruptedException {
		for (int frame = 0; frame < frames; frame++) {
			loading.draw(canvas);
			idle();
			Intent next = shadowOf(launcher).getNextStartedActivity();
			if (next != null) {
				return next;
			}
			// The short sleep lets background work started by the view move on between frames.
			Thread.sleep(2);
		}
		// null means there was no hand-over within the frame budget.
		return null;
	}

	private boolean barShown() {
		for (String text : canvas.texts) {
			if (text.startsWith("正在加载初始化资源")) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void loadTypeZeroWaitsForTheNetworkThenCountsToTheHandOver() throws Exception {
		configure(null, UCZhiSDKPay.getInstance(), null);
		// The socket accepts connections but never answers, so the network check waits until it is
		// closed.
		ServerSocket silent = new ServerSocket(18080);
		launch();
		loading.draw(canvas);
		assertEquals("正在检测网络，请稍后...", canvas.texts.get(0));
		silent.close();
		Intent next = drawUntilStarted(3000);
		assertTrue(canvas.texts.contains("正在加载初始化资源...2.0%"));
		assertTrue(canvas.texts.contains("正在加载初始化资源...99.0%"));
		assertEquals(logoActJkzg.class.getName(), next.getComponent().getClassName());
		// With the UC SDK the launcher finishes itself on hand-over.
		assertTrue(launcher.isFinishing());
		Activity notice = Robolectric.buildActivity(logoActJkzg.class, next).setup().get();
		// The notice activity waits two seconds before starting the manifest's gameActivity.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals("com.dorvitia.example.GameActivity",
				shadowOf(notice).getNextStartedActivity().getComponent().getClassName());

		// A second launch reads the state the first one stored and shows the update-check text
		// instead.
		launch();
		canvas.texts.clear();
		loading.draw(canvas);
		assertEquals("正在检测更新中，请稍后...", canvas.texts.get(0));
	}

	@Test
	public void applicationConfigInitsTheSdksAndTheLoadingScreenHandsThemTheApplication() throws Exception {
		MymmPay.getInstance().applicationConfig(app, null, recorder(BaseSDKPayInterface.class, "channel"),
				recorder(UUADSDKPayInterface.class, "ad"), recorder(GGADInterface.class, "gg"),
				recorder(BaseSDKPayInterface.class, "ad2"), recorder(UmentSDKPayInterface.class, "umeng"), pcfmi);
		// The argument order is application, MiGu flags, channel, ad, gg, ad2, umeng, config; only
		// channel and gg get the early hook.
		assertEquals(Arrays.asList("channel.mustInitOnApplicationCreate", "gg.mustInitOnApplicationCreate"), calls);
		calls.clear();
		launch();
		drawUntilStarted(3000);
		List<String> inits = Arrays.asList("channel.applicationInit", "umeng.applicationInit", "ad.applicationInit",
				"gg.applicationInit", "ad2.applicationInit");
		// Keeps only the applicationInit calls, in the order the loading screen made them.
		calls.retainAll(inits);
		assertEquals(inits, calls);
	}

	@Test
	public void loadTypesOneAndTwoDrawTheirOwnLayoutsToTheHandOver() throws Exception {
		configure(null, null, null);
		for (String type : new String[] { "1", "2" }) {
			meta("loadType", type);
			// Resets the HTTP state and the second-entry preferences so each load type runs as a
			// first entry.
			HttpUtil.getInstance().onRealse();
			app.getSharedPreferences("AppSecondEntryUpdate", 0).edit().clear().commit();
			launch();
			assertEquals(logoActJkzg.class.getName(), drawUntilStarted(3000).getComponent().getClassName());
		}
		// Neither layout draws the progress label.
		assertFalse(barShown());
	}

	@Test
	public void telecomChannelsAndTheMiGuTypeHandOverAtOnce() throws Exception {
		configure(null, null, null);
		for (String channel : new String[] { "DX", "LT" }) {
			meta("UMENG_CHANNEL", channel);
			launch();
			// DX and LT hand over without any frame being drawn.
			idle();
			assertEquals(logoActJkzg.class.getName(),
					shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
		}
		meta("UMENG_CHANNEL", "UC");
		meta("loadType", "3");
		launch();
		idle();
		// Load type 3 sets the static MiGu flag and hands over to the class named below rather
		// than to the notice.
		assertTrue(logoAct.isLoadMiGu());
		assertEquals("cn.cmgame.billing.api.GameOpenActivity",
				shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
	}

	/**
	 * UC SDK subclass that counts connect and beforeLoadInit calls and reports login from a flag
	 * the test flips.
	 */
	static class HwSdk extends UCZhiSDKPay {
		int connects, touches;
		boolean loggedIn;

		@Override
		public void connect(Context context) {
			connects++;
		}

		@Override
		public void beforeLoadInit(Context context) {
			touches++;
		}

		@Override
		public int getLoginState() {
			return loggedIn ? 1 : 0;
		}

		@Override
		public boolean isHasLogin() {
			return loggedIn;
		}
	}

	private HwSdk launchHuawei() throws Exception {
		// sdkKind=1 for the HW channel makes the loading screen wait on the channel SDK's login.
		serve("HW", "sdkKind=1\n");
		meta("UMENG_CHANNEL", "HW");
		HwSdk hw = new HwSdk();
		configure(null, hw, null);
		launch();
		return hw;
	}

	private void touchTheLoginButton() {
		// Horizontal centre at two thirds of the screen height, where the login image is drawn; on
		// 480 by 800 pixels this is (240, 533).
		int width = app.getResources().getDisplayMetrics().widthPixels;
		int height = app.getResources().getDisplayMetrics().heightPixels;
		loading.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, width / 2, height * 2 / 3, 0));
	}

	@Test
	public void huaweiWaitsForTheChannelLoginAndStaysBehindTheGame() throws Exception {
		HwSdk hw = launchHuawei();
		// Before login, connect has run once, no hand-over happens and no progress label is drawn.
		assertNull(drawUntilStarted(300));
		assertEquals(1, hw.connects);
		assertFalse(barShown());
		touchTheLoginButton();
		assertEquals(1, hw.touches);
		hw.loggedIn = true;
		assertEquals(logoActJkzg.class.getName(), drawUntilStarted(300).getComponent().getClassName());
		assertTrue(barShown());
		// The launcher stays alive behind the game until finalExitGame finishes it.
		assertFalse(launcher.isFinishing());
		MymmPay.getInstance().finalExitGame();
		assertTrue(launcher.isFinishing());
	}

	@Test
	public void huaweiWithoutTheLoginImageIgnoresTouchesAndWaitsForTheLogin() throws Exception {
		HwSdk hw = launchHuawei();
		// Reflection clears the view's private image fields, so touches find no button.
		for (String unset : new String[] { "login", "loginBit" }) { // as in a build without login.png
			Field field = loading.getClass().getDeclaredField(unset);
			field.setAccessible(true);
			field.set(loading, null);
		}
		assertNull(drawUntilStarted(300));
		touchTheLoginButton();
		// With no image the touch is not forwarded to the channel SDK, yet logging in still hands
		// over.
		assertEquals(0, hw.touches);
		hw.loggedIn = true;
		assertEquals(logoActJkzg.class.getName(), drawUntilStarted(300).getComponent().getClassName());
	}
}

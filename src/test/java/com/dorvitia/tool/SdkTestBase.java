/*
 * Shared base for the Robolectric suites. Every test starts from fresh SDK singletons, and the
 * game's callbacks append to the game list while recorder proxies append to calls. Helpers play
 * the game's Application and activity steps, edit the manifest meta-data, drain the main looper
 * and read the latest dialog. The usual order is serve when a strategy is needed, then configure,
 * then fetchStrategy, then startGame or a launch.
 */
package com.dorvitia.tool;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Looper;

import com.dorvitia.mypay.AppSecondEntryUpdate;
import com.dorvitia.mypay.GGADInterface;
import com.dorvitia.mypay.PayConfigMethodInterface;
import com.dorvitia.mypay.PaySuccessInterface;
import com.dorvitia.mypay.XmlTran;
import com.dorvitia.mypay.XmlTranShop;
import com.dorvitia.tool.core.BaseSDKPayInterface;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import cn.uc.paysdk.SDKCore;
import strategyserver.StrategyServer;

/**
 * Fresh SDK singletons for every test, the game's side (pay results, PayConfigMethodInterface) recorded,
 * and the strategy server stand-in on the manifest's port.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestBase {
	/**
	 * Static so serve and stopServer share it; only one server runs at a time on port 18080.
	 */
	static HttpServer server;
	Application app;
	Activity activity;
	final List<String> game = new ArrayList<String>();
	final List<String> calls = new ArrayList<String>();
	/**
	 * Wheel weights handed to the SDK by getZP; only index 2 is non-zero, so every wheel draw
	 * yields prize 2.
	 */
	int[] zp = { 0, 0, 1, 0 };

	/**
	 * Appends success, false or cancel with the payId, so assertions compare strings such as
	 * [success 2].
	 */
	final PaySuccessInterface psi = new PaySuccessInterface() {
		public void doPaySuccess(int payId) {
			game.add("success " + payId);
		}

		public void doPayFalse(int payId) {
			game.add("false " + payId);
		}

		public void doPayCancel(int payId) {
			game.add("cancel " + payId);
		}
	};

	final PayConfigMethodInterface pcfmi = new PayConfigMethodInterface() {
		public int[] getZP() {
			return zp;
		}

		public void zhuanPanFreePay(int prize) {
			game.add("prize " + prize);
		}

		public void enterGameWinPay() {
			game.add("enter");
		}

		public void startGameWinPay() {
			game.add("start");
		}

		public void pauseGameShowAd() {
		}

		public void exitGame() {
			MymmPay.getInstance().sureExitGame();
		}
	};

	/** One of the game's SDK or ad interfaces that only records each call as name.method. */
	<T> T recorder(Class<T> type, final String name) {
		return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, new InvocationHandler() {
			public Object invoke(Object proxy, Method method, Object[] args) throws Exception {
				// toString, equals and hashCode run on the name string, so a proxy prints as its
				// name; every other call is recorded as name.method and returns null.
				if (method.getDeclaringClass() == Object.class) {
					return method.invoke(name, args);
				}
				calls.add(name + "." + method.getName());
				return null;
			}
		}));
	}

	@Before
	public void resetSdk() throws Exception {
		// MymmPay keeps its instance in a nested holder, and a new one built through the private
		// constructor replaces it.
		Field holder = Class.forName("com.dorvitia.tool.MymmPay$SingletonHolder").getDeclaredField("instance");
		holder.setAccessible(true);
		Constructor<MymmPay> create = MymmPay.class.getDeclaredConstructor();
		create.setAccessible(true);
		holder.set(null, create.newInstance());
		// Clearing these singletons and the static flags below keeps state from carrying over
		// between tests.
		for (Class<?> k : new Class<?>[] { MessageUtil.class, HttpUtil.class, XmlConfig.class, XmlTran.class,
				XmlTranShop.class, WinPayResult.class, AppSecondEntryUpdate.class, SysApplication.class,
				UCZhiSDKPay.class }) {
			Field instance = k.getDeclaredField("instance");
			instance.setAccessible(true);
			instance.set(null, null);
		}
		RecordOpreate.instance = null;
		UCZhiSDKPay.hasInit = false;
		logoAct.setLoadMiGu(false);
		SDKCore.setAnswerPaid(false);
		// Also called mid-test to start over before a second configure.
		app = RuntimeEnvironment.getApplication();
	}

	@After
	public void stopServer() {
		if (server != null) {
			// Stops at once and clears the field, so an explicit call followed by the @After call
			// does nothing the second time.
			server.stop(0);
			server = null;
		}
	}

	/** Serves the strategy lines for one channel of this package; the caller's 127.0.0.1 is in 广东. */
	static void serve(String channel, String strategy) throws Exception {
		File data = File.createTempFile("strategy", ".txt");
		data.deleteOnExit();
		Files.write(data.toPath(), ("ip 127.0.0.1 广东\n[" + channel + " com.dorvitia.tool]\n" + strategy)
				.getBytes(StandardCharsets.UTF_8));
		server = StrategyServer.start(18080, data);
	}

	/** The game's Application part. */
	void configure(boolean[] isloadMiguSo, BaseSDKPayInterface other, GGADInterface gg) {
		// The slots after the application are MiGu flags, channel SDK, ad SDK, gg, second ad SDK,
		// umeng and config; the ad, second ad and umeng slots stay null.
		MymmPay.getInstance().applicationConfig(app, isloadMiguSo, other, null, gg, null, null, pcfmi);
	}

	/** What the loading screen does: ask the strategy server and wait for the request to end. */
	void fetchStrategy() throws InterruptedException {
		MessageUtil.getInstance().dealApplicationHttpMesssage(app);
		// Polls up to 1000 times at 10 ms, about ten seconds, until the request has ended with or
		// without an answer.
		for (int i = 0; i < 1000 && !HttpUtil.getInstance().hasTakeNum; i++) {
			Thread.sleep(10);
		}
	}

	/** The game's activity starting the SDK. */
	MymmPay startGame() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		MymmPay.getInstance().init(activity);
		// Runs work that init posted to the main looper before returning.
		idle();
		return MymmPay.getInstance();
	}

	void meta(String key, String value) throws Exception {
		// Edits the installed package's meta-data bundle in place, so reads made later see the
		// change without a new configure.
		Bundle meta = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
				.applicationInfo.metaData;
		if (value == null) {
			meta.remove(key);
		} else {
			meta.putString(key, value);
		}
	}

	static void idle() {
		// Runs every message due now on the main looper; delayed ones stay queued.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static AlertDialog dialog() {
		// The cast fails if the latest dialog is not an AlertDialog.
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	static String message(AlertDialog dialog) {
		return shadowOf(dialog).getMessage().toString();
	}

	static void click(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		// Idles so that dialogs posted by the click are shown before the caller reads them.
		idle();
	}

	/** Keeps the text and the bitmap positions that a view draws. */
	static class RecordingCanvas extends Canvas {
		final List<String> texts = new ArrayList<String>();
		final List<float[]> bitmaps = new ArrayList<float[]>();

		RecordingCanvas() {
			// A real 480 by 800 backing bitmap keeps the canvas usable for calls that are not
			// overridden.
			super(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888));
		}

		@Override
		public void drawText(String text, float x, float y, Paint paint) {
			texts.add(text);
		}

		@Override
		public void drawBitmap(Bitmap bitmap, float left, float top, Paint paint) {
			bitmaps.add(new float[] { left, top });
		}
	}
}

/*
 * Drives the example game end to end in one Robolectric test. It starts a local strategy HTTP
 * server on port 18080 that serves stubs/strategy.txt, runs the logoAct loading screen until it
 * starts the next activity, and follows the health notice to GameActivity. It then pays payId 2
 * and opens and confirms a gift dialog, printing each step. Queued main-looper tasks run only when
 * idle() is called, so each UI step is followed by it.
 */
package com.dorvitia.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.dorvitia.tool.HttpUtil;
import com.dorvitia.tool.MymmPay;
import com.dorvitia.tool.logoAct;
import com.dorvitia.tool.logoActJkzg;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import cn.uc.paysdk.SDKCore;
import strategyserver.StrategyServer;

/**
 * Starts the example game under Robolectric as the Android host, with the strategy server stand-in:
 * mvn -q test -Dtest=ExampleGame -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ExampleApplication.class)
public class ExampleGame {

	/**
	 * Robolectric's paused main looper runs posted tasks only when told to; this runs everything
	 * queued up to the current fake time.
	 */
	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void run() throws Exception {
		HttpServer server = StrategyServer.start(18080, new File("stubs/strategy.txt"));
		try {
			System.out.println("step: launch logoAct");
			Activity launcher = Robolectric.buildActivity(logoAct.class).setup().get();
			View loading = ((ViewGroup) launcher.findViewById(android.R.id.content)).getChildAt(0);
			Canvas canvas = new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888));
			Intent next = null;
			// Loading is polled by drawing the content view frame by frame, up to 2000 frames or
			// until logoAct starts an activity. The 5 ms sleep gives background work such as the
			// strategy request real time to finish. If nothing starts, next stays null and the
			// print below throws NullPointerException.
			for (int frame = 0; next == null && frame < 2000; frame++) {
				loading.draw(canvas);
				idle();
				next = shadowOf(launcher).getNextStartedActivity();
				Thread.sleep(5);
			}
			// Newlines in the reply are printed as spaces to keep it on one line; getTakeNum is
			// "-1" if no reply arrived.
			System.out.println("step: strategy from the server: " + HttpUtil.getInstance().getTakeNum().replace('\n', ' '));
			System.out.println("step: loading done, starts " + next.getComponent().getShortClassName());
			Activity notice = Robolectric.buildActivity(logoActJkzg.class, next).setup().get();
			// Advances the fake clock two seconds so that any task the notice posts with a delay
			// in that window runs.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
			Intent game = shadowOf(notice).getNextStartedActivity();
			System.out.println("step: health notice done, starts " + game.getComponent().getClassName());
			GameActivity activity = Robolectric.buildActivity(GameActivity.class, game).setup().get();
			idle();
			System.out.println("step: channel SDK says " + ShadowToast.getTextOfLatestToast());

			System.out.println("step: pay payId 2 through the UC pay stand-in");
			// The request goes through the UC pay object registered in ExampleApplication;
			// SDKCore.lastPay is read afterwards to print what it was given.
			MymmPay.getInstance().payAll(activity, 2);
			idle();
			System.out.println("step: UC pay got " + SDKCore.lastPay.getExtras());

			System.out.println("step: gift dialog for code 006");
			MymmPay.getInstance().showLiBao(1, "006", activity);
			idle();
			// The gift dialog is an AlertDialog, so its message can be read and its positive
			// button clicked to run the buy action it was set up with.
			AlertDialog gift = (AlertDialog) ShadowDialog.getLatestDialog();
			System.out.println("step: dialog shows " + shadowOf(gift).getMessage().toString().replace('\n', ' '));
			gift.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			idle();
		} finally {
			// Stops the server even when a step throws, so port 18080 is free for the next run.
			server.stop(0);
		}
	}
}

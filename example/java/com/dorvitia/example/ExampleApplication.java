/*
 * Registers the game with the payment SDK when the process starts. MymmPay.applicationConfig
 * receives the application, the UC channel pay object and a PayConfigMethodInterface, and the SDK
 * calls back into that object. Each callback here only prints, except exitGame, which hands the
 * exit back to MymmPay.
 */
package com.dorvitia.example;

import android.app.Application;

import com.dorvitia.mypay.PayConfigMethodInterface;
import com.dorvitia.tool.MymmPay;
import com.dorvitia.tool.UCZhiSDKPay;

/**
 * The game's Application: hands the UC channel SDK and the game's own settings to the SDK.
 */
public class ExampleApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		MymmPay.getInstance().applicationConfig(this, null, UCZhiSDKPay.getInstance(), null, null, null, null,
				new PayConfigMethodInterface() {
					@Override
					public int[] getZP() {
						// Prize weights summing to 100. With YaoBai's weighted draw, r in 0..99
						// gives prize 0 for r below 40, prize 1 for 40..69, prize 2 for 70..89 and
						// prize 3 for 90..99.
						return new int[] { 40, 30, 20, 10 };
					}

					@Override
					public void zhuanPanFreePay(int prize) {
						System.out.println("game: wheel prize " + prize);
					}

					@Override
					public void enterGameWinPay() {
						System.out.println("game: wheel closed untouched");
					}

					@Override
					public void startGameWinPay() {
						System.out.println("game: signed in already today");
					}

					@Override
					public void pauseGameShowAd() {
						System.out.println("game: paused for an ad");
					}

					@Override
					public void exitGame() {
						// The actual exit is delegated to MymmPay.sureExitGame.
						MymmPay.getInstance().sureExitGame();
					}
				});
	}
}

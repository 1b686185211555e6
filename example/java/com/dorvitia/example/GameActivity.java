/*
 * Minimal host activity for the SDK. It shows a text view, starts MymmPay with itself as context,
 * and forwards resume, pause and destroy to it. As a PaySuccessInterface it receives results by
 * payId and only prints them.
 */
package com.dorvitia.example;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.dorvitia.mypay.PaySuccessInterface;
import com.dorvitia.tool.MymmPay;

/**
 * The game's activity (meta-data gameActivity): starts the SDK, forwards its lifecycle and prints pay results.
 */
public class GameActivity extends Activity implements PaySuccessInterface {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView text = new TextView(this);
		text.setText("Example game");
		setContentView(text);
		MymmPay.getInstance().init(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs after super.onResume; in onPause and onDestroy MymmPay is told first, before the
		// framework's own handling.
		MymmPay.getInstance().onResume();
	}

	@Override
	protected void onPause() {
		MymmPay.getInstance().onPause();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		MymmPay.getInstance().onDestroy();
		super.onDestroy();
	}

	@Override
	public void doPaySuccess(int payId) {
		System.out.println("game: pay success, payId " + payId);
	}

	@Override
	public void doPayFalse(int payId) {
		System.out.println("game: pay failed, payId " + payId);
	}

	@Override
	public void doPayCancel(int payId) {
		System.out.println("game: pay cancelled, payId " + payId);
	}
}

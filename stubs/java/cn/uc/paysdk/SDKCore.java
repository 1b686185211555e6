/* Stand-in for the UC pay SDK: no money moves. A pay is answered unpaid, on the main thread, unless a
 * test's own call to setAnswerPaid(true) has asked for paid. */
package cn.uc.paysdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

public class SDKCore {
	private static boolean answerPaid;
	/** The last pay request, for the caller to inspect. */
	public static Intent lastPay;

	public static void setAnswerPaid(boolean paid) {
		answerPaid = paid;
	}

	public static void pay(Activity activity, final Intent intent, final PayResultListener listener) {
		if (intent.getStringExtra("product_name") == null || intent.getStringExtra("order_amount") == null) {
			throw new IllegalArgumentException("product_name and order_amount are required");
		}
		lastPay = intent;
		final boolean paid = answerPaid;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (paid) {
					listener.onSuccess("paid " + intent.getStringExtra("order_amount"));
				} else {
					listener.onFail("unpaid");
				}
			}
		});
	}
}

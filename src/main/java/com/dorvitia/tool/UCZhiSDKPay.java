/*
 * Connects the game to the UC game SDK for payments through BaseSDKPayInterface. init reads APP_ID
 * from the manifest meta-data, starts the SDK with an orientation taken from MymmPay's screen
 * size, and registers eventReceiver once. pay looks up the price and item name in mif's arrays and
 * hands them to SDKCore.pay with a listener that holds mHandler. Pay results reach mif from either
 * the receiver or mHandler. init must run first, because it sets context, mif and mHandler, and
 * context must be an Activity for the casts in init, pay, exitGame and the exit event.
 */
package com.dorvitia.tool;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.WindowManager;

import cn.uc.gamesdk.UCGameSdk;
import cn.uc.gamesdk.even.SDKEventReceiver;
import cn.uc.gamesdk.even.Subscribe;
import cn.uc.gamesdk.exception.AliLackActivityException;
import cn.uc.gamesdk.open.GameParamInfo;
import cn.uc.gamesdk.open.UCOrientation;
import cn.uc.gamesdk.param.SDKParams;
import cn.uc.paysdk.SDKCore;

import com.dorvitia.mypay.CallBackMthod;
import com.dorvitia.mypay.MymmPayInterFace;
import com.dorvitia.tool.core.BaseSDKPayInterface;

public class UCZhiSDKPay implements BaseSDKPayInterface {
	/**
	 * 0 means no app id is configured; only a nonzero manifest value makes init start the SDK.
	 */
	private int APP_ID=0;
	private String APP_KEY="YOUR_APP_KEY";
	String oppo_appSecret="";
	public Context context,applicationContext;
	MymmPayInterFace mif;
	String TAG="ucz";
	/**
	 * Static, so the event receiver is registered only on the first init that has a valid APP_ID,
	 * even if init runs again, until onDestroy unregisters it.
	 */
	public static boolean hasInit=false;
	public static UCZhiSDKPay instance=null;

	/**
	 * Creates the shared instance on the first call and returns that same object on every later
	 * call.
	 */
	public static UCZhiSDKPay getInstance(){
		if(instance==null){
			instance=new UCZhiSDKPay();
		}
		return instance;
	}

	@Override
	public void init(Context context,final MymmPayInterFace pmif) {
		this.context=context;
		// A Handler built with no arguments binds to the calling thread's Looper, so init must run
		// on a thread that has one, such as the main thread.
		initHandler();
		this.mif=pmif;

		try {
			// If the package lookup fails, APP_ID keeps its previous value, which is 0 on a first
			// run, so the error dialog below is shown.
			ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			// getInt yields 0 when the key is absent or not an integer, as does a manifest without
			// meta-data, which the check below treats as unconfigured.
			APP_ID = appInfo.metaData == null ? 0 : appInfo.metaData.getInt("APP_ID");
		} catch (PackageManager.NameNotFoundException e1) {
			e1.printStackTrace();
		}

		if(APP_ID==0){
			displayMsg("APP_ID为null，查看AndroidManifest.xml里面有没有配置APP_ID");
		}else{
			GameParamInfo gpi = new GameParamInfo();
			gpi.setGameId(APP_ID);

			// A square 720×720 screen is not wider than it is tall, so it gets PORTRAIT.
			gpi.setOrientation(MymmPay.getInstance().screenWidth > MymmPay.getInstance().screenHeight ?
					UCOrientation.LANDSCAPE :UCOrientation.PORTRAIT);//宽大于高时横屏

			SDKParams sdkParams = new SDKParams();
			sdkParams.put("gameParams", gpi);


			try {
				// A failed SDK start is only printed; the receiver is still registered below.
				UCGameSdk.defaultSdk().initSdk((Activity)context, sdkParams);
			} catch (AliLackActivityException e) {
				e.printStackTrace();
			}
			if(!hasInit){
				hasInit=true;
				UCGameSdk.defaultSdk().registerSDKEventReceiver(eventReceiver);
			}
		}
	}

	public void applicationInit(Context context){

	}

	private SDKEventReceiver eventReceiver = new SDKEventReceiver() {
		/**
		 * 初始化成功
		 */
		@Subscribe(event = 1)
		private void onInitSucc() {
			toastShow("初始化成功");
		}

		/**
		 * 初始化失败
		 */
		@Subscribe(event = 2)
		private void onInitFailed(String desc) {
			toastShow("初始化失败:" + desc);
		}

		/**
		 * 支付成功
		 */
		@Subscribe(event = 7)
		private void onPaySucc(Bundle data) {
			Log.i(TAG, "此处为支付成功回调:( callback data = " + data.getString("response"));
			mif.payResultSuccess();
		}

		/**
		 * 支付失败
		 */
		@Subscribe(event = 8)
		private void onPayFailed(String msg) {
			mif.payResultFalse();

		}

		/**
		 * 退出游戏
		 */
		@Subscribe(event = 15)
		private void onExit(String desc) {
			Log.i(TAG, "退出游戏，此时可以结束游戏进程");

				/* 此处游戏开发商根据实际需要来结束游戏进程 */
			MymmPay.getInstance().finalExitGame();
			((Activity)context).finish();
			System.exit(0);

		}

		/**
		 * 取消了退出游戏
		 */
		@Subscribe(event = 16)
		private void onExitCanceled(String desc) {
			Log.i(TAG, "取消退出游戏");
		}
	};



	private Handler mHandler;
	public void connect(Context context){

	}


	/**
	 * Message codes for mHandler. The switch also handles code 0, which pay sends when SDKCore.pay
	 * throws.
	 */
	public static final int HANDLER_INIT_SUCC = 1;
	public static final int HANDLER_PAY_CALLBACK = 2;
	public static final int HANDLER_SHOW_ERROR_DIALOG = -1;
	private void initHandler() {

		// Code 1 does nothing, 2 reports success, and 0 reports failure. Code -1 reports failure
		// only when msg.obj is a non-null String that contains "Unsuccess". Any other code is
		// ignored.
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
					case HANDLER_INIT_SUCC:
						break;
					case HANDLER_PAY_CALLBACK:
						// 支付成功
						System.out.println();
						mif.payResultSuccess();
						break;

					case HANDLER_SHOW_ERROR_DIALOG:
						System.out.println("-msg------" + msg);
						// For example, "PayUnsuccess" triggers payResultFalse, while "Timeout"
						// gives no callback at all.
						if (((String) msg.obj).indexOf("Unsuccess") != -1) {
							mif.payResultFalse();
							System.out.println("--payresultfalse------");
						}

						break;
					case 0:


						mif.payResultFalse();
						System.out.println("--msg------" + msg);
						break;
				}
			}
		};

	}
	/**
	 * Returns the app label; pay sends it as the app_name extra.
	 */
	public String getApplicationName() {
		PackageManager packageManager = null;
		ApplicationInfo applicationInfo = null;
		try {
			packageManager = context.getApplicationContext()
					.getPackageManager();
			applicationInfo = packageManager.getApplicationInfo(
					context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			applicationInfo = null;
		}
		String applicationName = (String) packageManager
				.getApplicationLabel(applicationInfo);
		return applicationName;
	}

	@Override
	public int getLoginState() {
		return 0;
	}

	@Override
	public boolean isHasLogin() {
		return false;
	}

	public void login() {

	}


	@Override
	public void onResume() {
	}

	@Override
	public void onPause() {

	}

	@Override
	public void onStart() {
	}

	@Override
	public void onStop() {
	}

	@Override
	public void onDestroy() {
		// Resetting hasInit lets a later init register the receiver again.
		UCGameSdk.defaultSdk().unregisterSDKEventReceiver(eventReceiver);
		hasInit=false;
	}

	@Override
	public void onNewIntentInvoked(Intent intent) {

	}

	/**
	 * The dialog is built on a new thread that calls Looper.prepare, because it needs a Looper.
	 * Looper.loop then blocks that thread for as long as the dialog lives. The only button ends
	 * the process, and the dialog cannot be cancelled.
	 */
	public void displayMsg(final String msg){

		new Thread(){
			public void run(){
				Looper.prepare();

				AlertDialog.Builder builder = new AlertDialog.Builder(
						context);
				builder.setTitle("程序出错啦:")
						.setMessage(msg)
						.setCancelable(false)
						.setPositiveButton("退出",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
														int id) {

										System.exit(0);
									}
								});
				AlertDialog alert = builder.create();
				alert.setCancelable(false);
				// Setting a system-alert window type lets the dialog show without an activity
				// window of its own.
				alert.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
				alert.show();
				Looper.loop();
			}
		}.start();


	}


	/**
	 * Turns a 0-based index into a 1-based code. For example, 0 gives "001", 8 gives "009", 9
	 * gives "010" and 98 gives "099". From 99 upward the result has four characters, so 99 gives
	 * "0100".
	 */
	public String getBillingIndex(int i) {
		String payCode;
		if(i<9){
			payCode="00"+(i+1);
		}else{
			payCode="0"+(i+1);
		}
		return payCode;
	}




	@Override
	public void beforeLoadInit(Context context, MymmPayInterFace mpif) {

	}
	@Override
	public void beforeLoadInit(Context context) {

	}

	@Override
	public void mustInitOnApplicationCreate(Context context) {
	}



	@Override
	public void pay() {
		// The index is getPayId() minus addPayCode(), so payId 12 with addPayCode 10 reads element
		// 2. Both arrays use the same index, so they must be aligned.
		float amount=mif.getTmoney()[mif.getPayId()-mif.addPayCode()];
		String gooditem=mif.getGoodItem()[mif.getPayId()-mif.addPayCode()];
		Intent payIntent=new Intent();
		System.out.println("amount+++++++++++"+amount);
		payIntent.putExtra("app_name", getApplicationName());
		payIntent.putExtra("product_name", gooditem);
		// The float is sent as text, so 6.0f becomes "6.0".
		payIntent.putExtra("order_amount", amount+"");

		try {
			System.out.println("ucpay----------");
			SDKCore.pay((Activity)context, payIntent, new JYPaySDKListener(mHandler));
			System.out.println("ucpay------11111111----");
			// Set only when SDKCore.pay returns without throwing. An exception is reported as a
			// failed pay.
			mif.setPayT(1);
		} catch (Exception e) {
			e.printStackTrace();
			// Code 0 makes the handler call payResultFalse.
			mHandler.sendEmptyMessage(0);
		}
	}
	@Override
	public void exitGame() {
		// Runs the SDK exit call through MymmPay.runUiThread. Any exception from it is only
		// printed.
		MymmPay.getInstance().runUiThread(new CallBackMthod() {
			@Override
			public void callBack() {
				try {
					UCGameSdk.defaultSdk().exit((Activity)context,null);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			@Override
			public void callback(int i) {
			}
		});
	}


	@Override
	public void toastShow(String str) {
		// Toasts go through mif, so the init event messages need mif to be set already.
		mif.toastShow(str);
	}
}

/*
 * Contract that SDK wrappers implement so the SDK can drive them the same way: application-level
 * init hooks, per-activity init taking the game's MymmPayInterFace callback, login state queries,
 * pay, exit, a toast helper, and forwarding of activity lifecycle calls and new intents.
 */
package com.dorvitia.tool.core;

import android.content.Context;
import android.content.Intent;

import com.dorvitia.mypay.MymmPayInterFace;

/**
 * 渠道SDK与运营商SDK的统一接口
 */
public interface BaseSDKPayInterface {

	public void mustInitOnApplicationCreate(Context context);

	public void applicationInit(Context context);

	public void init(Context context, MymmPayInterFace mpif);

	public void beforeLoadInit(Context context, MymmPayInterFace mpif);

	public void beforeLoadInit(Context context);

	public void connect(Context context);

	public int getLoginState();

	public boolean isHasLogin();

	public void pay();

	public void exitGame();

	public void toastShow(String str);

	public void onResume();

	public void onPause();

	public void onStart();

	public void onStop();

	public void onDestroy();

	public void onNewIntentInvoked(Intent intent);
}

/*
 * Ad SDK hooks the game supplies: init at application time and at activity time with the pay
 * facade, plus resume and pause.
 */
package com.dorvitia.mypay;

import android.content.Context;

/**
 * 广告接口，由游戏传入
 */
public interface UUADSDKPayInterface {

	public void applicationInit(Context context);

	public void init(Context context, MymmPayInterFace mpif);

	public void onResume();

	public void onPause();
}

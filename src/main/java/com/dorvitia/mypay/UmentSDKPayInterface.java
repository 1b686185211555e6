/*
 * Analytics hooks the game supplies, in the same shape as the ad interface: two-stage init, resume
 * and pause.
 */
package com.dorvitia.mypay;

import android.content.Context;

/**
 * 友盟统计接口，由游戏传入
 */
public interface UmentSDKPayInterface {

	public void applicationInit(Context context);

	public void init(Context context, MymmPayInterFace mpif);

	public void onResume();

	public void onPause();
}

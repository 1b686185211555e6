/*
 * Interstitial ad hooks the game supplies: an application-time init, an activity init given the
 * pay facade, showing an ad, and lifecycle forwarding.
 */
package com.dorvitia.mypay;

import android.content.Context;

/**
 * 插屏广告接口，由游戏传入
 */
public interface GGADInterface {

	public void mustInitOnApplicationCreate(Context context);

	public void applicationInit(Context context);

	public void init(Context context, MymmPayInterFace mpif);

	public void showAd();

	public void onResume();

	public void onPause();

	public void onDestroy();
}

/*
 * Game-side hooks the SDK calls: wheel weights and payout, window and ad triggers, and the exit
 * request.
 */
package com.dorvitia.mypay;

/**
 * 游戏配置的方法，由游戏实现
 */
public interface PayConfigMethodInterface {

	/**
	 * 转盘各奖项的权重
	 */
	public int[] getZP();

	public void zhuanPanFreePay(int prize);

	public void enterGameWinPay();

	public void startGameWinPay();

	public void pauseGameShowAd();

	public void exitGame();
}

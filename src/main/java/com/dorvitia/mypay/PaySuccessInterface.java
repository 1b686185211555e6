/*
 * Each callback receives the payId of the request whose result it reports.
 */
package com.dorvitia.mypay;

/**
 * 支付结果回调，由游戏实现
 */
public interface PaySuccessInterface {

	public void doPaySuccess(int payId);

	public void doPayFalse(int payId);

	public void doPayCancel(int payId);
}

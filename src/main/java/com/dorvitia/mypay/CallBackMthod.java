/*
 * Two-method callback: one without arguments and one carrying an int.
 */
package com.dorvitia.mypay;

/**
 * 通用回调
 */
public interface CallBackMthod {

	public void callBack();

	public void callback(int i);
}

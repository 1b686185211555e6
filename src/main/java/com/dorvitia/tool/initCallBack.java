/*
 * Callers implement initSuccess to run code after initialization succeeds.
 */
package com.dorvitia.tool;

/**
 * 初始化完成回调
 *
 */
public interface initCallBack {

	public void initSuccess();
}

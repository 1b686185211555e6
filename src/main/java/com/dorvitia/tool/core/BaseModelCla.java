/*
 * Base class that gives subclasses a log call tagged with their own simple class name and an empty
 * release hook.
 */
package com.dorvitia.tool.core;

import android.util.Log;

/**
 * 模块基类：日志与释放
 */
public class BaseModelCla {

	public void Printlog(String message) {
		Log.i(getClass().getSimpleName(), message);
	}

	/**
	 * 释放资源，子类扩展
	 */
	public void onRealse() {

	}
}

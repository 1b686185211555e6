/*
 * Static helpers for configuration text. They check for an assets file, trim values, split comma
 * lists into trimmed strings, ints or floats, and map the SIM operator to 0, 1 or 2.
 */
package com.dorvitia.mypay;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.io.IOException;
import java.util.Arrays;

/**
 * 配置文本与资源的工具
 */
public class StringUtil {

	/**
	 * assets目录dir（""为根目录）下是否有文件name
	 */
	public static boolean isFileAssetsExists(Context context, String name, String dir) {
		try {
			// Matches the exact name within that one directory only. An IOException from list is
			// reported as the file being absent.
			return Arrays.asList(context.getAssets().list(dir)).contains(name);
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * 去掉空白的配置值，为null时记录key并返回""
	 */
	public static String getStr(String value, String key) {
		if (value == null) {
			Log.i("StringUtil", key + "没有配置");
			return "";
		}
		return value.trim();
	}

	/**
	 * Splits on commas and trims each part: " 10, 20 " gives ["10","20"]. An empty string gives
	 * one empty element, and null throws NullPointerException.
	 */
	public static String[] getStr(String value) {
		String[] arr = value.split(",");
		for (int i = 0; i < arr.length; i++) {
			arr[i] = arr[i].trim();
		}
		return arr;
	}

	/**
	 * Every part must parse as an int: "1, x" throws NumberFormatException, and so does "1,,2"
	 * because of its empty middle part.
	 */
	public static int[] getInt(String value) {
		String[] arr = getStr(value);
		int[] nums = new int[arr.length];
		for (int i = 0; i < arr.length; i++) {
			nums[i] = Integer.valueOf(arr[i]);
		}
		return nums;
	}

	/**
	 * Same rules as getInt, with float parsing; for example, "0.5, 2" gives {0.5f, 2f}.
	 */
	public static float[] getFloatArr(String value) {
		String[] arr = getStr(value);
		float[] nums = new float[arr.length];
		for (int i = 0; i < arr.length; i++) {
			nums[i] = Float.valueOf(arr[i]);
		}
		return nums;
	}

	/**
	 * 运营商：0移动（未知或无卡也为0），1联通，2电信
	 */
	public static int getOperatorType(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// getSimOperator returns the SIM's MCC+MNC code, or an empty string when no SIM is ready.
		// Any code not listed, including an empty one, falls through to 0.
		String operator = tm.getSimOperator();
		if ("46001".equals(operator) || "46006".equals(operator)) {
			return 1;
		}
		if ("46003".equals(operator) || "46005".equals(operator) || "46011".equals(operator)) {
			return 2;
		}
		return 0;
	}
}

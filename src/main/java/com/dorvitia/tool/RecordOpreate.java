/*
 * Stores string records in the RecordOpreate SharedPreferences file. On init it seeds totalMoey
 * and hasSignDate with "0" if absent, so getData never returns null for them afterwards. init must
 * run before saveData or getData, because sp is null until then.
 */
package com.dorvitia.tool;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地记录（SharedPreferences）
 */
public class RecordOpreate {
	/**
	 * 不为null说明记录和配置已初始化，见MymmPay.configInit
	 */
	public static RecordOpreate instance = null;
	public static final String totalMoey = "totalMoey";
	public static final String hasSignDate = "hasSignDate";
	private SharedPreferences sp;

	public static RecordOpreate getInstance() {
		if (instance == null) {
			instance = new RecordOpreate();
		}
		return instance;
	}

	public void init(Context context) {
		sp = context.getSharedPreferences("RecordOpreate", 0);
		if (getData(totalMoey) == null) {
			saveData(totalMoey, "0");
		}
		if (getData(hasSignDate) == null) {
			saveData(hasSignDate, "0");
		}
	}

	public void saveData(String key, String value) {
		// commit writes synchronously, so the value is stored before the call returns.
		sp.edit().putString(key, value).commit();
	}

	public Object getData(String key) {
		return sp.getString(key, null);
	}
}

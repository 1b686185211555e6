/*
 * Holds the channel's settings from two sources. Manifest meta-data is read fresh on every getter
 * call. Strategy values are copied from HttpUtil by initUm and replace the field defaults only
 * when a reply arrived. The Context comes from MymmPay, with the application context preferred, so
 * one must be set before any getter runs. dealApplicationHttpMesssage starts the request whose
 * completion calls initUm.
 */
package com.dorvitia.tool;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.dorvitia.mypay.StringUtil;

/**
 * 渠道参数（清单meta-data）与服务器下发的策略
 */
public class MessageUtil {
	private static MessageUtil instance = null;

	/**
	 * These values are defaults kept until initUm copies a reply; for example, limitMoney stays
	 * 300 when the request fails.
	 */
	public String Um_Number = "0";
	public String sdkKind = "0";
	public String free = "0";
	public String isStartFailecl = "0";
	public String gameId = "0";
	public String ADOpen = "0";
	public String adDefenceOf = "1";
	public float limitMoney = 300f;
	public int LBKeepTime = 0;
	private int GDOpen = 1;
	private int GGOpen = 0;
	private boolean ZPOf = true;
	public boolean isDebug;
	/**
	 * Boxed so that null can mean not yet checked in this process.
	 */
	private Boolean firstTime;

	public static MessageUtil getInstance() {
		if (instance == null) {
			instance = new MessageUtil();
		}
		return instance;
	}

	private Context getContext() {
		MymmPay mp = MymmPay.getInstance();
		return mp.aplicationContext != null ? mp.aplicationContext : mp.context;
	}

	/**
	 * 清单meta-data的值，没有时为null；同时读取isDebug
	 */
	public String getMeta(String key) {
		Context context = getContext();
		try {
			Bundle meta = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA).metaData;
			if (meta == null) {
				return null;
			}
			// isDebug is refreshed as a side effect of every meta-data read, and stays false until
			// the first read that finds meta-data. getBoolean gives false for a missing key.
			isDebug = meta.getBoolean("isDebug");
			Object value = meta.get(key);
			// Meta-data entries can be non-strings, such as an Integer for a numeric value, so
			// they are turned into text: loadType 2 gives "2".
			return value == null ? null : String.valueOf(value);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	private int getMetaInt(String key) {
		String value = getMeta(key);
		// A missing key gives 0; a value that is not an integer throws NumberFormatException.
		return value == null ? 0 : Integer.valueOf(value);
	}

	public String getOnlineNumName() {
		String value = getMeta("UMENG_CHANNEL");
		return value == null ? "EMPTY" : value;
	}

	public String getUmKey() {
		return getMeta("UMENG_APPKEY");
	}

	public String getCanShuPkgName() {
		String value = getMeta("canShuPkgName");
		// Falls back to the app's own package name.
		return value == null ? getContext().getPackageName() : value;
	}

	public int getLoadType() {
		return getMetaInt("loadType");
	}

	public int getLibKind() {
		return getMetaInt("libKind");
	}

	public int getGameTypeKind() {
		return getMetaInt("gameTypeKind");
	}

	public String getDXQD() {
		return getMeta("DXQD");
	}

	public boolean isQDMG() {
		return "true".equals(getMeta("isQDMG"));
	}

	public int getCardKind() {
		return StringUtil.getOperatorType(getContext());
	}

	/**
	 * 是否首次运行，每个进程只判断一次
	 */
	public boolean getIsFirstTime() {
		if (firstTime == null) {
			SharedPreferences sp = getContext().getSharedPreferences("MessageUtil", 0);
			// Reads and sets the stored flag together, so only the first process to ask ever gets
			// true. Later calls in the same process reuse the cached answer.
			firstTime = !sp.getBoolean("entered", false);
			sp.edit().putBoolean("entered", true).commit();
		}
		return firstTime;
	}

	/**
	 * 开始请求策略（只请求一次）
	 */
	public void dealApplicationHttpMesssage(Context context) {
		// With httpUrl "B", channel "c1" and package "p", the request goes to "B?qd=c1&pkg=p". A
		// missing channel is sent as "EMPTY".
		HttpUtil.getInstance().request(getMeta("httpUrl") + "?qd=" + getOnlineNumName() + "&pkg=" + getCanShuPkgName());
	}

	/**
	 * 从取得的策略读取参数，没有取得时保留原值
	 */
	public void initUm() {
		HttpUtil http = HttpUtil.getInstance();
		String take = http.getTakeNum();
		// Returns early when there is no reply ("-1") or the parameters did not match ("error"),
		// keeping every field as it is.
		if (take.equals("-1") || take.equals("error")) {
			return;
		}
		// Each key falls back to its field's current value, so a reply that sets only some keys
		// changes only those. A numeric value that does not parse throws out of initUm on
		// HttpUtil's thread, before hasTakeNum is set.
		Um_Number = http.getValue("Um_Number", Um_Number);
		sdkKind = http.getValue("sdkKind", sdkKind);
		free = http.getValue("free", free);
		isStartFailecl = http.getValue("isStartFailecl", isStartFailecl);
		gameId = http.getValue("gameId", gameId);
		ADOpen = http.getValue("ADOpen", ADOpen);
		adDefenceOf = http.getValue("adDefenceOf", adDefenceOf);
		// Numbers round-trip through text: the default 300f becomes "300.0" and parses back
		// unchanged.
		limitMoney = Float.valueOf(http.getValue("limitMoney", limitMoney + ""));
		LBKeepTime = Integer.valueOf(http.getValue("LBKeepTime", LBKeepTime + ""));
		GDOpen = Integer.valueOf(http.getValue("GDOpen", GDOpen + ""));
		GGOpen = Integer.valueOf(http.getValue("GGOpen", GGOpen + ""));
		// ZPOf is true only for "1"; any other value turns it off.
		ZPOf = http.getValue("ZPOf", ZPOf ? "1" : "0").equals("1");
	}

	public String getSdkKind() {
		return sdkKind;
	}

	public String getUm_Number() {
		return Um_Number;
	}

	public String getAdDefenceOf() {
		return adDefenceOf;
	}

	public int getGDOpen() {
		return GDOpen;
	}

	public int getGGOpen() {
		return GGOpen;
	}

	/**
	 * Local override; a later initUm whose reply carries GGOpen replaces it.
	 */
	public void setGGOpen(int GGOpen) {
		this.GGOpen = GGOpen;
	}

	public boolean isZPOf() {
		return ZPOf;
	}
}

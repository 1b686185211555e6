/*
 * Fetches the strategy reply once on a background thread and parses it into a key=value map that
 * getters read with defaults. When the thread ends, whether or not the request succeeded, it
 * publishes the map, the defenceCity list and the raw text, and has MessageUtil copy the values.
 * Only then does it set hasTakeNum, so a caller polling that flag sees everything filled in.
 * onRealse resets all of it so that request can run again.
 */
package com.dorvitia.tool;

import com.dorvitia.mypay.StringUtil;
import com.dorvitia.tool.core.BaseModelCla;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

/**
 * 策略服务器的客户端：回复为key=value的行
 */
public class HttpUtil extends BaseModelCla {
	private static HttpUtil instance = null;
	/**
	 * 请求已结束（无论成功与否）
	 */
	public volatile boolean hasTakeNum;
	private volatile String takeNum = "-1";
	private volatile HashMap<String, String> reply = new HashMap<String, String>();
	public String[] defenceCity = new String[0];
	/**
	 * Makes repeated request calls start only one fetch until onRealse clears the flag.
	 */
	private boolean started;

	public static HttpUtil getInstance() {
		if (instance == null) {
			instance = new HttpUtil();
		}
		return instance;
	}

	public synchronized void request(final String url) {
		if (started) {
			return;
		}
		started = true;
		new Thread(new Runnable() {
			@Override
			public void run() {
				String result = "-1";
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
					// Both timeouts are 5 s, so an unreachable server leaves result "-1" after
					// roughly 5 to 10 s.
					conn.setConnectTimeout(5000);
					conn.setReadTimeout(5000);
					BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
					StringBuilder sb = new StringBuilder();
					for (String line; (line = reader.readLine()) != null;) {
						sb.append(line).append('\n');
					}
					reader.close();
					result = sb.toString().trim();
				} catch (IOException e) {
					Printlog("策略请求失败:" + e);
				}
				HashMap<String, String> map = new HashMap<String, String>();
				// Lines without '=', or starting with it, are skipped. Only the first '=' splits,
				// so "k=a=b" stores k as "a=b". A failed request leaves "-1", which gives an empty
				// map, so every getter returns its default.
				for (String line : result.split("\n")) {
					int eq = line.indexOf('=');
					if (eq > 0) {
						map.put(line.substring(0, eq).trim(), line.substring(eq + 1).trim());
					}
				}
				// Each field is replaced by a new object rather than updated in place. All the
				// writes happen before the volatile hasTakeNum write, so a reader that sees the
				// flag set also sees them.
				reply = map;
				defenceCity = getList("defenceCity");
				takeNum = result;
				// initUm reads takeNum, so this call has to follow the takeNum assignment.
				MessageUtil.getInstance().initUm();
				hasTakeNum = true;
			}
		}).start();
	}

	/**
	 * 没有回复为"-1"，参数不匹配为"error"，否则为回复内容
	 */
	public String getTakeNum() {
		return takeNum;
	}

	public String getValue(String key, String defaultValue) {
		String value = reply.get(key);
		return value == null ? defaultValue : value;
	}

	private String[] getList(String key) {
		String value = getValue(key, "");
		// An absent or empty value gives an empty array instead of StringUtil's one-element [""].
		return value.isEmpty() ? new String[0] : StringUtil.getStr(value);
	}

	public String getShenFen() {
		return getValue("shenFen", "");
	}

	public String[] getCloceOnceCity() {
		return getList("cloceOnceCity");
	}

	public boolean isIpControld() {
		// Only the exact value "1" turns IP control on; the default is "0".
		return getValue("ipControl", "0").equals("1");
	}

	@Override
	public void onRealse() {
		takeNum = "-1";
		reply = new HashMap<String, String>();
		defenceCity = new String[0];
		hasTakeNum = false;
		started = false;
	}
}

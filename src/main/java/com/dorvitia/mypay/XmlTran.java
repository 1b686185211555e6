/*
 * Loads an XML file from assets/extendsConfig on each init and keeps two maps. One holds the
 * trimmed text of each element by tag name; the other holds the tranId and addDialog attributes of
 * each <pay> element, keyed by its integer id. getInstance reads PayIDConfig.txt, and subclasses
 * pass another name through the protected constructor and get maps of their own. The getters only
 * read these maps, so init must run first.
 */
package com.dorvitia.mypay;

import android.content.Context;
import android.util.Log;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.util.HashMap;

/**
 * 读取assets/extendsConfig下的XML配置：元素的文本，以及<pay id tranId addDialog/>计费点行
 */
public class XmlTran {
	private static XmlTran instance = null;
	private final String fileName;
	/**
	 * Tag name to trimmed text. A tag that appears twice keeps its last text, because put
	 * overwrites.
	 */
	private final HashMap<String, String> values = new HashMap<String, String>();
	/**
	 * Pay id to {tranId, addDialog}; either entry is null when its attribute is missing.
	 */
	private final HashMap<Integer, String[]> pays = new HashMap<Integer, String[]>();

	protected XmlTran(String fileName) {
		this.fileName = fileName;
	}

	public static XmlTran getInstance() {
		if (instance == null) {
			instance = new XmlTran("PayIDConfig.txt");
		}
		return instance;
	}

	public void init(Context context) {
		// Clearing first lets init run again without leftover entries. A read that fails partway
		// keeps whatever was parsed before the error.
		values.clear();
		pays.clear();
		try {
			InputStream in = context.getAssets().open("extendsConfig/" + fileName);
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(in, "UTF-8");
			String tag = null;
			// tag names the innermost open element, so <a><b>x</b></a> stores b=x. END_TAG resets
			// tag so that text after a closing tag is not filed under it, and whitespace-only text
			// is skipped.
			for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
				if (event == XmlPullParser.START_TAG) {
					tag = parser.getName();
					if (tag.equals("pay")) {
						// A missing or non-numeric id makes Integer.valueOf throw, which ends
						// parsing of the rest of the file through the catch.
						pays.put(Integer.valueOf(parser.getAttributeValue(null, "id")), new String[] {
								parser.getAttributeValue(null, "tranId"), parser.getAttributeValue(null, "addDialog") });
					}
				} else if (event == XmlPullParser.TEXT && tag != null && !parser.isWhitespace()) {
					values.put(tag, parser.getText().trim());
				} else if (event == XmlPullParser.END_TAG) {
					tag = null;
				}
			}
			in.close();
		} catch (Exception e) {
			Log.i("XmlTran", fileName + "读取出错:" + e);
		}
	}

	public String getString(String key) {
		return values.get(key);
	}

	/**
	 * 是否按tranId转换计费点
	 */
	public boolean isChange() {
		// Only the exact text "1" under <change> counts; a missing tag gives false.
		return "1".equals(getString("change"));
	}

	/**
	 * 计费点id转换后的序号，无转换时为id本身的序号
	 */
	public int getTranId(int id) {
		String[] row = pays.get(id);
		// With no row or no tranId the result is id-1, so id 3 gives 2. A tranId is returned as
		// written: tranId="5" gives 5.
		return row == null || row[0] == null ? id - 1 : Integer.valueOf(row[0]);
	}

	/**
	 * 支付前的确认文字，没有时为null
	 */
	public String getAddDialog(int id) {
		String[] row = pays.get(id);
		return row == null ? null : row[1];
	}
}

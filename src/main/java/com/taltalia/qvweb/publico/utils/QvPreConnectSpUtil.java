/*
 * Keeps a list of strings as one encrypted value under the key "data" in the "preconnect"
 * preferences, joining the items with underscores on save and splitting them on read. A single
 * lazily created instance is shared through the holder class.
 */
package com.taltalia.qvweb.publico.utils;

import android.text.TextUtils;

import com.taltalia.qvlib.util.QvSpUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class QvPreConnectSpUtil extends QvSpUtil {
	private static class SingletonHolder {
		private static final QvPreConnectSpUtil instance = new QvPreConnectSpUtil();
	}

	private static final String KEY_DATA = "data";

	private QvPreConnectSpUtil() {}

	public static QvPreConnectSpUtil getInstance() {
		return SingletonHolder.instance;
	}

	@Override
	protected String getSharePreferencesName() {
		return "preconnect";
	}

	public List<String> getData() {
		List<String> data = new ArrayList<>();
		String saveStr = getEncryptValue(KEY_DATA);
		// Nothing saved gives an empty list; an item that itself held "_" comes back as several
		// items.
		if(!TextUtils.isEmpty(saveStr)) {
			data.addAll(Arrays.asList(saveStr.split("_")));
		}

		return data;
	}

	public void saveData(List<String> data) {
		StringBuilder sb = new StringBuilder();
		for(String s : data) {
			// The separator goes only between items, so ["a","b"] is stored as "a_b", and an empty
			// list stores an empty string.
			if(sb.length() > 0) {
				sb.append("_");
			}

			sb.append(s);
		}

		setEncryptValue(KEY_DATA, sb.toString());
	}
}

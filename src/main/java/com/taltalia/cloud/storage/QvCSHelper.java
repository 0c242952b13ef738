/*
 * A singleton helper that pulls the resId query parameter out of a cloud preview URL.
 */
package com.taltalia.cloud.storage;

import android.net.Uri;
import android.text.TextUtils;

import com.taltalia.publico.utils.LogUtil;

public class QvCSHelper {
	private QvCSHelper() {
	}

	private static class SingletonHolder {
		private static final QvCSHelper instance = new QvCSHelper();
	}

	public static QvCSHelper getInstance() {
		return SingletonHolder.instance;
	}

	public String getCloudResId(String preview) {
		String resourceId = "";
		// An empty or null preview returns the empty string without parsing.
		if (TextUtils.isEmpty(preview)) return resourceId;
		try {
			// This yields null when the URL has no resId parameter. A parse failure is logged and
			// leaves the empty string.
			resourceId = Uri.parse(preview).getQueryParameter("resId");
		} catch (Exception e) {
			LogUtil.printStackTrace(e);
		}
		return resourceId;
	}
}

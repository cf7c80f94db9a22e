/*
 * Sharing channels, each carrying a string value; isEqual compares that value to a string,
 * case-sensitively, returning false for null or any other text.
 */
package com.ali.de.ylb.sharelib;

import android.text.TextUtils;

public enum ShareMediaType {
	INVALID("INVALIDE"),
	SINA("SINA"),
	QZONE("QZONE"),
	QQ("QQ"), 
	WEIXIN("WEIXIN"), 
	WEIXIN_CIRCLE("WEIXIN_CIRCLE"),
	LAIWANG("LAIWANG"),
	LAIWANG_DYNAMIC("LAIWANG_DYNAMIC");
	private String value;
	
	ShareMediaType (String value) {
		this.value = value;
	}
	
	public String getShareMediaType() {
		return value;
	}
	
	public boolean isEqual(String str) {
		return TextUtils.isEmpty(value) ? false : value.equals(str);
	}
}

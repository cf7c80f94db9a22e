/*
 * Parses URL strings by hand. getUrlParas takes the text after '?', the map and by-name lookups
 * split that text on '&', and parseUrlParamItem turns each piece into a trimmed, unquoted
 * key/value entry or null. getUrlParasRequestByName also URL-decodes each pair. When no key
 * matches exactly, it reads the name as a query parameter of any value that contains it. All
 * methods are static and share no state.
 */
package com.ali.yulebao.utils;

import android.net.Uri;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public class UrlUtil {
	/**
	 * 获取基础的url地址
	 * 
	 * @param strURL 含有参数的url地址
	 * @return 返回基础的url地址
	 */
	public static String getBaseUrl(String strURL) {
		strURL = strURL.trim().toLowerCase();

		String strAllParam = null;
		String[] arrSplit = null;

		arrSplit = strURL.split("[?]");
		int arrSplitLength = arrSplit.length;
		if (strURL.length() > 0) {
			if (arrSplitLength > 0 && arrSplit[0] != null) {
				strAllParam = arrSplit[0];
			}
		}
		return strAllParam;
	}

	/**
	 * 取出url的所有参数
	 */
	private static String getUrlParas(String strURL) {
		strURL = strURL.trim();

		String strAllParam = null;
		String[] arrSplit = null;

		arrSplit = strURL.split("[?]");
		if (arrSplit.length >= 2) {
			// Takes the last non-blank segment, so "a?b=1?c=2" yields "c=2" and drops "b=1".
			for (int i = arrSplit.length - 1; i > -1; i--) {
				if (!StringUtils.isNullOrEmptyOrSpace(arrSplit[i])) {
					strAllParam = arrSplit[i];
					break;
				}
			}
			return strAllParam;
		} else {
			// Without a '?' the whole string counts as the query, so "a=1&b=2" parses directly.
			return strURL;
		}
	}

	/**
	 * 将url参数转换成map
	 */
	public static Map<String, String> getUrlParasRequest(String URL) {
		Map<String, String> mapRequest = new HashMap<String, String>();

		String strUrlParam = getUrlParas(URL);
		if (strUrlParam == null) {
			return mapRequest;
		}
		// 每个键值为一组
		String[] arrSplit = strUrlParam.split("[&]");
		for (String strSplit : arrSplit) {
			Map.Entry<String, String> entryUrl = parseUrlParamItem(strSplit);
			if (entryUrl != null) {
				if (!entryUrl.getKey().trim().equals("")) {
					// Values are not URL-decoded here, and a repeated key keeps its last value.
					mapRequest.put(entryUrl.getKey(), entryUrl.getValue());
				}
			}
		}

		return mapRequest;
	}

	/**
	 * 获取仅有一个参数值（可以已加密）
	 */
	public static String getUrlParasRequestByName(String URL, String name) {
		// Returns "" for a blank name or for no match, and null only when getUrlParas finds no
		// non-blank segment.
		if (StringUtils.isNullOrEmptyOrSpace(name)) {
			return "";
		} else {
			String strUrlParam = getUrlParas(URL);
			if (strUrlParam == null) {
				return null;
			}
			// 每个键值为一组
			String[] arrSplit = strUrlParam.split("[&]");
			for (String strSplit : arrSplit) {
				try {
					// Each pair is decoded after splitting, so encoded '&' and '=' stay inside
					// its value; if decoding fails the raw text is used.
					strSplit = URLDecoder.decode(strSplit, "UTF-8");
				} catch (Exception e) {
				}
				Map.Entry<String, String> entryUrl = parseUrlParamItem(strSplit);
				if (entryUrl != null) {
					if (entryUrl.getKey().equals(name)) {
						return entryUrl.getValue();
					}
					if (entryUrl.getValue() != null && entryUrl.getValue().contains(name)) {
						String nestedValue = getNestedParameter(entryUrl.getValue(), name);
						if (!StringUtils.isEmpty(nestedValue)) {
							return nestedValue;
						}
					}
				}

			}

			return "";
		}
	}

	/**
	 * 获取嵌套参数的值
	 */
	private static String getNestedParameter(String nestedUrl, String key) {
		if (StringUtils.isNullOrEmptyOrSpace(nestedUrl) || StringUtils.isNullOrEmptyOrSpace(key)) {
			return null;
		}
		try {
			// Decodes a second time; if decoding fails, the text is parsed as it stands.
			nestedUrl = URLDecoder.decode(nestedUrl, "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		Uri uri = Uri.parse(nestedUrl);
		return uri.getQueryParameter(key);
	}

	/**
	 * 将单个url参数解析成键值对
	 */
	private static Map.Entry<String, String> parseUrlParamItem(String strSplit) {
		Map.Entry<String, String> result = null;

		if (!StringUtils.isNullOrEmptyOrSpace(strSplit)) {
			// 解析出键值
			if (strSplit.contains("=")) {
				// Splits at the first '=', so "a=b=c" gives key "a" and value "b=c". No '=' or a
				// blank key yields null.
				int begin = strSplit.indexOf("=", 0);
				String key = strSplit.substring(0, begin);
				String value = strSplit.substring(begin + 1, strSplit.length());

				if (!StringUtils.isNullOrEmptyOrSpace(key)) {
					key = key.trim();
					if (StringUtils.isNullOrEmptyOrSpace(value)) {
						value = "";
					} else {
						value = value.trim();
					}
					// One leading and one trailing quote are stripped independently, so 'x"
					// becomes x.
					if (value.length() > 0 && (value.charAt(0) == "'".charAt(0) || value.charAt(0) == "\"".charAt(0))) {
						value = value.substring(1, value.length());
					}
					if (value.length() > 0 && (value.charAt(value.length() - 1) == "'".charAt(0) || value.charAt(value.length() - 1) == "\"".charAt(0))) {
						value = value.substring(0, value.length() - 1);
					}

					result = new MapEntry(key, value);
				}
			}
		}

		return result;
	}

	/**
	 * Holds one parsed pair. equals and hashCode are not overridden, so entries compare by
	 * identity.
	 */
	private static class MapEntry implements Map.Entry<String, String> {
		private String key;
		private String value;

		public MapEntry(String key, String value) {
			this.key = key;
			this.value = value;
		}

		@Override
		public String getKey() {
			return getStringKey();
		}

		@Override
		public String getValue() {
			return getStringValue();
		}

		@Override
		public String setValue(String object) {
			value = object;
			return value;
		}

		public String getStringKey() {
			return key;
		}

		public String getStringValue() {
			return value;
		}
	}

}

package com.ali.yulebao.utils;

import android.util.Log;

/**
 * Debug log wrapper over android.util.Log. AppConfig sets DEBUG from R.bool.dev at startup; while
 * it is false nothing is written. Calls without a tag log under TAG.
 */
public class LogUtil {
	public static boolean DEBUG = false;
	private static final String TAG = "yulebao";

	public static void v(String tag, String msg) {
		if (DEBUG) {
			Log.v(tag, String.valueOf(msg));
		}
	}

	public static void d(String msg) {
		d(TAG, msg);
	}

	public static void d(String tag, String msg) {
		if (DEBUG) {
			Log.d(tag, String.valueOf(msg));
		}
	}

	public static void i(String msg) {
		i(TAG, msg);
	}

	public static void i(String tag, String msg) {
		if (DEBUG) {
			Log.i(tag, String.valueOf(msg));
		}
	}

	public static void e(String msg) {
		e(TAG, msg);
	}

	public static void e(String tag, String msg) {
		if (DEBUG) {
			Log.e(tag, String.valueOf(msg));
		}
	}
}

/*
 * Logs at info level; a null message is printed as "null".
 */
package com.ali.utilprojects.videoplayer.utils;

import android.util.Log;

public class LogUtil {

	public static void i(String tag, String msg) {
		Log.i(tag, String.valueOf(msg));
	}
}

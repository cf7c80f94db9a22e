/*
 * Static logging helpers that forward to android.util.Log only when isDebug is set and the message
 * is non-null, so callers may pass null messages without checking. Overloads taking a Class use
 * its simple name as the tag. isDebug starts true and nothing in this class assigns it, so output
 * stays on unless that initializer changes.
 */
package com.alibaba.wireless.omni.layout.anim;

import android.util.Log;

public class ALog {
	/**
	 * One static flag shared by every method, so it switches logging for all tags at once.
	 */
	private static boolean isDebug = true;

	public static void i(String tag, String output) {
		if (isDebug && output != null) {
			Log.i(tag, output);
		}
	}

	public static void e(String tag, String output) {
		if (isDebug && output != null) {
			Log.e(tag, output);
		}
	}

	/**
	 * Unlike its siblings, this overload ignores isDebug and logs whenever output is non-null, so
	 * errors with a throwable are written even when the flag is off.
	 */
	public static void e(String tag, String output, Throwable tr) {
		if (output != null) {
			Log.e(tag, output, tr);
		}
	}

	public static void d(String tag, String output) {
		if (isDebug && output != null) {
			Log.d(tag, output);
		}
	}

	public static void w(String tag, String output) {
		if (isDebug && output != null) {
			Log.w(tag, output);
		}
	}

	/**
	 * There is no message here, so only isDebug gates the call.
	 */
	public static void w(String tag, Throwable tr) {
		if (isDebug) {
			Log.w(tag, tr);
		}
	}

	public static void w(String tag, String output, Throwable tr) {
		if (isDebug && output != null) {
			Log.w(tag, output, tr);
		}
	}

	public static void v(String tag, String output) {
		if (isDebug && output != null) {
			Log.v(tag, output);
		}
	}

	public static void v(String tag, String output, Throwable tr) {
		if (isDebug && output != null) {
			Log.v(tag, output, tr);
		}
	}

	/**
	 * The Class overloads call clazz.getSimpleName() only after the guard passes, so a null clazz
	 * throws a NullPointerException only when a message would actually be logged.
	 */
	public static void i(Class<?> clazz, String output) {
		if (isDebug && output != null) {
			Log.i(clazz.getSimpleName(), output);
		}
	}

	public static void e(Class<?> clazz, String output) {
		if (isDebug && output != null) {
			Log.e(clazz.getSimpleName(), output);
		}
	}

	public static void e(Class<?> clazz, String output, Throwable tr) {
		if (isDebug && output != null) {
			Log.e(clazz.getSimpleName(), output, tr);
		}
	}

	public static void d(Class<?> clazz, String output) {
		if (isDebug && output != null) {
			Log.d(clazz.getSimpleName(), output);
		}
	}

	public static void w(Class<?> clazz, String output) {
		if (isDebug && output != null) {
			Log.w(clazz.getSimpleName(), output);
		}
	}

	public static void w(Class<?> clazz, String output, Throwable tr) {
		if (isDebug && output != null) {
			Log.w(clazz.getSimpleName(), output, tr);
		}
	}

	public static void v(Class<?> clazz, String output) {
		if (isDebug && output != null) {
			Log.v(clazz.getSimpleName(), output);
		}
	}

	public static void v(Class<?> clazz, String output, Throwable tr) {
		if (isDebug && output != null) {
			Log.v(clazz.getSimpleName(), output, tr);
		}
	}

	/**
	 * Plain delegation with no isDebug check, so it returns the trace text even when logging is
	 * off.
	 */
	public static String getStackTraceString(Exception e) {
		return android.util.Log.getStackTraceString(e);
	}

	public static void i(String tag, String msg, Throwable tr) {
		if (isDebug && msg != null) {
			Log.i(tag, msg, tr);
		}
	}

	public static void d(String tag, String msg, Throwable e) {
		if (isDebug && msg != null) {
			Log.d(tag, msg, e);
		}
	}
}

/*
 * Static logging front for android.util.Log that does nothing unless the public isDebug flag is
 * true, and the flag starts as false. The one-argument forms use the tag "error". An empty message
 * is replaced with a fixed placeholder text.
 */
package com.quadevio.guanjiaxiaomei.util;

import android.util.Log;

public class L {
	public static boolean isDebug = false;
	private final static String TAG = "error";

	/**
	 * Throwing here stops even reflective construction from producing an instance.
	 */
	private L() {
		throw new UnsupportedOperationException("cannot be instantiated");
	}

	public static void i(String msg) {
		i(TAG, msg);
	}

	public static void d(String msg) {
		d(TAG, msg);
	}

	public static void e(String msg) {
		e(TAG, msg);
	}

	public static void v(String msg) {
		v(TAG, msg);
	}

	public static void i(String tag, String msg) {
		if (isDebug) {
			Log.i(tag, StringUtils.isEmpty(msg) ? "没有日志信息" : msg);
		}
	}

	public static void d(String tag, String msg) {
		if (isDebug) {
			Log.d(tag, StringUtils.isEmpty(msg) ? "没有日志信息" : msg);
		}
	}

	public static void e(String tag, String msg) {
		if (isDebug) {
			Log.e(tag, StringUtils.isEmpty(msg) ? "没有日志信息" : msg);
		}
	}

	public static void v(String tag, String msg) {
		if (isDebug) {
			Log.v(tag, StringUtils.isEmpty(msg) ? "没有日志信息" : msg);
		}
	}
}

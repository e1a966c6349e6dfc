/*
 * Thin wrappers send messages to Android's Log at info, debug, warn or error level under one fixed
 * tag, so they can be filtered together.
 */
package app.util;

import android.util.Log;

public class RestApiLog {
	private static final String TAG = "RestApi";

	public static void info(String msg) {
		Log.i(TAG, msg);
	}

	public static void debug(String msg) {
		Log.d(TAG, msg);
	}

	public static void warn(String msg, Throwable e) {
		Log.w(TAG, msg, e);
	}

	public static void error(String msg, Throwable e) {
		Log.e(TAG, msg, e);
	}

	public static void error(String msg) {
		Log.e(TAG, msg);
	}
}

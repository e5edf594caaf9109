/*
 * Static logging helpers for the auth code that write to the Android log under one shared tag.
 * Debug and error output only appears while the public debug flag is set, and is prefixed with the
 * calling file and line.
 */
package com.baidu.auth.core;

import android.util.Log;

class AuthLog {
	private static String LOG_TAG;
	public static boolean debug = false;

	static {
		LOG_TAG = "BaiduApiAuth";
	}

	public static void logInfo(String paramString) {
		if (Thread.currentThread().getStackTrace().length == 0)
			return;
		Log.i(LOG_TAG, paramString);
	}

	public static String getCallerLocation() {
		// Frame 0 is this method and frame 1 is logDebug or logError, so frame 2 is the code that
		// called the logging method.
		StackTraceElement localStackTraceElement = new Throwable()
				.getStackTrace()[2];
		return localStackTraceElement.getFileName() + "["
				+ localStackTraceElement.getLineNumber() + "]";
	}

	public static void logDebug(String paramString) {
		if (debug) {
			if (Thread.currentThread().getStackTrace().length == 0)
				return;
			Log.d(LOG_TAG, getCallerLocation() + ";" + paramString);
		}
	}

	public static void logError(String paramString) {
		if (debug) {
			if (Thread.currentThread().getStackTrace().length == 0)
				return;
			Log.e(LOG_TAG, getCallerLocation() + ";" + paramString);
		}
	}
}

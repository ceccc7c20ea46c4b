/*
 * Writes debug messages to the Android log under the fixed tag TLog.
 */
package com.tapdaq.sdk.helpers;

import android.util.Log;

public class TLog
{
	public static void debug(String message) {
		Log.d("TLog", message);
	}
}

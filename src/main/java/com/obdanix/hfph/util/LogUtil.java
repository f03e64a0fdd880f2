/*
 * Info logging that can be turned off with print and skips null messages.
 */
package com.obdanix.hfph.util;

import android.util.Log;

public class LogUtil {

	private static boolean print = true;

	public static void i(String tag, String msg) {
		if (print && msg != null) {
			Log.i(tag, msg);
		}
	}
}

/*
 * Shows toasts and writes info-level log lines gated by the static print flag. The show and
 * sendToast overloads taking a String or a resource id use LENGTH_LONG, while sendToast with a
 * CharSequence uses LENGTH_SHORT.
 */
package com.obdanix.hfph.util;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

public class ToastUtil {

	public static void show(Context ctx, String text) {
		Toast.makeText(ctx, text, Toast.LENGTH_LONG).show();
	}
	
	public static void show(Context ctx, int text) {
		Toast.makeText(ctx, text, Toast.LENGTH_LONG).show();
	}

	private static String TAG = "util.example";

	/**
	 * It is private and never reassigned here, so logging is always on.
	 */
	private static boolean print = true;

	public static void print(String msg) {
		if (print) {
			Log.i(TAG, msg);
		}
	}
	/**
	 * 打印日志信息
	 */
	public static void print(CharSequence msg) {
		if (msg != null) {
			print(msg.toString());
		}
	}

	public static void print(String tag, String msg) {
		// The message is logged twice: first under TAG through print(msg), then under the given
		// tag.
		ToastUtil.print(msg);
		if (print) {
			Log.i(tag, msg);
		}
	}

	public static void sendToast(Context mContext, String text) {
		Toast.makeText(mContext, (CharSequence) text, Toast.LENGTH_LONG).show();
	}
	
	public static void sendToast(Context context, int StringResId){
		// getString returns a String, so this resolves to the String overload and shows a long
		// toast.
		sendToast(context, context.getString(StringResId));
	}

	public static void sendToast(Context mContext, CharSequence text) {
		Toast.makeText(mContext, text, Toast.LENGTH_SHORT).show();
	}
}

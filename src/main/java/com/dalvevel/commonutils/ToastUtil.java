/*
 * Shows short or long toasts from text or a string resource; each public method resolves its text
 * and passes it to one private method that makes the toast, shows it and returns it.
 */
package com.dalvevel.commonutils;

import android.content.Context;
import android.widget.Toast;

import androidx.annotation.StringRes;

/**
 * Shows toasts and returns them, so the caller can cancel a toast before showing the next one.
 */
public class ToastUtil {

	private ToastUtil() {
	}

	public static Toast show(Context context, String text) {
		return show(context, text, Toast.LENGTH_SHORT);
	}

	/**
	 * The resource id is resolved through the context first, so an unknown id throws before any
	 * toast is made.
	 */
	public static Toast show(Context context, @StringRes int textResId) {
		return show(context, context.getString(textResId), Toast.LENGTH_SHORT);
	}

	public static Toast showLong(Context context, String text) {
		return show(context, text, Toast.LENGTH_LONG);
	}

	public static Toast showLong(Context context, @StringRes int textResId) {
		return show(context, context.getString(textResId), Toast.LENGTH_LONG);
	}

	private static Toast show(Context context, String text, int duration) {
		Toast toast = Toast.makeText(context, text, duration);
		toast.show();
		return toast;
	}
}

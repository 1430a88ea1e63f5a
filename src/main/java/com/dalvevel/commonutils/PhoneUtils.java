package com.dalvevel.commonutils;

import android.os.Build;

/**
 * Checks of the Android version the app runs on.
 */
public class PhoneUtils {

	private PhoneUtils() {
	}

	/**
	 * True on Android 6.0 (API 23) and later.
	 */
	public static boolean isAtLeastMarshmallow() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
	}

	/**
	 * True on Android 8.0 (API 26) and later.
	 */
	public static boolean isAtLeastOreo() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
	}
}

package com.dalvevel.commonutils;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.view.Surface;

/**
 * Device description and screen orientation locking.
 */
public class DeviceUtils {

	private DeviceUtils() {
	}

	/**
	 * Manufacturer and model, e.g. "Google Pixel 4". The manufacturer is left out when the model
	 * already starts with it.
	 */
	public static String getDeviceInfo() {
		String manufacturer = Build.MANUFACTURER != null ? Build.MANUFACTURER : "";
		String model = Build.MODEL != null ? Build.MODEL : "";
		if (model.toLowerCase().startsWith(manufacturer.toLowerCase())) {
			return model;
		}
		return manufacturer + " " + model;
	}

	/**
	 * Android release and API level, e.g. "Android 10 (API 29)".
	 */
	public static String getAndroidVersionInfo() {
		return "Android " + Build.VERSION.RELEASE + " (API " + Build.VERSION.SDK_INT + ")";
	}

	/**
	 * Locks the activity in the orientation it is shown in now (including the reverse ones), so a
	 * rotation cannot recreate it while a long operation runs. Undo with
	 * {@link #unblockOrientation(Activity)}.
	 */
	public static void blockOrientation(Activity activity) {
		if (activity == null) {
			return;
		}
		int orientation = activity.getResources().getConfiguration().orientation;
		int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
		int requested;
		if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
			requested = (rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_90)
					? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
					: ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
		} else {
			requested = (rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_270)
					? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
					: ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
		}
		activity.setRequestedOrientation(requested);
	}

	/**
	 * Lets the activity follow the sensor and the user's settings again.
	 */
	public static void unblockOrientation(Activity activity) {
		if (activity == null) {
			return;
		}
		activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
	}
}

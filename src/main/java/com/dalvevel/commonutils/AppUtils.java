/*
 * Reads facts about the installed app and the device: version name, label, signing certificate
 * hashes, running processes, and whether the device is a Samsung on API 21 or 22. The private
 * constructor leaves only static use. isBrokenSamsungDevice is built on isBetweenAndroidVersions,
 * and CommonAlertDialog uses it to choose a date picker theme.
 */
package com.dalvevel.commonutils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.pm.Signature;
import android.os.Build;
import android.util.Base64;

import com.dalvevel.commonutils.logger.Logger;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

public class AppUtils {

	private static final String TAG = AppUtils.class.getSimpleName();

	private AppUtils() {

	}

	public static String getAppVersion(Activity activity) {

		// Falls back to "1.0" only when the package lookup throws; a null versionName is returned
		// as null.
		String version = "1.0";
		try {
			version = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
		}
		catch (NameNotFoundException e) {
			e.printStackTrace();
		}

		return version;
	}

	public static String getAppName(Context context) {

		ApplicationInfo applicationInfo = context.getApplicationInfo();
		int stringId = applicationInfo.labelRes;
		// A labelRes of 0 means the label was given as a literal string, so nonLocalizedLabel is
		// used in place of a resource lookup.
		return stringId == 0 ? applicationInfo.nonLocalizedLabel.toString() : context.getString(stringId);
	}

	/**
	 * Log application signature
	 *
	 * @param context     The {@link Context} for accessing application's {@link PackageManager}.
	 * @param packageName package name to be used to retrieve the {@link Signature}s.
	 */
	public static void logApplicationSignature(Context context, String packageName) {

		try {
			// Each signing certificate gets its own digest, so hashes never mix; the "SHA" name
			// selects SHA-1, and the Base64 result is logged at error level.
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
			for (Signature signature : packageInfo.signatures) {
				MessageDigest messageDigest = MessageDigest.getInstance("SHA");
				messageDigest.update(signature.toByteArray());
				Logger.e(TAG, "logApplicationSignature() " + Base64.encodeToString(messageDigest.digest(), Base64.DEFAULT));
			}
		}
		catch (NameNotFoundException | NoSuchAlgorithmException e) {
			Logger.e(TAG, e);
		}
	}

	public static boolean isBrokenSamsungDevice() {

		String manufacturer = android.os.Build.MANUFACTURER;
		// Both bounds are inclusive, so this matches SDK 21 and 22 only.
		boolean result = manufacturer.equalsIgnoreCase("samsung") &&
				isBetweenAndroidVersions (Build.VERSION_CODES.LOLLIPOP, Build.VERSION_CODES.LOLLIPOP_MR1);

		Logger.w(TAG, "isBrokenSamsungDevice " + result);

		return result;
	}

	public static boolean isBetweenAndroidVersions(int minSdk, int maxSdk) {

		return android.os.Build.VERSION.SDK_INT >= minSdk && android.os.Build.VERSION.SDK_INT <= maxSdk;
	}

	public static boolean isAppRunning(Context context, String packageName) {

		ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

		List<ActivityManager.RunningAppProcessInfo> procInfos = activityManager.getRunningAppProcesses();
		// getRunningAppProcesses may return null, and that case gives false.
		if (procInfos != null)
		{
			for (ActivityManager.RunningAppProcessInfo processInfo : procInfos) {
				// Only an exact process name match counts, so a process named with a suffix such
				// as ":remote" does not.
				if (processInfo.processName.equals(packageName)) {
					return true;
				}
			}
		}
		return false;
	}
}

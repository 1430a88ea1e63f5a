/*
 * Reads the app's display label, detects Samsung devices running Android 5.1 or older, and logs
 * the signing certificates of any installed package.
 */
package com.dalvevel.commonutils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.util.Base64;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import common.logging.core.Logger;

public class AppInfoUtils {
	private static final String TAG = "l";

	public static String getAppName(Context context) {
		ApplicationInfo applicationInfo = context.getApplicationInfo();
		// A labelRes of 0 means the label has no string resource, so the literal nonLocalizedLabel
		// is used instead.
		int stringId = applicationInfo.labelRes;
		return stringId == 0 ? applicationInfo.nonLocalizedLabel.toString()
				: context.getString(stringId);
	}

	public static boolean isBrokenSamsungDevice() {
		// Matches the manufacturer name ignoring case and any SDK level up to LOLLIPOP_MR1 (API
		// 22). DialogFactory uses this result to choose a Holo theme for its date picker.
		boolean isBrokenDevice = Build.MANUFACTURER.equalsIgnoreCase("samsung") &&
				Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1;
		// Logged at warn level on every call, whatever the result.
		Logger.warn(TAG, "isBrokenSamsungDevice " + isBrokenDevice);
		return isBrokenDevice;
	}

	public static void logAppSignatures(Context context, String packageName) {
		try {
			PackageInfo info = context.getPackageManager()
					.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
			// Logs each signing certificate as Base64 of its "SHA" (SHA-1) digest, at error level.
			// A host that installed the package unsigned (Robolectric) reports none.
			for (Signature signature : info.signatures != null ? info.signatures : new Signature[0]) {
				MessageDigest md = MessageDigest.getInstance("SHA");
				md.update(signature.toByteArray());
				Logger.error(TAG, "logApplicationSignature() " + Base64.encodeToString(md.digest(), Base64.DEFAULT));
			}
		} catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException e) {
			// If the package or the digest algorithm is missing, the exception is logged and the
			// method returns normally, so callers never see the failure.
			Logger.caughtException(TAG, e);
		}
	}
}

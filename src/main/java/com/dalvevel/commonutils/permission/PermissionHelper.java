package com.dalvevel.commonutils.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import common.logging.core.Logger;

/**
 * Checks and requests runtime permissions and routes the answer to the callback that asked.
 * <p>
 * The activity must pass its onRequestPermissionsResult() to
 * {@link #handleRequestPermissionsResult(Activity, int, String[], int[])}. The answer goes to the
 * callback given to {@link #requestPermission(Activity, PermissionCallback, Permission)}; if that
 * callback is gone (e.g. the activity was recreated), it goes to the activity when the activity
 * is a {@link PermissionCallback}. One answer is delivered once, even when both an activity and
 * its base class forward it.
 */
public class PermissionHelper {

	private static final String TAG = PermissionHelper.class.getSimpleName();

	/**
	 * Callback waiting for each request code.
	 */
	private static final Map<Integer, WeakReference<PermissionCallback>> pendingCallbacks = new HashMap<>();

	/**
	 * The grant array of the last answer delivered; the system passes the same array to every
	 * forwarding call of one answer.
	 */
	private static WeakReference<int[]> lastDeliveredResults = new WeakReference<>(null);

	private PermissionHelper() {
	}

	public static boolean hasPermission(Context context, Permission permission) {
		return context != null
				&& ContextCompat.checkSelfPermission(context, permission.getName()) == PackageManager.PERMISSION_GRANTED;
	}

	/**
	 * Tells the callback at once (granted) when the permission is already held; otherwise shows
	 * the system dialog, whose answer arrives through handleRequestPermissionsResult().
	 */
	public static void requestPermission(Activity activity, PermissionCallback callback, Permission permission) {
		if (hasPermission(activity, permission)) {
			if (callback != null) {
				callback.onPermissionResult(permission, true);
			}
			return;
		}
		synchronized (pendingCallbacks) {
			pendingCallbacks.put(permission.getRequestCode(), new WeakReference<>(callback));
		}
		Logger.d(TAG, "requestPermission() " + permission.getName());
		ActivityCompat.requestPermissions(activity, new String[]{permission.getName()}, permission.getRequestCode());
	}

	/**
	 * Routes the system's answer. A request code of a {@link Permission} reaches
	 * onPermissionResult() (an empty answer, as when the dialog is interrupted, counts as denied);
	 * any other code reaches onPermissionsRequestResult() of the activity.
	 *
	 * @return the value returned by the callback, false if nobody handled the answer
	 */
	public static boolean handleRequestPermissionsResult(Activity activity, int requestCode,
			String[] permissions, int[] grantResults) {
		synchronized (pendingCallbacks) {
			if (grantResults != null && lastDeliveredResults.get() == grantResults) {
				// already delivered by an earlier forwarding call
				return false;
			}
			lastDeliveredResults = new WeakReference<>(grantResults);
		}

		Permission permission = fromRequestCode(requestCode);
		PermissionCallback callback;
		synchronized (pendingCallbacks) {
			WeakReference<PermissionCallback> callbackRef = pendingCallbacks.remove(requestCode);
			callback = callbackRef != null ? callbackRef.get() : null;
		}
		if (callback == null && activity instanceof PermissionCallback) {
			callback = (PermissionCallback) activity;
		}
		if (callback == null) {
			Logger.w(TAG, "no callback for permission request code " + requestCode);
			return false;
		}

		if (permission == null) {
			callback.onPermissionsRequestResult(requestCode, permissions, grantResults);
			return false;
		}

		boolean granted = grantResults != null && grantResults.length > 0
				&& grantResults[0] == PackageManager.PERMISSION_GRANTED;
		Logger.d(TAG, permission.getName() + (granted ? " granted" : " denied"));
		return callback.onPermissionResult(permission, granted);
	}

	private static Permission fromRequestCode(int requestCode) {
		for (Permission permission : Permission.values()) {
			if (permission.getRequestCode() == requestCode) {
				return permission;
			}
		}
		return null;
	}
}

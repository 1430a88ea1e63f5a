package com.dalvevel.commonutils.permission;

/**
 * Receives the answers to permission requests made through {@link PermissionHelper}.
 */
public interface PermissionCallback {

	/**
	 * Called with the answer for a permission defined in {@link Permission}.
	 *
	 * @return true if the answer was handled
	 */
	boolean onPermissionResult(Permission permission, boolean granted);

	/**
	 * Called with the raw answer when the request code belongs to no {@link Permission}.
	 */
	void onPermissionsRequestResult(int requestCode, String[] permissions, int[] grantResults);
}

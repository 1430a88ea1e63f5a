package com.dalvevel.commonutils.permission;

/**
 * Callback for the permission requests.
 */

public interface PermissionRequestCallback {
    /**
     * To be called when the permission is managed correctly (ie, the permission request code is defined in
     * the enum Permission)
     */
    boolean onPermissionResult(Permission permission, boolean granted);

    /**
     * To be called when the permission request code is not defined in the enum Permission
     */
    void onUnknownPermissionResult(int requestCode, String[] permissions, int[] grantResults);
}

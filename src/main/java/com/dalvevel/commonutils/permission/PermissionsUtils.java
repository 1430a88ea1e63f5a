/*
 * Checks runtime permissions described by Permission values, requests missing ones through
 * ActivityCompat and reports outcomes to a PermissionRequestCallback. When a permission is already
 * held, the check methods call onPermissionResult with true right away. Otherwise they start a
 * system request, optionally after an explanation dialog. The system's answer reaches the
 * activity, and only when it is passed to onRequestPermissionResult is the request code mapped
 * back to a Permission and the callback called.
 */
package com.dalvevel.commonutils.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.appcompat.app.AlertDialog;
import android.view.View;

import com.dalvevel.commonutils.R;
import com.dalvevel.commonutils.logger.Logger;

/**
 * Class useful for checking or asking for a particular permission.
 */
public class PermissionsUtils {

    private static final String TAG = PermissionsUtils.class.getSimpleName();

    /**
     * Explanation dialog built from a string resource; the view is passed as null so the message
     * is used.
     */
    public static AlertDialog checkPermissionOrRequestWithExplanation(final Activity context,
                                                                      final PermissionRequestCallback permissionRequestCallback,
                                                                      final Permission permission,
                                                                      int dialogMessage) {
        return checkPermissionOrRequestWithExplanation(context, permissionRequestCallback, permission, dialogMessage, null);
    }

    public static AlertDialog checkPermissionOrRequestWithExplanation(final Activity activity,
                                                                      final PermissionRequestCallback permissionRequestCallback,
                                                                      final Permission permission,
                                                                      View dialogView) {
        // The message id -1 is read only when dialogView is null.
        return checkPermissionOrRequestWithExplanation(activity, permissionRequestCallback, permission, -1, dialogView);
    }

    /**
     * Returns the shown dialog, or null when the permission is already held and the callback has
     * already been told true.
     */
    private static AlertDialog checkPermissionOrRequestWithExplanation(final Activity activity,
                                                                       final PermissionRequestCallback permissionRequestCallback,
                                                                       final Permission permission,
                                                                       int dialogMessage,
                                                                       View dialogView) {
        AlertDialog dialog = null;
        if (!hasPermission(activity, permission)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);

            // Cancelling and the negative button both report false without asking the system. Only
            // the positive button starts the request, whose answer arrives later through the
            // activity.
            builder.setCancelable(true)
                    .setOnCancelListener(dialogInterface -> permissionRequestCallback.onPermissionResult(permission, false))
                    .setView(dialogView)
                    .setPositiveButton(R.string.just_continue, (dialogInterface, which) ->
                            request(activity, permission))
                    .setNegativeButton(R.string.not_now, (dialogInterface, which) ->
                            permissionRequestCallback.onPermissionResult(permission, false));

            // A custom view takes precedence; dialogMessage is used only when there is none.
            if (dialogView != null) {
                builder.setView(dialogView);
            } else {
                builder.setMessage(dialogMessage);
            }

            dialog = builder.create();

            dialog.show();
        } else {
            permissionRequestCallback.onPermissionResult(permission, true);
        }

        return dialog;
    }

    /**
     * Check the permission value for the provided context and ask explicitly for it if the permission is not
     * granted
     *
     * @param activity
     * @param permissionRequestCallback
     * @param permission                A permission defined in the enum Permission
     */
    public static void checkPermissionOrRequest(Activity activity,
                                                PermissionRequestCallback permissionRequestCallback,
                                                Permission permission) {
        // Same flow as the dialog variant but asks the system directly, with no explanation step.
        if (!hasPermission(activity, permission)) {
            request(activity, permission);
        } else {
            permissionRequestCallback.onPermissionResult(permission, true);
        }
    }

    private static void request(final Activity activity, final Permission permission) {
        // Sends a one-element array tagged with the permission's request code, which
        // getPermissionEnumFromRequestCode later uses to find the permission again.
        ActivityCompat.requestPermissions(activity, new String[]{permission.getName()}, permission.getRequestCode());
    }

    private static Permission getPermissionEnumFromRequestCode(int requestCode) {
        Permission result = null;
        // Scans every constant without stopping, so if two share a request code the last one in
        // declaration order wins; no match returns null.
        for (Permission permission : Permission.values()) {
            if (permission.getRequestCode() == requestCode) {
                result = permission;
            }
        }
        return result;
    }

    /**
     * Forwards the result of a permission request to the provided callback
     */
    public static boolean onRequestPermissionResult(PermissionRequestCallback permissionRequestCallback,
                                                    int requestCode,
                                                    String[] permissions,
                                                    int[] grantResults) {
        Permission permission = getPermissionEnumFromRequestCode(requestCode);
        if (permission != null) {
            // Only the first result is read, matching the single-permission array sent by request;
            // an empty array counts as denied.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Logger.d(TAG, permission.getName() + " granted");

                // For known codes, the callback's own return value is passed back to the caller.
                return permissionRequestCallback.onPermissionResult(permission, true);
            } else {
                Logger.e(TAG, permission.getName() + " denied");

                return permissionRequestCallback.onPermissionResult(permission, false);
            }
        } else {
            Logger.w(TAG, "Permission request code not handled in the PermissionsUtils: " + requestCode);
            permissionRequestCallback.onUnknownPermissionResult(requestCode, permissions, grantResults);
        }
        // Unknown codes go to onUnknownPermissionResult and yield false.
        return false;
    }

    public static boolean hasPermission(Context c, Permission permission) {
        // Any result other than PERMISSION_GRANTED counts as not held.
        int permCheck = ContextCompat.checkSelfPermission(c, permission.getName());
        return permCheck == PackageManager.PERMISSION_GRANTED;
    }
}

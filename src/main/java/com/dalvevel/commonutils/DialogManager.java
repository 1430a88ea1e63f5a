/*
 * Null-tolerant helpers that show or dismiss dialogs only when the dialog's state, and for showing
 * the activity's state, allows it.
 */
package com.dalvevel.commonutils;

import android.app.Activity;
import android.app.Dialog;

import androidx.appcompat.app.AlertDialog;

import common.logging.core.Logger;

public class DialogManager {
    private static final String TAG = "p";

    public static void dismissDialogs(Dialog... pendingDialogs) {
        // Null entries and dialogs that are not showing are skipped. An exception from one dismiss
        // is logged and the loop carries on with the rest.
        for (Dialog pd : pendingDialogs) {
            if (pd != null && pd.isShowing()) {
                try {
                    pd.dismiss();
                } catch (Exception e) {
                    Logger.exception(TAG, e);
                }
            }
        }
    }

    public static void dismissAlertDialogs(AlertDialog... pendingDialogs) {
        for (AlertDialog pd : pendingDialogs) {
            if (pd != null && pd.isShowing()) {
                try {
                    pd.dismiss();
                } catch (Exception e) {
					Logger.exception(TAG, e);
                }
            }
        }
    }

    public static void showDialog(Activity activity, Dialog dialog) {
        // The activity must not be null here, unlike in showAlertDialog. A finishing activity is
        // skipped so that no dialog window is attached to an activity that is closing.
        if (!activity.isFinishing() && dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    public static void showAlertDialog(Activity activity, AlertDialog dialog) {
		if (activity != null && !activity
				.isFinishing() && dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }
}

package com.dalvevel.commonutils;

import android.app.Activity;
import android.app.Dialog;

import common.logging.core.Logger;

/**
 * Shows and dismisses dialogs without crashing when the activity is finishing or the window is
 * already gone.
 */
public class DialogUtils {

	private static final String TAG = DialogUtils.class.getSimpleName();

	private DialogUtils() {
	}

	/**
	 * Dismisses each dialog that is showing. Null entries are skipped.
	 */
	public static void dismissDialogs(Dialog... dialogs) {
		DialogManager.dismissDialogs(dialogs);
	}

	/**
	 * Dismisses the dialog if it is showing. A null dialog is ignored and a failing dismiss (e.g.
	 * the window was already detached) is only logged.
	 */
	public static void safeDismiss(Dialog dialog) {
		if (dialog == null || !dialog.isShowing()) {
			return;
		}
		try {
			dialog.dismiss();
		} catch (Exception e) {
			Logger.w(TAG, "safeDismiss() failed: " + e);
		}
	}

	/**
	 * Shows the dialog unless the activity is missing or finishing, or the dialog is null or
	 * already showing. A failing show (e.g. the activity window is gone) is only logged.
	 */
	public static void safeShow(Activity activity, Dialog dialog) {
		if (activity == null || activity.isFinishing() || dialog == null || dialog.isShowing()) {
			return;
		}
		try {
			dialog.show();
		} catch (Exception e) {
			Logger.w(TAG, "safeShow() failed: " + e);
		}
	}
}

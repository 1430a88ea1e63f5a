/*
 * Builds two kinds of dialog. One is a date picker with optional min and max bounds, themed Holo
 * Light on the devices AppInfoUtils flags. The other is a two-button alert whose cancel, negative
 * and positive outcomes each go through their own listener wrapping the same ResultCallback.
 */
package com.dalvevel.commonutils;

import android.app.DatePickerDialog;
import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import java.util.Calendar;

import common.logging.core.Logger;

public class DialogFactory {
    private static final String TAG = "o";
	public static final int NO_DELAY = 0;

    public static DatePickerDialog createDatePicker(Context context, Calendar initialDate, long minDate, long maxDate,
                                                    DatePickerDialog.OnDateSetListener listener) {
        DatePickerDialog dialog;
        final Context contextCompat;
        if (AppInfoUtils.isBrokenSamsungDevice()) {
			// Wrapping the caller's context is what swaps in the Holo Light dialog theme; on other
			// devices the context is used as it is.
			contextCompat = new androidx.appcompat.view.ContextThemeWrapper(context, android.R.style.Theme_Holo_Light_Dialog);
        } else {
			contextCompat = context;
        }
		// Calendar.MONTH is zero-based, as DatePickerDialog expects, so the month is passed
		// through unchanged.
		dialog = new DatePickerDialog(contextCompat, listener,
				initialDate.get(Calendar.YEAR), initialDate.get(Calendar.MONTH),
				initialDate.get(Calendar.DAY_OF_MONTH));

        // Any negative value means "no bound". 0 is a real bound, the epoch.
        if (minDate > -1) {
            Logger.debug(TAG, "setMinDate " + minDate);
            dialog.getDatePicker().setMinDate(minDate);
        }
        if (maxDate > -1) {
            // The max is applied only if it is not before the min. For example, min 1000 and max
            // 500 logs a warning and leaves the max unset. With min -1, any max of 0 or more
            // passes.
            if (maxDate >= minDate) {
				Logger.debug(TAG, "setMaxDate " + maxDate);
                dialog.getDatePicker().setMaxDate(maxDate);
            } else {
                Logger.warn(TAG, "maxDate " + maxDate + " < minDate " + minDate);
            }
        }
        return dialog;
    }

    public static AlertDialog createAlertDialog(final Context context, final String message, final String positiveBtnText,
    								   final String negativeBtnText, final ResultCallback<Boolean> resultCallback) {
    	AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage(message);
		builder.setCancelable(true);
		// Because the dialog is cancelable, back presses and outside taps reach CancelListener
		// rather than either button listener.
		builder.setOnCancelListener(new CancelListener(resultCallback));
		builder.setNegativeButton(negativeBtnText, new NegativeClickListener(resultCallback));
		builder.setPositiveButton(positiveBtnText, new ConfirmListener(resultCallback));

		return builder.create();
	}
}

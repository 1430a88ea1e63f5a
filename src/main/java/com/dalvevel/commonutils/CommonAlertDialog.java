/*
 * Factory for the app's alert dialogs and a date picker. Most methods take a
 * WeakReference<Activity>, call get() once to build, and call it again inside click handlers, so a
 * click after the activity is gone does nothing. Only fromGalleryOrCamera shows its dialog; the
 * others return it unshown. The simple one- and two-button dialogs report the user's choice
 * through OnCompletionListener<Boolean>: true for the positive button, false for cancel or the
 * negative button.
 */
package com.dalvevel.commonutils;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ContextThemeWrapper;

import com.dalvevel.commonutils.logger.Logger;

import java.lang.ref.WeakReference;
import java.util.Calendar;

public class CommonAlertDialog {

	private static final String TAG = CommonAlertDialog.class.getSimpleName();

	/**
	 * Sentinel for an unset date bound: any min or max of -1 or less leaves that bound off.
	 */
	private static final long NOT_SET = -1;

	private CommonAlertDialog() {

	}

	@NonNull
	public static AlertDialog createActivateGpsDialog(final WeakReference<Activity> activityWR, final int requestCode) {

		// The reference is read at build time, so the activity must still be alive when this is
		// called.
		return new AlertDialog.Builder(activityWR.get())
				.setMessage(R.string.gps_not_enabled)
				.setPositiveButton(R.string.open_location_settings, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

						// The settings screen reports back to the activity through
						// onActivityResult with the given requestCode.
						if (activityWR.get() != null) {
							Intent nextScreen = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
							activityWR.get().startActivityForResult(nextScreen, requestCode);
						}
					}
				})
				.setNegativeButton(R.string.discard, null)
				.create();
	}

	@NonNull
	public static AlertDialog createNetworkUnreachableDialog(WeakReference<Activity> activityWR) {

		return new AlertDialog.Builder(activityWR.get())
				.setMessage(R.string.network_unavailable_check_internet)
				.setPositiveButton(R.string.close, null)
				.create();
	}

	public static void fromGalleryOrCamera(WeakReference<Activity> activityWR,
						   DialogInterface.OnClickListener fromGalleryClickListener, DialogInterface.OnClickListener fromCameraClickListener) {

		new AlertDialog.Builder(activityWR.get())
				.setMessage(R.string.choose_avatar)
				.setNeutralButton(R.string.from_gallery, fromGalleryClickListener)
				.setPositiveButton(R.string.take_new_picture, fromCameraClickListener)
				.create().show();
	}

	@NonNull
	public static AlertDialog deletingResources(Context context) {

		// Not cancelable, so the caller must dismiss it when deleting ends.
		return new AlertDialog.Builder(context)
				.setView(R.layout.progress_dialog_deleting_resources)
				.setCancelable(false)
				.create();
	}

	@NonNull
	public static AlertDialog createUnsupportedFormatDialog(final WeakReference<Activity> activityWR) {

		return new AlertDialog.Builder(activityWR.get())
				.setMessage(R.string.error_unsupported_format)
				.setCancelable(false)
				.setPositiveButton(R.string.close, (dialog, which) -> {
					// Leaves the screen through onBackPressed only while the activity is alive and
					// not already finishing.
					if (activityWR.get() != null && !activityWR.get().isFinishing()) {
						activityWR.get().onBackPressed();
					}
				})
				.create();
	}

	public static AlertDialog createSimpleDialog1Btn(Context context, String message, String btnText, final OnCompletionListener<Boolean> callback) {

		return new AlertDialog.Builder(context)
				.setMessage(message)
				.setCancelable(true)
				.setOnCancelListener(dialog -> {
					// Cancelling, by back press or by tapping outside, reports false, the same as
					// declining.
					if (callback != null) {
						callback.onComplete(false);
					}
				})
				.setPositiveButton(btnText, (dialog, which) -> {
					if (callback != null) {
						callback.onComplete(true);
					}
				})
				.create();
	}

	public static AlertDialog createSimpleDialog1Btn(Context context, int message, int btnText, final OnCompletionListener<Boolean> callback) {

		// Resolves both string resources, then hands off to the String overload.
		return createSimpleDialog1Btn(context, context.getResources().getString(message), context.getResources().getString(btnText), callback);
	}

	public static AlertDialog createSimpleDialog2Btn(Context context, String message, String btnText1, String btnText2, final OnCompletionListener<Boolean> callback) {

		return new AlertDialog.Builder(context)
				.setMessage(message)
				.setCancelable(true)
				.setOnCancelListener(dialog -> {
					if (callback != null) {
						callback.onComplete(false);
					}
				})
				.setNegativeButton(btnText2, (dialog, which) -> {
					if (callback != null) {
						callback.onComplete(false);
					}
				})
				.setPositiveButton(btnText1, (dialog, which) -> {
					if (callback != null) {
						callback.onComplete(true);
					}
				})
				.create();
	}

	public static AlertDialog createSimpleDialog2Btn(Context context, int message, int btnText1, int btnText2, final OnCompletionListener<Boolean> callback) {

		// Resolves the three string resources, then hands off to the String overload.
		return createSimpleDialog2Btn(context, context.getResources().getString(message), context.getResources().getString(btnText1),
				context.getResources().getString(btnText2), callback);
	}

	public static DatePickerDialog createDatePickerDialog(@NonNull Context context, @NonNull Calendar currentDate, long minDate, long maxDate, @Nullable DatePickerDialog.OnDateSetListener listener) {

		// On Samsung devices with API 21 or 22, the picker is built with the Holo light dialog
		// theme.
		if (AppUtils.isBrokenSamsungDevice()) {
			context = new ContextThemeWrapper(context, android.R.style.Theme_Holo_Light_Dialog);
		}

		// Calendar.MONTH is zero-based, which matches what DatePickerDialog expects.
		DatePickerDialog datePicker = new DatePickerDialog(context, listener, currentDate.get(Calendar.YEAR),
				currentDate.get(Calendar.MONTH), currentDate.get(Calendar.DAY_OF_MONTH));

		// The test is strictly greater than -1, so 0, the epoch, is a valid bound.
		if (minDate > NOT_SET) {
			Logger.d(TAG, "setMinDate " + minDate);
			datePicker.getDatePicker().setMinDate(minDate);
		}
		if (maxDate > NOT_SET) {
			// With minDate unset at -1, any maxDate of 0 or more is applied; with min 1000 and max
			// 500, only the warning is logged and no max is set.
			if (maxDate >= minDate) {
				Logger.d(TAG, "setMaxDate " + maxDate);
				datePicker.getDatePicker().setMaxDate(maxDate);
			}
			else {
				Logger.w(TAG, "maxDate " + maxDate + " < minDate " + minDate);
			}
		}

		return datePicker;
	}
}

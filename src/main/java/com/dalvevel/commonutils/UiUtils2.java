package com.dalvevel.commonutils;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import androidx.annotation.StringRes;

public class UiUtils2 {
	public static void executeAsync(AsyncTask<Void, ?, ?> task) {
		// The shared thread pool lets tasks run in parallel instead of queuing on AsyncTask's
		// default serial executor.
		task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
	}

	/**
	 * Each toast helper shows the toast immediately and returns it, so the caller can cancel it.
	 */
	public static Toast showShortToastRes(Context context, @StringRes int toastResId) {
		Toast toast = Toast.makeText(context, toastResId, Toast.LENGTH_SHORT);
		toast.show();
		return toast;
	}

	public static Toast showShortToast(Context context, String toastText) {
		Toast toast = Toast.makeText(context, toastText, Toast.LENGTH_SHORT);
		toast.show();
		return toast;
	}

	public static Toast showLongToastRes(Context context, @StringRes int toastResId) {
		Toast toast = Toast.makeText(context, toastResId, Toast.LENGTH_LONG);
		toast.show();
		return toast;

	}

	public static Toast showLongToast(Context context, String toastText) {
		Toast toast = Toast.makeText(context, toastText, Toast.LENGTH_LONG);
		toast.show();
		return toast;
	}
}

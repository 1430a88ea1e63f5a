package com.dalvevel.commonutils;

import android.content.Context;
import android.graphics.Point;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Toast;

import androidx.annotation.StringRes;

import com.dalvevel.commonutils.masurementunit.UnitConverter;
import com.dalvevel.commonutils.masurementunit.UnitSymbol;

/**
 * Small helpers shared by screens and widgets: unit symbols, background execution, view offsets
 * and toasts.
 */
public class UiUtils {

	private UiUtils() {
	}

	/**
	 * Symbol of the weight unit of the given unit system (see masurementunit.Unit): "kg", "lb" or
	 * "st".
	 */
	public static String weightUnitSuffix(int unitOfMeasurement) {
		return UnitSymbol.ofWeight(unitOfMeasurement);
	}

	/**
	 * Symbol of the length unit of the given unit system: "cm" or "in".
	 */
	public static String lengthUnitSuffix(int unitOfMeasurement) {
		return UnitSymbol.ofLength(unitOfMeasurement);
	}

	/**
	 * Pounds in the given whole number of stones (1 st = 14 lb), used where a "X st Y lb" weight is
	 * turned into pounds.
	 */
	public static double stonesToPounds(int stones) {
		return UnitConverter.stonesToLbs(stones);
	}

	/**
	 * Adds to accumulatedOffset the position of child inside mainParent, walking up through every
	 * nested parent in between. Call it with child.getParent() as parent and a zeroed Point.
	 */
	public static void getDeepChildOffset(ViewGroup mainParent, ViewParent parent, View child,
			Point accumulatedOffset) {
		accumulatedOffset.x += child.getLeft();
		accumulatedOffset.y += child.getTop();
		if (parent == null || parent == mainParent || !(parent instanceof View)) {
			return;
		}
		View parentView = (View) parent;
		getDeepChildOffset(mainParent, parentView.getParent(), parentView, accumulatedOffset);
	}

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

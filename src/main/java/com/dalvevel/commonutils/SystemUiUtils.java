package com.dalvevel.commonutils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * System bars and soft keyboard.
 */
public class SystemUiUtils {

	private static final int DEFAULT_STATUS_BAR_HEIGHT_DP = 24;

	private SystemUiUtils() {
	}

	/**
	 * Height of the status bar in pixels, as the platform declares it; 24 dp when it declares
	 * none.
	 */
	public static int getStatusBarHeightPx(Resources resources) {
		int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
		if (resourceId > 0) {
			return resources.getDimensionPixelSize(resourceId);
		}
		return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				DEFAULT_STATUS_BAR_HEIGHT_DP, resources.getDisplayMetrics()));
	}

	/**
	 * Closes the soft keyboard opened for the given field.
	 */
	public static void hideKeyboard(EditText editText) {
		if (editText == null) {
			return;
		}
		InputMethodManager imm =
				(InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
		}
	}

	/**
	 * Hides the status and navigation bars in sticky immersive mode: a swipe from the edge shows
	 * them for a moment over the content. The layout keeps its size.
	 */
	public static void hideSystemUIFullImmersive(Activity activity) {
		activity.getWindow().getDecorView().setSystemUiVisibility(
				View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
						| View.SYSTEM_UI_FLAG_LAYOUT_STABLE
						| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
						| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
						| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
						| View.SYSTEM_UI_FLAG_FULLSCREEN);
	}

	/**
	 * Shows the system bars again, over the content laid out behind them.
	 */
	public static void showSystemUIFullImmersive(Activity activity) {
		activity.getWindow().getDecorView().setSystemUiVisibility(
				View.SYSTEM_UI_FLAG_LAYOUT_STABLE
						| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
						| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
	}
}

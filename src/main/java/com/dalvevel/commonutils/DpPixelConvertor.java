package com.dalvevel.commonutils;

import android.content.res.Resources;
import android.util.DisplayMetrics;

public class DpPixelConvertor {

	// Private constructor avoid direct object created
	private DpPixelConvertor()
	{
	}

	/**
	 * This method converts device specific pixels to density independent pixels.
	 *
	 * @param px A value in px (pixels) unit. Which we need to convert into db
	 * @return A float value to represent dp equivalent to px value
	 */
	public static float toDp(float px)
	{

		// System resources give the device display metrics, ignoring any app-level configuration
		// overrides.
		Resources r = Resources.getSystem();
		DisplayMetrics metrics = r.getDisplayMetrics();
		// The result is rounded to a whole number: at 480 dpi the factor is 3, so 10 px gives 3
		// dp.
		float dp = Math.round(px / (metrics.densityDpi / 160f));
		return dp;
	}

	/**
	 * This method converts dp unit to equivalent pixels, depending on device density.
	 *
	 * @param dp A value in dp (density independent pixels) unit. Which we need to convert into pixels
	 * @return A float value to represent px equivalent to dp depending on device density
	 */
	public static float toPx(float dp)
	{
		Resources r = Resources.getSystem();
		DisplayMetrics metrics = r.getDisplayMetrics();
		// At 480 dpi, 2.5 dp gives 7.5, which rounds to 8 px.
		float px = Math.round(dp * (metrics.densityDpi / 160f));
		return px;
	}

	/**
	 * This method converts dp unit to equivalent integer pixels, depending on device density.
	 *
	 * @param dp A value in dp (density independent pixels) unit. Which we need to convert into pixels
	 * @return A integer value to represent px equivalent to dp depending on device density
	 */
	public static int toPx(int dp)
	{
		Resources r = Resources.getSystem();
		DisplayMetrics metrics = r.getDisplayMetrics();
		// The int overloads scale by densityDpi, like the float ones: at 480 dpi, 10 dp gives
		// 30 px.
		int px = Math.round(dp * (metrics.densityDpi / 160f));
		return px;
	}

	/**
	 * This method converts pixels to dp units.
	 *
	 * @param px The px value to convert into dp
	 * @return A integer value to represent dp equivalent to pixels value
	 */
	public static int toDp(int px)
	{
		Resources r = Resources.getSystem();
		DisplayMetrics metrics = r.getDisplayMetrics();
		// At 480 dpi, 30 px gives 10 dp.
		int dp = Math.round(px / (metrics.densityDpi / 160f));
		return dp;
	}
}

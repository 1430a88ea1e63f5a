package com.valvino.weightdiary.utils;

import android.text.TextUtils;

/**
 * Preference counters.
 */
public class PreferenceCounters {
	private static final String logTag = "g";

	/**
	 * Appends given value to the comma-separated list saved under the given pref name.
	 *
	 * @param prefName the pref name of the list.
	 * @param value    the value.
	 */
	public static void appendValue(String prefName, String value) {
		String actualList = com.pixplicity.easyprefs.library.Prefs.getString(prefName, "");
		// No separator is added to an empty list. Duplicates and values containing commas are
		// stored as given, e.g. "a" then "b" gives "a,b".
		String finalList = TextUtils.isEmpty(actualList) ? value : actualList + "," + value;
		com.pixplicity.easyprefs.library.Prefs.putString(prefName, finalList);
		common.logging.core.Logger.debug(logTag, "append() " + prefName + ", all: " + finalList);
	}

	/**
	 * Increments given counter.
	 *
	 * @param counterName the counter name.
	 * @return the value of the counter after having increased it
	 */
	public static int incrementCounter(String counterName) {
		// A missing counter starts from 0, so the first increment returns 1. No upper bound is
		// applied.
		int value = com.pixplicity.easyprefs.library.Prefs.getInt(counterName, 0);
		com.pixplicity.easyprefs.library.Prefs.putInt(counterName, ++value);
		common.logging.core.Logger.debug(logTag, "increment() " + counterName + ", value: " + value);
		return value;
	}

	/**
	 * Saves the current timestamp under the given name.
	 *
	 * @param timestampName the timestamp name.
	 */
	public static void saveCurrentTimestamp(String timestampName) {
		com.pixplicity.easyprefs.library.Prefs.putLong(timestampName, System.currentTimeMillis());
	}

	/**
	 * Resets given counter.
	 *
	 * @param counterName the counter name.
	 */
	public static void resetCounter(String counterName) {
		common.logging.core.Logger.warn(logTag, "zero() " + counterName);
		com.pixplicity.easyprefs.library.Prefs.putInt(counterName, 0);
	}

	/**
	 * Decrements given counter.
	 *
	 * @param counterName the counter name.
	 * @return the value of the counter after having decreased it
	 */
	public static int decrementCounter(String counterName) {
		// A missing counter starts from 0, so the first decrement returns -1. The value may go
		// below zero.
		int value = com.pixplicity.easyprefs.library.Prefs.getInt(counterName, 0);
		com.pixplicity.easyprefs.library.Prefs.putInt(counterName, --value);
		common.logging.core.Logger.debug(logTag, "decrement() " + counterName + ", value: " + value);
		return value;
	}
}

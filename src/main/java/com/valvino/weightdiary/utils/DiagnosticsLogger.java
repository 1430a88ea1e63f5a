/*
 * Copies a snapshot of stored preferences, purchase states and the exported profile into
 * crash-report custom keys under one log tag, so that later reports carry this context. All keys
 * are set inside a single try block. An exception from any read stops the keys that follow it and
 * is logged. It is also recorded with the tag, but only when crash reporting is enabled.
 */
package com.valvino.weightdiary.utils;

import com.valvino.weightdiary.controller.ProfileController;
import com.valvino.weightdiary.controller.R.SkuRegistry;
import com.valvino.weightdiary.model.AppSettings;

import java.util.Date;

/**
 * Diagnostics logger.
 */
public class DiagnosticsLogger {
	/**
	 * Tag passed to every Logger call in this class.
	 */
	private static final String logTag = "e";

	public static void logDiagnostics() {
		try {
			// The contains check matters because getLong falls back to 0L, and a Date built from 0
			// would show the epoch instead of "missing". When the key is absent, no first-run key
			// is set at all.
			if (com.pixplicity.easyprefs.library.Prefs.contains("com.valvino.weightdiary.TIMESTAMP_FIRST_APP_RUN")) {
				long timestampFirstRun = com.pixplicity.easyprefs.library.Prefs.getLong("com.valvino.weightdiary.TIMESTAMP_FIRST_APP_RUN", 0L);
				common.logging.core.Logger.setCustomKey(logTag, "TIMESTAMP_FIRST_APP_RUN",
						new Date(timestampFirstRun).toString());
			}

			// Concatenating with "" turns the boolean into the string "true" or "false", since
			// every key here is set as text.
			common.logging.core.Logger.setCustomKey(logTag, "TIMESTAMP_FIRST_APP_RUN_DERIVED",
					com.pixplicity.easyprefs.library.Prefs.getBoolean("com.valvino.weightdiary.TIMESTAMP_FIRST_APP_RUN_DERIVED", false) + "");

			// The default "not set" marks a language that was never saved.
			common.logging.core.Logger.setCustomKey(logTag, "SETTINGS_LANGUAGE", com.pixplicity.easyprefs.library.Prefs.getString("com.valvino.weightdiary.LANGUAGE", "not set"));

			common.logging.core.Logger.setCustomKey(logTag, "ADMOB_CONSENT", com.pixplicity.easyprefs.library.Prefs.getString("com.valvino.weightdiary.AD_MOB_CONSENT_STATUS_NAME", null));

			common.logging.core.Logger.setCustomKey(logTag, "DECIMALS", AppSettings.getDecimalPositions() + "");
			// The -1 default keeps an unset count distinct from a real zero in the report; the two
			// counters below use the same convention.
			common.logging.core.Logger.setCustomKey(logTag, "TOT_MEASUREMENTS", com.pixplicity.easyprefs.library.Prefs.getInt("com.valvino.weightdiary.TOT_MEASUREMENTS", -1) + "");

			common.logging.core.Logger.setCustomKey(logTag, "MEASUREMENT_ADDED_COUNT",
					com.pixplicity.easyprefs.library.Prefs.getLong("com.valvino.weightdiary.MEASUREMENT_ADDED_COUNT", -1L) + "");

			common.logging.core.Logger.setCustomKey(logTag, "START_UP_COUNT",
					com.pixplicity.easyprefs.library.Prefs.getLong("com.valvino.weightdiary.START_UP_COUNT", -1L) + "");

			//IAB things registration
			common.logging.core.Logger.setCustomKey(logTag, "IN_APP_PURCHASE_REMOVE_ADS", SkuRegistry.hasRemoveAdsAccess() + "");
			// Each feature is checked by its SKU string on the registry singleton, while
			// remove-ads uses the static access check above it.
			common.logging.core.Logger.setCustomKey(logTag, "IN_APP_PURCHASE_TRACKER_TEMPLATES",
					SkuRegistry.getInstance().isPurchased("weight_diary_tracker_templates") + "");
			common.logging.core.Logger.setCustomKey(logTag, "IN_APP_PURCHASE_IMPORT_EXCEL",
					SkuRegistry.getInstance().isPurchased("weight_diary_import_excel") + "");
			common.logging.core.Logger.setCustomKey(logTag, "IN_APP_PURCHASE_CHART_OPTIONS",
					SkuRegistry.getInstance().isPurchased("weight_diary_unlock_chart_options") + "");
			common.logging.core.Logger.setCustomKey(logTag, "IN_APP_PURCHASE_PIN_LOCK",
					SkuRegistry.getInstance().isPurchased("weight_diary_pin_lock") + "");
			common.logging.core.Logger.setCustomKey(logTag, "IN_APP_PURCHASE_COMBI_DEAL_12345",
					SkuRegistry.getInstance().isPurchased("weight_diary_combi_12345") + "");
			common.logging.core.Logger.setCustomKey(logTag, "ACTION_RATE_THE_APP_CHOICE",
					com.pixplicity.easyprefs.library.Prefs.getString("com.valvino.weightdiary.ACTION_RATE_THE_APP_CHOICE", ""));

			common.logging.core.Logger.setCustomKey(logTag, "SURVEY_STARTED_NAMES",
					com.pixplicity.easyprefs.library.Prefs.getString("com.valvino.weightdiary.SURVEY_STARTED_NAMES", ""));
			common.logging.core.Logger.setCustomKey(logTag, "SURVEY_STARTED_COUNT",
					com.pixplicity.easyprefs.library.Prefs.getInt("com.valvino.weightdiary.SURVEY_STARTED_COUNT", 0) + "");
			common.logging.core.Logger.setCustomKey(logTag, "SURVEY_COMPLETED_NAMES",
					com.pixplicity.easyprefs.library.Prefs.getString("com.valvino.weightdiary.SURVEY_COMPLETED_NAMES", ""));
			common.logging.core.Logger.setCustomKey(logTag, "SURVEY_COMPLETED_COUNT",
					com.pixplicity.easyprefs.library.Prefs.getInt("com.valvino.weightdiary.SURVEY_COMPLETED_COUNT", 0) + "");

			// The whole profile goes into one key as the JSON string that ProfileController
			// exports.
			common.logging.core.Logger.setCustomKey(logTag, "PROFILE",
					ProfileController.exportProfileToJson());

			// Holds the outcome text written by PiracyCheckRunner's callbacks, or an empty string
			// when no outcome has been stored yet.
			common.logging.core.Logger.setCustomKey(logTag, "PIRACY_CHECK",
					com.pixplicity.easyprefs.library.Prefs.getString("com.valvino.weightdiary.PIRACY_CHECK", ""));
		} catch (Exception ex) {
			// The exception is always logged locally.
			common.logging.core.Logger.exception(logTag, ex);
			// Recording and tag reporting happen only with crash reporting on; either way the
			// method returns normally.
			if (common.logging.core.Logger.isCrashReportingEnabled()) {
				common.logging.core.Logger.getCrashlytics().recordException(ex);
				common.logging.core.Logger.reportTag(logTag);
			}
		}
	}

}

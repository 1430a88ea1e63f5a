package com.valvino.weightdiary.utils;

import com.valvino.weightdiary.controller.ProfileController;
import com.valvino.weightdiary.controller.R.SkuRegistry;
import com.valvino.weightdiary.model.AppSettings;

import java.util.Date;

/**
 * Diagnostics logger.
 */
public class DiagnosticsLogger {
	private static final String logTag = "e";

	/**
	 * Each value is logged under its key name. An exception stops the remaining entries and is
	 * recorded, while entries already logged remain.
	 */
	public static void logDiagnostics() {
		try {
			// Without this check the 0L default would be logged as new Date(0), the epoch start.
			if (e.g.a.a.a.b("com.valvino.weightdiary.TIMESTAMP_FIRST_APP_RUN")) {
				long timestampFirstRun = e.g.a.a.a.f("com.valvino.weightdiary.TIMESTAMP_FIRST_APP_RUN", 0L);
				e.h.a.b.r(logTag, "TIMESTAMP_FIRST_APP_RUN",
						new Date(timestampFirstRun).toString());
			}

			e.h.a.b.r(logTag, "TIMESTAMP_FIRST_APP_RUN_DERIVED",
					e.g.a.a.a.c("com.valvino.weightdiary.TIMESTAMP_FIRST_APP_RUN_DERIVED", false) + "");

			e.h.a.b.r(logTag, "SETTINGS_LANGUAGE", e.g.a.a.a.h("com.valvino.weightdiary.LANGUAGE", "not set"));

			int consentStatus = AppSettings.consentStatus;
			e.h.a.b.r(logTag, "ADMOB_CONSENT", e.g.a.a.a.h("com.valvino.weightdiary.AD_MOB_CONSENT_STATUS_NAME", null));

			e.h.a.b.r(logTag, "DECIMALS", AppSettings.getDecimalPositions() + "");
			// The -1 defaults keep a never-written counter apart from a real 0. The survey counts
			// default to 0, so there the two cases look the same.
			e.h.a.b.r(logTag, "TOT_MEASUREMENTS", e.g.a.a.a.e("com.valvino.weightdiary.TOT_MEASUREMENTS", -1) + "");

			e.h.a.b.r(logTag, "MEASUREMENT_ADDED_COUNT",
					e.g.a.a.a.f("com.valvino.weightdiary.MEASUREMENT_ADDED_COUNT", -1L) + "");

			e.h.a.b.r(logTag, "START_UP_COUNT",
					e.g.a.a.a.f("com.valvino.weightdiary.START_UP_COUNT", -1L) + "");

			//IAB things registration
			e.h.a.b.r(logTag, "IN_APP_PURCHASE_REMOVE_ADS", SkuRegistry.hasRemoveAdsAccess() + "");
			e.h.a.b.r(logTag, "IN_APP_PURCHASE_TRACKER_TEMPLATES",
					SkuRegistry.getInstance().isPurchased("weight_diary_tracker_templates") + "");
			e.h.a.b.r(logTag, "IN_APP_PURCHASE_IMPORT_EXCEL",
					SkuRegistry.getInstance().isPurchased("weight_diary_import_excel") + "");
			e.h.a.b.r(logTag, "IN_APP_PURCHASE_CHART_OPTIONS",
					SkuRegistry.getInstance().isPurchased("weight_diary_unlock_chart_options") + "");
			e.h.a.b.r(logTag, "IN_APP_PURCHASE_PIN_LOCK",
					SkuRegistry.getInstance().isPurchased("weight_diary_pin_lock") + "");
			e.h.a.b.r(logTag, "IN_APP_PURCHASE_COMBI_DEAL_12345",
					SkuRegistry.getInstance().isPurchased("weight_diary_combi_12345") + "");
			e.h.a.b.r(logTag, "ACTION_RATE_THE_APP_CHOICE",
					e.g.a.a.a.h("com.valvino.weightdiary.ACTION_RATE_THE_APP_CHOICE", ""));

			e.h.a.b.r(logTag, "SURVEY_STARTED_NAMES",
					e.g.a.a.a.h("com.valvino.weightdiary.SURVEY_STARTED_NAMES", ""));
			e.h.a.b.r(logTag, "SURVEY_STARTED_COUNT",
					e.g.a.a.a.e("com.valvino.weightdiary.SURVEY_STARTED_COUNT", 0) + "");
			e.h.a.b.r(logTag, "SURVEY_COMPLETED_NAMES",
					e.g.a.a.a.h("com.valvino.weightdiary.SURVEY_COMPLETED_NAMES", ""));
			e.h.a.b.r(logTag, "SURVEY_COMPLETED_COUNT",
					e.g.a.a.a.e("com.valvino.weightdiary.SURVEY_COMPLETED_COUNT", 0) + "");

			// The whole profile is exported as JSON into the log.
			e.h.a.b.r(logTag, "PROFILE",
					ProfileController.exportProfileToJson());

			e.h.a.b.r(logTag, "PIRACY_CHECK",
					e.g.a.a.a.h("com.valvino.weightdiary.PIRACY_CHECK", ""));
		} catch (Exception ex) {
			e.h.a.b.f(logTag, ex);
			if (e.h.a.b.a()) {
				e.h.a.b.g().recordException(ex);
				e.h.a.b.o(logTag);
			}
		}
	}

}

package com.valvino.weightdiary.utils;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.valvino.weightdiary.App;
import com.valvino.weightdiary.controller.ProfileController;
import com.valvino.weightdiary.controller.analytics.FacebookInitializer;
import com.valvino.weightdiary.model.AppSettings;

public class LegacyConsent {
	private static final String logTag = "b";

	/**
	 * Pending means a complete profile whose AGREEMENT_TIMESTAMP lookup still gives the -1
	 * default, the same condition checkLegacyConsent tests.
	 */
	public static boolean isLegacyConsentPending() {
		return AppSettings.isProfileComplete() &&
				com.pixplicity.easyprefs.library.Prefs.getLong("com.valvino.weightdiary.AGREEMENT_TIMESTAMP", -1L) == -1L;
	}

	/*
	 * Marks the agreement as already accepted, and enables data collection, for users with a
	 * complete profile and no stored agreement timestamp who come from a version older than 112.
	 * The legacy check flag is saved in any case.
	 */
	public static void checkLegacyConsent(App app) {
		// check only once
		if (!com.pixplicity.easyprefs.library.Prefs.getBoolean("com.valvino.weightdiary.CONSENT_LEGACY_CHECKED", false)) {
			if (AppSettings.isProfileComplete() &&
					com.pixplicity.easyprefs.library.Prefs.getLong("com.valvino.weightdiary.AGREEMENT_TIMESTAMP", -1L) == -1L) {
				// Only profiles whose what's-new version code is below 112 get consent marked as
				// given; newer ones keep the -1 timestamp and stay pending.
				if (ProfileController.getWhatsNewSeenUntilVersionCode() < 112) {
					// mark already accepted
					common.logging.core.Logger.debug(logTag, "mark already accepted");
					com.pixplicity.easyprefs.library.Prefs.putLong("com.valvino.weightdiary.AGREEMENT_TIMESTAMP", System.currentTimeMillis());
					FacebookInitializer.enableFacebookSdk(app);
					common.logging.core.Logger.info(logTag, "enableDataCollection");
					FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);
					FirebaseAnalytics.getInstance(app).setAnalyticsCollectionEnabled(true);
				}
			}
		}
		common.logging.core.Logger.debug(logTag, "checkLegacy done!");
		// Set even when nothing was marked, so later calls skip the whole check.
		com.pixplicity.easyprefs.library.Prefs.putBoolean("com.valvino.weightdiary.CONSENT_LEGACY_CHECKED", true);
	}
}

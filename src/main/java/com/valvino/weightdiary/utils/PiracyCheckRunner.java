/*
 * Runs a one-time installer and unauthorized-apps check through the PiracyChecker library and
 * stores its outcome as text under the PIRACY_CHECK preference, which DiagnosticsLogger later
 * copies into a crash-report key. Calls are skipped on the test lab and once the sent flag exists.
 * Failed or erroring checks are also recorded as exceptions when crash reporting is on.
 */
package com.valvino.weightdiary.utils;

import android.content.Context;

import com.github.javiersantos.piracychecker.PiracyChecker;
import com.github.javiersantos.piracychecker.callbacks.PiracyCheckerCallback;
import com.github.javiersantos.piracychecker.enums.InstallerID;
import com.github.javiersantos.piracychecker.enums.PiracyCheckerError;
import com.github.javiersantos.piracychecker.enums.PirateApp;
import com.valvino.weightdiary.App;

import java.lang.ref.WeakReference;

public class PiracyCheckRunner {
	private static final String logTag = "f";

	public static void runPiracyCheck(WeakReference<Context> context) {
		if (App.skipIfTestLab(logTag, "piracy check")) {
			return;
		}

		// check only if not checked already
		if (com.pixplicity.easyprefs.library.Prefs.contains("com.valvino.weightdiary.PIRACY_CHECK_SENT")) {
			return;
		}

		try {
			PiracyChecker piracyChecker = new PiracyChecker(context.get());
			// The installer check expects the app to come from the Google Play installer.
			piracyChecker.enableInstallerId(InstallerID.GOOGLE_PLAY);
			piracyChecker.saveResultToSharedPreferences();
			piracyChecker.enableUnauthorizedAppsCheck();

			piracyChecker.blockIfUnauthorizedAppUninstalled(false);
			piracyChecker.callback(new PiracyCheckerCallback() {

				@Override
				public void allow() {
					// Not pirated
					common.logging.core.Logger.debug(logTag, "LEGAL APP");
					// This callback stores "LEGAL APP" but never writes the sent flag, so a
					// passing check runs again on each later call.
					com.pixplicity.easyprefs.library.Prefs.putString("com.valvino.weightdiary.PIRACY_CHECK", "LEGAL APP");
				}

				@Override
				public void doNotAllow(PiracyCheckerError piracyCheckerError, PirateApp pirateApp) {
					// Pirated!
					String message = "ILLEGAL APP for user " + App.getSupportId2() +
							", piracyCheckerError: " + piracyCheckerError.toString();
					// Details of the offending app are appended only when the library supplies
					// one.
					if (pirateApp != null) {
						message += ", pirateApp: " + pirateApp.getName() +
								", " + pirateApp.getPackName()
								+ ", " + pirateApp.getType().name();
					}
					com.pixplicity.easyprefs.library.Prefs.putString("com.valvino.weightdiary.PIRACY_CHECK", message);
					if (common.logging.core.Logger.isCrashReportingEnabled()) {
						common.logging.core.Logger.getCrashlytics().recordException(new RuntimeException(message));
						common.logging.core.Logger.reportTag(logTag);

						// The sent flag is written only inside the crash-reporting branch. With
						// reporting off, the outcome is still stored, but later calls run the
						// check again.
						com.pixplicity.easyprefs.library.Prefs.putBoolean("com.valvino.weightdiary.PIRACY_CHECK_SENT", true);
					}
				}

				@Override
				public void onError(PiracyCheckerError piracyCheckerError) {
					// Keeps the callback's default error handling before storing the error text.
					super.onError(piracyCheckerError);
					String message = "ILLEGAL APP CHECK ERROR: "
							+ piracyCheckerError.toString();
					com.pixplicity.easyprefs.library.Prefs.putString("com.valvino.weightdiary.PIRACY_CHECK", message);
					if (common.logging.core.Logger.isCrashReportingEnabled()) {
						common.logging.core.Logger.getCrashlytics().recordException(
								new RuntimeException(message));
						common.logging.core.Logger.reportTag(logTag);

						com.pixplicity.easyprefs.library.Prefs.putBoolean("com.valvino.weightdiary.PIRACY_CHECK_SENT", true);
					}
				}

			});
			// Outcomes arrive through the callback above rather than as a return value.
			piracyChecker.start();
		} catch (Exception ex) {
			// Catches failures during setup or start; the method then returns without storing any
			// outcome.
			if (common.logging.core.Logger.isCrashReportingEnabled()) {
				common.logging.core.Logger.getCrashlytics().recordException(ex);
				common.logging.core.Logger.reportTag(logTag);
			}
		}
	}

}

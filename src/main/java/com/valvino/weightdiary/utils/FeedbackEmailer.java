/*
 * Builds support emails from string resources plus a hard-coded version name and code, and starts
 * one only if some app on the device resolves the intent. The two request emails first set the
 * support id as the crash-report user id. With crash reporting on, they also record an exception
 * carrying that id, set the diagnostics keys through DiagnosticsLogger and report the tag, so a
 * report can be matched to the email's "Request id". Each sender returns true only after starting
 * the activity. A missing handler or any exception returns false.
 */
package com.valvino.weightdiary.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.dalvevel.commonutils.DeviceUtils;
import com.dalvevel.commonutils.IntentUtils;
import com.valvino.weightdiary.App;
import com.valvino.weightdiary.R;
import com.valvino.weightdiary.controller.R.SkuRegistry;
import com.valvino.weightdiary.model.AppSettings;

import java.util.Locale;

public class FeedbackEmailer {
	/**
	 * Tag used for crash-report tagging in this class.
	 */
	private static final String logTag = "c";

	public static boolean sendTranslationIssueEmail(Activity activity) {
		try {
			// The subject reads as translation_issue, " in ", the app name, then the version name
			// with the version code in parentheses. The body names the currently saved language.
			Intent emailIntent = IntentUtils.createFeedbackEmailIntent(activity,
					"feedback@mail.example",
					activity.getString(R.string.translation_issue) + " in "
							+ activity.getString(R.string.app_name)
							+ " v."
							+ "3.6.3"
							+ "(" + 238 + ")",
					"Current language: " + AppSettings.getLanguage() + "\n\n" +
							"Please replace " +
							"- - with - -.");
			// resolveActivity returns null when no installed app handles the intent; execution
			// then falls through to return false without error.
			if (emailIntent.resolveActivity(activity.getPackageManager()) != null) {
				activity.startActivity(emailIntent);
				return true;
			}
		} catch (Exception ex) {
			if (common.logging.core.Logger.isCrashReportingEnabled()) {
				common.logging.core.Logger.getCrashlytics().recordException(ex);
				common.logging.core.Logger.reportTag(logTag);
			}
		}
		return false;
	}

	public static boolean sendCantAffordEmail(Activity activity) {
		try {
			String subject = activity.getResources().getString(
					R.string.cant_afford_email_subject,
					activity.getString(R.string.app_name))
					+ " v."
					+ "3.6.3"
					+ "(" + 238 + ")";

			// The same id is used as the crash-report user id, as the exception message and in the
			// email body, which ties the three together.
			String id = App.getSupportId2();
			common.logging.core.Logger.getCrashlytics().setUserId(id);
			if (common.logging.core.Logger.isCrashReportingEnabled()) {
				// A RuntimeException whose message is the id produces a report. The diagnostics
				// keys are set after it and the tag is reported last.
				common.logging.core.Logger.getCrashlytics().recordException(new RuntimeException(id));
				DiagnosticsLogger.logDiagnostics();
				common.logging.core.Logger.reportTag(logTag);
			}

			// This body is shorter than the general feedback body: only the request id and the
			// device line from buildDeviceInfo.
			Intent emailIntent = IntentUtils.createFeedbackEmailIntent(activity, "feedback@mail.example", subject,
					"Request id: " + id +
							", " + buildDeviceInfo(activity));
			if (emailIntent.resolveActivity(activity.getPackageManager()) != null) {
				activity.startActivity(emailIntent);
				return true;
			}
		} catch (Exception ex) {
			if (common.logging.core.Logger.isCrashReportingEnabled()) {
				common.logging.core.Logger.getCrashlytics().recordException(ex);
				common.logging.core.Logger.reportTag(logTag);
			}
		}
		return false;
	}

	public static boolean sendFeedbackEmail(Activity activity, String content) {
		try {
			String subject = activity.getResources().getString(R.string.feedback_email_subject,
					activity.getString(R.string.app_name)) + " v." + "3.6.3" + "(" + 238 + ")";

			String id = App.getSupportId2();
			common.logging.core.Logger.getCrashlytics().setUserId(id);
			if (common.logging.core.Logger.isCrashReportingEnabled()) {
				common.logging.core.Logger.getCrashlytics().recordException(new RuntimeException(id));
				DiagnosticsLogger.logDiagnostics();
				common.logging.core.Logger.reportTag(logTag);
			}

			// TextUtils.isEmpty covers both null and "", and either one adds nothing. For example,
			// content "x" adds "x\n" between the placeholder text and the app info block.
			Intent emailIntent = IntentUtils.createFeedbackEmailIntent(activity, "feedback@mail.example", subject,
					"Request id: " + id + "\n\n" +
							activity.getString(R.string.feedback_email_content_placeholder) +
							(TextUtils.isEmpty(content) ? "" : content + "\n") +
							buildAppInfo(activity) + "\n");
			if (emailIntent.resolveActivity(activity.getPackageManager()) != null) {
				activity.startActivity(emailIntent);
				return true;
			}
		} catch (Exception ex) {
			if (common.logging.core.Logger.isCrashReportingEnabled()) {
				common.logging.core.Logger.getCrashlytics().recordException(ex);
				common.logging.core.Logger.reportTag(logTag);
			}
		}
		return false;
	}

	/**
	 * Returns the OS and device lines, then package, version code and name, then the default
	 * locale in five forms. After that come nine purchase markers in a fixed order: "_" for true
	 * and "-" for false, so a user with nothing purchased shows nine dashes. The block ends with
	 * an END banner.
	 */
	private static String buildAppInfo(Activity activity) {
		return DeviceUtils.getAndroidVersionInfo()
				+ "\n"
				+ DeviceUtils.getDeviceInfo()
				+ "\n"
				+ activity.getApplication().getPackageName() + ", "
				+ 238 + ", "
				+ "3.6.3" + "\n"
				+ Locale.getDefault() + ", "
				+ Locale.getDefault().getDisplayLanguage() + ", "
				+ Locale.getDefault().getISO3Language() + ", "
				+ Locale.getDefault().getCountry() + ", "
				+ Locale.getDefault().getISO3Country() + ", "
				+ "\n"
				+ (SkuRegistry.hasRemoveAdsAccess()? "_" : "-") + " "
				+ (SkuRegistry.getInstance().isPurchased("weight_diary_tracker_templates")? "_" : "-") + " "
				+ (SkuRegistry.getInstance().isPurchased("weight_diary_import_excel")? "_" : "-") + " "
				+ (SkuRegistry.getInstance().isPurchased("weight_diary_unlock_chart_options")? "_" : "-") + " "
				+ (SkuRegistry.getInstance().isPurchased("weight_diary_pin_lock")? "_" : "-") + " "
				+ (SkuRegistry.getInstance().isPurchased("weight_diary_combi_12345")? "_" : "-") + " "
				+ (SkuRegistry.getInstance().hasRemoveAdsEntitlement()? "_" : "-") + " "
				+ (SkuRegistry.getInstance().hasPurchasedAnyFeatureInStore()? "_" : "-") + " "
				+ (SkuRegistry.hasAnyPremiumAccess()? "_" : "-") + " "
				+ "====== END" +
				" ===============";
	}

	/**
	 * Returns one line with manufacturer, model, OS release and locale, then a separator and the
	 * write_here prompt, so the user types below the device details.
	 */
	private static String buildDeviceInfo(Activity activity) {
		return Build.MANUFACTURER + " "
				+ Build.MODEL + ", "
				+ "v." + Build.VERSION.RELEASE + ", "
				+ Locale.getDefault()
				+ "\n==================\n"
				+ activity.getString(R.string.write_here) + "\n";
	}

	/*
	 * Method DISABLED
	 */
	public static void sendLogViaEmailAndReset2() {
		// Only logs a warning; nothing is sent and no state changes.
		common.logging.core.Logger.warn(logTag, "sendLogViaEmailAndReset() DISABLED");
	}
}

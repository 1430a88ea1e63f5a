/*
 * Logs Firebase Analytics events and user properties whose names join fixed prefixes with caller
 * values such as screen names, enum constants and numbers. Every event method builds a name and
 * hands it to logEvent. logEvent and the two setUserProperty methods first rewrite the name with
 * sanitizeEventName and drop it if validateEventName returns a reason. Only then do they ask
 * isLoggingAllowed before sending. When crash reporting is enabled, each rejected name is recorded
 * through Logger's crash reporter with diagnostics and the caller's tag, which also feeds the
 * App.skipIfTestLab check.
 */
package com.valvino.weightdiary.controller.analytics;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.TextUtils;

import com.google.ads.consent.ConsentStatus;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.valvino.weightdiary.App;
import com.valvino.weightdiary.utils.DiagnosticsLogger;
import com.valvino.weightdiary.view.achievement.GoalReachedActivity;

import common.logging.core.Logger;

public class FirebaseEvents {

    private static final String TAG = FirebaseEvents.class.getSimpleName();

    public static void logRateTheAppYesNo(String tag, FirebaseAnalytics firebaseAnalytics) {
        logEvent(tag, firebaseAnalytics, "rate_the_app_yes_no");
    }

    public static void logShareLinkVChart(String tag, FirebaseAnalytics firebaseAnalytics) {
        logEvent(tag, firebaseAnalytics, "share_link_v_chart");
    }

    public static void logShareChartScreen(String tag, FirebaseAnalytics firebaseAnalytics) {
        logEvent(tag, firebaseAnalytics, "share_chart_screen");
    }

    public static void logShareGraph(String tag, FirebaseAnalytics firebaseAnalytics) {
        logEvent(tag, firebaseAnalytics, "share_graph");
    }

    public static void logShareSkipped(String tag, FirebaseAnalytics firebaseAnalytics, Activity currentActivity) {
        // Names the event after the screen: "share_goal_reached_skipped" from a
        // GoalReachedActivity, and "share_new_weight_skipped" from any other activity or from
        // null.
        logEvent(tag, firebaseAnalytics, "share_" + (currentActivity instanceof GoalReachedActivity ? "goal_reached" : "new_weight") + "_skipped");
    }

    public static void logShareResult(String tag, FirebaseAnalytics firebaseAnalytics, Activity currentActivity) {
        logEvent(tag, firebaseAnalytics, "share_" + (currentActivity instanceof GoalReachedActivity ? "goal_reached" : "new_weight"));
    }

    public static void logViewExportToExcel(String tag, FirebaseAnalytics firebaseAnalytics) {
        logEvent(tag, firebaseAnalytics, "view_export_to_excel");
    }

    public static void logSessionEnd(String tag, FirebaseAnalytics firebaseAnalytics, String screenName) {
        // screenName is sanitized along with the prefix, so "Main Screen" becomes
        // "s_end_Main_Screen". A result over 40 characters is rejected, since only click_ names
        // are truncated.
        logEvent(tag, firebaseAnalytics, "s_end_" + screenName);
    }

    public static void logSessionStop(String tag, FirebaseAnalytics firebaseAnalytics, String screenName, String duration) {
        // A duration such as "12.5" becomes "12_5" after sanitizing, giving "s_stop_main_12_5" for
        // screen "main".
        logEvent(tag, firebaseAnalytics, "s_stop_" + screenName + "_" + duration);
    }

    public static void logSessionStart(String tag, FirebaseAnalytics firebaseAnalytics, String screenName) {
        logEvent(tag, firebaseAnalytics, "s_start_" + screenName);
    }

    /**
     * Replaces each of space, -, :, ., \, /, *, &, #, @, ( and ) with an underscore. Other symbols
     * such as ! or a comma are kept and later fail the \w check in validateEventName.
     */
    private static String sanitizeEventName(String name) {
        String sanitizeName;
        if (!TextUtils.isEmpty(name)) {
            sanitizeName = name.replace(" ", "_").replace("-", "_").replace(":", "_").replace(".", "_").replace("\\", "_").replace("/", "_").replace("*", "_").replace("&", "_").replace("#", "_").replace("@", "_").replace("(", "_").replace(")", "_");
        } else {
            sanitizeName = name;
        }
        // Only click_ names are shortened, to their first 39 characters. "click_" plus a
        // 40-character part (46 in all) becomes 39 characters and passes the length check, while
        // other long names stay long and are rejected.
        if (sanitizeName.startsWith("click_") && sanitizeName.length() > 40) {
            sanitizeName = sanitizeName.substring(0, 39);
        }
        return sanitizeName;
    }

    public static void setUserPropertyInt(String tag, FirebaseAnalytics firebaseAnalytics, String name, int value) {
        // Only the name is sanitized and validated; the int value is sent as its decimal string,
        // so -3 is sent as "-3".
        name = sanitizeEventName(name);

        if (validateEventName(tag, name) != null) {
            return;
        }

        if (isLoggingAllowed(tag)) {
            Logger.debug(TAG, "setUserProperty() " + name + ", " + value);
            firebaseAnalytics.setUserProperty(name, value + "");
        }
    }

    public static void setUserProperty(String tag, FirebaseAnalytics firebaseAnalytics, String name, String value) {
        name = sanitizeEventName(name);

        if (validateEventName(tag, name) != null) {
            return;
        }

        // The value must meet the same rules as an event name. "1 kg" sanitizes to "1_kg", which
        // fails the start-with-letter check, so the property is not set at all.
        value = sanitizeEventName(value);

        if (validateEventName(tag, value) != null) {
            return;
        }

        if (isLoggingAllowed(tag)) {
            Logger.debug(TAG, "setUserProperty() " + name + ", " + value);
            firebaseAnalytics.setUserProperty(name, value);
        }
    }

    /**
     * Returns null when the name is valid, otherwise a short reason. The checks run in order and
     * the first failure wins, so "_a!" is reported as not starting with a letter rather than for
     * its "!".
     */
    private static String validateEventName(String tag, String eventName) {
        String error = null;
        if (TextUtils.isEmpty(eventName)) {
            error = "is empty";
        } else if (eventName.length() > 40) {
            error = "length > 40";
        } else if (!eventName.substring(0, 1).matches("[a-zA-Z]")) {
            error = "doesn't start with char";
        } else if (eventName.startsWith("firebase_") || eventName.startsWith("google_") || eventName.startsWith("ga_")
                || eventName.startsWith("Age") || eventName.startsWith("Gender") || eventName.startsWith("Interest")) {
            error = "starts with reserved prefix";
        } else if (!eventName.matches("^(\\w)+$")) {
            error = "contains not allowed symbols";
        }

        if (error != null) {
            String errorMsg = "analytic event name NOT valid: \"" + eventName + "\": " + error;
            // The rejection is recorded only when Logger.isCrashReportingEnabled() returns true. Otherwise the name is
            // dropped with no record.
            if (Logger.isCrashReportingEnabled()) {
                Logger.getCrashlytics().recordException(new RuntimeException(errorMsg));
                DiagnosticsLogger.logDiagnostics();
                Logger.reportTag(tag);
            }
        }

        return error;
    }

    /**
     * Each caller checks this after validation, so invalid names are still reported while logging
     * is skipped.
     */
    private static boolean isLoggingAllowed(String tag) {
        return !App.skipIfTestLab(tag, "canLog");
    }

    public static void logAdsConsentChanged(String tag, FirebaseAnalytics firebaseAnalytics, ConsentStatus status) {
        // status.name() is the constant's name, giving for example
        // "ads_consent_changed_PERSONALIZED".
        logEvent(tag, firebaseAnalytics, "ads_consent_changed_" + status.name());
    }

    public static void logAdsConsentSet(String tag, FirebaseAnalytics firebaseAnalytics, ConsentStatus status) {
        logEvent(tag, firebaseAnalytics, "ads_consent_set_" + status.name());
    }

    public static void logAmazonAd(String tag, FirebaseAnalytics firebaseAnalytics, int index) {
        // A negative index has its minus sign turned into an underscore by sanitizing, so -1 gives
        // "amz__1".
        logEvent(tag, firebaseAnalytics, "amz_" + index);
    }

    public static void logAppColorChanged(String tag, FirebaseAnalytics firebaseAnalytics, Integer colorIndex) {
        // A null colorIndex is concatenated as "null", giving "app_color_changed_null".
        logEvent(tag, firebaseAnalytics, "app_color_changed_" + colorIndex);
    }

    public static void logClick(String tag, FirebaseAnalytics firebaseAnalytics, String namePart) {
        // The click_ prefix means sanitizeEventName truncates these names when they run over 40
        // characters instead of leaving them to be rejected.
        logEvent(tag, firebaseAnalytics, "click_" + namePart);
    }

    public static void logDecimalsChanged(String tag, FirebaseAnalytics firebaseAnalytics, Integer decimals) {
        logEvent(tag, firebaseAnalytics, "decimals_changed_" + decimals);
    }

    public static void logDeleteJournal(String tag, FirebaseAnalytics firebaseAnalytics) {
        logEvent(tag, firebaseAnalytics, "delete_journal");
    }

    @SuppressLint("InvalidAnalyticsName")
    public static void logEditJournal(String tag, FirebaseAnalytics firebaseAnalytics, boolean hasNote, boolean hasPhoto) {
        // Yields one of four names: edit_journal, edit_journal_note, edit_journal_photo or
        // edit_journal_note_photo.
        String eventName = hasNote ? "edit_journal_note" : "edit_journal";
        eventName = hasPhoto ? eventName + "_photo" : eventName;
        logEvent(tag, firebaseAnalytics, eventName);
    }

    /**
     * Shared path for every event in this class: sanitize, validate, check the test-lab skip, then
     * send with no parameters bundle.
     */
    private static void logEvent(String tag, FirebaseAnalytics firebaseAnalytics, String event) {
        event = sanitizeEventName(event);

        if (validateEventName(tag, event) != null) {
            return;
        }

        if (isLoggingAllowed(tag)) {
            Logger.debug(TAG, "logEvent() " + event);
            firebaseAnalytics.logEvent(event, null);
        }
    }

    public static void logExcelCreated(String tag, FirebaseAnalytics firebaseAnalytics) {
        logEvent(tag, firebaseAnalytics, "excel_created");
    }

    public static void logExcelMailed(String tag, FirebaseAnalytics firebaseAnalytics) {
        logEvent(tag, firebaseAnalytics, "excel_mailed");
    }

    public static void logExportBackupDownloads(String tag, FirebaseAnalytics firebaseAnalytics) {
        logEvent(tag, firebaseAnalytics, "export_backup_downloads");
    }

    public static void logExportBackupSd(String tag, FirebaseAnalytics firebaseAnalytics) {
        logEvent(tag, firebaseAnalytics, "export_backup_sd");
    }

    public static void logGetBodyDiaryFromExtras(String tag, FirebaseAnalytics firebaseAnalytics) {
        logEvent(tag, firebaseAnalytics, "get_body_diary_from_extras");
    }

    public static void logGetBodyDiaryFromDialog(String tag, FirebaseAnalytics firebaseAnalytics) {
        logEvent(tag, firebaseAnalytics, "get_body_diary_from_dialog");
    }

    public static void logGetBodyDiaryFromDialogImpression(String tag, FirebaseAnalytics firebaseAnalytics) {
        logEvent(tag, firebaseAnalytics, "get_body_diary_from_dialog_impression");
    }

    public static void logGoalSet(String tag, FirebaseAnalytics firebaseAnalytics, String goalName) {
        // A goal named "Lose 5 kg" becomes "goal_set_Lose_5_kg".
        logEvent(tag, firebaseAnalytics, "goal_set_" + goalName);
    }

    public static void logImportBackupDownloads(String tag, FirebaseAnalytics firebaseAnalytics) {
        logEvent(tag, firebaseAnalytics, "import_backup_downloads");
    }

    public static void logImportBackupSd(String tag, FirebaseAnalytics firebaseAnalytics) {
        logEvent(tag, firebaseAnalytics, "import_backup_sd");
    }

    @SuppressLint("InvalidAnalyticsName")
    public static void logNewJournal(String tag, FirebaseAnalytics firebaseAnalytics, boolean hasNote, boolean hasPhoto) {
        // Follows the same four-way naming as logEditJournal, using the new_journal prefix.
        String eventName = hasNote ? "new_journal_note" : "new_journal";
        eventName = hasPhoto ? eventName + "_photo" : eventName;
        logEvent(tag, firebaseAnalytics, eventName);
    }

    public static void logAddedNote(String tag, FirebaseAnalytics firebaseAnalytics) {
        logEvent(tag, firebaseAnalytics, "added_note");
    }

    public static void logAddedPhoto(String tag, FirebaseAnalytics firebaseAnalytics) {
        logEvent(tag, firebaseAnalytics, "added_photo");
    }

    public static void logRateTheApp(String tag, FirebaseAnalytics firebaseAnalytics) {
        logEvent(tag, firebaseAnalytics, "rate_the_app");
    }

    public static void logRateTheAppGiveFeedback(String tag, FirebaseAnalytics firebaseAnalytics) {
        logEvent(tag, firebaseAnalytics, "rate_the_app_give_feedback");
    }

    public static void logRateTheAppNoNo(String tag, FirebaseAnalytics firebaseAnalytics) {
        logEvent(tag, firebaseAnalytics, "rate_the_app_no_no");
    }

}

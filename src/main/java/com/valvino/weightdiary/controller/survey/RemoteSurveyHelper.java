/*
 * Decides when a remotely configured survey may be offered, launches it and records how it ended.
 * Requirements arrive as JSON through Firebase Remote Config, are cached in Prefs and held in the
 * static requirements field, which anythingToShow reads alongside preference counters. Those
 * counters are written by showSurvey (started names, count, last-survey timestamp,
 * measurements-since reset) and by onSurveyResult (completed names and count), so each survey
 * shown changes the next eligibility check. Call init or refreshSurvey before anythingToShow so
 * requirements are loaded, then showSurvey, then onSurveyResult with the returned intent.
 */
package com.valvino.weightdiary.controller.survey;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.dalvevel.commonutils.IntentUtils;
import com.dalvevel.commonutils.TextAndDateUtils;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.Gson;
import com.valvino.survey.FormEntry;
import com.valvino.survey.OnSurveyDownloadedListener;
import com.valvino.survey.SurveyException;
import com.valvino.survey.SurveyManager;
import com.valvino.weightdiary.App;
import com.valvino.weightdiary.controller.BillingController;
import com.valvino.weightdiary.controller.ProfileController;
import com.valvino.weightdiary.controller.analytics.FirebaseEvents;
import com.valvino.weightdiary.controller.analytics.GoogleFormEntries;
import com.valvino.weightdiary.model.AppSettings;
import com.valvino.weightdiary.utils.PreferenceCounters;

import java.util.List;

import common.logging.core.Logger;
import com.pixplicity.easyprefs.library.Prefs;
import common.build.support.outline.OutlineSupport;

public class RemoteSurveyHelper {

    private static final String LOG_TAG = "b";
    /**
     * Used as the default for Prefs.getInt reads, so a counter that was never written counts as
     * zero.
     */
    public static final int NONE = 0;
    /**
     * Stays null until refreshRequirements parses a non-empty remote or cached JSON string; once
     * set, it is only replaced by a newer non-empty remote value and is never cleared back to
     * null.
     */
    private static SurveyRequirements requirements;

    public static void init(String surveyName) {
        Logger.debug(LOG_TAG, "init()");
        // When this preference key exists, SurveyManager is told that the survey of that name was
        // already started, before any local restore happens.
        if (Prefs.contains("s1_with_extras.json")) {
            SurveyManager.rememberSurveyStartedLegacy("s1_with_extras.json");
        }
        // Requirements are loaded before the survey is restored, so anythingToShow can use them
        // right after init.
        refreshRequirements();
        SurveyManager.getInstance().initFromLocalStorage(surveyName);
    }

    /**
     * Re-reads requirements from the values Remote Config currently holds, then asks SurveyManager
     * to refresh its survey, reporting the outcome to surveyListener.
     */
    public static void refreshSurvey() {
        refreshRequirements();
        SurveyManager.getInstance().refreshWithRemoteSurvey(
                false,
                "survey-bucket.example",
                FirebaseRemoteConfig.getInstance(),
                surveyListener);
    }

    /**
     * A download failure is neither rethrown nor retried here; it is only described and logged,
     * and only when Logger is enabled.
     */
    private static OnSurveyDownloadedListener surveyListener = new OnSurveyDownloadedListener() {

        @Override
        public void onSuccess() {
        }

        @Override
        public void onError(String errorMsg) {
            if (Logger.isEnabled()) {
                OutlineSupport.describeError(errorMsg, Logger.getTag());
                Logger.error(LOG_TAG);
            }
        }

        @Override
        public void onError(Exception e) {
            if (Logger.isEnabled()) {
                OutlineSupport.describeException(e);
                Logger.error(LOG_TAG);
            }
        }
    };

    /**
     * Precedence is remote value first, then the Prefs cache, then whatever is already in memory.
     * With an empty remote string and requirements already set, nothing is reloaded; with an empty
     * remote string and requirements still null, the cached JSON is parsed if present.
     */
    private static void refreshRequirements() {
        try {
            String requirementsJson = FirebaseRemoteConfig.getInstance().getString("survey_requirements_v2");
            if (!TextUtils.isEmpty(requirementsJson)) {
                requirements = (new Gson()).fromJson(requirementsJson, SurveyRequirements.class);
                // The cache is written only after Gson has parsed the remote JSON, so malformed
                // JSON throws into the catch below without replacing the cached copy or the
                // in-memory value.
                Prefs.putString("com.valvino.weightdiary.SURVEY_REQUIREMENTS", requirementsJson);
                Logger.debug(LOG_TAG, "refreshRequirements() loaded from REMOTE\n" + requirements.toString());
            } else if (requirements == null) {
                String requirementsJsonLocal = Prefs.getString("com.valvino.weightdiary.SURVEY_REQUIREMENTS", null);
                if (requirementsJsonLocal != null) {
                    requirements = (new Gson()).fromJson(requirementsJsonLocal, SurveyRequirements.class);
                    Logger.debug(LOG_TAG, "refreshRequirements() loaded from PREF\n" + requirements.toString());
                } else {
                    Logger.warn(LOG_TAG, "refreshRequirements() requirements not found!");
                }
            }
        } catch (Exception e) {
            if (Logger.isEnabled()) {
                OutlineSupport.describeException(e);
                Logger.error(LOG_TAG);
            }
        }

        // A null here is allowed: anythingToShow then falls back to its default thresholds.
        if (requirements == null) {
            Logger.warn(LOG_TAG, "refreshRequirements() NOTHING SET");
        }
    }

    //Show the survey
    public static void showSurvey(String sessionId, final Activity activity, FirebaseAnalytics analytics,
                                   int toolbarColor, int accentColor, Drawable toolbarBackgroundDrawable, int forDrawableId,
                                   Drawable closeIcon, int closeColor) {

        // When App.skipIfTestLab returns true, nothing is logged to analytics, no counter is
        // touched and no survey starts.
        if (App.skipIfTestLab(sessionId, "showSurvey")) {
            return;
        }

        Logger.debug(LOG_TAG, "showSurvey()");
        String surveyName = SurveyManager.getInstance().getSurveyName();
        FirebaseEvents.logSessionStart(sessionId, analytics, surveyName);

        //Remember
        PreferenceCounters.appendValue("com.valvino.weightdiary.SURVEY_STARTED_NAMES", surveyName);
        PreferenceCounters.incrementCounter("com.valvino.weightdiary.SURVEY_STARTED_COUNT");
        PreferenceCounters.saveCurrentTimestamp("com.valvino.weightdiary.TIMESTAMP_LAST_SURVEY");
        // Restarting this from zero makes anythingToShow wait for minJournalsSinceLastSurvey new
        // measurements.
        PreferenceCounters.resetCounter("com.valvino.weightdiary.TOT_MEASUREMENTS_SINCE_LAST_SURVEY");

        //Add extra form entries
        List<FormEntry> extraFormEntries = GoogleFormEntries.prepareExtraFormEntries(SurveyManager.getInstance().getExtras());
        // Extras are converted to form entries and set on the shared SurveyManager before
        // starting, so they belong to this run.
        SurveyManager.getInstance().setExtraEntries(extraFormEntries);

        //Start
        try {
            SurveyManager.getInstance().startSurvey(
                    activity,
                    toolbarColor,
                    accentColor,
                    toolbarBackgroundDrawable,
                    forDrawableId,
                    closeIcon,
                    closeColor);
        } catch (SurveyException e) {
            // The exception is logged and not propagated; the caller cannot tell that the survey
            // failed to start.
            Logger.logException(LOG_TAG, e);
        }
    }

    //Handle the result of the survey
    public static void onSurveyResult(String sessionId, Activity activity, FirebaseAnalytics analytics,
                                       int resultCode, Intent data) {
        Logger.info(LOG_TAG, "onSurveyResult() [ start ]");

        // Name and progress come from the result intent, so they describe the survey that actually
        // ended.
        String surveyName = SurveyManager.extractEndedSurveyName(data);
        String progress = SurveyManager.extractEndedSurveyProgress(data);

        // Only RESULT_OK counts as completed; any other result code, including a cancel, is logged
        // as a stop together with the progress reached.
        if (resultCode == Activity.RESULT_OK) {
            Logger.debug(LOG_TAG, "onSurveyResult() survey completed, name: " + surveyName + ", progress: " + progress);
            FirebaseEvents.logSessionEnd(sessionId, analytics, surveyName);

            //Store this survey completed
            PreferenceCounters.appendValue("com.valvino.weightdiary.SURVEY_COMPLETED_NAMES", surveyName);

            //Count how many surveys completed
            PreferenceCounters.incrementCounter("com.valvino.weightdiary.SURVEY_COMPLETED_COUNT");

            //If set a custom URL, then open it
            String actionUrl = SurveyManager.extractEndedSurveyActionUrl(data);
            // The ended survey may carry an action URL; it is opened from the passed activity only
            // when non-empty.
            if (!TextUtils.isEmpty(actionUrl)) {
                Logger.debug(LOG_TAG, "onSurveyResult() url: " + actionUrl);
                activity.startActivity(IntentUtils.createOpenUrlIntent(actionUrl));
            }

        } else {
            Logger.warn(LOG_TAG, "onSurveyResult() survey skipped, name: " + surveyName + ", progress: " + progress);
            // A stopped survey leaves the completed names and completed count unchanged.
            FirebaseEvents.logSessionStop(sessionId, analytics, surveyName, progress);
        }

        Logger.info(LOG_TAG, "onSurveyResult() [ end ]");
    }

    /**
     * Runs its gates in a fixed order, each checked only after the previous one passed, and the
     * first failing gate leaves the result false: internet, a loaded survey, total measurements,
     * days since first run, then, when requirements exist, language, premium, goal, reminder,
     * before-and-after, trackers, export, measurements since the last survey and days since the
     * last survey.
     */
    public static boolean anythingToShow() {

        boolean anythingToShow = false;

        if (!App.hasInternet) {
            Logger.info(LOG_TAG, "anythingToShow() NO INTERNET at the moment");
        } else {
            boolean hasSurvey = SurveyManager.getInstance().hasSurvey();
            Logger.debug(LOG_TAG, "hasSurvey() " + hasSurvey);

            if (hasSurvey) {
                boolean hasEnoughJournals;
                // Without requirements the threshold defaults to 10; with 12 measurements stored,
                // 12 >= 10 passes.
                int minJournals = requirements == null ? 10 : requirements.getMinJournals();
                int totJournals = Prefs.getInt("com.valvino.weightdiary.TOT_MEASUREMENTS", NONE);
                hasEnoughJournals = totJournals >= minJournals;
                Logger.debug(LOG_TAG, "hasEnoughJournals() " + hasEnoughJournals + ", tot: " + totJournals + ", min: " + minJournals);

                if (hasEnoughJournals) {
                    //eg used 15 days
                    boolean usedForEnoughDays;
                    long daysOfUse = -1;
                    long minDays = -1;
                    // Without a first-run timestamp this gate fails whatever minDays is, and
                    // daysOfUse and minDays stay -1 in the log.
                    if (Prefs.contains("com.valvino.weightdiary.TIMESTAMP_FIRST_APP_RUN")) {
                        daysOfUse = TextAndDateUtils.daysBetween(Prefs.getLong(
                                "com.valvino.weightdiary.TIMESTAMP_FIRST_APP_RUN", System.currentTimeMillis()),
                                System.currentTimeMillis());
                        // The default is 15 days without requirements; if daysBetween reports 20
                        // days since the first run, 20 >= 15 passes.
                        minDays = requirements == null ? 15 : requirements.getMinDays();
                        usedForEnoughDays = daysOfUse >= minDays;
                    } else {
                        usedForEnoughDays = false;
                    }
                    Logger.debug(LOG_TAG, "hasUsedTheAppForEnoughDays() " + usedForEnoughDays +
                            ", daysOfUse: " + daysOfUse +
                            ", minDays: " + minDays);

                    if (usedForEnoughDays) {
                        //Check requirements
                        if (requirements == null) {
                            Logger.info(LOG_TAG, "anythingToShow() requirements are NULL");
                            anythingToShow = true;
                        } else {

                            //check language
                            boolean checkLanguage = !TextUtils.isEmpty(requirements.getLanguage()) &&
                                    (AppSettings.getLanguage().getLanguageCode()
                                            .equalsIgnoreCase(requirements.getLanguage()));
                            Logger.debug(LOG_TAG, "checkLanguage() " + checkLanguage + ", found: " + AppSettings.getLanguage().getLanguageCode() + ", expected: " + requirements.getLanguage());

                            // This check passes only when requirements name a language and it
                            // matches the app language ignoring case, so requirements with an
                            // empty language never let a survey show.
                            if (checkLanguage) {
                                //check requirements - premium user
                                boolean checkPremiumUser = !requirements.isPremiumUsers() ||
                                        BillingController.SkuRegistry.hasRemoveAdsAccess();
                                Logger.debug(LOG_TAG, "checkPremiumUser() " + checkPremiumUser);

                                // Each remaining flag works as an opt-in: when the flag is false
                                // the check passes, and when true the user must meet it;
                                // premiumUsers true without remove-ads access gives false.
                                if (checkPremiumUser) {
                                    //check requirements - goal
                                    boolean checkGoal = !requirements.isWithGoal() ||
                                            ProfileController.hasWeightGoal();
                                    Logger.debug(LOG_TAG, "checkGoal() " + checkGoal);
                                    // The goal gate is decided by ProfileController.hasWeightGoal
                                    // when the requirements ask for a goal.
                                    if (checkGoal) {
                                        //check requirements - reminder
                                        boolean checkReminder = !requirements.isWithReminder() ||
                                                ProfileController.hasReminder();
                                        Logger.debug(LOG_TAG, "checkReminder() " + checkReminder);
                                        // The reminder gate is decided by
                                        // ProfileController.hasReminder when the requirements ask
                                        // for a reminder.
                                        if (checkReminder) {
                                            //check requirements - has seen before and after
                                            boolean checkSeenBeforeAndAfter = !requirements.isSeenBeforeAndAfter() ||
                                                    Prefs.getInt("com.valvino.weightdiary.BEFORE_AND_AFTER_SEEN_COUNT", 0) > 0;
                                            Logger.debug(LOG_TAG, "checkSeenBeforeAndAfter() " + checkSeenBeforeAndAfter);
                                            // A stored count above zero means the before-and-after
                                            // view was seen at least once; an absent count reads
                                            // as 0 and fails when required.
                                            if (checkSeenBeforeAndAfter) {
                                                //check requirements - has seen weight trackers
                                                boolean checkSeenTrackers = !requirements.isSeenWeightTracker() ||
                                                        Prefs.getInt("com.valvino.weightdiary.WEIGHT_TRACKER_SEEN_COUNT", 0) > 0;
                                                Logger.debug(LOG_TAG, "checkSeenWeightTracker() " + checkSeenTrackers);
                                                // Same rule for weight trackers: the count must be
                                                // at least 1 when the flag is set.
                                                if (checkSeenTrackers) {
                                                    //check requirements - has exported to excel
                                                    boolean checkExportExcel = !requirements.isUsedExportToExcel() ||
                                                            Prefs.getInt("com.valvino.weightdiary.EXPORT_TO_EXCEL_COUNT", 0) > 0;
                                                    Logger.debug(LOG_TAG, "checkUsedExportToExcel() " + checkExportExcel);
                                                    // Same rule for exporting to Excel: at least one
                                                    // recorded export is needed when the flag is set.
                                                    if (checkExportExcel) {

                                                        boolean hasEnoughJournalsSinceLastSurvey;
                                                        int minSince = -1;
                                                        int totSince = -1;
                                                        // The since-last-survey checks only apply once a
                                                        // survey has been started, because showSurvey is
                                                        // what sets the started count and resets the
                                                        // measurements-since counter. With minSince 5 and
                                                        // totSince 3 this fails.
                                                        if (Prefs.getInt("com.valvino.weightdiary.SURVEY_STARTED_COUNT", NONE) > 0) {
                                                            // No default applies here, since requirements are
                                                            // known to be non-null in this branch.
                                                            minSince = requirements.getMinJournalsSinceLastSurvey();
                                                            totSince = Prefs.getInt("com.valvino.weightdiary.TOT_MEASUREMENTS_SINCE_LAST_SURVEY", NONE);
                                                            hasEnoughJournalsSinceLastSurvey = totSince >= minSince;
                                                        } else {
                                                            //in case was never opened
                                                            hasEnoughJournalsSinceLastSurvey = true;
                                                        }

                                                        Logger.debug(LOG_TAG, "hasEnoughJournalsSinceLastSurvey() " + hasEnoughJournalsSinceLastSurvey
                                                                + ", totSince: " + totSince
                                                                + ", minSince: " + minSince);

                                                        if (hasEnoughJournalsSinceLastSurvey) {
                                                            //+X days since last survey
                                                            long daysOfUseSince = -1;
                                                            long minDaysSince = -1;
                                                            boolean usedForEnoughDaysSinceLastSurvey;
                                                            // Uses the same started-count condition as the
                                                            // measurement gate, so a user who never started a
                                                            // survey passes both since-last-survey gates.
                                                            if (Prefs.getInt("com.valvino.weightdiary.SURVEY_STARTED_COUNT", NONE) > 0) {
                                                                // If the last-survey timestamp is missing while the
                                                                // started count is positive, the default is now, so
                                                                // the comparison is between now and now.
                                                                daysOfUseSince = TextAndDateUtils.daysBetween(Prefs.getLong(
                                                                        "com.valvino.weightdiary.TIMESTAMP_LAST_SURVEY", System.currentTimeMillis()),
                                                                        System.currentTimeMillis());
                                                                minDaysSince = requirements.getMinDaysSinceLastSurvey();
                                                                // With the last survey 3 days ago and minDaysSince
                                                                // 7, 3 >= 7 is false and nothing shows.
                                                                usedForEnoughDaysSinceLastSurvey = daysOfUseSince >= minDaysSince;
                                                            } else {
                                                                //in case was never opened
                                                                usedForEnoughDaysSinceLastSurvey = true;
                                                            }
                                                            Logger.debug(LOG_TAG, "hasUsedTheAppForEnoughDaysSinceLastSurvey() " + usedForEnoughDaysSinceLastSurvey +
                                                                    ", daysOfUseSince: " + daysOfUseSince +
                                                                    ", minDaysSince: " + minDaysSince);

                                                            if (usedForEnoughDaysSinceLastSurvey) {
                                                                anythingToShow = true;
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // The outcome is logged and returned; the counters read along the way are not written by
        // this method.
        Logger.info(LOG_TAG, "anythingToShow() " + anythingToShow);
        return anythingToShow;
    }
}

/*
 * Shows a feedback survey and records what happens to it. showSurvey parses a survey definition
 * held as a JSON string with Gson. It registers that survey on the SurveyManager singleton
 * together with extra form entries built by GoogleFormEntries. It then logs a Firebase
 * session-start event, updates started-survey counters in PreferenceCounters and finally launches
 * the survey from the given activity. onSurveyResult takes a result code and an Intent, reads the
 * ended survey's name from the Intent and, on a successful result, logs the matching session-end
 * event and updates the completed-survey counters. Both methods are static and keep no state of
 * their own, since the shared state lives in SurveyManager and the preference counters.
 */
package com.valvino.weightdiary.controller.survey;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;

import androidx.annotation.ColorInt;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.valvino.survey.FormEntry;
import com.valvino.survey.Survey;
import com.valvino.survey.SurveyException;
import com.valvino.survey.SurveyManager;
import com.valvino.weightdiary.App;
import com.valvino.weightdiary.controller.analytics.FirebaseEvents;
import com.valvino.weightdiary.controller.analytics.GoogleFormEntries;
import com.valvino.weightdiary.utils.PreferenceCounters;

import common.logging.core.Logger;

import java.util.List;

public class SurveyHelper {

	/**
	 * Tag passed to every Logger call in this class.
	 */
	private static final String TAG = "a";

	/**
	 * Logs the survey that has just ended and, if it was completed, updates the counters stored in the shared
	 * preferences
	 */
	public static void onSurveyResult(String screen, FirebaseAnalytics firebaseAnalytics, int resultCode, Intent data) {
		// Only Activity.RESULT_OK counts as completion; RESULT_CANCELED or any other code takes
		// the cancel branch below, so nothing is counted for it.
		boolean completed = resultCode == Activity.RESULT_OK;
		// The name is read before branching so that both the completed and the cancelled log lines
		// can include it.
		String surveyName = SurveyManager.extractEndedSurveyName(data);
		if (completed) {
			Logger.debug(TAG, "onSurveyResult() survey completed, name: " + surveyName);
			// A session-end event is logged only on completion, so a cancelled survey leaves its
			// session-start event from showSurvey without a matching end event.
			FirebaseEvents.logSessionEnd(screen, firebaseAnalytics, surveyName);

			// save the survey name and the counter into the share preferences
			PreferenceCounters.appendValue("com.valvino.weightdiary.SURVEY_COMPLETED_NAMES", surveyName);
			// The list of completed names and the completed count are both updated for each
			// completed survey, mirroring the started names and count that showSurvey records.
			PreferenceCounters.incrementCounter("com.valvino.weightdiary.SURVEY_COMPLETED_COUNT");
		} else {
			Logger.debug(TAG, "onSurveyResult() survey cancelled, name: " + surveyName);
		}

	}

	/**
	 * The colour and drawable arguments are not used here; they are only passed, in the same
	 * order, to SurveyManager.startSurvey.
	 */
	public static void showSurvey(String screen, Activity activity, FirebaseAnalytics firebaseAnalytics, @ColorInt int
			titleTextColor, @ColorInt int buttonTextsColor, Drawable headerDrawable, @ColorInt int headerColor, Drawable
			footerDrawable, @ColorInt int footerColor) {
		// When App.skipIfTestLab returns true the method returns before anything is parsed,
		// counted, logged to analytics or shown.
		if (App.skipIfTestLab(screen, "showSurvey")) {
			return;
		}
		Logger.debug(TAG, "showSurvey()");

		// raw json string, containing the exported data from the google form
		String jsonString = "{\n" +
				"  \"id\": \"YOUR_GOOGLE_FORM_ID\",\n" +
				"  \"version\": 2,\n" +
				"  \"introMsg\": \"\",\n" +
				"  \"introTitle\": \"\",\n" +
				"  \"errorMissingAnswerTxt\": \"Missing answer\",\n" +
				"  \"thanksMsg\": \"If you have any questions about it don't hesitate to reach out to us at contact@mail.example or via the contact screen of the app.\",\n" +
				"  \"thanksTitle\": \"Thank you for taking the time to complete this survey.\",\n" +
				"  \"questions\": [\n" +
				"    {\n" +
				"      \"firstLine\": \"Please write here your feedback.\",\n" +
				"      \"id\": \"2140936189\",\n" +
				"      \"maxNumericValue\": -1,\n" +
				"      \"openAnswerHint\": \"Anything you don't like, or a missing feature, or a bug?\",\n" +
				"      \"type\": 1\n" +
				"    },\n" +
				"    {\n" +
				"      \"firstLine\": \"If you would like to hear back from us, be notified about new features or just have an answer to your questions\",\n" +
				"      \"maxNumericValue\": -1,\n" +
				"      \"secondLine\": \"then please provide your contact information\",\n" +
				"      \"contactInfoList\": [\n" +
				"        {\n" +
				"          \"name\": \"Name\",\n" +
				"          \"id\": \"1754930979\",\n" +
				"          \"type\": 1\n" +
				"        },\n" +
				"        {\n" +
				"          \"name\": \"Email\",\n" +
				"          \"id\": \"148580147\",\n" +
				"          \"type\": 2\n" +
				"        }\n" +
				"      ],\n" +
				"      \"type\": 6\n" +
				"    }\n" +
				"  ],\n" +
				"  \"extras\": [\n" +
				"    {\n" +
				"      \"id\": \"554132282\",\n" +
				"      \"name\": \"SUPPORT_ID\"\n" +
				"    },\n" +
				"    {\n" +
				"      \"id\": \"583686068\",\n" +
				"      \"name\": \"APP_VERSION\"\n" +
				"    },\n" +
				"    {\n" +
				"      \"id\": \"1487796915\",\n" +
				"      \"name\": \"BEFORE_AND_AFTER_SEEN_COUNT\"\n" +
				"    },\n" +
				"    {\n" +
				"      \"id\": \"1353941156\",\n" +
				"      \"name\": \"BEFORE_AND_AFTER_SHARED_COUNT\"\n" +
				"    },\n" +
				"    {\n" +
				"      \"id\": \"873421237\",\n" +
				"      \"name\": \"WEIGHT_TRACKER_SEEN_COUNT\"\n" +
				"    },\n" +
				"    {\n" +
				"      \"id\": \"1440384236\",\n" +
				"      \"name\": \"WEIGHT_TRACKER_SHARED_COUNT\"\n" +
				"    },\n" +
				"    {\n" +
				"      \"id\": \"545076202\",\n" +
				"      \"name\": \"EXPORT_TO_EXCEL_COUNT\"\n" +
				"    },\n" +
				"    {\n" +
				"      \"id\": \"1573337799\",\n" +
				"      \"name\": \"WIDGET_BMI_CLICKED_COUNT\"\n" +
				"    },\n" +
				"    {\n" +
				"      \"id\": \"186161566\",\n" +
				"      \"name\": \"WIDGET_FAT_CLICKED_COUNT\"\n" +
				"    },\n" +
				"    {\n" +
				"      \"id\": \"391702560\",\n" +
				"      \"name\": \"WIDGET_IDEAL_WEIGHT_CLICKED_COUNT\"\n" +
				"    },\n" +
				"    {\n" +
				"      \"id\": \"2115310265\",\n" +
				"      \"name\": \"WIDGET_WEIGHT_CHANGE_CLICKED_COUNT\"\n" +
				"    },\n" +
				"    {\n" +
				"      \"id\": \"736562774\",\n" +
				"      \"name\": \"LIST_VIEW_TYPE\"\n" +
				"    },\n" +
				"    {\n" +
				"      \"id\": \"1316558098\",\n" +
				"      \"name\": \"LIST_WITH_PHOTOS\"\n" +
				"    },\n" +
				"    {\n" +
				"      \"id\": \"221254024\",\n" +
				"      \"name\": \"CHART_WITH_VALUES\"\n" +
				"    },\n" +
				"    {\n" +
				"      \"id\": \"1821128552\",\n" +
				"      \"name\": \"CHART_WITH_WIDGETS\"\n" +
				"    },\n" +
				"    {\n" +
				"      \"id\": \"501699032\",\n" +
				"      \"name\": \"INSTALL_DATE\"\n" +
				"    },\n" +
				"    {\n" +
				"      \"id\": \"1355716286\",\n" +
				"      \"name\": \"DAYS_FROM_INSTALL\"\n" +
				"    },\n" +
				"    {\n" +
				"      \"id\": \"1741205959\",\n" +
				"      \"name\": \"JOURNALS_COUNT\"\n" +
				"    },\n" +
				"    {\n" +
				"      \"id\": \"135297321\",\n" +
				"      \"name\": \"LAST_JOURNAL_DATE\"\n" +
				"    },\n" +
				"    {\n" +
				"      \"id\": \"150459540\",\n" +
				"      \"name\": \"TOT_JOURNALS_SINCE_LAST_SURVEY\"\n" +
				"    },\n" +
				"    {\n" +
				"      \"id\": \"163408630\",\n" +
				"      \"name\": \"LAST_SURVEY_DATE\"\n" +
				"    },\n" +
				"    {\n" +
				"      \"id\": \"1854889817\",\n" +
				"      \"name\": \"TOT_SURVEY_COMPLETED\"\n" +
				"    },\n" +
				"    {\n" +
				"      \"id\": \"56768126\",\n" +
				"      \"name\": \"HAS_GOAL\"\n" +
				"    },\n" +
				"    {\n" +
				"      \"id\": \"176894268\",\n" +
				"      \"name\": \"GOAL_NAME\"\n" +
				"    },\n" +
				"    {\n" +
				"      \"id\": \"1272218648\",\n" +
				"      \"name\": \"BMI_CATEGORY\"\n" +
				"    },\n" +
				"    {\n" +
				"      \"id\": \"1757615892\",\n" +
				"      \"name\": \"BANNER_IMPRESSION_COUNT\"\n" +
				"    },\n" +
				"    {\n" +
				"      \"id\": \"1024463275\",\n" +
				"      \"name\": \"BANNERS_CLICKED_COUNT\"\n" +
				"    },\n" +
				"    {\n" +
				"      \"id\": \"319559397\",\n" +
				"      \"name\": \"INTERSTITIAL_IMPRESSION_COUNT\"\n" +
				"    },\n" +
				"    {\n" +
				"      \"id\": \"703448402\",\n" +
				"      \"name\": \"INTERSTITIAL_CLICKED_COUNT\"\n" +
				"    },\n" +
				"    {\n" +
				"      \"id\": \"2000378008\",\n" +
				"      \"name\": \"VIDEO_REWARDED_IMPRESSION_COUNT\"\n" +
				"    },\n" +
				"    {\n" +
				"      \"id\": \"999120648\",\n" +
				"      \"name\": \"VIDEO_REWARDED_COUNT\"\n" +
				"    }\n" +
				"  ]\n" +
				"}";
		// A new Gson instance maps the JSON fields onto Survey; Gson's JsonSyntaxException is
		// unchecked and is not caught by the SurveyException handler below.
		Survey survey = new Gson().fromJson(jsonString, Survey.class);
		SurveyManager surveyManager = SurveyManager.getInstance();
		// The survey must be set before the steps below, because the extras, the survey name and
		// startSurvey all read from this same singleton.
		surveyManager.setSurvey("rating_survey", survey);

		// Extras are read from the manager and turned into form entries by GoogleFormEntries. They
		// are then stored back on the manager so they are in place before startSurvey runs.
		List<FormEntry> extraEntries = GoogleFormEntries.prepareExtraFormEntries(surveyManager.getExtras());
		surveyManager.setExtraEntries(extraEntries);

		String surveyName = surveyManager.getSurveyName();
		// The name logged here is taken from the manager after setSurvey, not from the key passed
		// to setSurvey.
		FirebaseEvents.logSessionStart(screen, firebaseAnalytics, surveyName);

		// increment the counter, append the survey name to the string containing all the survey names started, and save the start time
		PreferenceCounters.appendValue("com.valvino.weightdiary.SURVEY_STARTED_NAMES", surveyName);
		PreferenceCounters.incrementCounter("com.valvino.weightdiary.SURVEY_STARTED_COUNT");
		// These writes and the journal counter reset below all happen before startSurvey, so they
		// are recorded even when startSurvey fails.
		PreferenceCounters.saveCurrentTimestamp("com.valvino.weightdiary.TIMESTAMP_LAST_SURVEY");

		// reset the counter of journals
		PreferenceCounters.resetCounter("com.valvino.weightdiary.TOT_MEASUREMENTS_SINCE_LAST_SURVEY");

		// A SurveyException is only logged; the caller gets no error, and the counters and start
		// event recorded above are not rolled back.
		try {
			surveyManager.startSurvey(activity, titleTextColor, buttonTextsColor, headerDrawable, headerColor,
					footerDrawable, footerColor);
		} catch (SurveyException e) {
			Logger.logException(TAG, e);
		}
	}
}

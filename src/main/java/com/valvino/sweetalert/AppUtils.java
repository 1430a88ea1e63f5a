/*
 * Stateless static helpers that read preferences and profile data or wrap platform calls. None
 * calls another, so they can be used in any order. They cover photo and backup paths, weekday and
 * goal checks, ad-initialization logging, and intent launches guarded by a resolve check.
 */
package com.valvino.sweetalert;

import android.app.Activity;
import android.content.Intent;

import com.dalvevel.commonutils.IntentUtils;
import com.dalvevel.commonutils.UiUtils;
import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.valvino.weightdiary.App;
import com.valvino.weightdiary.Constants;
import com.valvino.weightdiary.DefaultPreferences;
import com.valvino.weightdiary.R;
import com.valvino.weightdiary.controller.ProfileController;
import com.valvino.weightdiary.model.Measurement;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class AppUtils {

	/**
	 * Keeps list order and skips measurements without a photo. An empty input gives an empty list,
	 * and a repeated URI is added once per measurement that carries it.
	 */
	public static List<String> getPhotoUris(List<Measurement> measurements) {
		final List<String> photoUris = new ArrayList<>();
		for (Measurement measurement : measurements) {
			if(measurement.hasPhoto()) {
				photoUris.add(measurement.getPhotoUri());
			}
		}
		return photoUris;
	}

	public static String buildFilePath(File file) {
		return file.getPath() + "/" + Constants.BACKUP_FILE_NAME;
	}

	public static int getFirstDayOfWeek() {
		// The preference holds an enum ordinal, not a Calendar constant; when it is unset, the
		// ordinal of DefaultPreferences.FIRST_DAY_OF_WEEK is used.
		int firstDayOfTheWeekOrdinal = com.pixplicity.easyprefs.library.Prefs.getInt(
				"com.valvino.weightdiary.FIRST_DAY_OF_THE_WEEK",
				DefaultPreferences.FIRST_DAY_OF_WEEK.ordinal());
		// A stored ordinal outside the enum's range throws ArrayIndexOutOfBoundsException.
		return Constants.FirstDayOfTheWeek.values()[firstDayOfTheWeekOrdinal].getCalendarDay();
	}

	public static boolean isGoalReached(int profileId, double weight){
		// The goal is read per profile, but the goal path below is read without a profile id.
		double goal = ProfileController.getWeightGoal(profileId);
		boolean isGoalReached = false;
		// Example: with goal 70.0 and weight 68.5, path 2 returns true and path 1 returns false.
		switch (ProfileController.getWeightGoalPath()){
			case 2:
				// goal reached at or below the target weight
				if(weight <= goal){
					isGoalReached = true;
				}
				break;
			case 1:
				// goal reached at or above the target weight
				if(weight >= goal){
					isGoalReached = true;
				}
				break;
			// Any other path needs an exact double match, so weight 70.0 against goal 70.01 is not
			// reached.
			default:
				if(weight == goal){
					isGoalReached = true;
				}
				break;
		}
		return isGoalReached;
	}

	public static void logAdsInitStatus(String activityTag, InitializationStatus initializationStatus) {
		final StringBuilder sb = new StringBuilder();
		// A null status is still logged instead of returning early.
		if (initializationStatus == null) {
			sb.append("initializationStatus is null");
		}
		else {
			final Map<String, AdapterStatus> statusMap =
					initializationStatus.getAdapterStatusMap();
			for (String key : statusMap.keySet()) {
				sb.append("key: ").append(key).append("\n");
				// A failure for one adapter is logged and its message appended, so the remaining
				// keys are still reported.
				try {
					final AdapterStatus adapterStatus = statusMap.get(key);
					if (adapterStatus == null) {
						// Appends null with no newline and skips that key's detail lines.
						sb.append("null");
						continue;
					}

					sb.append(" description: ").append(adapterStatus.getDescription()).append(
							"\n");
					sb.append(" state: ")
							.append(adapterStatus.getInitializationState())
							.append("\n");
					sb.append(" latency: ").append(adapterStatus.getLatency());
				}
				catch (Exception ex) {
					common.logging.core.Logger.exception(activityTag, ex);
					sb.append(ex.getMessage());
				}
			}
		}

		// The whole report goes out as one info entry under the caller's tag.
		common.logging.core.Logger.logInfo(activityTag,
				"logMobileAdsInitializationStatus():\n" + sb.toString(),
				true);
	}

	/**
	 * Starts the provided intent if it resolves to an app.
	 * Otherwise, it shows an error message.
	 *
	 * @param activityTag the tag of the activity from which this method is called.
	 * @param activity the activity from which the intent is started.
	 * @param intent the intent to be started.
	 */
	public static void safeStartActivity(String activityTag, Activity activity, Intent intent) {
		if (IntentUtils.canResolveIntent(activity, intent)) {
			// If the intent resolves but skipIfTestLab returns true, nothing starts and no toast
			// is shown.
			if (!App.skipIfTestLab(activityTag, "startIntentIfResolves")) {
				activity.startActivity(intent);
			}
		}
		else {
			UiUtils.showShortToastRes(activity, R.string.error_no_app_found);
		}
	}

}

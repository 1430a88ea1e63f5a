/*
 * Connects the settings menu's events to the tracker activity. Opening the menu closes the other
 * floating menu, dismissing it opens the store, and reset clears the tracker's stored options
 * while keeping its start date. The activity's isResetting flag blocks overlapping resets: it is
 * set here and cleared by ResetDoneCallback after reloadTracker completes.
 */
package com.valvino.weightdiary.view.weighttracker;

import android.view.View;

import com.pixplicity.easyprefs.library.Prefs;
import com.valvino.weightdiary.view.weighttracker.settings.SettingsView;

import common.logging.core.Logger;

class WeightTrackerSettingsCallbacks implements SettingsView.SettingsMenuListener {

    final WeightTrackerActivity activity;

    WeightTrackerSettingsCallbacks(WeightTrackerActivity wTActivity) {
        activity = wTActivity;
    }

    @Override
    public void onMenuOpened() {
        // Close the other menu if it is currently open (the screen may have none)
        if (activity.otherMenu != null
                && activity.otherMenuBinding.getRoot().getVisibility() == View.VISIBLE) {
            // Simulates a tap on the other menu's toggle so it closes through its own toggle
            // handling.
            activity.otherMenu.getToggleButton().callOnClick();
        }
    }

    @Override
    public void onMenuClosed() {

    }

    @Override
    public void onMenuDismissed() {
        activity.showStoreActivity(null);
    }

    @Override
    public void onResetToDefaultClicked() {
        Logger.info(WeightTrackerActivity.TAG, "onResetToDefaultClicked()");
        // A second tap while a reload is still pending is ignored until ResetDoneCallback clears
        // the flag.
        if (!activity.isResetting) {
            activity.isResetting = true;
            Logger.debug(WeightTrackerActivity.TAG, "onResetToDefaultClicked() [ start ]");
            activity.showLoading(false);

            // The start date survives the reset
            activity.startDate = WeightTrackerPrefs.getStartDate();

            Prefs.remove("com.valvino.weightdiary.WR_DATA_OPTION");
            Prefs.remove("com.valvino.weightdiary.WR_DATE_FORMAT_OPTION");
            Prefs.remove("com.valvino.weightdiary.WR_SHAPE_OPTION");
            Prefs.remove("com.valvino.weightdiary.WR_TRACKER_START_OPTION");
            Prefs.remove("com.valvino.weightdiary.WR_TEMPLATE_INDEX");
            Prefs.remove("com.valvino.weightdiary.WR_TIME_INTERVAL_OPTION");
            Prefs.remove("com.valvino.weightdiary.WR_START_TIMESTAMP");
            Prefs.remove("com.valvino.weightdiary.WR_CUSTOM_TEXT_COLOR");
            Prefs.remove("com.valvino.weightdiary.WR_CUSTOM_BG_COLOR");
            Prefs.remove("com.valvino.weightdiary.WR_CUSTOM_VALUE_COLOR");
            Prefs.remove("com.valvino.weightdiary.WR_CUSTOM_VALUE_BG_COLOR");

            // Writes the saved start date back after the wipe; if none was stored, the value is
            // null and the key stays absent.
            WeightTrackerPrefs.setStartDate(activity.startDate);
            // ResetDoneCallback ends the reset only after the reload reports completion.
            activity.reloadTracker(new ResetDoneCallback(this));
        }
    }
}

/*
 * Asks for confirmation before a full data reset: a click builds an alert dialog through
 * DialogFactory and has the settings activity show it.
 */
package com.valvino.weightdiary.view.profile;

import android.view.View;

import com.dalvevel.commonutils.DialogFactory;
import com.valvino.weightdiary.R;

public final class ResetDataClickListener implements View.OnClickListener {
    public final ProfileSettingsActivity settingsActivity;

    public ResetDataClickListener(ProfileSettingsActivity settingsActivity) {
        this.settingsActivity = settingsActivity;
    }


    @Override
    public final void onClick(View view) {
        ProfileSettingsActivity activity = this.settingsActivity;
        // The message fills the base reset text with the "all your data" phrase, and whatever
        // result the dialog reports is passed unchanged to the activity's onResetDialogResult.
        activity.showDialog(DialogFactory.createAlertDialog(activity, activity.getString(R.string.dialog_reset_base_message, activity.getString(R.string.dialog_reset_all_your_data)), activity.getString(R.string.yes_continue), activity.getString(R.string.abort), result -> activity.onResetDialogResult(result)));
    }
}

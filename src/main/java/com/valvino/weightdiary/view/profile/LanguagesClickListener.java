/*
 * Opens the language selection screen on a click by starting LanguagesActivity from the profile
 * settings activity given at construction.
 */
package com.valvino.weightdiary.view.profile;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.valvino.weightdiary.view.profile.language.LanguagesActivity;

import java.util.Objects;

public final class LanguagesClickListener implements View.OnClickListener {
    public final ProfileSettingsActivity settingsActivity;

    public LanguagesClickListener(ProfileSettingsActivity settingsActivity) {
        this.settingsActivity = settingsActivity;
    }


    @Override
    public final void onClick(View view) {
        Activity settingsActivity = this.settingsActivity;
        // Fails fast with NullPointerException if the listener was built with a null activity,
        // before any Intent is created.
        Objects.requireNonNull(settingsActivity);
        settingsActivity.startActivity(new Intent(settingsActivity, LanguagesActivity.class));
    }
}

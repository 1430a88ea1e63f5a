/*
 * Lets a tap on the settings panel act like a tap on the menu's toggle button, so both go through
 * the same open and close handling.
 */
package com.valvino.weightdiary.view.weighttracker.settings;

import android.view.View;

public final class MenuButtonClickListener implements View.OnClickListener {
    public final SettingsView settingsView;

    public MenuButtonClickListener(SettingsView settingsView) {
        this.settingsView = settingsView;
    }

    @Override
    public final void onClick(View view) {
        this.settingsView.getToggleButton().performClick();
    }
}

package com.valvino.weightdiary.view.profile;

import com.valvino.sweetalert.e_2;

/**
 * Refreshes the profile when called. The dialog argument is ignored.
 */
public final class ProfileRefreshListenerA implements e_2.c_2 {
    public final ProfileSettingsActivity activity;

    public ProfileRefreshListenerA(ProfileSettingsActivity activity) {
        this.activity = activity;
    }


    @Override
    public final void a(e_2 dialog) {
        this.activity.refreshProfile();
    }
}

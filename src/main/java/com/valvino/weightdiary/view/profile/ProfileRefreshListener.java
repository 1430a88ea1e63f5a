/*
 * SweetAlertDialog button handler that tells the profile settings activity to refresh its profile;
 * the clicked dialog is ignored and not dismissed here.
 */
package com.valvino.weightdiary.view.profile;

import com.valvino.sweetalert.SweetAlertDialog;

public final class ProfileRefreshListener implements SweetAlertDialog.SweetClickListener {
    public final ProfileSettingsActivity activity;

    public ProfileRefreshListener(ProfileSettingsActivity activity) {
        this.activity = activity;
    }


    @Override
    public final void onClick(SweetAlertDialog dialog) {
        this.activity.refreshProfile();
    }
}

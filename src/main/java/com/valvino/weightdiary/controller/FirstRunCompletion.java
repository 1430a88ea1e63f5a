/*
 * Completes the first-run restore: it clears the first-app-run preference and then calls
 * onRestoreCompleted on the owner's restore controller for the stored activity.
 */
package com.valvino.weightdiary.controller;

import android.app.Activity;

import com.dalvevel.commonutils.ResultCallback;

import com.pixplicity.easyprefs.library.Prefs;

import java.util.Objects;

public final class FirstRunCompletion implements ResultCallback {
    public final FirstRunCallbackOwner owner;
    public final Activity activity;

    public FirstRunCompletion(FirstRunCallbackOwner firstRunCallbackOwner, Activity activity) {
        this.owner = firstRunCallbackOwner;
        this.activity = activity;
    }

    @Override
    public final void onComplete(Object obj) {
        Objects.requireNonNull(owner.restoreController);
        // The flag is written before onRestoreCompleted, so the preference already reads as not
        // first run while that call runs.
        Prefs.putBoolean("com.valvino.weightdiary.IS_FIRST_APP_RUN", false);
        owner.restoreController.onRestoreCompleted(activity);
    }
}

package com.valvino.weightdiary.controller;

import android.app.Activity;

import com.dalvevel.commonutils.ResultCallback;

/**
 * Ignores the result and reopens the restore options for the stored activity and request code.
 */
public final class ActivityCompletionWithOwner implements ResultCallback {
    public final ActivityCallbackOwner owner;
    public final Activity activity;
    public final int requestCode;

    public ActivityCompletionWithOwner(ActivityCallbackOwner activityCallbackOwner, Activity activity, int i) {
        this.owner = activityCallbackOwner;
        this.activity = activity;
        this.requestCode = i;
    }

    @Override
    public final void onComplete(Object obj) {
        ActivityCallbackOwner activityCallbackOwner = this.owner;
        Activity activity = this.activity;
        int i = this.requestCode;
        activityCallbackOwner.restoreController.showRestoreOptions(activity, i);
    }
}

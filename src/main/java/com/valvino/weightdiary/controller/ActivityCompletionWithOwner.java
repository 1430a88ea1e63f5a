/*
 * Result callback that ignores the value it receives and passes the stored activity and request
 * code to showRestoreOptions on the restore controller of an ActivityCallbackOwner.
 */
package com.valvino.weightdiary.controller;

import android.app.Activity;

import com.dalvevel.commonutils.ResultCallback;

public final class ActivityCompletionWithOwner implements ResultCallback {
    public final ActivityCallbackOwner owner;
    public final Activity activity;
    public final int requestCode;

    public ActivityCompletionWithOwner(ActivityCallbackOwner activityCallbackOwner, Activity activity, int requestCode) {
        this.owner = activityCallbackOwner;
        this.activity = activity;
        this.requestCode = requestCode;
    }

    @Override
    public final void onComplete(Object obj) {
        // The argument is unused, so a null result from the cancel or dismiss listeners reopens
        // the options the same way.
        owner.restoreController.showRestoreOptions(activity, requestCode);
    }
}

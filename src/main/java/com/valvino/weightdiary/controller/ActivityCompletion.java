/*
 * Result callback that ignores the value it receives and passes the stored activity and request
 * code to showRestoreOptions on the owner's restore controller.
 */
package com.valvino.weightdiary.controller;

import android.app.Activity;

import com.dalvevel.commonutils.ResultCallback;

public final class ActivityCompletion implements ResultCallback {
    public final FirstRunCallbackOwner owner;
    public final Activity activity;
    public final int requestCode;

    public ActivityCompletion(FirstRunCallbackOwner firstRunCallbackOwner, Activity activity, int requestCode) {
        this.owner = firstRunCallbackOwner;
        this.activity = activity;
        this.requestCode = requestCode;
    }

    @Override
    public final void onComplete(Object obj) {
        // The argument is unused, so the null passed by the cancel and dismiss listeners is
        // handled like any other result.
        owner.restoreController.showRestoreOptions(activity, requestCode);
    }
}

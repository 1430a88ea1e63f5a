/*
 * Forwards a sync completion to its owner. onComplete casts the result to Boolean for
 * notifySyncResult, so a non-Boolean result throws ClassCastException.
 */
package com.valvino.weightdiary.controller.sync;

import com.dalvevel.commonutils.ResultCallback;

public final class SyncCompleteCallback implements ResultCallback {

    public final DriveSyncManager owner;

    public SyncCompleteCallback(DriveSyncManager owner) {
        this.owner = owner;
    }

    @Override
    public final void onComplete(Object request) {
        this.owner.notifySyncResult((Boolean) request);
    }
}

package com.valvino.weightdiary.controller;

import com.valvino.weightdiary.controller.sync.DriveSyncManager;

import common.logging.core.Logger;

/**
 * Holder of the "changes to upload to resources" flag for the screens. The flag and its rule
 * (marking changes also marks the Drive copy as out of date) belong to {@link DriveSyncManager},
 * which this holder passes every change to, so both always agree.
 */
public class ResourceSyncHolder {

    private static final String TAG = "ResourceSyncHolder";

    private static ResourceSyncHolder instance;

    private ResourceSyncHolder() {
    }

    /**
     * Created on the first call and kept for the life of the process.
     */
    public static ResourceSyncHolder getInstance() {
        if (instance == null) {
            instance = new ResourceSyncHolder();
        }
        return instance;
    }

    /**
     * Sets whether there are changes to upload to resources; true also marks changes for Google
     * Drive, false leaves the Drive flag as it is.
     */
    public void setChangesToUploadToResources(boolean changesToUpload) {
        Logger.debug(TAG, "setChangesToUploadToResources() " + changesToUpload);
        DriveSyncManager.getInstance().setChangesToUploadToResources(changesToUpload);
    }
}

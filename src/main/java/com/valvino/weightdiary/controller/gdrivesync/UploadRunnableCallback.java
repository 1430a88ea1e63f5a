/*
 * Receives upload outcomes and per-item progress from the upload runnables.
 */
package com.valvino.weightdiary.controller.gdrivesync;

public interface UploadRunnableCallback {
    void onUploadCompleted();

    void onUploadProgressUpdated(int syncedElements);

    void onUploadFailed(Exception e);
}

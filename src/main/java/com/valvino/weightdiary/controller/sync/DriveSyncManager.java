package com.valvino.weightdiary.controller.sync;

import android.os.Handler;

import androidx.annotation.Nullable;

import com.dalvevel.commonutils.ResultCallback;
import com.google.android.gms.drive.DriveClient;

import common.logging.core.Logger;
import com.pixplicity.easyprefs.library.Prefs;

/**
 * Sync with Google Drive
 */
@Deprecated
public class DriveSyncManager {

    private static final String TAG = "h";
    private static DriveSyncManager instance = null;
    private SyncResultListener resultListener;
    private boolean syncingResources;
    private DriveClient driveClient;
    private boolean syncInProgress;
    private UploadTask uploadTask;
    private UploadTask downloadTask;
    private SyncTask syncTask;
    private SyncTask retryTask;
    private ResetSyncTask resetTask;
    private SyncTimeoutTask timeoutTask;
    private DownloadTask downloadTaskRunnable;
    private UploadTask.UploadListener uploadListener = new UploadTask.UploadListener() {};
    private UploadTask.UploadListener downloadListener = new UploadTask.UploadListener() {};
    private DownloadTask.DownloadResultListener downloadResultListener = new DownloadTask.DownloadResultListener() {};
    private SyncObserver firstObserver = new SyncObserver() {};
    private SyncObserver secondObserver = new SyncObserver() {};
    private ResultCallback<Void> deleteUnusedPhotosCallback = v -> {
        Logger.info(TAG, "deleteUnusedPhotosCallback - onComplete");
        finishUpload(null);
    };
    private Handler handler = new Handler();
    /**
     * Back-off between sync attempts. It starts at 30 s, doubles on each failure (30, 60, 120 s)
     * and resets to 30 s on success.
     */
    private long syncDelayMillis = 30000L;

    private DriveSyncManager() {

    }

    /**
     * Cancels every pending handler runnable and clears the resources flag, so trySyncDriveClient
     * is no longer blocked by it.
     */
    private void cleanup() {
        Logger.info(TAG, "cleanup");
        setSyncingResources(false);
        if (uploadTask != null) {
            handler.removeCallbacks(uploadTask);
            uploadTask = null;
        }
        if (downloadTask != null) {
            handler.removeCallbacks(downloadTask);
            downloadTask = null;
        }
        if (retryTask != null) {
            handler.removeCallbacks(retryTask);
            retryTask = null;
        }
        if (syncTask != null) {
            handler.removeCallbacks(syncTask);
            syncTask = null;
        }
        if (resetTask != null) {
            handler.removeCallbacks(resetTask);
            resetTask = null;
        }
        if (timeoutTask != null) {
            handler.removeCallbacks(timeoutTask);
            resetTask = null;
        }
        if (downloadTaskRunnable != null) {
            handler.removeCallbacks(downloadTaskRunnable);
            downloadTaskRunnable = null;
        }
    }

    /**
     * Finish the upload sync to Google Drive
     *
     * @param exception The possible occurred exception
     */
    private void finishUpload(@Nullable Exception exception) {
        // Cleared first because trySyncDriveClient below refuses to start while resources are
        // syncing.
        setSyncingResources(false);
        if (exception == null) {
            Logger.info(TAG, "finishUpload() -> setChangesToUploadToResources()");
            setChangesToUploadToResources(false);
            SyncCompleteCallback completeCallback = new SyncCompleteCallback(this);
            // A refused attempt (already running, or too soon) still reports false to the
            // listener.
            if (!trySyncDriveClient(driveClient, completeCallback)) {
                completeCallback.onComplete(Boolean.FALSE);
            }
        } else {
            Logger.error(TAG, "finishUpload", exception);
            if (resultListener != null) {
                resultListener.onSyncFailed();
            }
        }

        // Runs on both the success and the failure path.
        cleanup();
    }

    /**
     * Creates the single instance on first call. The check is not synchronized, so call it from
     * one thread.
     */
    public static DriveSyncManager getInstance() {
        if (instance == null) {
            instance = new DriveSyncManager();
        }
        return instance;
    }

    /**
     * Set if there are changes to upload to Google Drive
     *
     * @param changesToUpload true to set changes.
     */
    private void setChangesToUploadToDrive(boolean changesToUpload) {
        Logger.debug(TAG, "setChangesToUploadToDrive " + changesToUpload);
        Prefs.putBoolean("com.valvino.weightdiary.CHANGES_TO_UPLOAD_TO_DRIVE", changesToUpload);
    }

    private void setSyncingResources(boolean syncingResources) {
        Logger.info(TAG, "setSyncingResources " + syncingResources);
        this.syncingResources = syncingResources;
    }

    /**
     * @return the number of seconds to wait until the next synchronization attempt
     */
    public long getSecondsUntilNextSync() {

        // Example: last attempt at 100000 ms, delay 30000 ms, now 110000 ms gives 20000 ms,
        // returned as 20 s.
        long timeStampLimit = Prefs.getLong("com.valvino.weightdiary.TIMESTAMP_LAST_GDRIVE_SYNC_ATTEMPT", 0L)
                + syncDelayMillis;
        long secondsLeft = timeStampLimit - System.currentTimeMillis();

        if (secondsLeft > 0) {
            secondsLeft = secondsLeft / 1000;
        } else {
            secondsLeft = 0;
        }

        return secondsLeft;
    }

    /**
     * @return true if the last synchronization attempt is enough to start a new one
     */
    public boolean isElapsedEnoughTimeSinceLastAttempt() {
        // Strictly later than the window end, so an attempt exactly at the limit is refused. With
        // no stored attempt (0), this is true.
        boolean elapsedEnoughTime = Prefs.getLong("com.valvino.weightdiary.TIMESTAMP_LAST_GDRIVE_SYNC_ATTEMPT", 0L)
                + syncDelayMillis < System.currentTimeMillis();
        Logger.info(TAG, "isElapsedEnoughTimeSinceLastAttempt " + elapsedEnoughTime);
        return elapsedEnoughTime;
    }

    public boolean isSyncingResources() {
        return syncingResources;
    }

    /**
     * Notifies the sync result
     *
     * @param isSynced the sync result
     */
    public void notifySyncResult(Boolean isSynced) {
        // onSyncResult takes a primitive, so a null isSynced throws when a listener is set.
        if (resultListener != null) {
            resultListener.onSyncResult(isSynced);
        }
    }

    /**
     * Called when the sync of the drive client succeeded
     *
     * @param callback the callback to notify
     * @param aVoid    the void parameter
     */
    public void onDriveClientSuccess(ResultCallback callback, Void aVoid) {

        Logger.info(TAG, "requestSyncDriveClient onSuccess");

        //set never synced to false
        Prefs.putBoolean("com.valvino.weightdiary.NEVER_SYNCED_IN_THIS_SESSION", false);

        //register time
        Prefs.putLong("com.valvino.weightdiary.TIMESTAMP_LAST_GDRIVE_SYNC", System.currentTimeMillis());

        //completed with success, reset delay
        syncDelayMillis = 30000L;

        if (callback != null) {
            callback.onComplete(true);
        }

        // Only a successful Drive sync clears the pending-upload flag. Failures leave it set for a
        // later attempt.
        setChangesToUploadToDrive(false);

        // Releases the guard taken in trySyncDriveClient.
        syncInProgress = false;
    }

    /**
     * Called when the sync of the drive client failed
     *
     * @param callback the callback to notify
     * @param e        the exception thrown
     */
    public void onDriveClientFailure(ResultCallback callback, Exception e) {
        Logger.error(TAG, "requestSyncDriveClient onFailure", e);
        //double the delay before the next attempt
        syncDelayMillis = syncDelayMillis + syncDelayMillis;
        Logger.info(TAG, "incrementDelay " + syncDelayMillis / 1000L + " sec");

        if (callback != null) {
            callback.onComplete(false);
        }

        syncInProgress = false;
    }

    /**
     * Set if there are changes to upload to resources; changes also mark changes to upload to Google Drive
     *
     * @param changes true if there are changes to upload to resources
     */
    public void setChangesToUploadToResources(boolean changes) {
        // True also flags Drive. False leaves the Drive flag untouched.
        Logger.debug(TAG, "setChangesToUploadToResources " + changes);
        Prefs.putBoolean("com.valvino.weightdiary.CHANGES_TO_UPLOAD_TO_RESOURCES", changes);

        if (changes) {
            setChangesToUploadToDrive(true);
        }
    }

    public void setNeverSyncedInThisSession() {
        Logger.debug(TAG, "setNeverSyncedInThisSession");
        Prefs.putBoolean("com.valvino.weightdiary.NEVER_SYNCED_IN_THIS_SESSION", true);
    }

    public void stopSync() {
        Logger.info(TAG, "stopSync");
        cleanup();
    }

    /**
     * Try to sync with Google Drive using the drive client
     *
     * @param driveClient the drive client to use
     * @param callback    the callback to notify at the success or failure of this operation
     * @return true if this operation can be performed (depending on delay from the last attempt)
     */
    public boolean trySyncDriveClient(DriveClient driveClient, @Nullable final ResultCallback<Boolean> callback) {

        // Guards against overlapping attempts. The flag is released below when refused, or in the
        // success and failure handlers.
        if (syncInProgress) {
            Logger.debug(TAG, "trySyncDriveClient skipped because already is in progress");
            return false;
        } else if (syncingResources) {
            Logger.debug(TAG, "trySyncDriveClient skipped because isSyncingResources is in progress");
            return false;
        } else {
            syncInProgress = true;
        }

        Logger.debug(TAG, "trySyncDriveClient");

        boolean enough = isElapsedEnoughTimeSinceLastAttempt();
        if (enough) {
            //mark the timestamp before sync to prevent multiple sync calls in the meantime
            Prefs.putLong("com.valvino.weightdiary.TIMESTAMP_LAST_GDRIVE_SYNC_ATTEMPT", System.currentTimeMillis());

            // The result arrives asynchronously. Returning true only means the request was issued.
            driveClient.requestSync()
                    .addOnSuccessListener(result -> onDriveClientSuccess(callback, result))
                    .addOnFailureListener(result -> onDriveClientFailure(callback, result));

        } else {
            syncInProgress = false;
        }

        return enough;
    }

    /**
     * onSyncFailed follows an upload error. onSyncResult follows a Drive sync attempt.
     */
    public interface SyncResultListener {
        void onSyncFailed();

        void onSyncResult(boolean result);
    }
}

/*
 * Backs up and restores the diary between the local repository and Drive app files, then asks the
 * Drive client to sync. syncDriveAndResource may first request a throttled Drive client sync once
 * per session, then syncResource picks upload-first or download-first from a stored flag. The
 * download path runs profile, then measurements merged into the repository, then missing photos,
 * and then hands over to the upload path: profile, database dump, photos, removal of remote photos
 * no longer listed, finishUpload. Each step is posted on the Handler from the previous step's
 * callback, so only one step is queued at a time. Shared state lives in the singleton's fields and
 * in Prefs keys.
 */
package com.valvino.weightdiary.controller.gdrivesync;

import android.os.Handler;

import com.dalvevel.commonutils.AsyncTaskUtils;
import com.dalvevel.commonutils.OnCompletionListener;
import com.dalvevel.commonutils.logger.Logger;
import com.google.android.gms.drive.DriveClient;
import com.google.android.gms.drive.DriveResourceClient;
import com.google.gson.Gson;
import com.pixplicity.easyprefs.library.Prefs;
import com.valvino.weightdiary.R;
import com.valvino.weightdiary.command.DumpDbToJsonCommand;
import com.valvino.weightdiary.controller.ProfileController;
import com.valvino.weightdiary.model.Measurement;
import com.valvino.weightdiary.model.Repository;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Use the one shared instance from getInstance. The Handler is created in the constructor, so it
 * is bound to the Looper of the thread that first calls getInstance, and every posted step runs on
 * that thread.
 */
public class SyncController {

    static final String TAG = "SyncController";

    /**
     * Each step's runnable is kept in a field so that startUpload and cleanup can take it off the
     * Handler queue with removeCallbacks.
     */
    private Handler handler;
    private DownloadFileRunnable downloadDbBackupRunnable;
    private DownloadFileRunnable downloadProfileBackupRunnable;
    private UploadFileFromByteArrayRunnable uploadProfileRunnable;
    private UploadFileFromByteArrayRunnable uploadDbRunnable;
    private UploadRunnableFromFiles uploadPhotosRunnable;
    private DeleteUnusedFilesRunnable deleteUnusedFilesRunnable;
    private DownloadFilesRunnable downloadFilesRunnable;

    /**
     * syncResource sets these at the start of a cycle, and every later step in the chain reads
     * them.
     */
    private DriveClient driveClient;
    private DriveResourceClient driveResourceClient;
    SyncCallback syncCallback;
    Repository repository;

    /**
     * True while a requestSync is outstanding. busySyncingResources is true from syncResource
     * until finishUpload or cleanup clears it.
     */
    private boolean busySyncingDriveClient;
    private boolean busySyncingResources;
    /**
     * The minimum time in milliseconds between Drive client sync attempts. It is held only in
     * memory, so it starts again at 30 s with each new instance.
     */
    private long delay;

    private static final long SYNC_DELAY_START = 30 * 1000;
    private static SyncController instance;

    /**
     * Clears the session flag, so syncDriveAndResource goes straight to the resource sync.
     */
    public void setSyncedInThisSession() {
        Prefs.putBoolean("com.valvino.weightdiary.NEVER_SYNCED_IN_THIS_SESSION", false);
    }

    private SyncController() {
        handler = new Handler();
        resetDelay();
    }

    public static SyncController getInstance() {
        if (instance == null) {
            instance = new SyncController();
        }
        return instance;
    }

    /**
     * The session flag defaults to true when it was never written. A Drive sync is tried first,
     * and its listener starts syncResource whatever the outcome. When trySyncDriveClient returns
     * false (busy or throttled) the listener never fires, so syncResource is called directly
     * instead.
     */
    public void syncDriveAndResource(DriveResourceClient driveResourceClient,
                                     DriveClient driveClient, Repository repository, SyncCallback syncCallback) {
        Logger.i(TAG, "syncDriveAndResource");

        if (Prefs.getBoolean("com.valvino.weightdiary.NEVER_SYNCED_IN_THIS_SESSION", true)) {
            Logger.i(TAG, "not synced yet in this session so syncDriveAndResource gdrive first");
            boolean willSyncDriveClient = trySyncDriveClient(driveClient,  (success) -> {
                syncResource(driveResourceClient, driveClient, repository, syncCallback);
            });
            if (!willSyncDriveClient) {
                syncResource(driveResourceClient, driveClient, repository, syncCallback);
            }
        } else {
            syncResource(driveResourceClient, driveClient, repository, syncCallback);
        }
    }

    /**
     * Request drive client sync if enough time has elapsed since the last attempt.
     * @return true if sync request is started, false otherwise.
     */
    public boolean trySyncDriveClient(DriveClient driveClient, OnCompletionListener<Boolean> listener) {
        // Both busy flags must be false. The Drive flag is set before the time check and put back
        // in the else branch.
        if (isSyncingDriveClient()) {
            Logger.d(TAG, "trySyncDriveClient skipped because already is in progress");
            return false;
        }

        if (isSyncingResources()) {
            Logger.d(TAG, "trySyncDriveClient skipped because isSyncingResources is in progress");
            return false;
        }

        busySyncingDriveClient = true;
        Logger.d(TAG, "trySyncDriveClient");

        // The attempt timestamp is written before the request, so a failed attempt still starts
        // the wait. After one failure the delay is 60 s, and the next try waits 60 s from this
        // attempt.
        if (isElapsedEnoughTimeSinceLastAttempt()) {
            // prepare next sync attempt
            Prefs.putLong("com.valvino.weightdiary.TIMESTAMP_LAST_GDRIVE_SYNC_ATTEMPT", System.currentTimeMillis());

            driveClient
                    .requestSync()
                    .addOnSuccessListener(aVoid -> {
                        Logger.i(TAG, "requestSyncDriveClient onSuccess");

                        // busySyncingDriveClient stays true while the listener runs, so a
                        // trySyncDriveClient call from inside the listener would be skipped.
                        Prefs.putBoolean("com.valvino.weightdiary.NEVER_SYNCED_IN_THIS_SESSION", false);
                        Prefs.putLong("com.valvino.weightdiary.TIMESTAMP_LAST_GDRIVE_SYNC", System.currentTimeMillis());

                        resetDelay();

                        if (listener != null) {
                            listener.onComplete(true);
                        }
                        // The drive-changes flag is cleared only here, after a successful Drive
                        // sync.
                        setChangesToUploadToDrive(false);
                        busySyncingDriveClient = false;
                    })
                    .addOnFailureListener(e -> {
                        Logger.e(TAG, "requestSyncDriveClient onFailure", e);

                        incrementDelay();

                        if (listener != null) {
                            listener.onComplete(false);
                        }
                        busySyncingDriveClient = false;
                    });

            // true means exactly one of the two listeners above will later call the listener.
            return true;
        } else {
            busySyncingDriveClient = false;
            return false;
        }
    }


    /**
     * Keys are the photo file names looked up on Drive and values are the local photo URIs to
     * write to. The runnable's onDownloadCompleted continues with startUpload.
     */
    void downloadPhotosAndThenStartUpload(Map<String, String> photosToDownload) {
        Logger.i(TAG, "downloadPhotosAndThenStartUpload " + photosToDownload.size());
        // start download from resources
        downloadFilesRunnable = new DownloadFilesRunnable(driveResourceClient, downloadPhotosCallback, photosToDownload);
        handler.post(downloadFilesRunnable);
    }

    /**
     * Passing true also raises the drive-changes flag. Passing false leaves that flag alone,
     * because only a successful Drive sync clears it.
     */
    public void setChangesToUploadToResources(boolean changesToUpload) {
        Logger.d(TAG, "setChangesToUploadToResources " + changesToUpload);
        Prefs.putBoolean("com.valvino.weightdiary.CHANGES_TO_UPLOAD_TO_RESOURCES", changesToUpload);
        if(changesToUpload) {
            setChangesToUploadToDrive(true);
        }
    }

    private void setChangesToUploadToDrive(boolean changesToUpload) {
        Logger.d(TAG, "setChangesToUploadToDrive " + changesToUpload);
        Prefs.putBoolean("com.valvino.weightdiary.CHANGES_TO_UPLOAD_TO_DRIVE", changesToUpload);
    }

    public void setNeverSyncedInThisSession() {
        Logger.d(TAG, "setNeverSyncedInThisSession");
        Prefs.putBoolean("com.valvino.weightdiary.NEVER_SYNCED_IN_THIS_SESSION", true);
    }

    private boolean isSyncingDriveClient() {
        return busySyncingDriveClient;
    }

    public boolean isSyncingResources() {
        return busySyncingResources;
    }

    private void resetDelay() {
        delay = 30 * 1000;
    }

    /**
     * Doubles on each failure: 30, 60, 120, 240 s and so on. The shown code sets no upper bound.
     */
    private void incrementDelay() {
        delay += delay;
        Logger.i(TAG, "incrementDelay " + delay / 1000 + " sec");
    }

    /**
     * With no stored attempt the default of 0 is used, so the first call returns true. Otherwise
     * the result is true once last attempt + delay is earlier than now.
     */
    public boolean isElapsedEnoughTimeSinceLastAttempt() {
        boolean result = Prefs.getLong("com.valvino.weightdiary.TIMESTAMP_LAST_GDRIVE_SYNC_ATTEMPT", 0)
                + delay < System.currentTimeMillis();
        Logger.d(TAG, "isElapsedEnoughTimeSinceLastAttempt " + result);
        return result;
    }

    /**
     * Negative when a sync is already due. Integer division truncates toward zero: 1500 ms gives 1
     * and -1500 ms gives -1.
     */
    public long getSecondsToNextSync() {
        long milliseconds = Prefs.getLong("com.valvino.weightdiary.TIMESTAMP_LAST_GDRIVE_SYNC_ATTEMPT", 0)
                + delay - System.currentTimeMillis();
        return milliseconds / 1000;
    }

    /**
     * While a cycle runs, the call is ignored and its arguments are dropped. With pending local
     * changes the upload path starts, and that path never downloads the remote backup.
     */
    private void syncResource(DriveResourceClient driveResourceClient,
                               DriveClient driveClient, Repository repository, SyncCallback syncCallback) {
        Logger.i(TAG, "syncResource() busySyncingResources: " + busySyncingResources);
        if (!isSyncingResources()) {
            setSyncingResources(true);
            this.repository = repository;
            this.driveResourceClient = driveResourceClient;
            this.driveClient = driveClient;
            this.syncCallback = syncCallback;
            if (uploadFirst()) {
                Logger.i(TAG, "upload first");
                startUpload();
            } else {
                Logger.i(TAG, "download first");
                startDownload();
            }
        }
    }

    private void setSyncingResources(boolean busySyncingResources) {
        Logger.d(TAG, "setSyncingResources " + busySyncingResources);
        this.busySyncingResources = busySyncingResources;
    }

    private boolean uploadFirst() {
        return Prefs.getBoolean("com.valvino.weightdiary.CHANGES_TO_UPLOAD_TO_RESOURCES", false);
    }

    /**
     * The profile file name "app-p" is shared with startUpload, so a download reads what an upload
     * wrote.
     */
    private void startDownload() {
        Logger.i(TAG, "startDownload");
        // always start by downloading the profile
        downloadProfileBackupRunnable = new DownloadFileRunnable("app-p",
                driveResourceClient, downloadProfileBackupCallback);
        handler.post(downloadProfileBackupRunnable);
    }

    private void startDownloadDbBackup() {
        Logger.i(TAG, "startDownloadDbBackup");
        downloadDbBackupRunnable = new DownloadFileRunnable("app-db",
                driveResourceClient, downloadDbBackupCallback);
        handler.post(downloadDbBackupRunnable);
    }

    /**
     * Reached from syncResource and from the download callbacks. Download runnables still queued
     * are removed so they don't run alongside the upload. The profile JSON is exported
     * synchronously on the calling thread.
     */
    final void startUpload() {
        Logger.i(TAG, "startUpload");
        if (downloadDbBackupRunnable != null) {
            handler.removeCallbacks(downloadDbBackupRunnable);
            downloadDbBackupRunnable = null;
        }

        if (downloadProfileBackupRunnable != null) {
            handler.removeCallbacks(downloadProfileBackupRunnable);
            downloadProfileBackupRunnable = null;
        }

        uploadProfileRunnable = new UploadFileFromByteArrayRunnable(driveResourceClient, profileUploadedCallback,
                "app-p", ProfileController.exportProfileToJson()
                        .getBytes(StandardCharsets.UTF_8));
        handler.post(uploadProfileRunnable);
    }

    /**
     * The database dump runs through AsyncTaskUtils. Its listener posts the upload of "app-db" to
     * the Handler, and dbUploadedCallback continues from there.
     */
    private void uploadDb() {
        Logger.i(TAG, "uploadDb()");
        DumpDbToJsonCommand dumpDbCommand = new DumpDbToJsonCommand();
        dumpDbCommand.setInput(new DumpDbToJsonCommand.Input(repository));
        dumpDbCommand.addListener(output -> {
            uploadDbRunnable = new UploadFileFromByteArrayRunnable(driveResourceClient, dbUploadedCallback,
                    "app-db", output.getBytes(StandardCharsets.UTF_8));
            handler.post(uploadDbRunnable);
        });
        AsyncTaskUtils.execute(dumpDbCommand);
    }

    /**
     * Photo paths come from the repository asynchronously.
     */
    private void uploadPhotos() {
        Logger.i(TAG, "uploadPhotos");
        repository.getPhotosToSync((paths) -> {
            UploadRunnableCallback uploadPhotosCallback = new UploadRunnableCallback() {
                @Override
                public void onUploadProgressUpdated(int measurementId) {
                    Logger.d(TAG, "uploadPhotosCallback - onUploadProgressUpdated " + measurementId);
                    repository.setPhotoSyncedForMeasurement(measurementId);
                }

                @Override
                public void onUploadCompleted() {
                    Logger.d(TAG, "uploadPhotosCallback - onUploadCompleted -> deleteFromGDriveUnusedPhotos()");
                    deleteFromGDriveUnusedPhotos();
                }

                @Override
                public void onUploadFailed(Exception e) {
                    Logger.e(TAG, "uploadPhotosCallback - onUploadFailed", e);
                }
            };
            // With nothing to upload, the runnable is skipped and the chain goes straight to
            // deleting remote photos.
            if (paths.isEmpty()) {
                uploadPhotosCallback.onUploadCompleted();
            } else {
                uploadPhotosRunnable = new UploadRunnableFromFiles(driveResourceClient, uploadPhotosCallback, paths);
                handler.post(uploadPhotosRunnable);
            }
        });
    }

    /**
     * Builds the list of file names still referenced, to pass to DeleteUnusedFilesRunnable.
     */
    final void deleteFromGDriveUnusedPhotos() {
        Logger.i(TAG, "deleteFromGDriveUnusedPhotos");
        repository.getAllPhotos((pathsOfPhotoRealName) -> {
            List<String> photos = new ArrayList<>();
            for (String photoRealName : pathsOfPhotoRealName) {
                // Keeps the text after the last '/': "/data/photos/p1.jpg" becomes "p1.jpg". A
                // path with no '/' stays whole, because lastIndexOf returns -1 and substring(0) is
                // used.
                String fileName = photoRealName.substring(photoRealName.lastIndexOf('/') + 1);
                photos.add(fileName);
            }
            deleteUnusedFilesRunnable = new DeleteUnusedFilesRunnable(driveResourceClient, deleteUnusedPhotosCallback, photos);
            handler.post(deleteUnusedFilesRunnable);
        });

    }

    /**
     * The busy flag is cleared first, because trySyncDriveClient refuses to start while resources
     * are syncing.
     */
    private void finishUpload(Exception e) {
        setSyncingResources(false);
        if (e == null) {
            Logger.i(TAG, "finishUpload() -> setChangesToUploadToResources()");
            // Upload completed and no errors were occurred so setChangesToUploadToResources to false.
            setChangesToUploadToResources(false);

            // We uploaded db in resources so request gdrive sync to backup db in gdrive
            OnCompletionListener<Boolean> listener = (success) -> {
                if (syncCallback != null) {
                    syncCallback.onSyncCompleted(success);
                }
            };

            // onSyncCompleted receives the Drive sync result, or false when the sync is throttled
            // or busy.
            boolean willSyncDriveClient = trySyncDriveClient(driveClient,  listener);
            if (!willSyncDriveClient) {
                listener.onComplete(false);
            }
        } else {
            Logger.e(TAG, "finishUpload", e);
            // On error the changes flag stays set, so the next cycle starts with an upload again.
            if (syncCallback != null) {
                syncCallback.onBackupFailed();
            }
        }
        // Runs right away, while the Drive sync may still be pending. It does not touch
        // busySyncingDriveClient.
        cleanup();
    }

    /**
     * Removes only queued runnables. Work already running, or async calls such as the dump or
     * repository queries, may still deliver callbacks that post further steps.
     */
    public void stopSync() {
        Logger.i(TAG, "stopSync");
        cleanup();
    }

    private void cleanup() {
        Logger.i(TAG, "cleanup");
        setSyncingResources(false);
        if (downloadDbBackupRunnable != null) {
            handler.removeCallbacks(downloadDbBackupRunnable);
            downloadDbBackupRunnable = null;
        }

        if (downloadProfileBackupRunnable != null) {
            handler.removeCallbacks(downloadProfileBackupRunnable);
            downloadProfileBackupRunnable = null;
        }

        if (uploadDbRunnable != null) {
            handler.removeCallbacks(uploadDbRunnable);
            uploadDbRunnable = null;
        }

        if (uploadProfileRunnable != null) {
            handler.removeCallbacks(uploadProfileRunnable);
            uploadProfileRunnable = null;
        }

        if (uploadPhotosRunnable != null) {
            handler.removeCallbacks(uploadPhotosRunnable);
            uploadPhotosRunnable = null;
        }

        if (deleteUnusedFilesRunnable != null) {
            handler.removeCallbacks(deleteUnusedFilesRunnable);
            deleteUnusedFilesRunnable = null;
        }

        if (downloadFilesRunnable != null) {
            handler.removeCallbacks(downloadFilesRunnable);
            downloadFilesRunnable = null;
        }
    }

    /**
     * A missing or failed database download is not fatal: the user gets a toast and the cycle goes
     * on to upload.
     */
    private DownloadFileRunnable.Callback downloadDbBackupCallback = new DownloadFileRunnable.Callback() {
        @Override
        public void onFileNotFound() {
            Logger.w(TAG, "downloadDbBackupCallback - onFileNotFound() -> startUpload()");
            if (syncCallback != null) {
                syncCallback.showToast(R.string.no_previous_backup_found_start_uploading);
            }
            startUpload();
        }

        @Override
        public void onDownloadingError() {
            Logger.w(TAG, "downloadDbBackupCallback - onDownloadingError() --> startUpload()");
            if (syncCallback != null) {
                syncCallback.showToast(R.string.error_downloading_backup_start_uploading);
            }
            startUpload();
        }

        @Override
        public void onDownloadProgressUpdated(int progress) {
            Logger.i(TAG, "downloadDbBackupCallback - onDownloadProgressUpdated " + progress);
        }

        @Override
        public void onFileDownloaded(String result) {
            Logger.d(TAG, "downloadDbBackupCallback - onFileDownloaded START: \n" + result);
            Gson gson = new Gson();
            // The file is a JSON array of Measurement objects. They are merged using the stored
            // unit preference, which defaults to 0.
            Measurement[] measurements = gson.fromJson(result, Measurement[].class);
            int weightUnit = Prefs.getInt("com.valvino.weightdiary.UNIT", 0);
            repository.addMeasurements(weightUnit, measurements, (insertFilteredConsideringMaxSize)-> {
                if (syncCallback != null) {
                    // Reports the number the repository says it inserted.
                    syncCallback.onBackupDownloaded(insertFilteredConsideringMaxSize);
                }
                Map<String, String> photosToDownload = new HashMap<>();
                for (Measurement measurement : measurements) {
                    if (measurement.hasPhoto()) {
                        // A photo is queued only when its local file is missing. Entries with the
                        // same file name collapse into one map key.
                        if (!new File(measurement.getPhotoUri()).exists()) {
                            String fileName = measurement.getPhotoFileName();
                            photosToDownload.put(fileName, measurement.getPhotoUri());
                            Logger.d(TAG, "photo to download: " + fileName);
                        } else {
                            Logger.d(TAG, "photo to download already exist on device: " + measurement.getPhotoUri());
                        }
                    }
                }

                Logger.d(TAG, "downloadDbBackupCallback - onFileDownloaded END" + "-> downloadPhotosAndThenStartUpload()");
                downloadPhotosAndThenStartUpload(photosToDownload);
            });
        }
    };

    /**
     * Every outcome of the profile download, success or not, moves on to the database download.
     */
    private DownloadFileRunnable.Callback downloadProfileBackupCallback = new DownloadFileRunnable.Callback() {
        @Override
        public void onFileNotFound() {
            Logger.w(TAG, "downloadProfileBackupCallback - onFileNotFound() -> downloadDbBackup()");
            startDownloadDbBackup();
        }

        @Override
        public void onDownloadingError() {
            Logger.w(TAG, "downloadProfileBackupCallback - onDownloadingError() --> downloadDbBackup()");
            startDownloadDbBackup();
        }

        @Override
        public void onDownloadProgressUpdated(int progress) {
            Logger.i(TAG, "downloadProfileBackupCallback - onDownloadProgressUpdated " + progress);
        }

        @Override
        public void onFileDownloaded(String result) {
            Logger.d(TAG, "downloadProfileBackupCallback - onFileDownloaded START: \n" + result);
            // The imported profile replaces the local one before the measurements are merged.
            ProfileController.importProfileFromJson(null, result);
            startDownloadDbBackup();
        }
    };

    /**
     * Per-file failures are only logged. Only onDownloadCompleted moves the chain on to the
     * upload.
     */
    private DownloadFilesRunnable.Callback downloadPhotosCallback = new DownloadFilesRunnable.Callback() {
        @Override
        public void onFileNotFound(String fileName) {
            Logger.e(TAG, "onFileNotFound " + fileName);
        }

        @Override
        public void onDownloadingError(String fileName) {
            Logger.e(TAG, "onDownloadingError " + fileName);
        }

        @Override
        public void onDownloadProgressUpdated(String fileName, int progress) {
            Logger.i(TAG, "onDownloadProgressUpdated "+fileName+", progress " +progress);
        }

        @Override
        public void onFileDownloaded(String fileName) {
            Logger.i(TAG, "onFileDownloaded " + fileName);
        }

        @Override
        public void onDownloadCompleted() {
            Logger.i(TAG, "onDownloadCompleted -> startUpload()");
            startUpload();
        }
    };

    /**
     * A profile upload failure is not fatal: both outcomes go on to uploadDb.
     */
    private UploadRunnableCallback profileUploadedCallback = new UploadRunnableCallback() {
        @Override
        public void onUploadProgressUpdated(int measurementId) {
            // no progress to update now
        }

        @Override
        public void onUploadCompleted() {
            Logger.i(TAG, "profileUploadedCallback - onUploadCompleted() -> uploadDb()");
            uploadDb();
        }

        @Override
        public void onUploadFailed(Exception e) {
            Logger.e(TAG, "profileUploadedCallback - onUploadFailed()", e);
            // continue with the db upload even if the profile upload failed
            uploadDb();
        }
    };

    /**
     * A database upload failure ends the cycle through finishUpload with the error, and the photos
     * are not uploaded.
     */
    private UploadRunnableCallback dbUploadedCallback = new UploadRunnableCallback() {
        @Override
        public void onUploadProgressUpdated(int measurementId) {
            // no progress to update now
        }

        @Override
        public void onUploadCompleted() {
            Logger.i(TAG, "dbUploadedCallback - onUploadCompleted() -> uploadPhotos()");
            uploadPhotos();
        }

        @Override
        public void onUploadFailed(Exception e) {
            Logger.e(TAG, "dbUploadedCallback - onUploadFailed()", e);
            finishUpload(e);
        }
    };

    /**
     * The result is ignored, so the cycle always ends through the success branch of finishUpload.
     */
    private OnCompletionListener<Void> deleteUnusedPhotosCallback = (result) -> {
        Logger.i(TAG, "deleteUnusedPhotosCallback - onComplete");
        finishUpload(null);
    };

    /**
     * Implemented by the caller of syncDriveAndResource. Any callback may arrive on the Handler
     * thread or on the thread of an async completion.
     */
    public interface SyncCallback {
        void onSyncCompleted(boolean isSuccess);

        void onBackupDownloaded(int newMeasurementsInserted);

        void onBackupFailed();

        void showToast(int resId);

        void showToast(String message);
    }
}

/*
 * Deletes from the Drive app folder each file whose original name is neither empty nor in a keep
 * list, then calls an OnCompletionListener. run lists the folder's children, newest first, through
 * findAllFiles. It passes the MetadataBuffer or Exception to deleteIfNotInFilesToKeepList, which
 * gathers the names to remove and starts one asynchronous delete per name through deleteFile.
 * Completion comes straight from the handler when there is nothing to delete or the listing
 * failed; otherwise it comes from the listener of the delete flagged last.
 */
package com.valvino.weightdiary.controller.gdrivesync;

import android.text.TextUtils;

import com.dalvevel.commonutils.OnCompletionListener;
import com.dalvevel.commonutils.logger.Logger;
import com.google.android.gms.drive.DriveFolder;
import com.google.android.gms.drive.DriveResourceClient;
import com.google.android.gms.drive.Metadata;
import com.google.android.gms.drive.MetadataBuffer;
import com.google.android.gms.drive.query.Query;
import com.google.android.gms.drive.query.SortOrder;
import com.google.android.gms.drive.query.SortableField;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DeleteUnusedFilesRunnable implements Runnable {

    private static final String TAG = DeleteUnusedFilesRunnable.class.getSimpleName();
    private DriveResourceClient driveResourceClient;
    private OnCompletionListener callback;
    private List<String> filesToKeep;

    public DeleteUnusedFilesRunnable(final DriveResourceClient driveResourceClient,
                                     final OnCompletionListener callback,
                                     final List<String> filesToKeep) {
        this.driveResourceClient = driveResourceClient;
        this.callback = callback;
        this.filesToKeep = filesToKeep;
    }

    @Override
    public void run() {

        // The result is a MetadataBuffer on success or the Exception from the app folder or query
        // task, and both go to the same handler.
        this.findAllFiles(result ->
                deleteIfNotInFilesToKeepList(
                    result,
                    filesToKeep,
                    callback
                ));
    }

    private void deleteIfNotInFilesToKeepList(
        final Object result,
        final List<String> filesToKeep,
        final OnCompletionListener callback) {
        // A non-buffer result, such as an Exception, ends in the same null completion as success,
        // so the caller sees no difference between a failed listing and an empty one.
        if (result instanceof MetadataBuffer) {
            final MetadataBuffer metadataBuffer = (MetadataBuffer) result;
            if (metadataBuffer.getCount() == 0) {
                metadataBuffer.release();
                notifyCompleted();
                return;
            }

            // The map is keyed by name, so when several files share a name the entry seen last
            // wins. Under the newest-first sort that is the oldest file, and only that one is
            // deleted in this run.
            final Map<String, Metadata> filesToCheck = new HashMap<>();

            for (int i = 0; i < metadataBuffer.getCount(); i++) {
                final Metadata metadata = metadataBuffer.get(i);
                final String filename = metadata.getOriginalFilename();

                Logger.d(TAG, "found: " + filename);

                // Files with no original filename are never deleted.
                if (TextUtils.isEmpty(filename) || filesToKeep.contains(filename)) {
                    continue;
                }

                filesToCheck.put(filename, metadata);
            }

            if (filesToCheck.isEmpty()) {
                Logger.d(TAG, "no files to delete from gdrive");
                metadataBuffer.release();
                notifyCompleted();
                return;
            }

            // completion is notified once the last deletion has finished
            int i = 0;
            final int count = filesToCheck.size();
            for (final String filename : filesToCheck.keySet()) {
                i++;
                // Only the final key iterated gets last set to true; with three names the flags
                // are false, false, true. The other deletes never trigger completion.
                deleteFile(
                    filesToCheck.get(filename),
                    filename,
                        i == count);
            }
            // Each deleteFile call has already read its DriveId synchronously, so the buffer is
            // released while those deletes are still pending.
            metadataBuffer.release();

        } else {
            notifyCompleted();
        }
    }

    /**
     * Always passes null, and a null callback is simply skipped.
     */
    private void notifyCompleted() {
        if (callback != null) {
            callback.onComplete(null);
        }
    }


    /**
     * A failed delete is only logged, and if it is flagged last it still completes the run just as
     * a success would.
     */
    private void deleteFile(final Metadata metadata, final String filename, final boolean last) {
        Logger.d(TAG, "deleteFile: " + filename);
        driveResourceClient
            .delete(metadata.getDriveId().asDriveResource())
            .addOnSuccessListener(aVoid -> {
                    Logger.i(TAG, "File removed from GDrive: " + filename);
                    if (last) {
                        notifyCompleted();
                    }
                }
            )
            .addOnFailureListener(e -> {
                    Logger.e(TAG, "File cannot be removed from GDrive " + filename, e);
                    if (last) {
                        notifyCompleted();
                    }
                }
            );
    }

    /**
     * Lists every child of the app folder with no filter, newest created first.
     */
    private void findAllFiles(final OnCompletionListener<Object> callback) {
        final Task<DriveFolder> appFolderTask = driveResourceClient.getAppFolder();

        Tasks
            .whenAll(appFolderTask)
            .continueWithTask(task -> {
                    // continueWithTask runs whether or not the folder lookup succeeded, so failure
                    // is checked here and its Exception is handed to the listener.
                    if (!appFolderTask.isSuccessful()) {
                        callback.onComplete(appFolderTask.getException());
                        return null;
                    }
                    final DriveFolder parentFolder = appFolderTask.getResult();

                    final SortOrder sortOrder = new SortOrder.Builder()
                        .addSortDescending(SortableField.CREATED_DATE)
                        .build();

                    final Query query = new Query.Builder()
                        .setSortOrder(sortOrder)
                        .build();

                    final Task<MetadataBuffer> queryTask = driveResourceClient.queryChildren(parentFolder, query);
                    queryTask.addOnSuccessListener(callback::onComplete);
                    queryTask.addOnFailureListener(callback::onComplete);
                    return null;
                }
            );
    }
}

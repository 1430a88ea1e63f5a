/*
 * Uploads a batch of local files to the Drive app folder, each under its base file name, after
 * deleting app-folder files with that title. run starts one independent pipeline per map entry: a
 * title query, then concurrent deletes of every match, then creation of a starred octet-stream
 * file filled from the local path. The pipelines share only pendingUploads, which run sets to the
 * entry count before any pipeline starts. Each finished entry, whether it succeeded or failed,
 * decrements it, and the entry that reaches zero calls onUploadCompleted. Successes also report
 * onUploadProgressUpdated with the entry's map key, and failures report onUploadFailed.
 */
package com.valvino.weightdiary.controller.gdrivesync;

import com.dalvevel.commonutils.OnCompletionListener;
import com.dalvevel.commonutils.logger.Logger;
import com.google.android.gms.drive.DriveContents;
import com.google.android.gms.drive.DriveFolder;
import com.google.android.gms.drive.DriveResourceClient;
import com.google.android.gms.drive.ExecutionOptions;
import com.google.android.gms.drive.MetadataBuffer;
import com.google.android.gms.drive.MetadataChangeSet;
import com.google.android.gms.drive.query.Filters;
import com.google.android.gms.drive.query.Query;
import com.google.android.gms.drive.query.SearchableField;
import com.google.android.gms.drive.query.SortOrder;
import com.google.android.gms.drive.query.SortableField;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * If a GDrive file has the same name of the file to upload, the old file will be replaced with the new one.
 */
public class UploadRunnableFromFiles implements Runnable {

    private static final String TAG = "UploadRunnableFromFiles";
    private DriveResourceClient driveResourceClient;
    private UploadRunnableCallback callback;
    /**
     * Keys are passed back through onUploadProgressUpdated. Values are local file paths, and the
     * part after the last slash becomes the Drive title.
     */
    private Map<Integer, String> photosToSync;
    /**
     * Counts entries still in flight; run sets it before the loop.
     */
    private final AtomicInteger pendingUploads = new AtomicInteger();

    public UploadRunnableFromFiles(DriveResourceClient driveResourceClient, UploadRunnableCallback callback,
                                   Map<Integer, String> photosToSync) {
        this.driveResourceClient = driveResourceClient;
        this.callback = callback;
        this.photosToSync = photosToSync;
    }

    @Override
    public void run() {
        // Set before any pipeline starts, so an entry that finishes early cannot reach zero while
        // others are still being launched. With an empty map it stays 0 and no callback ever
        // fires.
        pendingUploads.set(photosToSync.size());

        for (int index : photosToSync.keySet()) {
            // onUploadCompleted fires once every entry has ended, whether each succeeded or failed.
            String srcFilePath = photosToSync.get(index);
            // '/data/photos/p1.jpg' gives 'p1.jpg'; a path with no slash gives lastIndexOf -1, so
            // the whole path is kept.
            String dstFileName = srcFilePath.substring(srcFilePath.lastIndexOf("/") + 1);
            Logger.d(TAG, "dstFileName " + dstFileName);
            // Each lambda captures its own key, path and name, so concurrent pipelines do not mix
            // entries.
            findFile(dstFileName, found -> onFindFileResult(found, index, srcFilePath, dstFileName));
        }
    }

    private void onFindFileResult(Object object, int index, String srcFilePath, String dstFileName) {

        if (object instanceof MetadataBuffer) {

            final MetadataBuffer metadataBuffer = (MetadataBuffer) object;
            // The buffer is released inside the completion listener, after every delete has
            // reported and before the upload starts.
            deleteOldFile(metadataBuffer, aVoid -> {
                metadataBuffer.release();
                createFileInAppFolder(index, srcFilePath, dstFileName);
            });

        } else {
            // A query failure arrives here as an Exception, and the file is uploaded without
            // removing older copies.
            createFileInAppFolder(index, srcFilePath, dstFileName);
        }
    }

    private void deleteOldFile(MetadataBuffer metadataBuffer, OnCompletionListener<Void> listener) {
        // With no matches the upload starts at once, since no delete callback would count down.
        if (metadataBuffer.getCount() == 0) {
            listener.onComplete(null);
            return;
        }

        // With 2 matches, whichever callback arrives second brings this to 0 and fires the
        // listener, whatever the order or outcome.
        final AtomicInteger remaining = new AtomicInteger(metadataBuffer.getCount());
        for (int i = 0; i < metadataBuffer.getCount(); i++) {
            // Read up front because the callbacks run later and use it only for logging.
            final String title = metadataBuffer.get(i).getOriginalFilename();
            final int index = i;
            driveResourceClient.delete(metadataBuffer.get(i)
                    .getDriveId()
                    .asDriveResource()).addOnSuccessListener(aVoid -> {
                Logger.i(TAG, "Old backup removed from GDrive: " + title);
                // The listener runs once, after every delete has finished, whether it succeeded or
                // failed.
                if (remaining.decrementAndGet() == 0) {
                    listener.onComplete(null);
                }
            }).addOnFailureListener(e -> {
                Logger.e(TAG, "Old backup cannot be removed from GDrive "+ title, e);
                if (remaining.decrementAndGet() == 0) {
                    listener.onComplete(null);
                }
            });
        }
    }

    /**
     * OnCompletionListener gets the result of the task as parameter:
     * "MetadataBuffer" for success query task or "Exception" for failed task.
     */
    private void findFile(String fileName, OnCompletionListener<Object> onSuccess) {
        Task<DriveFolder> rootFolderTask = driveResourceClient.getAppFolder();
        Tasks.whenAll(rootFolderTask).continueWithTask(task -> {
            // A failed folder lookup is forwarded as its Exception, and no query is made.
            if (!rootFolderTask.isSuccessful()) {
                onSuccess.onComplete(rootFolderTask.getException());
                return null;
            }
            DriveFolder parent = rootFolderTask.getResult();
            SortOrder.Builder builder = new SortOrder.Builder().addSortDescending(SortableField.CREATED_DATE);
            // Matches titles equal to fileName exactly; every match, not just the newest, is
            // deleted later.
            Query query = new Query.Builder().addFilter(Filters.eq(SearchableField.TITLE, fileName))
                    .setSortOrder(builder.build())
                    .build();
            Task<MetadataBuffer> queryTask = driveResourceClient.queryChildren(parent, query);
            // The buffer or the query's Exception goes to onSuccess, and onFindFileResult tells
            // them apart with instanceof.
            queryTask.addOnSuccessListener(onSuccess::onComplete);
            queryTask.addOnFailureListener(onSuccess::onComplete);
            return null;
        });
    }

    private void createFileInAppFolder(int index, String srcFilePath, String dstFileName) {

        Task<DriveFolder> appFolderTask = driveResourceClient.getAppFolder();
        Task<DriveContents> createContentsTask = driveResourceClient.createContents();

        // A failed folder or contents task makes getResult throw here, so the entry ends in the
        // failure listener and still counts down.
        Tasks.whenAll(appFolderTask, createContentsTask).continueWithTask(task -> {
            DriveFolder parent = appFolderTask.getResult();
            DriveContents contents = createContentsTask.getResult();
            // A missing source file or a copy error throws here and fails the chained task, so no
            // file is created.
            copyStreams(new FileInputStream(srcFilePath), contents.getOutputStream());
            MetadataChangeSet metadataChangeSet =
                    new MetadataChangeSet.Builder()
                            .setTitle(dstFileName)
                            .setMimeType("application/octet-stream")
                            .setStarred(true)
                            .build();
            ExecutionOptions executionOptions = new ExecutionOptions.Builder().setConflictStrategy(0)
                    .build();
            Logger.i(TAG, "create file on GDrive: "+ dstFileName);
            return driveResourceClient.createFile(parent, metadataChangeSet, contents, executionOptions);
        }).addOnSuccessListener(driveFile -> {
            Logger.d(TAG, "on create file success " + dstFileName);
            // Passes this entry's map key, not a running count.
            callback.onUploadProgressUpdated(index);
            if (pendingUploads.decrementAndGet() == 0) {
                callback.onUploadCompleted();
            }
        }).addOnFailureListener(e -> {
            Logger.d(TAG, "on create file failed " + dstFileName);
            // Each failed file is reported separately. The last entry to finish also gets
            // onUploadCompleted after its failure.
            callback.onUploadFailed(e);
            if (pendingUploads.decrementAndGet() == 0) {
                callback.onUploadCompleted();
            }
        });
    }

    /**
     * Copies in 1024-byte chunks and closes both streams in every case. A copy error is logged and
     * rethrown unchecked; errors while closing are ignored.
     */
    private void copyStreams(InputStream in, OutputStream out) {
        try {
            if (in != null) {
                byte[] buffer = new byte[1024];
                int read;
                // read returns -1 at end of file; a 3000-byte photo is written as 1024, 1024 and
                // 952.
                while ((read = in.read(buffer)) > 0) {
                    out.write(buffer, 0, read);
                }
            }
        } catch (IOException e) {
            Logger.e(TAG, "Failed to copy", e);
            throw new RuntimeException(e);
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException ignoreException) { }
        }

    }
}

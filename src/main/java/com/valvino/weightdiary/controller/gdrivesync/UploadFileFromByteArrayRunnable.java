/*
 * Uploads one in-memory byte array to the Drive app folder after deleting app-folder files that
 * already have the same title. run starts an asynchronous query for app-folder children with
 * exactly that title, newest first. When the query answers, every match is deleted concurrently,
 * and the upload starts only after the last delete has reported; a failed query skips straight to
 * the upload. The upload waits for both the app folder and a new contents object, streams the
 * bytes into the contents and creates a starred octet-stream file. The outcome is reported once
 * through the callback, and onUploadProgressUpdated is never called.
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

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.atomic.AtomicInteger;

public class UploadFileFromByteArrayRunnable implements Runnable {

    private static final String TAG = "UploadFileFromByteArrayRunnable";
    private DriveResourceClient driveResourceClient;
    private UploadRunnableCallback callback;
    /**
     * Used both as the exact title to search for and as the title of the new file.
     */
    private String filename;
    /**
     * The constructor keeps this reference without copying, so the bytes written are whatever the
     * array holds when the copy runs.
     */
    private byte[] data;

    public UploadFileFromByteArrayRunnable(DriveResourceClient driveResourceClient, UploadRunnableCallback callback,
                                           String filename, byte[] data) {
        this.driveResourceClient = driveResourceClient;
        this.callback = callback;
        this.filename = filename;
        this.data = data;
    }

    @Override
    public void run() {
        // findFile delivers either a MetadataBuffer or an Exception, and both paths end in an
        // upload attempt.
        findFile(filename, object -> onFindFileResult(object, filename, data));
    }

    private void onFindFileResult(Object object, String filename, byte[] data) {
        if (object instanceof MetadataBuffer) {
            final MetadataBuffer metadataBuffer = (MetadataBuffer) object;
            // The loop in deleteOldBackups reads every entry's id before it returns, so the buffer
            // is released once the deletes are issued, not when they finish.
            deleteOldBackups(metadataBuffer, aVoid -> createFileInAppFolder(filename, data));
            metadataBuffer.release();
        } else {
            // Reached with the Exception from a failed folder lookup or query; the upload still
            // goes ahead without deleting anything.
            createFileInAppFolder(filename, data);
        }
    }

    private void deleteOldBackups(MetadataBuffer metadataBuffer, OnCompletionListener<Void> listener) {
        // With no matches the upload starts at once, since no delete callback would ever count
        // down.
        if (metadataBuffer.getCount() == 0) {
            listener.onComplete(null);
            return;
        }

        // This countdown is shared by the callbacks. With 3 matches it goes 3, 2, 1, 0, and only
        // the callback that reaches 0 fires the listener.
        final AtomicInteger remaining = new AtomicInteger(metadataBuffer.getCount());
        for (int i = 0; i < metadataBuffer.getCount(); i++) {
            driveResourceClient.delete(metadataBuffer.get(i)
                    .getDriveId()
                    .asDriveResource()).addOnSuccessListener(aVoid -> {
                Logger.i(TAG, "Old backup removed from GDrive");
                // Deletes run concurrently. The listener is called once, when the last of them
                // finishes, whether it succeeded or failed.
                if (remaining.decrementAndGet() == 0) {
                    listener.onComplete(null);
                }
            }).addOnFailureListener(e -> {
                Logger.e(TAG, "Old backup cannot be removed from GDrive", e);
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
        final Task<DriveFolder> rootFolderTask = driveResourceClient.getAppFolder();
        rootFolderTask.addOnFailureListener(onSuccess::onComplete);
        Tasks.whenAll(rootFolderTask).continueWithTask(task -> {
            DriveFolder parent = rootFolderTask.getResult();
            SortOrder.Builder builder = new SortOrder.Builder().addSortDescending(SortableField.CREATED_DATE);
            Query query = new Query.Builder().addFilter(Filters.eq(SearchableField.TITLE, fileName))
                    .setSortOrder(builder.build())
                    .build();
            Task<MetadataBuffer> queryTask = driveResourceClient.queryChildren(parent, query);
            queryTask.addOnSuccessListener(onSuccess::onComplete);
            queryTask.addOnFailureListener(onSuccess::onComplete);
            // Results reach the caller through the queryTask listeners above, or through the
            // rootFolderTask failure listener.
            return null;
        });
    }

    private void createFileInAppFolder(String fileName, byte[] data) {
        final Task<DriveFolder> appFolderTask = driveResourceClient.getAppFolder();
        final Task<DriveContents> createContentsTask = driveResourceClient.createContents();
        // If either task failed, getResult throws inside the continuation, which fails the chained
        // task and sends the exception to onUploadFailed.
        Tasks.whenAll(appFolderTask, createContentsTask).continueWithTask(task -> {
            DriveFolder parent = appFolderTask.getResult();
            DriveContents contents = createContentsTask.getResult();
            // A copy error fails the chained task, so createFile does not run. The contents stream
            // is closed here.
            copyStreams(new ByteArrayInputStream(data), contents.getOutputStream());
            // Because the title matches the searched name, a later run with the same filename
            // finds this file and deletes it first.
            MetadataChangeSet metadataChangeSet =
                    new MetadataChangeSet.Builder()
                            .setTitle(fileName)
                            .setMimeType("application/octet-stream")
                            .setStarred(true)
                            .build();
            ExecutionOptions executionOptions = new ExecutionOptions.Builder().setConflictStrategy(0)
                    .build();
            return driveResourceClient.createFile(parent, metadataChangeSet, contents, executionOptions);
        }).addOnSuccessListener(driveFile -> {
            // Only the createFile outcome reaches the callback; failed deletes are only logged.
            callback.onUploadCompleted();
        }).addOnFailureListener(callback::onUploadFailed);
    }

    /**
     * Copies in 1024-byte chunks and closes both streams in every case. A copy IOException is logged
     * and rethrown unchecked; IOExceptions on close are ignored.
     */
    private void copyStreams(InputStream in, OutputStream out) {
        try {
            if (in != null) {
                byte[] buffer = new byte[1024];
                int read;
                // read returns -1 at end of stream, which ends the loop; 2500 bytes are written as
                // 1024, 1024 and 452.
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

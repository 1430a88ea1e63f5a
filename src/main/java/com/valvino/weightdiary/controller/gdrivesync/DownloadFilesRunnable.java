/*
 * Downloads several Drive files into the app's files directory and reports per-file events plus
 * one final completion. run sets the shared pending counter to the map size and starts a findFile
 * query for every entry without waiting. onFindFileResult opens the newest match through openFile,
 * and onFileOpened copies it to disk. Each ending shown here decrements pending once: not found,
 * lookup failure, open error, or after the copy attempt. The decrement that reaches zero sends
 * onDownloadCompleted, whatever number of entries failed.
 */
package com.valvino.weightdiary.controller.gdrivesync;

import androidx.annotation.NonNull;

import com.dalvevel.commonutils.OnCompletionListener;
import com.dalvevel.commonutils.logger.Logger;
import com.google.android.gms.drive.DriveContents;
import com.google.android.gms.drive.DriveFile;
import com.google.android.gms.drive.DriveFolder;
import com.google.android.gms.drive.DriveId;
import com.google.android.gms.drive.DriveResourceClient;
import com.google.android.gms.drive.Metadata;
import com.google.android.gms.drive.MetadataBuffer;
import com.google.android.gms.drive.events.OpenFileCallback;
import com.google.android.gms.drive.query.Filters;
import com.google.android.gms.drive.query.Query;
import com.google.android.gms.drive.query.SearchableField;
import com.google.android.gms.drive.query.SortOrder;
import com.google.android.gms.drive.query.SortableField;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.valvino.weightdiary.App;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * For each map entry (Drive file name to a path handed back on success), downloads the newest file
 * with that title from the app folder into App.getFilesDirectory() under the same name.
 */
public class DownloadFilesRunnable implements Runnable {

    private static final String TAG = DownloadFilesRunnable.class.getSimpleName();

    private final Callback callback;
    /**
     * Keys are both the Drive titles to search for and the local file names. Values are only
     * echoed back in callbacks and messages and are never used as the write location.
     */
    private final Map<String, String> map;
    private DriveResourceClient driveResourceClient;
    // Entries not yet finished; the one that brings it to 0 reports onDownloadCompleted.
    private final AtomicInteger pending = new AtomicInteger();

    public DownloadFilesRunnable(
        final DriveResourceClient driveResourceClient,
        final Callback callback,
        final Map<String, String> map
    ) {
        this.driveResourceClient = driveResourceClient;
        this.callback = callback;
        this.map = map;
    }

    @Override
    public void run() {

        // A null or empty map completes at once without contacting Drive.
        if (map == null || map.isEmpty()) {
            //set as completed
            callback.onDownloadCompleted();
        } else {
            // The counter is set before any lookup starts, so an early result cannot bring it to
            // zero while entries are still being launched.
            pending.set(map.size());
            // All lookups start at once without waiting for each other; each entry counts down
            // pending once, whichever path ends it.
            for (final Map.Entry<String, String> entry : map.entrySet()) {
                final String fileName = entry.getKey();
                // This is the same value as entry.getValue().
                final String dstFilePath = map.get(fileName);
                Logger.d(TAG, "dstFilePath " + dstFilePath);
                findFile(fileName,
                    result -> onFindFileResult(result, fileName, dstFilePath, callback));
            }
        }
    }


    /**
     * The query matches the title exactly and sorts newest created first. The listener receives a
     * MetadataBuffer on success or an Exception from the folder or query task.
     */
    private void findFile(final String fileName, final OnCompletionListener<Object> callback) {

        final Task<DriveFolder> appFolderTask = driveResourceClient.getAppFolder();

        Tasks
            .whenAll(appFolderTask)
            .continueWithTask(task -> {
                    if (!appFolderTask.isSuccessful()) {
                        callback.onComplete(appFolderTask.getException());
                        return null;
                    }
                    final DriveFolder parentFolder = appFolderTask.getResult();

                    final SortOrder sortOrder = new SortOrder.Builder()
                        .addSortDescending(SortableField.CREATED_DATE)
                        .build();

                    final Query query = new Query.Builder()
                        .addFilter(Filters.eq(SearchableField.TITLE, fileName))
                        .setSortOrder(sortOrder)
                        .build();

                    final Task<MetadataBuffer> queryTask = driveResourceClient.queryChildren(parentFolder, query);
                    queryTask.addOnSuccessListener(callback::onComplete);
                    queryTask.addOnFailureListener(callback::onComplete);
                    return null;
                }
            );
    }


    private void onFindFileResult(
        final Object result,
        final String fileName,
        final String dstFilePath,
        final Callback callback
    ) {

        //check file found
        final boolean fileFound;
        // Only index 0 of a non-empty buffer is opened, and older matches with the same title stay
        // on Drive.
        if (result instanceof MetadataBuffer && ((MetadataBuffer) result).getCount() > 0) {
            fileFound = true;
            Logger.d(TAG, "found " + fileName);
            logMetadataBuffer((MetadataBuffer) result);
            openFile(
                fileName,
                (MetadataBuffer) result,
                contents -> {
                    // A null here comes from openFile's onError, which has already reported the
                    // error, so the entry is only counted down.
                    if (contents != null) {
                        onFileOpened(contents, fileName, dstFilePath, callback);
                    } else if (pending.decrementAndGet() == 0) {
                        callback.onDownloadCompleted();
                    }
                }
            );
        } else {
            fileFound = false;
        }


        if (!fileFound) {
            Logger.d(TAG, "not found " + fileName);
            // getMessage and getCause may be null, and they then appear as the text null in the
            // message.
            if (result instanceof Exception) {
                final Exception e = (Exception) result;
                Logger.e(TAG, e);
                callback.onDownloadingError(fileName + " " + e.getMessage() + " " + e.getCause());
            } else {
                callback.onFileNotFound(fileName);
            }

            // A missing entry, or one whose query failed, still counts as finished.
            if (pending.decrementAndGet() == 0) {
                callback.onDownloadCompleted();
            }
        }

        // The buffer is released on every path, including an empty one. openFile has already read
        // the DriveId synchronously, so the download goes on after the release.
        if (result instanceof MetadataBuffer) {
            ((MetadataBuffer) result).release();
        }
    }


    private void openFile(
        final String fileName,
        final MetadataBuffer metadataBuffer,
        final OnCompletionListener<DriveContents> onFileOpenedListener) {

        Logger.d(TAG, "openFile() " + fileName);
        // The newest match by creation date, given the query's sort.
        final DriveId driveId = metadataBuffer.get(0).getDriveId();
        final DriveFile file = driveId.asDriveFile();
        driveResourceClient.openFile(file, DriveFile.MODE_READ_ONLY,
            new OpenFileCallback() {
                @Override
                public void onProgress(long bytesDownloaded, long bytesExpected) {
                    // For example, 300 of 1200 bytes gives 30000 / 1200 = 25 percent for this
                    // file.
                    final int progress = (int) (bytesDownloaded * 100 / bytesExpected);
                    callback.onDownloadProgressUpdated(fileName, progress);
                }

                @Override
                public void onContents(@NonNull DriveContents driveContents) {
                    callback.onDownloadProgressUpdated(fileName, 100);
                    // The listener passes these contents to onFileOpened, which writes the file
                    // and counts the entry down.
                    onFileOpenedListener.onComplete(driveContents);
                }

                @Override
                public void onError(@NonNull Exception e) {
                    Logger.e(TAG, "Download error " + fileName, e);
                    callback.onDownloadingError(fileName + " " + e.getMessage() + " " + e.getCause());
                    // Passing null tells the listener the open failed, so pending is still
                    // decremented for this entry.
                    onFileOpenedListener.onComplete(null);
                }
            });
    }

    private void deleteOldBackups(final MetadataBuffer metadataBuffer) {
        for (int i=0; i<metadataBuffer.getCount(); i++) {
            //delete old backups
            driveResourceClient
                    .delete(metadataBuffer.get(i).getDriveId().asDriveResource())
                    .addOnSuccessListener(aVoid -> Logger.i(TAG, "Old backup removed from GDrive"))
                    .addOnFailureListener(e -> Logger.e(TAG, "Old backup cannot be removed from GDrive", e));

        }
    }


    private void onFileOpened(
        final DriveContents contents,
        final String fileName,
        final String dstFilePath,
        final Callback callback
    ) {

      Logger.d(TAG, "onFileOpened() " + fileName);
        try {
            //create file
            final File dstFile = new File(App.getFilesDirectory() + "/" + fileName);
            // Any existing local copy is removed first, because createNewFile returns false when
            // the file already exists.
            if (dstFile.exists()) {
                dstFile.delete();
                Logger.w(TAG, "Existing file deleted: " + dstFile);
            }
            // A false result ends the entry with an error message that names dstFilePath.
            boolean bResult = dstFile.createNewFile();
            if (bResult) {
                final InputStream in = contents.getInputStream();

                //copy inputStream to file
                if (in != null) {

                    final FileOutputStream os = new FileOutputStream (dstFile);
                    try {
                        byte[] buffer = new byte[1024];
                        int bytesRead;
                        while (true) {
                            bytesRead = in.read(buffer);
                            // Stops at end of stream (-1) or at a zero-length read.
                            if (bytesRead <= 0) {break;}
                            os.write(buffer, 0, bytesRead);
                        }

                        os.flush();
                    } finally {
                        // The output stream is closed even if a read or write throws; the
                        // exception then reaches the catch below.
                        os.close();
                    }
                    // Reports the map value for this entry, not the path that was just written.
                    callback.onFileDownloaded(dstFilePath);
                } else {
                    callback.onDownloadingError("Error opening input stream for remote " + dstFilePath);
                }
            } else {
                callback.onDownloadingError("Error creating file " + dstFilePath);
            }
        } catch (Exception e) {
            Logger.e(TAG, e);
            // Covers failures in file creation, opening the streams and copying, and the entry
            // still counts as finished below.
            callback.onDownloadingError(e.getMessage() + " " + e.getCause());
        } finally {
            // The contents are discarded on every path, before the counter is decremented.
            driveResourceClient.discardContents(contents);
        }

        // Reached after success, after either error branch, and after a caught exception, so the
        // entry counts as finished once its contents have opened.
        if (pending.decrementAndGet() == 0) {
            callback.onDownloadCompleted();
        }

    }


    /**
     * Debug logging of every match for the title, not only the one opened.
     */
    private void logMetadataBuffer(final MetadataBuffer buffer) {
        for (int i=0; i<buffer.getCount(); i++) {
            logMetadata(buffer.get(i));
        }
    }

    private void logMetadata(final Metadata meta) {
        final String metaLog =
                      "WebContentLink " + meta.getWebContentLink()
                + "\nDescription "  + meta.getDescription()
                + "\nEmbedLink " + meta.getEmbedLink()
                + "\nOriginalFilename " + meta.getOriginalFilename()
                + "\nCreatedDate " + meta.getCreatedDate()
                + "\nContentAvailability " + meta.getContentAvailability()
                + "\nDriveId " + meta.getDriveId()
                + "\nFileSize " + meta.getFileSize()
                + "\nQuotaBytesUsed " + meta.getQuotaBytesUsed()
                + "\nFileExtension " + meta.getFileExtension()
                ;

        Logger.d(TAG, "\n===========\n"
                + metaLog
                + "\n===========");
    }


    /**
     * Per-file events carry the file name or path. onDownloadCompleted is sent once per run, after
     * every entry has finished.
     */
    public interface Callback {

        /**
         * Receives the map value paired with the downloaded name.
         */
        void onFileDownloaded(final String filePath);

        void onFileNotFound(final String fileName);

        /**
         * Free text; for Drive failures it is the file name, the message and the cause joined by
         * spaces.
         */
        void onDownloadingError(final String message);

        /**
         * A percentage from 0 to 100 for the named file.
         */
        void onDownloadProgressUpdated(String fileName, final int progress);

        void onDownloadCompleted();
    }
}

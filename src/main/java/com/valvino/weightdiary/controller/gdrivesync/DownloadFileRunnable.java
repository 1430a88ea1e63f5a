/*
 * Fetches the newest file with a given title from the Drive app folder and hands its whole text to
 * a Callback. run queries the folder via findFile, and onFindFileResult opens the first match.
 * Once the contents arrive, onFileOpened reads them into a String. After that, the older matches
 * with the same title are deleted and the query buffer is released. Progress, not-found and error
 * outcomes all go to the same Callback.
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

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class DownloadFileRunnable implements Runnable {

    private static final String TAG = DownloadFileRunnable.class.getSimpleName();

    private final Callback callback;
    private String fileName;
    private DriveResourceClient driveResourceClient;

    public DownloadFileRunnable(
        final String fileName,
        final DriveResourceClient driveResourceClient,
        final Callback callback
        ) {
        this.fileName = fileName;
        this.driveResourceClient = driveResourceClient;
        this.callback = callback;
    }

    @Override
    public void run() {
        findFile(fileName,
            result -> onFindFileResult(result));
    }


    /**
     * The query matches the title exactly and sorts newest created first, so index 0 of the buffer
     * is the most recent copy. The listener receives the app folder Exception, the MetadataBuffer,
     * or the query Exception.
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


    private void onFindFileResult(final Object result) {

        //check file found
        final boolean fileFound;
        // Only a non-empty buffer counts as found; an empty buffer, a null or any other object
        // falls through to the not-found branch.
        if (result instanceof MetadataBuffer && ((MetadataBuffer) result).getCount() > 0) {
            fileFound = true;
            logMetadataBuffer((MetadataBuffer) result);
            openFile((MetadataBuffer) result, contents -> onFileOpened(contents));
        } else {
            fileFound = false;
        }


        if (!fileFound) {
            // An Exception means the lookup itself failed. Every other non-found result, including
            // a query that matched nothing, is reported as not found.
            if (result instanceof Exception) {
                final Exception e = (Exception) result;
                Logger.e(TAG, e);
                callback.onDownloadingError();
            } else {
                callback.onFileNotFound();
            }
        }
    }


    private void openFile(final MetadataBuffer metadataBuffer,final OnCompletionListener<DriveContents> onFileOpenedListener) {
        // Only the newest match is opened. The buffer stays open until onContents so that
        // deleteOldBackups can still read the older entries.
        final DriveId driveId = metadataBuffer.get(0).getDriveId();
        final DriveFile file = driveId.asDriveFile();
        driveResourceClient.openFile(file, DriveFile.MODE_READ_ONLY,
                new OpenFileCallback() {
                    @Override
                    public void onProgress(long bytesDownloaded, long bytesExpected) {
                        // Whole percent by integer division; for example, 512 of 2048 bytes gives
                        // 51200 / 2048 = 25.
                        final int progress = (int) (bytesDownloaded * 100 / bytesExpected);
                        callback.onDownloadProgressUpdated(progress);
                    }

                    @Override
                    public void onContents(@NonNull DriveContents driveContents) {
                        // Sent before the read starts, so 100 arrives even if the read then fails.
                        callback.onDownloadProgressUpdated(100);
                        onFileOpenedListener.onComplete(driveContents);
                        // The older matches are deleted; index 0, the copy just read, stays until
                        // the upload replaces it. This runs after onFileOpened has read the contents.
                        deleteOldBackups(metadataBuffer);
                        metadataBuffer.release();
                    }

                    @Override
                    public void onError(@NonNull Exception e) {
                        // When opening fails, no older match is deleted.
                        Logger.e(TAG, "Download error", e);
                        callback.onDownloadingError();
                    }
                });
    }

    /**
     * Deletes every match but the newest (index 0). Each deletion runs on its own. Its outcome is
     * only logged and never reaches callback.
     */
    private void deleteOldBackups(final MetadataBuffer metadataBuffer) {
        for (int i=1; i<metadataBuffer.getCount(); i++) {
            //delete old backups
            driveResourceClient
                    .delete(metadataBuffer.get(i).getDriveId().asDriveResource())
                    .addOnSuccessListener(aVoid -> Logger.i(TAG, "Old backup removed from GDrive"))
                    .addOnFailureListener(e -> Logger.e(TAG, "Old backup cannot be removed from GDrive", e));

        }
    }


    private void onFileOpened(final DriveContents contents) {
        // try-with-resources accepts a null stream; the read is then skipped and an empty string
        // is delivered.
        try (final InputStream in = contents.getInputStream()) {
            final ByteArrayOutputStream bytes = new ByteArrayOutputStream();

            if (in != null) {
                final byte[] buffer = new byte[1024];
                int read;
                // Reads in 1 KB chunks until read returns 0 or -1, appending only the bytes
                // actually read.
                while ((read = in.read(buffer)) > 0) {
                    Logger.d(TAG, new String(buffer));
                    bytes.write(buffer, 0, read);
                }
            }

            // ByteArrayOutputStream.toString decodes with the platform default charset.
            callback.onFileDownloaded(bytes.toString());

        } catch (Exception e) {
            // Failures here are logged and reported through onDownloadingError.
            Logger.e(TAG, e);
            callback.onDownloadingError();
        } finally {
            // The contents are discarded whether or not the read succeeded, after the callback has
            // run.
            driveResourceClient.discardContents(contents);
        }
    }


    /**
     * Debug logging only, and it dumps every match, not just the one opened.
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


    public interface Callback {

        /**
         * Receives the entire file body as one String.
         */
        void onFileDownloaded(String content);

        /**
         * Sent when the lookup produced no matching file.
         */
        void onFileNotFound();

        /**
         * Sent for a failed folder or query lookup, an open error, or an exception while reading,
         * and it carries no details.
         */
        void onDownloadingError();

        /**
         * A percentage from 0 to 100, with a final 100 sent before the contents are read.
         */
        void onDownloadProgressUpdated(final int progress);
    }
}

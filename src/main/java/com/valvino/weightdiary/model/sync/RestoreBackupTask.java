/*
 * Extracts every zip part of the backup taken at backupDate into a temporary directory under
 * backupRoot, and reports that directory's path. It formats the date with the same pattern and
 * locale used when the backup was written, which rebuilds the prefix of the part names. Matching
 * parts are read one after another with progress reported per part. Each entry is written under
 * the temporary directory after a check that its canonical path stays inside it. No matching part
 * gives a "Backup not found!" failure. Any exception deletes the temporary directory and returns a
 * failure with the message.
 */
package com.valvino.weightdiary.model.sync;

import android.os.AsyncTask;

import com.dalvevel.commonutils.FileSizeUtils;
import com.dalvevel.commonutils.FileUtils;
import com.dalvevel.commonutils.Result;
import com.dalvevel.commonutils.TextAndDateUtils;
import com.valvino.weightdiary.Constants;
import com.valvino.weightdiary.model.DataListener;
import com.valvino.weightdiary.utils.DiagnosticsLogger;

import common.logging.core.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class RestoreBackupTask extends AsyncTask<Void, Integer, Result<String>> {

    private static final String TAG = RestoreBackupTask.class.getSimpleName();
    private String backupRoot;
    private Date backupDate;
    private DataListener callback;

    public RestoreBackupTask(String backupRoot, Date backupDate, DataListener callback) {
        this.backupRoot = backupRoot;
        this.backupDate = backupDate;
        this.callback = callback;
    }

    @Override
    protected Result<String> doInBackground(Void... voids) {
        Logger.info(TAG, "doInBackground() [ start ]");
        long startTime = System.currentTimeMillis();
        String restoreDirPath = null;
        Result<String> results;
        try {
            String pattern = "yyyy-MMM-dd'T'HH-mm-ss";
            SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.UK);
            // backupDate must format back to the exact timestamp in the file names, to the second;
            // a Date parsed by ListBackupsTask with the same pattern does.
            String timeStamp = sdf.format(backupDate);

            ZipFileFilter backupFilenameFilter = new ZipFileFilter("wdbackup_" + timeStamp + "_");
            File backupDir = new File(backupRoot);
            // Keep only the zip parts of the chosen backup.
            File[] fileBackups = backupDir.listFiles(backupFilenameFilter);

            // If backupRoot isn't a readable directory, listFiles returns null and this access
            // throws, which the catch turns into a failure.
            int totalFile = fileBackups.length;
            Logger.debug(TAG, "doInBackground() found " + totalFile + " zip backups in " + backupRoot);

            if (totalFile > 0) {
                //Create tmp dir
                restoreDirPath = backupRoot + "/" + Constants.BACKUP_FILE_NAME + ".tmp";
                File restoreDirFile = new File(restoreDirPath);
                if (!restoreDirFile.isDirectory()) {
                    restoreDirFile.mkdirs();
                }
                // The canonical form resolves "..", so the check below compares real locations.
                String restoreDirCanonicalPath = restoreDirFile.getCanonicalPath();

                double totBytesCopied = 0;
                double zipBytesCopied = 0;
                // Parts are extracted in listFiles order, which is unspecified. All parts write
                // into one directory, so an entry name found in two parts keeps whichever comes
                // later.
                for (int i = 0; i < totalFile; i++) {
                    int count = i + 1;
                    Logger.debug(TAG, "doInBackground() publishProgress " + count + "/" + totalFile);
                    publishProgress(count, totalFile);

                    File file = fileBackups[i];
                    ZipInputStream zipInputStream = new ZipInputStream(new FileInputStream(file));
                    ZipEntry zipEntry = null;
                    try {
                        while ((zipEntry = zipInputStream.getNextEntry()) != null) {
                            String fileName = zipEntry.getName();
                            String newFilePathFullName = restoreDirFile.getPath() + File.separator + fileName;
                            // Reject entries that would be extracted outside of the restore dir.
                            String entryCanonicalPath = new File(newFilePathFullName).getCanonicalPath();
                            // Example: an entry named "../x" resolves to backupRoot/x, outside the
                            // temporary directory. That aborts the restore, and what was already
                            // extracted is deleted.
                            if (!entryCanonicalPath.equals(restoreDirCanonicalPath)
                                    && !entryCanonicalPath.startsWith(restoreDirCanonicalPath + File.separator)) {
                                throw new SecurityException("Invalid zip entry: " + fileName);
                            }
                            // Directory entries only create the directory; no bytes are written
                            // for them.
                            if (zipEntry.isDirectory()) {
                                File fileDestination = new File(newFilePathFullName);
                                if (!fileDestination.isDirectory()) {
                                    fileDestination.mkdirs();
                                }
                                continue;
                            }
                            // false means the file is truncated and overwritten, not appended to.
                            FileOutputStream outputStream = new FileOutputStream(newFilePathFullName, false);
                            try {
                                int count1;
                                byte[] buffer = new byte[6144];
                                while ((count1 = zipInputStream.read(buffer, 0, 6144)) != -1) {
                                    outputStream.write(buffer, 0, count1);
                                    zipBytesCopied += count1;
                                    totBytesCopied += count1;
                                }
                                zipInputStream.closeEntry();
                            } finally {
                                outputStream.close();
                            }
                        }
                    } finally {
                        // Closing in finally releases the part's file even when an entry throws.
                        zipInputStream.close();
                        Logger.info(TAG, "doInBackground() DONE, zipBytes: " + FileSizeUtils.formatSizeWithUnits(zipBytesCopied, true));
                    }
                }

                Logger.info(TAG, "doInBackground() DONE, totBytes: " + FileSizeUtils.formatSizeWithUnits(totBytesCopied, true));
                // Everything is OK and job complete.
                results = new Result<>(true, null, restoreDirPath);
            } else {

                results = new Result<>(false, "Backup not found!");
            }
        } catch (Exception e) {
            if (Logger.isCrashlyticsEnabled()) {
                Logger.getCrashlytics().recordException(e);
                DiagnosticsLogger.logDiagnostics();
                Logger.onErrorRecorded(TAG);
            }
            // restoreDirPath is still null if the failure happened before the temporary path was
            // set.
            FileUtils.deleteFileWithLog(TAG, restoreDirPath);
            results = new Result<>(false, e.getMessage());
        }

        Logger.info(TAG, "doInBackground() [ end ] elapsedTime: " + TextAndDateUtils.formatDuration(System.currentTimeMillis() - startTime));

        return results;
    }

    @Override
    protected void onPostExecute(Result<String> result) {
        super.onPostExecute(result);
        // callback must be non-null here, as nothing checks it.
        callback.onResult(result);
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
        callback.onRangeChanged(values[0], values[1]);
    }

}

/*
 * Packs the app's photo files, plus two staged files named app-db and app-p in the backup
 * directory, into one or more zip parts in that directory. Every part carries one shared timestamp
 * and a part number. A new part starts once the bytes written to the current part reach 9,000,000.
 * After all files are written, each part is renamed to carry the total, as in _p1of2.zip. On any
 * exception, every part written so far is deleted and a failure result carries the message. The
 * two staged files are deleted either way, and the list of final part paths goes to the listener
 * on the main thread.
 */
package com.valvino.weightdiary.model.sync;

import android.os.AsyncTask;

import com.dalvevel.commonutils.FileSizeUtils;
import com.dalvevel.commonutils.FileUtils;
import com.dalvevel.commonutils.Result;
import com.dalvevel.commonutils.TextAndDateUtils;
import com.valvino.sweetalert.AppUtils;
import com.valvino.weightdiary.model.DataListener;
import com.valvino.weightdiary.model.Measurement;
import com.valvino.weightdiary.model.MeasurementDao;
import com.valvino.weightdiary.model.MeasurementDaoImpl;
import com.valvino.weightdiary.utils.DiagnosticsLogger;

import common.logging.core.Logger;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class CreateBackupTask extends AsyncTask<Void, Integer, Result<List<String>>> {

    private static final String TAG = CreateBackupTask.class.getSimpleName();
    private MeasurementDao housekeeper;
    private File backupDir;

    private DataListener callback;

    public CreateBackupTask(MeasurementDao housekeeper, File backupDir, DataListener callback) {
        this.housekeeper = housekeeper;
        this.backupDir = backupDir;
        this.callback = callback;
    }

    @Override
    protected Result<List<String>> doInBackground(Void... voids) {
        Logger.info(TAG, "doInBackground() [ start ]");
        long startTime = System.currentTimeMillis();
        // Both staged files must already exist in backupDir; if either is missing, opening it
        // throws and the whole backup fails.
        String dbFilePath = backupDir + "/app-db";
        String photosFilePath = backupDir + "/app-p";
        // Fetch all measurement from database.
        List<Measurement> list = ((MeasurementDaoImpl) housekeeper).getAllMeasurements();
        // The returned list must accept additions, because the two staged paths are appended to
        // it.
        List<String> srcList = AppUtils.getPhotoUris(list);
        // Add db file path.
        srcList.add(dbFilePath);
        // Add photos file path.
        srcList.add(photosFilePath);

        Result<List<String>> results;
        List<String> backupFileList = null;
        // Zip stream of the current part.
        ZipOutputStream zipOutStream = null;
        try {
            String pattern = "yyyy-MMM-dd'T'HH-mm-ss";
            SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.UK);
            // Every part shares this timestamp, which groups the parts of one backup.
            // ListBackupsTask parses it with the same pattern and locale, and RestoreBackupTask
            // rebuilds it the same way. The pattern contains no underscore, which the three-way
            // split on "_" in ListBackupsTask depends on.
            String currentTimeStamp = sdf.format(new Date());

            int totCount = srcList.size();

            int partIndex = 0;
            long currentZipFileSize = 0;
            double totBytesCopied = 0;
            byte data[] = new byte[6144];

            backupFileList = new ArrayList<>(1);
            for (int i = 0; i < totCount; i++) {
                int count = i + 1;
                Logger.debug(TAG, "doInBackground() publishProgress " + count + "/" + totCount);
                publishProgress(count, totCount);

                // Create new zip file when current file limit has been reached.
                if (currentZipFileSize >= 9000000L || i == 0) {
                    partIndex++;
                    String newPartPath = buildPartPath(currentTimeStamp, partIndex);
                    backupFileList.add(newPartPath);
                    Logger.debug(TAG, "createNewZipFile() " + newPartPath);
                    // The stream is kept in zipOutStream so the catch can close it if a later step
                    // throws.
                    zipOutStream = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(newPartPath)));
                    currentZipFileSize = 0;
                }

                String srcFilePath = srcList.get(i);
                Logger.debug(TAG, "doInBackground() add to zip: " + srcFilePath);
                // Only the last path segment becomes the entry name. Two sources with the same
                // name therefore give a duplicate entry, which ZipOutputStream rejects with an
                // exception that fails the whole backup.
                String shortFileName = srcFilePath.substring(srcFilePath.lastIndexOf("/") + 1);

                try (FileInputStream fileInputStream = new FileInputStream(srcFilePath); BufferedInputStream origin = new BufferedInputStream(fileInputStream, 6144)) {
                    ZipEntry entry = new ZipEntry(shortFileName);
                    zipOutStream.putNextEntry(entry);
                    int count1;
                    while ((count1 = origin.read(data, 0, 6144)) != -1) {
                        zipOutStream.write(data, 0, count1);
                        currentZipFileSize += count1;
                        totBytesCopied += count1;
                    }
                }

                // Close current zipOutStream when limit has been reached or all file are already proceeded .
                if (currentZipFileSize >= 9000000L || i == totCount - 1) {
                    // Closing here is what makes the next iteration open a new part. Setting the
                    // stream to null below keeps the catch from closing it a second time.
                    zipOutStream.flush();
                    zipOutStream.finish();
                    zipOutStream.close();
                    zipOutStream = null;
                }
            }

            Logger.info(TAG, "doInBackground() DONE, totZips: " + backupFileList.size() + ", totBytes: " + FileSizeUtils.formatSizeWithUnits(totBytesCopied, true));

            // After the loop, partIndex equals the number of parts and serves as the total in
            // every new name.
            if (backupFileList.size() >= 1) {
                //Update file name with total parts.
                List<String> newBackupFileList = new ArrayList<>(backupFileList.size());
                for (String filePath : backupFileList) {
                    String key = ".zip";
                    // Inserts "of" plus the total before the first ".zip": with two parts,
                    // "..._p1.zip" becomes "..._p1of2.zip".
                    String partPathEndName = filePath.substring(0, filePath.indexOf(key)) + "of" + partIndex + key;
                    File file = new File(filePath);
                    file.renameTo(new File(partPathEndName));
                    newBackupFileList.add(partPathEndName);
                }
                backupFileList = newBackupFileList;
            }

            results = new Result<>(true, null, backupFileList);
        } catch (Exception e) {
            if (zipOutStream != null) {
                try {
                    zipOutStream.close();
                } catch (Exception closeError) {
                    Logger.debug(TAG, "doInBackground() close part failed: " + closeError.getMessage());
                }
            }
            // The backup is incomplete, so none of the parts written so far is kept.
            if (backupFileList != null) {
                for (String part : backupFileList) {
                    FileUtils.deleteFileWithLog(TAG, part);
                }
            }
            if (Logger.isCrashlyticsEnabled()) {
                Logger.getCrashlytics().recordException(e);
                DiagnosticsLogger.logDiagnostics();
                Logger.onErrorRecorded(TAG);
            }
            results = new Result<>(false, e.getMessage());
        }

        // This runs after both the success and failure paths, so the staged db and photo files are
        // removed whatever the outcome.
        FileUtils.deleteFileWithLog(TAG, dbFilePath);
        FileUtils.deleteFileWithLog(TAG, photosFilePath);

        Logger.info(TAG, "doInBackground() [ end ] elapsedTime: " + TextAndDateUtils.formatDuration(System.currentTimeMillis() - startTime));

        return results;
    }

    private String buildPartPath(String timeStamp, int part) {
        return backupDir + "/wdbackup_" + timeStamp + "_p" +
                part + ".zip";
    }

    @Override
    protected void onPostExecute(Result<List<String>> result) {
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

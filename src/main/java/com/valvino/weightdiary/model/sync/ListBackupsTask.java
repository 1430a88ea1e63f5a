/*
 * Finds the backups on disk and reports when each was made. It takes files in rootDir whose names
 * start with wdbackup_, end with .zip and split into exactly three parts on "_". If none are found
 * there, it searches the directory built by AppUtils.buildFilePath(rootDir) instead. Parts are
 * grouped by the timestamp between the underscores, and each distinct timestamp is parsed into one
 * Date. The dates and the searched directory go in a BackupListResult to the callback. Any
 * exception, including a timestamp that doesn't parse, becomes a failure result.
 */
package com.valvino.weightdiary.model.sync;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.dalvevel.commonutils.Result;
import com.dalvevel.commonutils.ResultCallback;
import com.valvino.sweetalert.AppUtils;
import com.valvino.weightdiary.utils.DiagnosticsLogger;

import common.logging.core.Logger;

import java.io.File;
import java.io.FileFilter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ListBackupsTask extends AsyncTask<Void, Void, ListBackupsTask.BackupListResult> {

    private static final String TAG = ListBackupsTask.class.getSimpleName();

    private File rootDir;

    private ResultCallback<BackupListResult> callback;

    public ListBackupsTask(File rootDir, ResultCallback<BackupListResult> callback) {
        this.rootDir = rootDir;
        this.callback = callback;
    }

    @Override
    protected BackupListResult doInBackground(Void... voids) {
        Logger.info(TAG, "doInBackground() [ start ]");

        BackupListResult backupListResults;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MMM-dd'T'HH-mm-ss", Locale.UK);
            FileFilter backupFileNameFilter = (file) ->
            {
                String fileName = file.getName();
                Logger.debug(TAG, "doInBackground() parsing: " + fileName);
                // A name such as wdbackup_<timestamp>_p1of2.zip splits into three parts; any extra
                // underscore gives more parts and the file is skipped.
                return !TextUtils.isEmpty(fileName) && fileName.startsWith("wdbackup_") && fileName.split("_").length == 3 && fileName.endsWith(".zip");
            };

            File[] fileBackups = rootDir.listFiles(backupFileNameFilter);
            Logger.debug(TAG, "doInBackground() found " + (fileBackups == null ? "null" : fileBackups.length) + " backups in " + rootDir);

            String path;
            // listFiles returns null when the directory is missing or unreadable, so both null and
            // empty fall back to the second location.
            if (fileBackups == null || fileBackups.length == 0) {
                //Try to check new backup location.
                path = AppUtils.buildFilePath(rootDir);
                File file = new File(path);
                fileBackups = file.listFiles(backupFileNameFilter);
                Logger.debug(TAG, "doInBackground() found " + (fileBackups != null ? fileBackups.length : "null") + " backups in " + path);
            } else {
                path = rootDir.getPath();
            }

            // Group backup parts by their date and time.
            Map<String, Integer> map = new HashMap<>();
            if (fileBackups != null) {
                for (File backup : fileBackups) {
                    String fileName = backup.getName();
                    // The middle part is the timestamp, so all parts of one backup share a key.
                    String dateAndTimeStr = fileName.split("_")[1];
                    Logger.debug(TAG, "doInBackground() dateAndTimeStr: " + dateAndTimeStr);

                    if (map.containsKey(dateAndTimeStr)) {
                        map.put(dateAndTimeStr, map.get(dateAndTimeStr) + 1);
                    } else {
                        map.put(dateAndTimeStr, 1);
                    }
                }
            }

            List<Date> dates = new ArrayList<>(map.size());
            // HashMap keys have no order, so the dates come out unsorted, and a backup with
            // several parts still gives one date.
            for (String key : map.keySet()) {
                // Parsing uses the same pattern and UK locale as CreateBackupTask. A middle part
                // that doesn't match throws ParseException, and the whole listing fails.
                Date date = sdf.parse(key);
                dates.add(date);
            }

            backupListResults = new BackupListResult(true, null, dates, path);

        } catch (Exception e) {
            if (Logger.isCrashlyticsEnabled()) {
                Logger.getCrashlytics().recordException(e);
                DiagnosticsLogger.logDiagnostics();
                Logger.onErrorRecorded(TAG);
            }
            backupListResults = new BackupListResult(false, e.getMessage());
        }

        Logger.info(TAG, "doInBackground() [ end ]");

        return backupListResults;
    }

    @Override
    protected void onPostExecute(BackupListResult findBackupResult) {
        super.onPostExecute(findBackupResult);
        // callback must be non-null here, as nothing checks it.
        callback.onComplete(findBackupResult);
    }

    /**
     * Holds the backup dates plus the directory they came from. It is a non-static inner class, so
     * it can only be created through a ListBackupsTask instance. The failure constructor leaves
     * path null.
     */
    public class BackupListResult extends Result<List<Date>> {

        String path;

        public BackupListResult(boolean success, String msg) {
            super(success, msg);
        }

        public BackupListResult(boolean success, String msg, List<Date> data, String path) {
            super(success, null, data);
            this.path = path;
        }

        @Override
        public List<Date> getData() {
            return super.getData();
        }

        public String getPath() {
            return path;
        }

        /**
         * This counts distinct backups (dates), not zip parts, and treats missing data as zero.
         */
        public int getBackupCount() {
            return getData() != null ? getData().size() : 0;
        }
    }
}

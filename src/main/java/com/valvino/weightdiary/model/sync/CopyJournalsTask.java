/*
 * Copies every photo referenced by the stored measurements into a destination directory on a
 * background thread. doInBackground reads all measurements and turns them into photo paths. It
 * copies the photos one by one and reports progress through the listener. Each failed copy is sent
 * to crash logging and merged into one aggregate result, and the loop moves on to the next file.
 * The aggregate reaches the listener's onResult on the main thread once the work ends.
 */
package com.valvino.weightdiary.model.sync;

import android.os.AsyncTask;

import com.dalvevel.commonutils.FileUtils;
import com.dalvevel.commonutils.Result;
import com.valvino.sweetalert.AppUtils;
import com.valvino.weightdiary.model.DataListener;
import com.valvino.weightdiary.model.Measurement;
import com.valvino.weightdiary.model.MeasurementDao;
import com.valvino.weightdiary.model.MeasurementDaoImpl;
import com.valvino.weightdiary.utils.DiagnosticsLogger;

import common.logging.core.Logger;

import java.io.File;
import java.util.List;

public class CopyJournalsTask extends AsyncTask<Void, Integer, Result<String>> {

    private static final String TAG = CopyJournalsTask.class.getSimpleName();
    private MeasurementDao housekeeper;
    private File destDir;
    private DataListener callback;

    public CopyJournalsTask(MeasurementDao housekeeper, File destDir, DataListener callback) {
        this.housekeeper = housekeeper;
        this.destDir = destDir;
        this.callback = callback;
    }

    @Override
    protected Result<String> doInBackground(Void... voids) {
        Logger.info(TAG, "doInBackground() [ start ]");
        // housekeeper must be a MeasurementDaoImpl, or this cast throws; nothing here catches
        // that, so the task ends without delivering a result.
        List<Measurement> list = ((MeasurementDaoImpl) housekeeper).getAllMeasurements();
        Logger.debug(TAG, "doInBackground() found " + list.size() + " journals");

        List<String> uriList = AppUtils.getPhotoUris(list);
        int totalFile = uriList.size();
        Result<String> restoreResult = new Result<>();
        // The result starts as success, so an empty photo list, or a run where every copy works,
        // is reported as success.
        restoreResult.setSuccess(true);

        if (totalFile > 0) {

            for (int i = 0; i < totalFile; i++) {
                // Progress is one-based: with three files, the first reports 1 of 3 and the last
                // reports 3 of 3.
                publishProgress(i + 1, totalFile);

                File jounalFile;
                int search = '/';
                String jounalFilePath = uriList.get(i);
                // The path is split after its last slash. For "/a/b/c.jpg" the prefix is "/a/b/"
                // and the name is "c.jpg". A path with no slash gives an empty prefix and the
                // whole string as the name.
                int lastSearchIndex = jounalFilePath.lastIndexOf(search) + 1;
                String newFilePathPrefix = jounalFilePath.substring(0, lastSearchIndex);
                // Get the journal's directory.
                jounalFile = new File(newFilePathPrefix);
                String fileName = jounalFilePath.substring(lastSearchIndex);
                // The destination keeps only the file name, so photos with the same name in
                // different directories target the same destination file.
                File newFile = new File(destDir.getPath() + "/" + fileName);
                boolean validate = true;
                Result<String> result = FileUtils.copyFile(newFile, jounalFile, fileName, validate);
                if (result.isSuccess()) {
                    // Everything is OK.
                    Logger.debug(TAG, fileName + " copied to " + result.getData());
                } else {
                    if (Logger.isCrashlyticsEnabled()) {
                        Logger.getCrashlytics().recordException(new RuntimeException(result.getMsg()));
                        DiagnosticsLogger.logDiagnostics();
                        Logger.onErrorRecorded(TAG);
                    }
                    restoreResult.merge(TAG, result);
                }
            }
        }

        Logger.info(TAG, "doInBackground() [ end ]");

        return restoreResult;
    }

    @Override
    protected void onPostExecute(Result<String> result) {
        super.onPostExecute(result);
        callback.onResult(result);
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
        // values are the count and total passed to publishProgress above.
        callback.onRangeChanged(values[0], values[1]);
    }
}

/*
 * Copies backed-up photo files from a source directory back to the locations recorded in the
 * measurements, on a background thread. Each stored photo path is split into a destination
 * directory and a file name, and the file of that name is looked up directly inside the source
 * directory. Progress is reported per photo, and the combined result is handed to the callback
 * when the task finishes.
 */
package com.valvino.weightdiary.model.tasks;

import android.os.AsyncTask;

import com.dalvevel.commonutils.FileUtils;
import com.dalvevel.commonutils.Result;
import com.dalvevel.commonutils.logger.Logger;
import com.valvino.weightdiary.model.ImportExportDataCallback;
import com.valvino.weightdiary.model.Measurement;
import com.valvino.weightdiary.model.MeasurementDao;
import com.valvino.weightdiary.utils.BackupUtils;

import java.io.File;
import java.util.List;

public class ImportPhotosTask extends AsyncTask<Void, Integer, Result<String>> {

    private static final String TAG = ImportPhotosTask.class.getSimpleName();
    private MeasurementDao measurementDao;
    private File srcDirectory;
    private ImportExportDataCallback callback;

    public ImportPhotosTask(MeasurementDao measurementDao, File srcDirectory, ImportExportDataCallback callback) {
        this.measurementDao = measurementDao;
        this.srcDirectory = srcDirectory;
        this.callback = callback;
    }

    @Override
    protected Result<String> doInBackground(Void... voids) {
        Logger.d(TAG, "ImportPhotosTask - START");
        List<Measurement> measurements = measurementDao.getAllMeasurements();
        List<String> photoPaths = BackupUtils.extractPhotoPaths(measurements);
        int photoCount = photoPaths.size();

        Result<String> result = new Result<>();
        // The result starts as a success and is only changed through update when a copy fails, so
        // a run with no photos reports success.
        result.setSuccess(true);

        if (photoCount > 0) {
            for (int i = 0; i < photoCount; i++) {
                // Reports a 1-based position and the total, e.g. (3, 10) while the third of ten
                // photos is being copied.
                publishProgress(i + 1, photoCount);

                String photoDestinationPath = photoPaths.get(i);
                // For "/storage/x/photos/a.jpg" this splits into destination directory
                // "/storage/x/photos/" and file name "a.jpg", and the source becomes srcDirectory
                // + "/a.jpg"; with no slash the index is -1, giving an empty directory path and
                // the whole string as file name.
                int lastSlashIndex = photoDestinationPath.lastIndexOf('/');

                String destDirectoryPath = photoDestinationPath.substring(0, lastSlashIndex + 1);
                File destDirectory = new File(destDirectoryPath);

                String photoFileName = photoDestinationPath.substring(lastSlashIndex + 1);
                File srcFile = new File(srcDirectory.getPath() + "/" + photoFileName);
                Result copyResult = FileUtils.copyFile(srcFile, destDirectory, photoFileName, true);
                if (copyResult.isSuccess()) {
                    Logger.d(TAG, photoFileName + " copied to " + copyResult.getData());
                } else {
                    Logger.e(TAG, copyResult.getMsg());
                    // A failed copy is folded into the overall result but does not stop the loop,
                    // so the remaining photos are still attempted.
                    result.update(TAG, copyResult);
                }
            }
        }
        Logger.d(TAG, "ImportPhotosTask - END");
        return result;
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
        // The two values are always published as a pair, the current position and the total.
        callback.onProgressUpdate(values[0], values[1]);
    }

    @Override
    protected void onPostExecute(Result<String> result) {
        super.onPostExecute(result);
        callback.onComplete(result);
    }
}

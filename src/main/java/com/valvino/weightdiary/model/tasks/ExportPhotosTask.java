/*
 * Copies every photo file referenced by stored measurements into the destination directory.
 * Progress is reported after each photo, and a single Result goes back through the callback when
 * the task ends. Progress and completion both call the callback on the main thread without a null
 * check, so one must be supplied.
 */
package com.valvino.weightdiary.model.tasks;

import android.os.AsyncTask;

import com.dalvevel.commonutils.FileUtils;
import com.dalvevel.commonutils.Result;
import com.dalvevel.commonutils.logger.Logger;
import com.valvino.weightdiary.model.ImportExportDataCallback;
import com.valvino.weightdiary.model.MeasurementDao;
import com.valvino.weightdiary.utils.BackupUtils;

import java.io.File;
import java.util.List;

public class ExportPhotosTask extends AsyncTask<Void, Integer, Result<String>>{

    private static final String TAG = ExportPhotosTask.class.getSimpleName();

    private MeasurementDao measurementDao;
    private File dstDirectory;
    private ImportExportDataCallback callback;

    public ExportPhotosTask(MeasurementDao measurementDao, File dstDirectory, ImportExportDataCallback callback) {
        this.measurementDao = measurementDao;
        this.dstDirectory = dstDirectory;
        this.callback = callback;
    }


    @Override
    protected Result<String> doInBackground(Void... voids) {
        Logger.d(TAG, "START");

        // Each copy's outcome is merged into this one Result through update, and this object is
        // what the callback receives. With no photos it is returned as constructed.
        Result<String> result = new Result<>();

        List<String> photos = BackupUtils.extractPhotoPaths(measurementDao.getAllMeasurements());
        int photosSize = photos.size();

        //if has photos
        if(photosSize > 0) {

            // Progress is 1-based and reported before each copy: with 3 photos the callback sees
            // (1,3), (2,3) and (3,3).
            int progress = 0;
            // The file name is the part after the last '/', so "/a/b/img.jpg" gives "img.jpg". A
            // path with no '/' keeps the whole string, since lastIndexOf returns -1.
            for(String photo : photos) {

                //publish progress
                publishProgress(++progress, photosSize);

                //retrieve photo file
                String srcFileName = photo.substring(photo.lastIndexOf('/') + 1);
                File srcFile = new File(photo);

                //copy in dst location
                result.update(TAG, FileUtils.copyFile(srcFile, dstDirectory, srcFileName, true));
                // Success is checked after each copy so every file is logged; a failed copy does
                // not stop the loop.
                if(result.isSuccess()) {
                    Logger.d(TAG, srcFileName + " copied to " + result.getData());
                } else {
                    Logger.e(TAG, result.getMsg());
                }

            }
        }

        Logger.d(TAG, "END");

        return result;
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
        // values[0] is the current photo number and values[1] the total, in the order
        // publishProgress received them.
        callback.onProgressUpdate(values[0], values[1]);
    }

    @Override
    protected void onPostExecute(Result<String> stringResult) {
        super.onPostExecute(stringResult);
        // The callback is called without a null check.
        callback.onComplete(stringResult);
    }
}

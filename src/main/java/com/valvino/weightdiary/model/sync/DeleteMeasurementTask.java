/*
 * Deletes one measurement through the DAO on a background thread and then tells an optional
 * callback, passing null as the value.
 */
package com.valvino.weightdiary.model.sync;

import android.os.AsyncTask;

import com.dalvevel.commonutils.ResultCallback;
import com.valvino.weightdiary.model.Measurement;
import com.valvino.weightdiary.model.MeasurementDao;

import common.logging.core.Logger;

public class DeleteMeasurementTask extends AsyncTask<Measurement, Void, Void> {

    private static final String TAG = DeleteMeasurementTask.class.getSimpleName();

    private MeasurementDao dataSource;
    private ResultCallback callback;

    // Constructor
    public DeleteMeasurementTask(MeasurementDao dataSource, ResultCallback callback) {
        this.dataSource = dataSource;
        this.callback = callback;
    }

    @Override
    protected Void doInBackground(Measurement... params) {
        Logger.debug(TAG, "DeleteAsyncTask - START");
        // Only params[0] is deleted: extra measurements given to execute are ignored, and calling
        // execute with none throws ArrayIndexOutOfBoundsException.
        dataSource.delete(params[0]);
        Logger.debug(TAG, "DeleteAsyncTask - END");
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
        // Repository passes null for callback, so no completion is reported on that path.
        if (callback != null) {
            callback.onComplete(null);
        }
    }

}

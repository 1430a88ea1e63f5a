/*
 * Deletes one measurement, passed as the first argument to execute, on a background thread, then
 * notifies an optional listener with null on the main thread.
 */
package com.valvino.weightdiary.model.tasks;

import android.os.AsyncTask;

import com.dalvevel.commonutils.OnCompletionListener;
import com.dalvevel.commonutils.logger.Logger;
import com.valvino.weightdiary.model.Measurement;
import com.valvino.weightdiary.model.MeasurementDao;

public class DeleteAsyncTask extends AsyncTask<Measurement, Void, Void> {

    private static final String TAG = DeleteAsyncTask.class.getSimpleName();

    private MeasurementDao measurementDao;
    private OnCompletionListener onCompletionListener;

    public DeleteAsyncTask(MeasurementDao measurementDao, OnCompletionListener onCompletionListener) {
        this.measurementDao = measurementDao;
        this.onCompletionListener = onCompletionListener;
    }


    @Override
    protected Void doInBackground(Measurement... params) {
        Logger.d(TAG, "DeleteAsyncTask - START");
        // Only params[0] is used, so execute must get at least one measurement, and any extra ones
        // are ignored. An exception here is not caught, which also skips onPostExecute.
        measurementDao.delete(params[0]);
        Logger.d(TAG, "DeleteAsyncTask - END");
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        // The listener may be null; it receives no data, only the signal that the delete finished.
        if (onCompletionListener != null) {
            onCompletionListener.onComplete(null);
        }

    }
}

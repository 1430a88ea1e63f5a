/*
 * Deletes every measurement through the DAO on a background thread, then notifies an optional
 * listener with null on the main thread.
 */
package com.valvino.weightdiary.model.tasks;

import android.os.AsyncTask;

import com.dalvevel.commonutils.OnCompletionListener;
import com.dalvevel.commonutils.logger.Logger;
import com.valvino.weightdiary.model.MeasurementDao;

public class DeleteAllAsyncTask extends AsyncTask<Void, Void, Void> {

    private static final String TAG = DeleteAllAsyncTask.class.getSimpleName();

    private MeasurementDao measurementDao;
    private OnCompletionListener onCompletionListener;

    public DeleteAllAsyncTask(MeasurementDao measurementDao, OnCompletionListener onCompletionListener) {
        this.measurementDao = measurementDao;
        this.onCompletionListener = onCompletionListener;
    }


    @Override
    protected Void doInBackground(Void... params) {
        Logger.d(TAG, "DeleteAllAsyncTask - START");
        // No exception is caught here; if deleteAll throws, onPostExecute does not run and the
        // listener is never called.
        measurementDao.deleteAll();
        Logger.d(TAG, "DeleteAllAsyncTask - END");
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        // The listener may be null; when present it is called only after the delete has returned.
        if (onCompletionListener != null) {
            onCompletionListener.onComplete(null);
        }

    }
}

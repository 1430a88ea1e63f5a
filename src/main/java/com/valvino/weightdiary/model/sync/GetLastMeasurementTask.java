/*
 * Loads the most recent measurement from the DAO off the main thread, logs how long the query took
 * in milliseconds, and passes the measurement to an optional callback on the main thread.
 */
package com.valvino.weightdiary.model.sync;

import android.os.AsyncTask;

import com.dalvevel.commonutils.ResultCallback;
import com.valvino.weightdiary.model.Measurement;
import com.valvino.weightdiary.model.MeasurementDao;
import com.valvino.weightdiary.model.MeasurementDaoImpl;

import common.logging.core.Logger;

public class GetLastMeasurementTask extends AsyncTask<Void, Void, Measurement> {

    private final String TAG = GetLastMeasurementTask.class.getSimpleName();

    private MeasurementDao source;

    private ResultCallback<Measurement> callback;

    public GetLastMeasurementTask(MeasurementDao source, ResultCallback<Measurement> callback) {
        this.source = source;
        this.callback = callback;
    }

    @Override
    protected Measurement doInBackground(Void... params) {
        Logger.info(TAG, "doInBackground() [ start ]");
        long startTime = System.currentTimeMillis();

        // source must be a MeasurementDaoImpl, otherwise this cast throws.
        Measurement measurement = ((MeasurementDaoImpl) source).getLatestMeasurement();

        long elapsedTime = System.currentTimeMillis() - startTime;
        Logger.info(TAG, "doInBackground() [ end ] elapsed time: " + elapsedTime + "ms");

        return measurement;
    }

    @Override
    protected void onPostExecute(Measurement item) {
        super.onPostExecute(item);
        // A null callback is accepted, and the result is then dropped.
        if (callback != null) {
            callback.onComplete(item);
        }
    }
}

/*
 * Fetches the latest measurement from the DAO on a background thread and passes it to an optional
 * listener on the main thread.
 */
package com.valvino.weightdiary.model.tasks;

import android.os.AsyncTask;

import com.dalvevel.commonutils.OnCompletionListener;
import com.valvino.weightdiary.model.Measurement;
import com.valvino.weightdiary.model.MeasurementDao;

public class GetLastMeasurementTask extends AsyncTask<Void, Void, Measurement> {

    private final String TAG = GetLastMeasurementTask.class.getSimpleName();

    private MeasurementDao measurementDao;
    private OnCompletionListener<Measurement> onCompletionListener;

    public GetLastMeasurementTask(MeasurementDao measurementDao, OnCompletionListener<Measurement> onCompletionListener) {
        this.measurementDao = measurementDao;
        this.onCompletionListener = onCompletionListener;
    }

    @Override
    protected Measurement doInBackground(Void... voids) {
        // The DAO result is returned as is; an exception here is not caught, and onPostExecute
        // then does not run.
        return measurementDao.getLatestMeasurement();
    }

    @Override
    protected void onPostExecute(Measurement measurement) {
        super.onPostExecute(measurement);
        // The listener may be null; otherwise it gets exactly what the DAO returned.
        if (onCompletionListener != null) {
            onCompletionListener.onComplete(measurement);
        }
    }
}

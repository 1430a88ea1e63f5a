/*
 * Collects the photo URI of each measurement that has a photo, in the order the DAO returns them,
 * and hands the list to an optional listener on the main thread.
 */
package com.valvino.weightdiary.model.tasks;

import android.os.AsyncTask;

import com.dalvevel.commonutils.OnCompletionListener;
import com.dalvevel.commonutils.logger.Logger;
import com.valvino.weightdiary.model.Measurement;
import com.valvino.weightdiary.model.MeasurementDao;

import java.util.ArrayList;
import java.util.List;

public class GetPhotosTask extends AsyncTask<Void, Void, List<String>> {

    private final String TAG = GetPhotosTask.class.getSimpleName();

    private MeasurementDao measurementDao;
    private OnCompletionListener<List<String>> onCompletionListener;

    public GetPhotosTask(MeasurementDao measurementDao, OnCompletionListener<List<String>> onCompletionListener) {
        this.measurementDao = measurementDao;
        this.onCompletionListener = onCompletionListener;
    }

    @Override
    protected List<String> doInBackground(Void... voids) {
        // A new list is always returned, so with no photos the listener gets an empty list rather
        // than null.
        List<String> uris = new ArrayList<>();

        List<Measurement> measurements = measurementDao.getAllMeasurements();
        for (Measurement measurement : measurements) {
            // Measurements without a photo are skipped, so the list can be shorter than the
            // measurement count and holds no placeholders for them.
            if (measurement.hasPhoto()) {
                String uri = measurement.getPhotoUri();
                Logger.d(TAG, "photo " + uri);
                uris.add(uri);
            }
        }

        return uris;
    }

    @Override
    protected void onPostExecute(List<String> uris) {
        super.onPostExecute(uris);
        // The listener may be null, in which case the collected URIs are dropped.
        if (this.onCompletionListener != null) {
            this.onCompletionListener.onComplete(uris);
        }
    }
}

/*
 * Collects the photos of measurements that are not yet synced, reading all measurements from the
 * DAO on the background thread and delivering a map from measurement id to photo URI to the
 * optional listener on the UI thread.
 */
package com.valvino.weightdiary.model.tasks;

import android.os.AsyncTask;

import com.dalvevel.commonutils.OnCompletionListener;
import com.dalvevel.commonutils.logger.Logger;
import com.valvino.weightdiary.model.Measurement;
import com.valvino.weightdiary.model.MeasurementDao;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GetPhotosToSyncTask extends AsyncTask<Void, Void, Map<Integer, String>> {

    private static final String TAG = GetPhotosToSyncTask.class.getSimpleName();
    private MeasurementDao measurementDao;

    private OnCompletionListener<Map<Integer, String>> onCompletionListener;

    public GetPhotosToSyncTask(MeasurementDao measurementDao, OnCompletionListener<Map<Integer, String>> onCompletionListener) {
        this.measurementDao = measurementDao;
        this.onCompletionListener = onCompletionListener;
    }

    @Override
    protected Map<Integer, String> doInBackground(Void... voids) {
        // Keyed by measurement id, so the receiver can later mark exactly these measurements as
        // synced; an empty map means nothing needs syncing.
        Map<Integer, String> photosToSync = new HashMap<>();
        List<Measurement> rawMeasurements = measurementDao.getAllMeasurements();

        for (Measurement m : rawMeasurements) {
            if (!m.isSynced() && m.hasPhoto()) {
                String photoUri = m.getPhotoUri();
                Logger.d(TAG, "photoToSync " + photoUri);
                photosToSync.put(m.getId(), photoUri);
            }
        }

        return photosToSync;
    }

    @Override
    protected void onPostExecute(Map<Integer, String> photosToSync) {
        super.onPostExecute(photosToSync);
        // The listener is optional, so the task can run without anyone collecting the result.
        if (onCompletionListener != null) {
            onCompletionListener.onComplete(photosToSync);
        }
    }
}

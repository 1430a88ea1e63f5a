/*
 * Marks the measurements with the given ids as synced and writes each back through the DAO; ids
 * with no stored measurement are skipped.
 */
package com.valvino.weightdiary.model.tasks;

import android.os.AsyncTask;

import com.valvino.weightdiary.model.Measurement;
import com.valvino.weightdiary.model.MeasurementDao;

public class SetPhotoSyncedTask extends AsyncTask<Integer, Void, Void> {

    private MeasurementDao measurementDao;

    public SetPhotoSyncedTask(MeasurementDao measurementDao) {
        this.measurementDao = measurementDao;
    }

    @Override
    protected Void doInBackground(Integer... measurementIds) {
        for (int id : measurementIds) {
            Measurement measurement = measurementDao.get(id);
            if (measurement != null) {
                measurement.setSynced(true);
                measurementDao.update(measurement);
            }
        }
        return null;
    }
}

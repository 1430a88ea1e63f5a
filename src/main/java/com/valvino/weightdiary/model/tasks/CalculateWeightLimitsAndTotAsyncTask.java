/*
 * Scans every raw measurement to find the highest and lowest weight in the given unit and counts
 * them. The results go straight into the shared Repository fields, and all three values are then
 * persisted to preferences. In this scan a value of 0 also serves as the marker for a minimum not
 * yet set.
 */
package com.valvino.weightdiary.model.tasks;

import android.os.AsyncTask;

import com.dalvevel.commonutils.logger.Logger;
import com.pixplicity.easyprefs.library.Prefs;
import com.valvino.weightdiary.model.Measurement;
import com.valvino.weightdiary.model.MeasurementDao;
import com.valvino.weightdiary.model.Repository;

import java.util.List;

public class CalculateWeightLimitsAndTotAsyncTask extends AsyncTask<Void, Void, Void> {

    private final String TAG = CalculateWeightLimitsAndTotAsyncTask.class.getSimpleName();

    private Repository repository;
    private int unit;
    private MeasurementDao measurementDao;

    public CalculateWeightLimitsAndTotAsyncTask(Repository repository,
                                                int unit,
                                                MeasurementDao measurementDao) {
        this.repository = repository;
        this.unit = unit;
        this.measurementDao = measurementDao;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        Logger.w(TAG, "START");

        try {
            // The limits are reset before scanning so values from an earlier run cannot survive.
            // With no measurements, both limits stay 0 and a total of 0 is stored.
            this.repository.minWeight = 0;
            this.repository.maxWeight = 0;

            int tot = 0;

            List<Measurement> measurements = measurementDao.getAllRaw();
            for (Measurement measurement : measurements) {
                tot++;
                this.repository.maxWeight = Math.max(this.repository.maxWeight, measurement.getValue(this.unit));

                // Because the minimum starts at 0, Math.min alone would never move it, so the
                // first value is taken directly. For weights 80, 75, 82: min goes 0→80→75 and max
                // goes 0→80→80→82.
                if (this.repository.minWeight == 0) {
                    this.repository.minWeight = measurement.getValue(this.unit);
                } else {
                    this.repository.minWeight = Math.min(this.repository.minWeight, measurement.getValue(this.unit));

                }
            }

            // These preferences are written only if the scan completes; an exception skips them
            // but leaves the Repository fields holding partial values.
            Prefs.putDouble("com.valvino.weightdiary.MAX_WEIGHT", this.repository.maxWeight);
            Prefs.putDouble("com.valvino.weightdiary.MIN_WEIGHT", this.repository.minWeight);
            Prefs.putInt("com.valvino.weightdiary.TOT_MEASUREMENTS", tot);
            Logger.i(TAG,
                    "New limits calculated: Weight max: " + this.repository.maxWeight
                            + ", min: " + this.repository.minWeight
                            + ", tot: " + tot);


        } catch (Exception e) {
            Logger.e(TAG, "Error", e);
        } finally {
            Logger.w(TAG, "END");

        }

        return null;
    }

}

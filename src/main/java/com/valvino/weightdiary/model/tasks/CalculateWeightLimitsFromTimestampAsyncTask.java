/*
 * Computes the highest and lowest weight in the given unit over measurements from minTimestamp
 * onward, writing them into the Repository's focus fields without persisting them. The static
 * filter chooses which measurements take part. The optional listener is told when the task ends,
 * on the main thread after the background scan.
 */
package com.valvino.weightdiary.model.tasks;

import android.os.AsyncTask;

import com.dalvevel.commonutils.OnCompletionListener;
import com.dalvevel.commonutils.logger.Logger;
import com.valvino.weightdiary.model.Measurement;
import com.valvino.weightdiary.model.MeasurementDao;
import com.valvino.weightdiary.model.Repository;

import java.util.ArrayList;
import java.util.List;

public class CalculateWeightLimitsFromTimestampAsyncTask extends AsyncTask<Void, Void, Void> {

    private final String TAG = CalculateWeightLimitsFromTimestampAsyncTask.class.getSimpleName();

    private long minTimestamp;
    private Repository repository;
    private int unit;
    private MeasurementDao measurementDao;
    private OnCompletionListener onCompletionListener;

    public CalculateWeightLimitsFromTimestampAsyncTask(long minTimestamp,
                                                       Repository repository,
                                                       int unit,
                                                       MeasurementDao measurementDao,
                                                       OnCompletionListener onCompletionListener) {
        this.minTimestamp = minTimestamp;
        this.repository = repository;
        this.unit = unit;
        this.measurementDao = measurementDao;
        this.onCompletionListener = onCompletionListener;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        Logger.w(TAG, "START");

        try {

            //reset previous
            this.repository.minWeightFocus = 0;
            this.repository.maxWeightFocus = 0;

            int tot = 0;

            // The filtered list may be the DAO's list itself; see filter.
            List<Measurement> filteredMeasurements = filter(measurementDao.getAllRaw(), minTimestamp);
            for (Measurement measurement : filteredMeasurements) {
                tot++;
                this.repository.maxWeightFocus = Math.max(this.repository.maxWeightFocus, measurement.getValue(this.unit));

                // The same zero-as-unset rule as for the full limits applies: the first value
                // seeds the minimum, and later values can only lower it.
                if (this.repository.minWeightFocus == 0) {
                    this.repository.minWeightFocus = measurement.getValue(this.unit);
                } else {
                    this.repository.minWeightFocus = Math.min(this.repository.minWeightFocus, measurement.getValue(this.unit));

                }
            }

            Logger.i(TAG,
                    "New FOCUS limits calculated: Weight max: " + this.repository.maxWeightFocus
                            + ", min: " + this.repository.minWeightFocus
                            + ", tot: " + tot);


        } catch (Exception e) {
            Logger.e(TAG, "Error", e);
        } finally {
            Logger.w(TAG, "END");

        }

        return null;
    }

    /**
     * Returns the input list itself, not a copy, when minTimestamp is zero or below, when the list
     * is empty, or when minTimestamp is not after the last element's timestamp. Otherwise it
     * builds a new list of the elements at or after minTimestamp. For timestamps [300, 200, 100]:
     * a minTimestamp of 50 returns the whole list, and a minTimestamp of 150 exceeds 100, so the
     * loop keeps 300 and 200.
     */
    public static List<Measurement> filter(List<Measurement> measurements, long minTimestamp) {
        List<Measurement> filteredMeasurements = new ArrayList<>();

        //if it is the full period or the min is not after the last measurement
        if (minTimestamp <= 0 || measurements.isEmpty()
                || minTimestamp <= measurements.get(measurements.size() - 1).getTimestamp()) {

            //add all
            filteredMeasurements = measurements;

        } else {

            for (Measurement measurement : measurements) {
                if (measurement.getTimestamp() >= minTimestamp) {
                    filteredMeasurements.add(measurement);
                }
            }
        }

        return filteredMeasurements;
    }

    @Override
    protected void onPostExecute(Void voids) {
        super.onPostExecute(voids);
        // The listener is optional and receives null, since the task produces no value; the focus
        // results are read from the Repository instead.
        if (this.onCompletionListener != null) {
            onCompletionListener.onComplete(null);
        }
    }

}

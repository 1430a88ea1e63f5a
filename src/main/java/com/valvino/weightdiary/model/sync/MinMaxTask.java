/*
 * Computes off the main thread the minimum, maximum and count of one chart value across stored
 * measurements, keeping only those at or after minTimestamp when filtering applies, and hands the
 * Triple to a callback. doInBackground loads all rows, filterByTimestamp narrows them, a single
 * loop finds the limits, and onPostExecute delivers the result. With no rows, or an exception
 * before the Triple is rebuilt, (0, 0, 0) is delivered.
 */
package com.valvino.weightdiary.model.sync;

import android.os.AsyncTask;

import com.dalvevel.commonutils.ResultCallback;
import com.dalvevel.commonutils.tuple.Triple;
import com.valvino.weightdiary.model.Measurement;
import com.valvino.weightdiary.model.MeasurementDao;
import com.valvino.weightdiary.view.chartview.ChartDataType;

import common.logging.core.Logger;

import java.util.ArrayList;
import java.util.List;

public class MinMaxTask extends AsyncTask<Void, Integer, Triple<Float, Float, Integer>> {

    private static final String TAG = MinMaxTask.class.getSimpleName();

    private long minTimestamp;
    private ChartDataType chartDataType;
    private int chartIndex;
    private MeasurementDao dataSource;
    private ResultCallback<Triple<Float, Float, Integer>> callback;


    // Constructor
    public MinMaxTask(long minTimestamp, ChartDataType chartDataType, int chartIndex, MeasurementDao dataSource, ResultCallback<Triple<Float, Float, Integer>> callback) {
        this.minTimestamp = minTimestamp;
        this.chartDataType = chartDataType;
        this.chartIndex = chartIndex;
        this.dataSource = dataSource;
        this.callback = callback;
    }


    @Override
    protected Triple<Float, Float, Integer> doInBackground(Void... params) {
        Logger.warn(TAG, "START");
        Triple<Float, Float, Integer> info = new Triple<>(0f,0f,0);
        try {

            List<Measurement> measurements = dataSource.getAllMeasurements();

            if (!measurements.isEmpty()) {
                measurements = filterByTimestamp(measurements, minTimestamp);

                double minWeight = 0.0;
                double maxWeight = 0.0;

                for (Measurement m : measurements) {
                    // max starts at 0, so when every value is negative the reported maximum is 0.
                    maxWeight = Math.max(maxWeight, m.getValue(chartIndex, chartDataType));
                    // 0.0 marks the minimum as unset, so a zero value does not stick: for values
                    // 5, 0, 3 the minimum goes 5, then 0, then 3.
                    if (minWeight == 0.0) {
                        minWeight = m.getValue(chartIndex , chartDataType);
                    } else {
                        minWeight = Math.min(minWeight, m.getValue(chartIndex , chartDataType));
                    }
                }

                // save the values
                info = new Triple<>((float) minWeight, (float) maxWeight, measurements.size());
                Logger.info(TAG, "New FOCUS limits calculated: max: " + maxWeight + ", min: " + minWeight + ", tot: " + measurements.size());
            } else {
                Logger.warn(TAG, "no measurements found!");
            }


        } catch (Exception e) {
            Logger.error(TAG, "Error", e);
        } finally {
            Logger.warn(TAG, "END");
        }
        return info;
    }


    @Override
    protected void onPostExecute(Triple<Float, Float, Integer> result) {
        super.onPostExecute(result);
        if (callback != null) {
            // When callback is null the result is dropped.
            callback.onComplete(result);
        }
    }

    public static List<Measurement> filterByTimestamp(List<Measurement> measurements, long minTimestamp) {
        // the last measurement of the list is taken as the oldest one
        Logger.debug(TAG, "filter() minTimestamp: " + minTimestamp);
        List<Measurement> filtered;
        // Filtering happens only when minTimestamp is positive and later than the last row's
        // timestamp. For example, minTimestamp 100 with a last row at 50 keeps the rows with
        // timestamp >= 100, while -1, or a last row at 150, returns the input list itself rather
        // than a copy.
        if (minTimestamp > 0 && !measurements.isEmpty() && minTimestamp > measurements.get(measurements.size() - 1).getTimestamp()) {
            filtered = new ArrayList<>();
            for (Measurement m : measurements) {
                if (m.getTimestamp() >= minTimestamp) {
                    filtered.add(m);
                }
            }
        } else {
            filtered = measurements;
        }
        Logger.debug(TAG, "filter() inputCount: " + measurements.size() + ", outCount: " + filtered.size());
        return filtered;
    }

}

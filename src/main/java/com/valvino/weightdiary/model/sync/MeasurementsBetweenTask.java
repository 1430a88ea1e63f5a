/*
 * Builds a list of measurements with one entry per day, week or month bucket, from minTime up to
 * maxTime. A Calendar walks forward from minTime. Each step adds one unit, snaps the first step to
 * the start of a month or week for those intervals, and truncates to midnight to give the bucket's
 * exclusive end. The repository returns the measurement in [start, end), and that end becomes the
 * next start. With includePrevious, the measurement at minTime itself goes first. Entries can be
 * null, and the list goes to an optional callback on the main thread.
 */
package com.valvino.weightdiary.model.sync;

import android.os.AsyncTask;

import com.dalvevel.commonutils.ResultCallback;
import com.dalvevel.commonutils.TextAndDateUtils;
import com.valvino.sweetalert.AppUtils;
import com.valvino.weightdiary.model.Measurement;
import com.valvino.weightdiary.model.Repository;
import com.valvino.weightdiary.utils.DateUtils;

import common.logging.core.Logger;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class MeasurementsBetweenTask extends AsyncTask<Void, Void, List<Measurement>> {

    private final String TAG = MeasurementsBetweenTask.class.getSimpleName();
    private final long minTime;
    private final long maxTime;
    private final DateUtils.TimeIntervalOption interval;
    private final Repository store;
    private final ResultCallback<List<Measurement>> callback;
    private boolean includePrevious;

    public MeasurementsBetweenTask(long minTime, long maxTime, DateUtils.TimeIntervalOption interval,
                                   boolean includePrevious, Repository store, ResultCallback<List<Measurement>> callback) {

        this.minTime = minTime;
        this.maxTime = maxTime;
        this.interval = interval;
        this.includePrevious = includePrevious;
        this.store = store;
        this.callback = callback;

        Logger.info(TAG, "GetBetweenAsyncTask() " + interval + ", min: " +
                TextAndDateUtils.formatTimestamp(minTime) + ", max: " +
                TextAndDateUtils.formatTimestamp(maxTime) + ", includePrev: " +
                includePrevious);
    }

    @Override
    protected List<Measurement> doInBackground(Void... params) {
        Logger.info(TAG, "doInBackground() [ start ]");
        List<Measurement> resultList = new ArrayList<>();

        // Below, 0 is the value for the midnight time fields, and 1 is both the step size and the
        // first day of the month.
        int DATA_COUNT = 0;
        int DATA_INTERVAL = 1;

        // With includePrevious, slot 0 holds the measurement at minTime, so buckets start at index
        // 1.
        int dataCount = includePrevious ? DATA_INTERVAL : DATA_COUNT;

        Calendar cal = Calendar.getInstance();
        cal.setFirstDayOfWeek(AppUtils.getFirstDayOfWeek());

        if (includePrevious) {
            Repository fireL = store;
            // This lookup sits outside the try, so an exception here leaves doInBackground instead
            // of being logged.
            Measurement measurement = fireL.getMeasurementAt(minTime);
            Logger.debug(TAG, "i " + 0 + ", min " + TextAndDateUtils.formatTimestamp(minTime) + ", include previous ==> " + (measurement == null ? "NULL" : measurement.toStringCompact()));
            resultList.add(0, measurement);
        }

        try {

            // Get date interval start point.
            long tmpMin = minTime;
            cal.setTimeInMillis(tmpMin);

            // Get calendar field to step by and whether to reset to the interval start point.
            int calendarField;
            boolean bReset;

            // The switch goes by ordinal while the reset compares against MONTHLY and WEEKLY, so
            // ordinals 0 and 1 must match those constants for the snap to happen. Any other value
            // steps by day.
            switch (interval.ordinal()) {
                case 0:
                    calendarField = Calendar.MONTH;
                    bReset = true;
                    break;

                case 1:
                    calendarField = Calendar.WEEK_OF_YEAR;
                    bReset = true;
                    break;

                default:
                    calendarField = Calendar.DAY_OF_YEAR;
                    bReset = false;
                    break;
            }

            // The test looks at a bucket's start, so the last bucket can end after maxTime.
            // Example, daily, with minTime at 10:00 on day D and maxTime at 08:00 on D+1: the
            // buckets are [D 10:00, D+1 00:00) and [D+1 00:00, D+2 00:00).
            while (tmpMin <= maxTime) {

                //Add next time interval to min.
                cal.add(calendarField, DATA_INTERVAL);

                if (bReset) {
                    // This runs only on the first step, so the first bucket is partial. A minTime
                    // on the 15th gives [15th, 1st of next month); later steps run from 1st to 1st
                    // because the day stays at 1.
                    if (interval == DateUtils.TimeIntervalOption.MONTHLY) {
                        //Only in case of Month get date to 1st
                        cal.set(Calendar.DATE, DATA_INTERVAL);
                        Logger.verbose(TAG, "doInBackground() set calendar to beginning of the interval (month): " + cal.getTime());
                    } else if (interval ==
                            DateUtils.TimeIntervalOption.WEEKLY) {
                        // Later weekly steps keep this weekday, so every full bucket spans one
                        // week starting on the configured first day.
                        cal.set(Calendar.DAY_OF_WEEK, AppUtils.getFirstDayOfWeek());
                        Logger.verbose(TAG, "doInBackground() set calendar to beginning of the interval (week): " + cal.getTime());
                    }

                    bReset = false;
                }

                // Geting next date interval max point.
                cal.set(Calendar.HOUR_OF_DAY, DATA_COUNT);
                cal.set(Calendar.MINUTE, DATA_COUNT);
                cal.set(Calendar.SECOND, DATA_COUNT);
                cal.set(Calendar.MILLISECOND, DATA_COUNT);
                long tmpMaxExc = cal.getTimeInMillis();

                Repository repository = store;
                Measurement measurement = repository.getMeasurementBetween(tmpMin, tmpMaxExc);
                Logger.debug(TAG, "i " + dataCount + ", tmpMin " +
                        TextAndDateUtils.formatTimestamp(tmpMin) + ", tmpMaxExc " +
                        TextAndDateUtils.formatTimestamp(tmpMaxExc) + " ==> " +
                        (measurement == null ? "NULL" : measurement.toStringCompact()));
                // dataCount equals resultList.size() at this point, so the indexed add appends.
                resultList.add(dataCount, measurement);
                dataCount++;
                tmpMin = tmpMaxExc;
            }

        } catch (Exception e) {

            // On failure the buckets gathered so far are still returned, with no error marker.
            Logger.error(TAG, "Error", e);

        } finally {
            Logger.info(TAG, "doInBackground() [ end ]");
        }

        return resultList;
    }

    @Override
    protected void onPostExecute(List<Measurement> measurements) {
        super.onPostExecute(measurements);
        if (callback != null) {
            callback.onComplete(measurements);
        }
    }
}

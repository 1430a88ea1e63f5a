/*
 * Builds one entry per day, week or month from min up to max, each being the last measurement the
 * repository finds in that period. When includePrev is set, the measurement the repository returns
 * for getPrev(min) is placed first. A Calendar advances the period boundaries, and the finished
 * list goes to an optional listener on the main thread.
 */
package com.valvino.weightdiary.model.tasks;

import android.os.AsyncTask;

import com.dalvevel.commonutils.FormatUtils;
import com.dalvevel.commonutils.OnCompletionListener;
import com.dalvevel.commonutils.logger.Logger;
import com.valvino.weightdiary.model.Measurement;
import com.valvino.weightdiary.model.Repository;
import com.valvino.weightdiary.utils.CalendarUtil;
import com.valvino.weightdiary.utils.DateUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class GetBetweenAsyncTask extends AsyncTask<Void, Void, List<Measurement>> {

    private final String TAG = GetBetweenAsyncTask.class.getSimpleName();

    private final long min;
    private final long max;
    private final DateUtils.TimeIntervalOption timeIntervalOption;
    private final Repository repository;
    private final OnCompletionListener<List<Measurement>> onCompletionListener;
    private boolean includePrev; //if true it will return also the measurement just out the min/max range

    public GetBetweenAsyncTask(long min, long max, DateUtils.TimeIntervalOption timeIntervalOption,
                               boolean includePrev, Repository repository,
                               OnCompletionListener<List<Measurement>> onCompletionListener) {
        this.min = min;
        this.max = max;
        this.timeIntervalOption = timeIntervalOption;
        this.includePrev = includePrev;
        this.repository = repository;
        this.onCompletionListener = onCompletionListener;
    }

    @Override
    protected List<Measurement> doInBackground(Void... voids) {
        Logger.w(TAG, "START");

        //extract days, months, weeks, etc
        List<Measurement> measurements = new ArrayList<>();

        // i always equals the list size, so each add(i, ...) appends.
        int i = 0;
        long tmpMin;
        long tmpMax;

        Calendar calendar = CalendarUtil.getUserCalendar();
        int calendarPeriod;

        // getPrev is called outside the try, so an exception from it is not caught by this method.
        if (this.includePrev) {
            //add prev one
            measurements.add(i, this.repository.getPrev(min));

            //next one will be in post 1
            i++;
        }

        try {

            //set the calendar period
            switch (this.timeIntervalOption) {

                case WEEKLY:
                    calendarPeriod = Calendar.WEEK_OF_YEAR;
                    break;

                case MONTHLY:
                    calendarPeriod = Calendar.MONTH;
                    break;

                // Any option other than weekly or monthly, including daily, steps by DAY_OF_YEAR.
                default:
                    calendarPeriod = Calendar.DAY_OF_YEAR;
                    break;
            }

            //set the min
            tmpMin = this.min;
            // The first range starts at min itself, not at midnight. Each step adds one period and
            // then clears only the time of day, so weekly and monthly ranges keep min's weekday or
            // day of month as their boundary.
            calendar.setTimeInMillis(tmpMin);

            //while the max does not pass the global max
            while (tmpMin <= max) {

                //from the prev max to the next one
                calendar.add(calendarPeriod, 1);

                //reset hours, minutes, seconds, millis
                calendar.set(Calendar.HOUR_OF_DAY, 0);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.SECOND, 0);
                calendar.set(Calendar.MILLISECOND, 0);


                //set new max
                tmpMax = calendar.getTimeInMillis();

                Logger.d(TAG, "i " + i + ", tmpMin " + FormatUtils.formatDate(tmpMin) + ", tmpMax " + FormatUtils.formatDate(tmpMax));

                //get last for this range
                Measurement measurement = this.repository.getLastMeasurementInRange(tmpMin, tmpMax);

                //add measurement
                measurements.add(i, measurement);

                //next i
                i++;

                //set new min
                tmpMin = tmpMax;
            }
        } catch (Exception e) {
            // An exception ends the loop early, but the entries collected so far are still
            // returned.
            Logger.e(TAG, "Error", e);
        } finally {
            Logger.w(TAG, "END");
        }

        return measurements;
    }

    @Override
    protected void onPostExecute(List<Measurement> measurements) {
        super.onPostExecute(measurements);

        // The listener is optional and receives the list even if the loop stopped on an error.
        if (this.onCompletionListener != null) {
            onCompletionListener.onComplete(measurements);
        }
    }
}

/*
 * Makes one pass over every measurement from getAllMeasurements and sorts each into one of three
 * groups by timestamp. Measurements before timeStart only update the latest earlier weight, those
 * after timeEnd are dropped, and those inside are counted and folded into running first, last, min
 * and max values. The figures are packed into InReviewActivity.ReviewData off the main thread and
 * passed to the optional callback in onPostExecute. Any exception during the pass resets every
 * figure, so a failed read looks exactly like an empty period.
 */
package com.valvino.weightdiary.inbox.model.task;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.dalvevel.commonutils.ResultCallback;
import com.valvino.weightdiary.inbox.view.inreview.InReviewActivity;
import com.valvino.weightdiary.model.Measurement;
import com.valvino.weightdiary.model.MeasurementDao;

import common.logging.core.Logger;

import java.util.List;

/**
 * Gathers, in the background, the figures of one review period (timeStart to timeEnd, both
 * included) from the journal: how many weigh-ins, photos and notes it holds, the first, last,
 * lowest and highest weight in it, and the last weight before it. Weights are in the given unit
 * (0 kg, 1 lbs, 2 stones). The callback receives the figures on the main thread; when the journal
 * cannot be read it receives figures with no weigh-ins.
 */
public class InReviewTask extends AsyncTask<Void, Void, InReviewActivity.ReviewData> {

    private static final String TAG = InReviewTask.class.getSimpleName();

    private final MeasurementDao dataSource;
    private final int unit;
    private final long timeStart;
    private final long timeEnd;
    private final ResultCallback<InReviewActivity.ReviewData> callback;

    public InReviewTask(MeasurementDao dataSource, int unit, long timeStart, long timeEnd,
                        ResultCallback<InReviewActivity.ReviewData> callback) {
        this.dataSource = dataSource;
        this.unit = unit;
        this.timeStart = timeStart;
        this.timeEnd = timeEnd;
        this.callback = callback;
    }

    @Override
    protected InReviewActivity.ReviewData doInBackground(Void... params) {
        int count = 0;
        int photos = 0;
        int notes = 0;
        double first = 0;
        double last = 0;
        double min = 0;
        double max = 0;
        double previous = 0;
        // These are sentinels: any real in-period timestamp is below MAX_VALUE and above
        // MIN_VALUE, so the first in-period measurement always sets first and last.
        // previousTimestamp keeps MIN_VALUE to mean that no earlier weight was found.
        long firstTimestamp = Long.MAX_VALUE;
        long lastTimestamp = Long.MIN_VALUE;
        long previousTimestamp = Long.MIN_VALUE;
        try {
            // The loop does not depend on the list's order, because first, last and previous are
            // picked by comparing timestamps. A null list makes the for-each throw, and the catch
            // below turns that into zero figures.
            List<Measurement> measurements = dataSource.getAllMeasurements();
            for (Measurement m : measurements) {
                long ts = m.getTimestamp();
                double value = m.getValue(unit);
                // Only the latest weight before the period is kept. The comparison is strict, so
                // of two earlier measurements with equal timestamps, the one met first in the list
                // wins.
                if (ts < timeStart) {
                    if (ts > previousTimestamp) {
                        previousTimestamp = ts;
                        previous = value;
                    }
                    continue;
                }
                // timeEnd is inclusive: a measurement stamped exactly at timeEnd is still counted.
                if (ts > timeEnd) {
                    continue;
                }
                // min and max are seeded from the first in-period value rather than from the 0
                // they start at, or min would stay 0 for any positive weights. For example, values
                // 80, 78, 82 give min 78 and max 82.
                if (count == 0) {
                    min = value;
                    max = value;
                } else {
                    min = Math.min(min, value);
                    max = Math.max(max, value);
                }
                count++;
                if (ts < firstTimestamp) {
                    firstTimestamp = ts;
                    first = value;
                }
                if (ts > lastTimestamp) {
                    lastTimestamp = ts;
                    last = value;
                }
                if (m.hasPhoto()) {
                    photos++;
                }
                // TextUtils.isEmpty treats a null note the same as an empty one, so only notes
                // with text are counted.
                if (!TextUtils.isEmpty(m.getNote())) {
                    notes++;
                }
            }
        } catch (Exception e) {
            Logger.error(TAG, "cannot read the journal", e);
            // The reset keeps a failure partway through the list from returning partial counts.
            // The timestamps other than previousTimestamp are not read after this point, so they
            // are left as they are.
            count = 0;
            photos = 0;
            notes = 0;
            first = last = min = max = previous = 0;
            previousTimestamp = Long.MIN_VALUE;
        }
        // A previous weight exists only if some measurement before timeStart replaced the
        // sentinel.
        boolean hasPrevious = previousTimestamp != Long.MIN_VALUE;
        Logger.debug(TAG, "period " + timeStart + ".." + timeEnd + ": " + count + " weigh-ins, first " + first
                + ", last " + last + ", min " + min + ", max " + max + ", photos " + photos + ", notes " + notes
                + (hasPrevious ? ", previous " + previous : ", no previous"));
        return new InReviewActivity.ReviewData(count, photos, notes, first, last, min, max, hasPrevious, previous);
    }

    @Override
    protected void onPostExecute(InReviewActivity.ReviewData reviewData) {
        super.onPostExecute(reviewData);
        if (callback != null) {
            callback.onComplete(reviewData);
        }
    }
}

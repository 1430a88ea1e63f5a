/*
 * Recomputes missing derived values of existing measurements and saves them through the DAO on a
 * background thread, then notifies the optional listener with null. Unlike the insert task, the
 * profile height is copied only when the measurement has no BMI, so measurements with a BMI keep
 * their own height.
 */
package com.valvino.weightdiary.model.tasks;

import android.os.AsyncTask;

import com.dalvevel.commonutils.OnCompletionListener;
import com.dalvevel.commonutils.logger.Logger;
import com.valvino.weightdiary.controller.BmiCalculator;
import com.valvino.weightdiary.controller.FatCalculator;
import com.valvino.weightdiary.controller.ProfileController;
import com.valvino.weightdiary.model.Measurement;
import com.valvino.weightdiary.model.MeasurementDao;

/**
 * An `AsyncTask` for updating an {@link Measurement} in the `Measurement` table without locking the
 * UI -- see
 * https://developer.android.com/training/multiple-threads/communicate-ui.html#AsyncTask.
 */
public class UpdateAsyncTask extends AsyncTask<Measurement, Void, Void> {

    private static final String TAG = UpdateAsyncTask.class.getSimpleName();
    private MeasurementDao measurementDao;

    private OnCompletionListener<Object> onCompletionListener;

    public UpdateAsyncTask(final MeasurementDao measurementDao,
                           OnCompletionListener<Object> onCompletionListener) {
        this.measurementDao = measurementDao;
        this.onCompletionListener = onCompletionListener;
    }

    @Override
    protected Void doInBackground(final Measurement... measurements) {
        for (Measurement measurement : measurements) {
            // Height and BMI are set together here; a measurement without BMI and without a
            // profile height stays without BMI.
            if (!measurement.hasBmi() && ProfileController.hasHeight()) {
                measurement.setHeightCm(ProfileController.getHeight(0));
                measurement.setHeightInch(ProfileController.getHeight(1));
                double calculatedBmi = BmiCalculator.calculateBmi(measurement.getValueKg(), measurement.getHeightCm());
                measurement.setBmi(calculatedBmi);
                Logger.d(TAG, "calculated bmi " + calculatedBmi);
            } else {
                Logger.d(TAG, "use user input bmi " + measurement.getBmi());
            }

            // Uses the BMI after the step above, so a freshly computed BMI also produces a fat
            // percentage when none was stored.
            if (!measurement.hasFat() && measurement.hasBmi()) {
                double calculatedFatPerc = FatCalculator.compute(measurement.getBmi(), ProfileController.getAge(), ProfileController.getGender());
                measurement.setFatPerc(calculatedFatPerc);
                Logger.d(TAG, "calculated fatPerc " + calculatedFatPerc);
            } else {
                Logger.d(TAG, "use user input fatPerc " + measurement.getFatPerc());
            }

            measurementDao.update(measurement);
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        if (onCompletionListener != null) {
            // The listener gets no data, only the signal that all updates were written.
            onCompletionListener.onComplete(null);
        }
    }
}

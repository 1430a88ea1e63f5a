/*
 * Fills in derived body values for each measurement and inserts or replaces it through the DAO,
 * off the UI thread. The profile height, when set, is copied into every measurement, then a
 * missing BMI is computed from weight and height, and a missing fat percentage from BMI, age and
 * gender. The number of measurements handled is passed to the optional listener on the UI thread.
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
 * An `AsyncTask` for inserting an {@link Measurement} in the `Measurement` table without locking the UI
 * (see {@link
 * https://developer.android.com/training/multiple-threads/communicate-ui.html#AsyncTask}).
 */
public class InsertAsyncTask extends AsyncTask<Measurement, Void, Integer> {

    private static final String TAG = InsertAsyncTask.class.getSimpleName();
    private MeasurementDao measurementDao;

    /**
     * Stays null when the single-argument constructor is used, in which case completion is not
     * reported.
     */
    private OnCompletionListener<Integer> onCompletionListener;

    public InsertAsyncTask(MeasurementDao measurementDao) {
        this.measurementDao = measurementDao;
    }

    public InsertAsyncTask(final MeasurementDao measurementDao, OnCompletionListener<Integer> onCompletionListener) {
        this.measurementDao = measurementDao;
        this.onCompletionListener = onCompletionListener;
    }

    @Override
    protected Integer doInBackground(final Measurement... measurements) {

        for (Measurement measurement : measurements) {

            // The profile height replaces any height already on the measurement whenever the
            // profile has one, so BMI below uses the current profile height.
            if (ProfileController.hasHeight()) {
                measurement.setHeightCm(ProfileController.getHeight(0));
                measurement.setHeightInch(ProfileController.getHeight(1));
            }

            // A BMI already present on the measurement is kept; it is only computed when absent
            // and a height is available.
            if (!measurement.hasBmi() && measurement.hasHeight()) {
                double calculatedBmi = BmiCalculator.calculateBmi(measurement.getValueKg(), measurement.getHeightCm());
                measurement.setBmi(calculatedBmi);
                Logger.d(TAG, "calculated bmi " + calculatedBmi);
            } else {
                Logger.d(TAG, "use user input bmi " + measurement.getBmi());
            }

            // Runs after the BMI step so that a BMI computed just above also yields a fat
            // percentage; an existing fat value is never overwritten.
            if (!measurement.hasFat() && measurement.hasBmi()) {
                double calculatedFatPerc = FatCalculator.compute(measurement.getBmi(), ProfileController.getAge(), ProfileController.getGender());
                measurement.setFatPerc(calculatedFatPerc);
                Logger.d(TAG, "calculated fatPerc " + calculatedFatPerc);
            } else {
                Logger.d(TAG, "use user input fatPerc " + measurement.getFatPerc());
            }

            measurementDao.insertOrReplace(measurement);
        }
        // Counts the measurements passed in, not rows confirmed by the DAO.
        return measurements.length;
    }

    @Override
    protected void onPostExecute(Integer nInserted) {
        super.onPostExecute(nInserted);
        if (onCompletionListener != null) {
            onCompletionListener.onComplete(nInserted);
        }
    }
}

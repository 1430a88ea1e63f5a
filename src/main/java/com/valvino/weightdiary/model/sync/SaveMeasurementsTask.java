/*
 * Saves a batch of measurements on a background thread and fills in derived values before each
 * write. For each measurement it first replaces the height with the profile height when the
 * profile has one. It then computes BMI when it is missing and a height exists, and computes fat
 * percentage from BMI, profile age and gender when fat is missing. Each measurement is written
 * through the DAO, either as an update or as an insert-or-replace, chosen by the constructor flag.
 * The count of written measurements goes to the optional callback on the main thread.
 */
package com.valvino.weightdiary.model.sync;

import android.os.AsyncTask;

import com.dalvevel.commonutils.ResultCallback;
import com.valvino.weightdiary.controller.BmiCalculator;
import com.valvino.weightdiary.controller.FatPercentageCalculator;
import com.valvino.weightdiary.controller.ProfileController;
import com.valvino.weightdiary.model.Measurement;
import com.valvino.weightdiary.model.MeasurementDao;
import com.valvino.weightdiary.model.MeasurementDaoImpl;

import common.logging.core.Logger;
import com.pixplicity.easyprefs.library.Prefs;

// Saves measurements in the background, calculating bmi and fat perc where they are missing
public class SaveMeasurementsTask extends AsyncTask<Measurement, Void, Integer> {

    private static final String TAG = SaveMeasurementsTask.class.getSimpleName();

    /**
     * Cast to MeasurementDaoImpl before every write, so passing any other MeasurementDao
     * implementation throws ClassCastException in the background.
     */
    private final MeasurementDao measurementStore;
    /**
     * True makes every measurement go through update; false makes every one go through
     * insertOrReplace.
     */
    private final boolean update;
    /**
     * May be null, in which case the processed count is simply dropped.
     */
    private final ResultCallback<Integer> callback;

    public SaveMeasurementsTask(MeasurementDao measurementStore, boolean update,
                                ResultCallback<Integer> callback) {
        this.measurementStore = measurementStore;
        this.update = update;
        this.callback = callback;
    }

    @Override
    protected Integer doInBackground(Measurement... measurements) {
        // Counts only measurements that reached the write; a null varargs array leaves it at 0.
        int processedCount = 0;

        Logger.info(TAG, "doInBackground() [ start ] measurements.length: "
                + (measurements != null ? measurements.length : "null"));

        if (measurements != null) {
            for (Measurement measurement : measurements) {
                // The profile height always overrides whatever height came with the measurement,
                // so the BMI computed below uses the profile value.
                if (ProfileController.hasHeight()) {
                    // if user has the height in profile, use it (0: cm, 1: inch)
                    measurement.setHeightCm(ProfileController.getHeight(0));
                    measurement.setHeightInch(ProfileController.getHeight(1));
                }

                if (!measurement.hasBmi() && measurement.hasHeight()) {
                    // calculate the bmi only if it is missing and the height is available
                    final double bmi = BmiCalculator.calculateBmi(measurement.getValueKg(), measurement.getHeightCm());
                    measurement.setBmi(bmi);
                    Logger.debug(TAG, "calculated bmi " + bmi);
                    // Written for every computed BMI, so with several measurements the category of
                    // the last one computed is what remains stored.
                    Prefs.putString("com.valvino.weightdiary.LAST_MEASUREMENT_BMI_CATEGORY_NAME", BmiCalculator.getBmiCategoryKey(bmi));
                } else {
                    Logger.debug(TAG, "use user input bmi " + measurement.getBmi());
                }

                // This check runs after the BMI step, so a BMI set just above can feed the fat
                // estimate in the same pass.
                if (!measurement.hasFat() && measurement.hasBmi()) {
                    // calculate the fat perc only if it is missing and the bmi is available,
                    // otherwise use the one provided by the user
                    final double fatPerc = FatPercentageCalculator.computeFatPercentage(measurement.getBmi(),
                            ProfileController.getAge(), ProfileController.getGender());
                    measurement.setFatPerc(fatPerc);
                    Logger.debug(TAG, "calculated fatPerc " + fatPerc);
                } else {
                    Logger.debug(TAG, "use user input fatPerc " + measurement.getFatPerc());
                }

                // Writes happen one measurement at a time inside the loop, not as a single batch.
                if (update) {
                    ((MeasurementDaoImpl) measurementStore).update(measurement);
                } else {
                    ((MeasurementDaoImpl) measurementStore).insertOrReplace(measurement);
                }

                processedCount++;
            }
        }

        Logger.info(TAG, "doInBackground() processedCount: " + processedCount + " [ end ]");

        return processedCount;
    }

    @Override
    protected void onPostExecute(Integer integer) {
        super.onPostExecute(integer);

        // onPostExecute runs on the main thread, so the callback can touch UI state.
        if (callback != null) {
            callback.onComplete(integer);
        }
    }
}

/*
 * Background migration that walks every stored measurement and fills in a missing height, BMI or
 * fat percentage from the user's profile, saving only the rows it changed. The three steps run in
 * a chain: height is filled first so the BMI step can use it, and BMI is filled before the fat
 * step, which takes it as input. Each private setter returns whether it changed the measurement,
 * and the loop combines those results into one flag per row. The finally block logs the totals and
 * may mark what's-new version 71 as done; it runs even when an exception cut the loop short.
 */
package com.valvino.weightdiary.model.tasks;

import android.os.AsyncTask;

import com.dalvevel.commonutils.logger.Logger;
import com.valvino.weightdiary.controller.BmiCalculator;
import com.valvino.weightdiary.controller.FatCalculator;
import com.valvino.weightdiary.controller.ProfileController;
import com.valvino.weightdiary.controller.WhatsNewController;
import com.valvino.weightdiary.model.Measurement;
import com.valvino.weightdiary.model.MeasurementDao;

import java.util.List;

public class AddHeightBmiAndFatPercToAllMeasurementsIfMissing extends AsyncTask<Void, Void, Void> {

    private final String TAG = AddHeightBmiAndFatPercToAllMeasurementsIfMissing.class.getSimpleName();

    private MeasurementDao measurementDao;

    public AddHeightBmiAndFatPercToAllMeasurementsIfMissing(MeasurementDao measurementDao) {
        this.measurementDao = measurementDao;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        Logger.w(TAG, "START");
        // These counters are declared outside the try so the finally block can log them; after an
        // exception they hold only the rows reached before it.
        int tot = 0;
        int modifiedCount = 0;
        try {
            List<Measurement> measurements = measurementDao.getAllMeasurements();
            for (Measurement measurement : measurements) {
                tot++;
                // Reset for each measurement. Each later assignment puts the setter call to the
                // left of ||, so the setter runs even when the flag is already true, and the flag
                // stays true once any step succeeds.
                boolean modified = false;

                Logger.d(TAG, "...processing "
                        + measurement.getId()
                        + " h= "
                        + measurement.getHeightCm()
                        + " bmi= "
                        + measurement.getBmi()
                        + " fat= "
                        + measurement.getFatPerc());

                //if height is not present
                if (!measurement.hasHeight()) {
                    //set it
                    modified = setHeight(measurement) || modified;
                }

                //if height present but not bmi
                if (measurement.hasHeight() && !measurement.hasBmi()) {
                    //set it
                    modified = setBmi(measurement) || modified;
                }

                //if bmi present but not fat
                if (measurement.hasBmi() && !measurement.hasFat()) {
                    //set it
                    modified = setFat(measurement, measurement.getBmi()) || modified;
                }

                // Only changed rows are written back, so measurements that already had all three
                // values are never rewritten.
                if (modified) {
                    modifiedCount++;
                    Logger.d(TAG, "...saving "
                            + measurement.getId()
                            + " h: "
                            + measurement.getHeightCm()
                            + " bmi: "
                            + measurement.getBmi()
                            + " fat: "
                            + measurement.getFatPerc());

                    measurementDao.update(measurement);
                }
            }

        } catch (Exception e) {
            // The exception is logged and swallowed; updates already saved for earlier rows stay
            // in the database.
            Logger.e(TAG, "Error", e);
        } finally {
            Logger.i(TAG, "END - tot: " + tot + ", modifiedCount: " + modifiedCount);
            // The profile's what's-new version decides whether to record completion; the check
            // compares against 70 and marks 71 as done.
            int doneUntilVersion = ProfileController.getWhatsNewSeenUntilVersionCode();
            Logger.d(TAG, "doneUntilVersion " + doneUntilVersion);

            //mark this migration as done
            if (doneUntilVersion == 70) {
                WhatsNewController.getInstance().done(71);
            }

        }


        return null;
    }

    /**
     * BMI comes from the weight in kg and the height in cm. A result of zero or below counts as
     * not computable: the measurement is left untouched and false is returned.
     */
    private boolean setBmi(Measurement measurement) {
        double bmi = BmiCalculator.calculateBmi(measurement.getValueKg(), measurement.getHeightCm());
        if (bmi > 0) {
            measurement.setBmi(bmi);
            Logger.d(TAG, "setBmi " + bmi);
            return true;
        } else {
            return false;
        }

    }


    /**
     * Copies the profile height into both unit fields, passing 1 to getHeight for the inch field
     * and 0 for the cm field. Without a profile height nothing changes and false is returned, so
     * the BMI step after it is skipped for this row.
     */
    private boolean setHeight(Measurement measurement) {
        if (ProfileController.hasHeight()) {
            measurement.setHeightInch(ProfileController.getHeight(1));
            measurement.setHeightCm(ProfileController.getHeight(0));
            Logger.d(TAG, "setHeightInch " + measurement.getHeightInch());
            Logger.d(TAG, "setHeightCm " + measurement.getHeightCm());
            return true;
        } else {
            Logger.w(TAG, "Height missing");
            return false;
        }
    }


    /**
     * Needs both gender and age in the profile, and uses the BMI passed in rather than recomputing
     * it. A result of zero or below is rejected and leaves the measurement unchanged.
     */
    private boolean setFat(Measurement measurement, double bmi) {
        if (ProfileController.hasGender() && ProfileController.hasAge()) {
            double fat = FatCalculator.compute(bmi, ProfileController.getAge(), ProfileController.getGender());
            if (fat > 0) {
                Logger.d(TAG, "measurementId: " + measurement.getId() + " - setFat: " + fat);
                measurement.setFatPerc(fat);
                return true;
            }
        }

        return false;
    }
}

/*
 * Gives the measurement edit screen its own Repository, built from the unit stored in preferences,
 * and saves edits by adding the measurement with the unit the caller passes.
 */
package com.valvino.weightdiary.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import com.valvino.weightdiary.model.Measurement;
import com.valvino.weightdiary.model.Repository;

import com.pixplicity.easyprefs.library.Prefs;
import common.logging.core.Logger;

public class MeasurementEditViewModel extends AndroidViewModel {

    private static final String TAG = "b";
    private Repository repository;

    public MeasurementEditViewModel(Application application) {
        super(application);
        Logger.debug(TAG, "MeasurementViewModel() CREATED");
        final int currentUnit = Prefs.getInt("com.valvino.weightdiary.UNIT", 0);
        repository = new Repository(TAG, currentUnit, application, true);
    }

    /**
     * Saves through addMeasurement rather than updateMeasurement; the unit read at construction
     * only configures the repository.
     */
    public void editMeasurement(int unit, Measurement measurement) {
        repository.addMeasurement(unit, measurement);
    }
}

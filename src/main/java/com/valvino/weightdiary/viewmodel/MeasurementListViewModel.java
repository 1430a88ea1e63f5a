/*
 * Supplies the measurement list screen with a LiveData of measurements and routes edits to the
 * same Repository. The repository and the LiveData are both created once in the constructor, using
 * the unit stored in preferences, so getMeasurements always returns the same instance.
 */
package com.valvino.weightdiary.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.valvino.weightdiary.model.Measurement;
import com.valvino.weightdiary.model.Repository;

import java.util.List;

import com.pixplicity.easyprefs.library.Prefs;
import common.logging.core.Logger;

public class MeasurementListViewModel extends AndroidViewModel {

    private static final String TAG = "a";
    /**
     * Final and fetched once, because this class never replaces its repository.
     */
    private final LiveData<List<Measurement>> measurements;
    private Repository repository;

    public MeasurementListViewModel(Application application) {
        super(application);
        Logger.debug(TAG, "MeasurementViewModel() CREATED");
        final int currentUnit = Prefs.getInt("com.valvino.weightdiary.UNIT", 0);
        repository = new Repository(TAG, currentUnit, application, true);
        measurements = repository.getMeasurements();
    }

    public LiveData<List<Measurement>> getMeasurements() {
        return measurements;
    }

    /**
     * Uses the unit passed in by the caller; the unit read at construction only configures the
     * repository.
     */
    public void updateMeasurement(int unit, Measurement measurement) {
        repository.updateMeasurement(unit, measurement);
    }
}

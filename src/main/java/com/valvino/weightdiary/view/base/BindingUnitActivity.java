/*
 * Base activity that caches the user's unit preference from Prefs and converts Measurement objects
 * to and from JSON with the application's shared Gson.
 */
package com.valvino.weightdiary.view.base;

import com.valvino.weightdiary.App;
import com.valvino.weightdiary.model.Measurement;

import com.pixplicity.easyprefs.library.Prefs;
import common.logging.core.Logger;

public abstract class BindingUnitActivity<B extends androidx.viewbinding.ViewBinding> extends BillingAdsBaseActivity<B> {

    /**
     * -1 marks the cache as unread; getUnit then loads it lazily, falling back to 0 when the
     * preference is absent.
     */
    private int unit = -1;

    public int getUnit() {
        if (unit == -1) {
            unit = Prefs.getInt("com.valvino.weightdiary.UNIT", 0);
        }

        return unit;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The unit is re-read on every resume, so a value written to Prefs while this activity was
        // paused is picked up.
        unit = Prefs.getInt("com.valvino.weightdiary.UNIT", 0);
    }

    protected Measurement getMeasurement(String json) {
        return ((App) getApplication()).getGson().fromJson(json, Measurement.class);
    }

    protected void setUnit(int unit) {
        Logger.info(getTag(), "setUnit() " + unit);

        // The preference is written before the cache, so both hold the same value when the method
        // returns.
        Prefs.putInt("com.valvino.weightdiary.UNIT", unit);
        this.unit = unit;
    }

    protected String formatMeasurement(Measurement measurement) {
        return ((App) getApplication()).getGson().toJson(measurement);
    }
}

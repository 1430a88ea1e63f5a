/*
 * Converts Measurement objects to and from JSON through the application's shared Gson instance,
 * and caches the measurement unit preference. The cache is reloaded from Prefs on each resume and
 * written through by setUnit, so a change made in another activity shows once this one resumes.
 */
package com.valvino.weightdiary.view.base;

import com.dalvevel.commonutils.logger.Logger;
import com.google.gson.Gson;
import com.pixplicity.easyprefs.library.Prefs;
import com.valvino.weightdiary.App;
import com.valvino.weightdiary.model.Measurement;

public abstract class GsonActivityBase extends GoogleActivityBase {

   
    /**
     * -1 marks the cache as not yet read; getUnit fills it lazily if called before onResume,
     * falling back to 0 when no preference is stored.
     */
    private int unit = -1;
    
    @Override
    protected void onResume() {
        super.onResume();
        unit = Prefs.getInt("com.valvino.weightdiary.UNIT", 0);
    }

    protected Measurement fromJson(final String json) {
        return getGson().fromJson(json, Measurement.class);
    }
    
    protected String toJson(Measurement measurement) {
        return getGson().toJson(measurement);
    }

    private Gson getGson() {
        return ((App)getApplication()).getGson();
    }

    protected int getUnit() {
        if (unit == -1) {
            unit = Prefs.getInt("com.valvino.weightdiary.UNIT", 0);
        }
        return unit;
    }

    protected void setUnit(final int unit) {
        Logger.i(getTag(), "setUnit() " + unit);
        Prefs.putInt("com.valvino.weightdiary.UNIT", unit);
        this.unit = unit;
    }


}

/*
 * Saves the first day of the week chosen in a CheckableGroup by storing the selected
 * Constants.FirstDayOfTheWeek value's ordinal through AppSettings. It holds no state, so one
 * shared instance serves every group.
 */
package com.valvino.weightdiary.view.profile;

import com.dalvevel.commonutils.widget.checkable.CheckableGroup;
import com.valvino.weightdiary.Constants;
import com.valvino.weightdiary.model.AppSettings;

public final class FirstDayOfWeekListener implements CheckableGroup.OnSelectionListener {
    public static final FirstDayOfWeekListener instance = new FirstDayOfWeekListener();

    private FirstDayOfWeekListener() {
    }


    @Override
    public final void onSelected(Object obj) {
        // Throws ClassCastException if the group offers any other item type.
        Constants.FirstDayOfTheWeek firstDayOfTheWeek = (Constants.FirstDayOfTheWeek) obj;
        int settingsCode = ProfileSettingsActivity.settingsCode;
        // Storing the ordinal ties saved values to the enum's declaration order, so reordering its
        // constants changes what existing settings mean.
        AppSettings.setFirstDayOfTheWeek(firstDayOfTheWeek.ordinal());
    }
}

/*
 * Forwards a click on any view to the theme check box of the given CarouselColorView by calling
 * performClick on it, so the tap behaves as if the check box itself was tapped.
 */
package com.valvino.weightdiary.view.profile;

import android.view.View;

import com.valvino.weightdiary.view.widgets.CarouselColorView;

public final class WidgetClickListener implements View.OnClickListener {
    public final CarouselColorView widget;

    public WidgetClickListener(CarouselColorView widget) {
        this.widget = widget;
    }


    @Override
    public final void onClick(View view) {
        CarouselColorView widget = this.widget;
        int settingsCode = ProfileSettingsActivity.settingsCode;
        widget.getThemeCheckBox().performClick();
    }
}

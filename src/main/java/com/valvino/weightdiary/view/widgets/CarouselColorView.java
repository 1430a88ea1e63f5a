/*
 * Color swatch with a checkbox, inflated from its layout; callers color it by resource id and work
 * the checkbox directly.
 */
package com.valvino.weightdiary.view.widgets;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import com.valvino.weightdiary.R;

public class CarouselColorView extends RelativeLayout {

    View colorView;
    CheckBox themeCheckBox;

    public CarouselColorView(Context context) {
        super(context);
        inflate(getContext(), R.layout.view_carousel_color_with_cb, this);

        colorView = findViewById(R.id.color_view);
        themeCheckBox = findViewById(R.id.theme_cb);
    }

    public CheckBox getThemeCheckBox() {
        return themeCheckBox;
    }

    public void setColor(int colorResourceId) {
        // The argument is a color resource id, which is resolved to a color value before it paints
        // the swatch.
        colorView.setBackgroundColor(getContext().getResources().getColor(colorResourceId));
    }
}

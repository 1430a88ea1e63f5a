// Stand-in for MPAndroidChart's Legend (not served by any registry): the data sets' labels drawn at the chart's bottom left.
package com.github.mikephil.charting.components;

import android.graphics.Color;

public class Legend {

    private boolean enabled = true;
    private int textColor = Color.BLACK;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int color) {
        this.textColor = color;
    }
}

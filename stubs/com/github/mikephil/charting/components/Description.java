// Stand-in for MPAndroidChart's Description (not served by any registry): a text drawn at the chart's bottom right.
package com.github.mikephil.charting.components;

import android.graphics.Color;

public class Description {

    private boolean enabled = true;
    private String text = "";
    private int textColor = Color.BLACK;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int color) {
        this.textColor = color;
    }
}

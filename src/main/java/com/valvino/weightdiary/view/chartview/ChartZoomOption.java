/*
 * Zoom levels, each carrying a multiplier that shrinks from 0.2 at Z1 to 0.001 at z5; five toggles
 * select them by position.
 */
package com.valvino.weightdiary.view.chartview;

import androidx.annotation.Keep;

@Keep
public enum ChartZoomOption {

    Z1(0.2f),
    Z2(0.06f),
    Z3(0.01f),
    Z4(0.005f),
    z5(0.001f);

    private float multiplier;

    ChartZoomOption(float multiplier) {
        this.multiplier = multiplier;
    }

    public float getMultiplier() {
        return multiplier;
    }
}

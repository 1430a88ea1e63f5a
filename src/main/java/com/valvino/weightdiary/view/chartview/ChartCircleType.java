/*
 * Point marker styles; ordinals select one of three circle toggles by position.
 */
package com.valvino.weightdiary.view.chartview;

import androidx.annotation.Keep;

@Keep
public enum ChartCircleType {
    NONE, FILLED, WITH_HOLE
}

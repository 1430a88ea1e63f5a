/*
 * Line styles that ChartOptionsController maps onto LineDataSet drawing modes.
 */
package com.valvino.weightdiary.view.chartview;

import androidx.annotation.Keep;

@Keep
public enum ChartLineType {
    CURVED_1, CURVED_2, STEPPED, LINEAR
}

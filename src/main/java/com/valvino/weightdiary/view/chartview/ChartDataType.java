/*
 * Plotted measurement kind; ordinal selects the weight, fat or BMI toggle.
 */
package com.valvino.weightdiary.view.chartview;

import androidx.annotation.Keep;

@Keep
public enum ChartDataType {
    WEIGHT, FAT, BMI
}

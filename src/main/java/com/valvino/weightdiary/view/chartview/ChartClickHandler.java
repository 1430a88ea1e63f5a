/*
 * Empty type for marker click targets; CustomMarkerView casts it to ChartViewActivity.
 */
package com.valvino.weightdiary.view.chartview;

interface ChartClickHandler {
}

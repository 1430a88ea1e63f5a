package com.valvino.weightdiary.view.chartview;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

/**
* Made to skip the labels on the axis.
*/
class EmptyAxisFormatter implements IAxisValueFormatter {
	@Override
	public String getFormattedValue(float value, AxisBase axis) {
		// Return "" to skip all the labels on the axis.
		return "";
	}
}

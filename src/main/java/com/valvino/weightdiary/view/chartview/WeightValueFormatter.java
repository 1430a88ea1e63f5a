/*
 * Axis formatter that writes each value as a weight in the unit fixed at construction, using
 * UnitFormatter.formatValue with the same true flag the goal label uses.
 */
package com.valvino.weightdiary.view.chartview;

import com.dalvevel.commonutils.masurementunit.UnitFormatter;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

public class WeightValueFormatter implements IAxisValueFormatter {

	private int weightUnit;

	public WeightValueFormatter(int weightUnit) {
		this.weightUnit = weightUnit;
	}

	@Override
	public String getFormattedValue(float value, AxisBase axis) {
		return UnitFormatter.formatValue(weightUnit, value, true);
	}
}

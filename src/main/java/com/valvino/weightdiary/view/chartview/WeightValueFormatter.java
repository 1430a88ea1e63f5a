package com.valvino.weightdiary.view.chartview;

import com.dalvevel.commonutils.format.UnitFormatter;

import e.f.a.a.c.a;
import e.f.a.a.d.d_2;

public class WeightValueFormatter implements d_2 {

	/**
	 * The unit is fixed at construction; a unit change needs a new formatter.
	 */
	private int weightUnit;

	public WeightValueFormatter(int weightUnit) {
		this.weightUnit = weightUnit;
	}

	@Override
	public String a(float value, a axis) {
		return UnitFormatter.formatValue(weightUnit, value, true);
	}
}

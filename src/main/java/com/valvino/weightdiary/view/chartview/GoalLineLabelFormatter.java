package com.valvino.weightdiary.view.chartview;

import com.dalvevel.commonutils.format.UnitFormatter;
import com.github.mikephil.charting.data.Entry;

import e.f.a.a.d.e_2;
import e.f.a.a.i.g_2;

/**
 * Labels only the entries that lie on the goal line.
 */
public final class GoalLineLabelFormatter implements e_2 {

	public final ChartViewActivity activity;
	public final float goalWeight;

	public GoalLineLabelFormatter(ChartViewActivity activity, float goalWeight) {
		super();
		this.activity = activity;
		this.goalWeight = goalWeight;
	}

	@Override
	public final String a(float value, Entry entry, int dataSetIndex, g_2 viewPortHandler) {
		// Exact float comparison with goalWeight; all other entries get an empty string. The
		// leading spaces push the text off the point. The unit is read at format time.
		return entry.f() == goalWeight
				? "                                goal: " + UnitFormatter.formatValue(activity.getWeightUnit(), value, true) : "";
	}
}

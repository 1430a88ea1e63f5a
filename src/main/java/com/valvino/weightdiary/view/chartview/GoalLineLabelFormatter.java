/*
 * Value formatter that labels only the entries whose Y equals the goal weight, formatted in the
 * activity's weight unit.
 */
package com.valvino.weightdiary.view.chartview;

import com.dalvevel.commonutils.masurementunit.UnitFormatter;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Labels only the entries that lie on the goal line.
 */
public final class GoalLineLabelFormatter implements IValueFormatter {

	public final ChartViewActivity activity;
	public final float goalWeight;

	public GoalLineLabelFormatter(ChartViewActivity activity, float goalWeight) {
		super();
		this.activity = activity;
		this.goalWeight = goalWeight;
	}

	@Override
	public final String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
		// Uses exact float equality, so only points at exactly goalWeight match; the leading
		// spaces push the text away from the point, and every other entry gets empty text.
		return entry.getY() == goalWeight
				? "                                goal: " + UnitFormatter.formatValue(activity.getWeightUnit(), value, true) : "";
	}
}

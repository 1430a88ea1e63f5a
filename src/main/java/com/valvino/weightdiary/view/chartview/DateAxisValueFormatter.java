/*
 * Turns chart X values, stored as millisecond offsets from a base time, into short day, month and
 * two-digit-year labels in locale order, reusing one Date, buffer and field position on every
 * call.
 */
package com.valvino.weightdiary.view.chartview;

import android.text.format.DateFormat;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.text.FieldPosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

class DateAxisValueFormatter implements IAxisValueFormatter {

	private java.text.DateFormat dateFormat = new SimpleDateFormat(
			DateFormat.getBestDateTimePattern(Locale.getDefault(), "d M yy"),
			Locale.getDefault()
	);
	private long baseTimeMillis;

	private final Date reusableDate = new Date();
	private final StringBuffer buffer = new StringBuffer();
	private final FieldPosition fieldPosition = new FieldPosition(0);

	public DateAxisValueFormatter() {
	}

	/**
	 * @param timeInMillis Add this amount, in millisec, to the value on the axis to obtain
	 *                     the time to format.
	 */
	public void setBaseTimeMillis(long timeInMillis) {
		this.baseTimeMillis = timeInMillis;
	}

	@Override
	public String getFormattedValue(float value, AxisBase axis) {
		// With base B and an axis value of 3,600,000, the label shows the date one hour after B;
		// the float's fraction is dropped.
		long millis = this.baseTimeMillis + (long)value;
		reusableDate.setTime(millis);
		// format appends to the buffer, so it is emptied first, or each label would carry the ones
		// before it.
		buffer.delete(0, buffer.length());
		return dateFormat.format(reusableDate, buffer, fieldPosition).toString();
	}
}

/*
 * Line chart that sends touches landing on a shown CustomMarkerView to that marker and handles all
 * others as a normal chart, using the position the marker saved while drawing.
 */
package com.valvino.weightdiary.view.chartview;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.github.mikephil.charting.charts.LineChart;

public class LineChartWithMarkerClickListener extends LineChart {

	public LineChartWithMarkerClickListener(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean b = false;
		// The marker can be hit only when a marker is set, markers are drawn and a value is
		// highlighted.
		if (getMarker() != null) {
			if (isDrawMarkersEnabled() && valuesToHighlight())
				b = true;
		}

		boolean mDispatchedToCustomMarkerView = false;
		if (b && getMarker() instanceof CustomMarkerView) {
			CustomMarkerView marker = ((CustomMarkerView) getMarker());
			// Marker bounds come from its saved top-left and its measured size; touches inside go
			// to the marker and return true, so they never reach the chart's own handling.
			Rect rect = new Rect((int) marker.posX, (int) marker.posY, (int) marker.posX + marker.getWidth(), (int) marker.posY + marker.getHeight());
			mDispatchedToCustomMarkerView = rect.contains((int) event.getX(), (int) event.getY());
		}

		if (mDispatchedToCustomMarkerView) {
			CustomMarkerView marker = ((CustomMarkerView) getMarker());
			marker.dispatchTouchEvent(event);
		} else {
			return super.onTouchEvent(event);
		}

		return true;
	}
}

/*
 * Popup shown over a highlighted chart point that presents a Measurement: its value in the user's
 * weight unit, its date and time, and its note if there is one. refreshContent fills the views,
 * re-measures the popup and clears the cached offset. getOffset then centres the popup above the
 * point, and draw records where it landed in posX and posY. LineChartWithMarkerClickListener uses
 * those coordinates to forward touches here, where a quick press and release clicks the root,
 * which calls back into the chart activity with the measurement.
 */
package com.valvino.weightdiary.view.chartview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvevel.commonutils.masurementunit.UnitFormatter;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.valvino.weightdiary.R;
import com.valvino.weightdiary.model.Measurement;
import com.valvino.weightdiary.utils.DateUtils;
import com.valvino.weightdiary.view.UnitPreferences;

import common.logging.core.Logger;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Custom implementation of the MarkerView.
 */
/*package*/ class CustomMarkerView extends MarkerView {

	private static final String TAG = CustomMarkerView.class.getSimpleName();

	/**
	 * Cached draw offset; null means it must be recomputed from the current size.
	 */
	private MPPointF offset;

	// Obtain the clicks on the information window only if they are done in a certain amount of time.
	private long lastTapTime;

	View markerRoot;
	TextView titleText;
	TextView subtitleText;
	TextView bodyText;

	// Position of the marker on the screen.
	protected float posX, posY;

	private final ChartClickHandler clickHandler;
	private final UnitPreferences userSettings;
	/**
	 * Formats the time part of the subtitle; the date part uses dateFormat.
	 */
	private final SimpleDateFormat timeFormat;
	private final DateFormat dateFormat;
	/**
	 * One Date reused by every refresh and reset to each measurement's timestamp.
	 */
	private final Date tempDate;

	public CustomMarkerView(Context context, ChartClickHandler clickHandler, UnitPreferences userSettings, SimpleDateFormat
		timeFormat) {
		super(context, R.layout.chart_cutom_marker_view);
		Logger.debug(TAG, "CustomMarkerView()");

		this.clickHandler = clickHandler;
		this.userSettings = userSettings;
		this.timeFormat = timeFormat;

		markerRoot = findViewById(R.id.marker_root_view);
		titleText = findViewById(R.id.marker_title_tv);
		subtitleText = findViewById(R.id.marker_subtitle_tv);
		bodyText = findViewById(R.id.marker_body_tv);
		ImageView check = findViewById(R.id.marker_cta_iv);

		markerRoot.setClickable(true);

		final int offset = DateUtils.DEFAULT_OFFSET;
		// Medium-length date following the device's locale and settings.
		this.dateFormat = android.text.format.DateFormat.getMediumDateFormat(context);
		tempDate = new Date();
	}

	@Override
	public void draw(Canvas canvas, float posx, float posy) {
		// Translates the canvas so the view's top-left sits at the point plus the offset, draws,
		// then restores the canvas to its saved state.
		MPPointF offset = getOffsetForDrawingAtPoint(posx, posy);
		int saveId = canvas.save();
		// translate to the correct position and draw
		canvas.translate(posx + offset.x, posy + offset.y);
		draw(canvas);
		canvas.restoreToCount(saveId);
		offset = getOffsetForDrawingAtPoint(posx, posy);
		// save the position
		this.posX = posx + offset.x;
		this.posY = posy + offset.y;
	}

	// This method updates the information window when called.
	@SuppressLint("SetTextI18n")
	@Override
	public void refreshContent(Entry e, Highlight highlight) {
		// Entries carrying other data leave the previous texts, listener and cached offset in
		// place.
		if (e.getData() instanceof Measurement) {

			Measurement measurement = (Measurement) e.getData();

			int unit = userSettings.getWeightUnit();
			titleText.setText(UnitFormatter.formatMeasurement(unit, measurement.getValue(unit)));

			tempDate.setTime(measurement.getTimestamp());
			subtitleText.setText(dateFormat.format(tempDate) + " " + timeFormat.format(tempDate));

			// TextUtils.isEmpty is true for both null and empty notes, and either one hides the
			// body view.
			if (TextUtils.isEmpty(measurement.getNote())) {
				bodyText.setVisibility(GONE);
			} else {
				bodyText.setText(measurement.getNote());
				bodyText.setVisibility(VISIBLE);
			}

			// Rebuilt on each refresh so a click reports the measurement now shown; clickHandler
			// must be a ChartViewActivity.
			markerRoot.setOnClickListener(view -> ((ChartViewActivity) clickHandler).onChartMarkerClicked(measurement));

			// Unspecified specs let the view take its content size; layout then places it at the
			// origin so getWidth and getHeight are valid.
			measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
			// Makes getOffset use the new size.
			offset = null;
		}
	}

	// Offsets for positioning the MarkerView on top of the graph point correctly.
	@Override
	public MPPointF getOffset() {
		// Cached until the next refreshContent re-measures the marker. A 200×80 marker gives
		// (-100, -95): centred, 15 px above the point.
		if (offset == null) {
			int offsetX = -(getWidth() / 2);
			int offsetY = -getHeight() - 15;
			offset = new MPPointF(offsetX, offsetY);
		}
		return offset;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// A press released within 500 ms counts as a click: down at 1000 ms and up at 1400 ms
		// gives 400, which clicks, while up at 1600 gives 600, which does not. The super result is
		// returned either way.
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				lastTapTime = Calendar.getInstance().getTimeInMillis();
				break;
			case MotionEvent.ACTION_UP:
				long thisTime = Calendar.getInstance().getTimeInMillis();
				if (thisTime - lastTapTime < 500) {
					markerRoot.performClick();
				}
				break;
		}

		return super.onTouchEvent(event);
	}
}

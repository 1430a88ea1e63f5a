// Stand-in for MPAndroidChart's LineChart (not served by any registry): keeps its data and draws lines, circles, values, limit lines, axes and the marker.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.List;
import java.util.Locale;

/**
 * A View that scales its entries into its bounds and draws each data set as a path (linear,
 * stepped or Bezier), with optional circles and value labels, the axes' labels and grid, the limit
 * lines and, for a highlighted value, the highlight line and the marker. A tap highlights the
 * nearest value; a horizontal drag scrolls when fewer than all x values are visible.
 */
public class LineChart extends View {

    /**
     * The curve intensity is fixed at 0.2 here and does not read the data set's own cubic
     * intensity setting, whereas MPAndroidChart's LineChart takes the intensity from each
     * LineDataSet, where 0.2 is only the default.
     */
    private static final float CUBIC_INTENSITY = 0.2f;

    private LineData data;
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    private final YAxis axisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private final ViewPortHandler viewPortHandler = new ViewPortHandler();

    /** The values currently highlighted, or null. */
    protected Highlight[] mIndicesToHighlight;

    private MarkerView marker;
    private boolean drawMarkers = true;
    private OnChartValueSelectedListener selectionListener;
    private String noDataText = "No chart data available.";
    private int noDataTextColor = Color.rgb(247, 189, 51);
    private boolean touchEnabled = true;
    private boolean dragEnabled = true;
    private boolean highlightPerTap = true;
    private float visibleXRangeMaximum = Float.NaN;
    private float viewLeftX = Float.NaN;

    // Ranges of the last layout, in value units.
    private float xLeft;
    private float xRange = 1f;
    private float yLow;
    private float yHigh = 1f;

    private final float density;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final GestureDetector gestureDetector;

    public LineChart(Context context) {
        this(context, null);
    }

    public LineChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        density = context.getResources().getDisplayMetrics().density;
        linePaint.setStyle(Paint.Style.STROKE);
        fillPaint.setStyle(Paint.Style.FILL);
        // The gesture listener handles only taps and horizontal drags, so this stub has no pinch
        // zoom and no double-tap zoom, unlike MPAndroidChart's LineChart, where both are enabled
        // by default.
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (highlightPerTap) {
                    onTap(e.getX(), e.getY());
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                return dragEnabled && scrollBy(distanceX);
            }
        });
    }

    // ---- data ----

    public void setData(LineData data) {
        this.data = data;
        mIndicesToHighlight = null;
        viewLeftX = Float.NaN;
        invalidate();
    }

    public LineData getData() {
        return data;
    }

    public void clear() {
        setData(null);
    }

    /**
     * This only schedules a redraw, while MPAndroidChart also recomputes the data's minimum and
     * maximum and the chart's offsets here; in this stub the ranges and layout are recomputed on
     * every draw instead.
     */
    public void notifyDataSetChanged() {
        invalidate();
    }

    public boolean isEmpty() {
        return data == null || data.getEntryCount() == 0;
    }

    // ---- components ----

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public ViewPortHandler getViewPortHandler() {
        return viewPortHandler;
    }

    public void setNoDataText(String text) {
        this.noDataText = text;
    }

    public void setNoDataTextColor(int color) {
        this.noDataTextColor = color;
    }

    // ---- marker and highlight ----

    public void setMarker(MarkerView marker) {
        this.marker = marker;
        if (marker != null) {
            marker.setChartView(this);
        }
    }

    public MarkerView getMarker() {
        return marker;
    }

    public void setDrawMarkers(boolean enabled) {
        this.drawMarkers = enabled;
    }

    public boolean isDrawMarkersEnabled() {
        return drawMarkers;
    }

    /** True when at least one value is highlighted. */
    public boolean valuesToHighlight() {
        return mIndicesToHighlight != null && mIndicesToHighlight.length > 0 && mIndicesToHighlight[0] != null;
    }

    public Highlight[] getHighlighted() {
        return mIndicesToHighlight;
    }

    public void highlightValues(Highlight[] highlights) {
        mIndicesToHighlight = highlights;
        invalidate();
    }

    public void highlightValue(Highlight highlight) {
        highlightValue(highlight, false);
    }

    public void highlightValue(Highlight highlight, boolean callListener) {
        Entry entry = highlight == null ? null : entryFor(highlight);
        if (entry == null) {
            mIndicesToHighlight = null;
        } else {
            mIndicesToHighlight = new Highlight[]{highlight};
        }
        if (callListener && selectionListener != null) {
            if (entry == null) {
                selectionListener.onNothingSelected();
            } else {
                selectionListener.onValueSelected(entry, highlight);
            }
        }
        invalidate();
    }

    /** Highlights the entry of the data set with the given x, or clears the highlight (NaN x). */
    public void highlightValue(float x, int dataSetIndex) {
        LineDataSet set = data == null ? null : data.getDataSetByIndex(dataSetIndex);
        Entry entry = Float.isNaN(x) || set == null ? null : closestByX(set, x);
        highlightValue(entry == null ? null : new Highlight(entry.getX(), entry.getY(), dataSetIndex), false);
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        this.selectionListener = listener;
    }

    // ---- touch and viewport ----

    public void setTouchEnabled(boolean enabled) {
        this.touchEnabled = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        this.dragEnabled = enabled;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        this.highlightPerTap = enabled;
    }

    /** Shows at most this x range at once; the rest is reached by dragging. */
    public void setVisibleXRangeMaximum(float maxXRange) {
        this.visibleXRangeMaximum = maxXRange;
        invalidate();
    }

    /** Scrolls so that the visible range starts at this x value. */
    public void moveViewToX(float xValue) {
        this.viewLeftX = xValue;
        invalidate();
    }

    /** Shows all x values again. */
    public void fitScreen() {
        this.visibleXRangeMaximum = Float.NaN;
        this.viewLeftX = Float.NaN;
        invalidate();
    }

    public float getLowestVisibleX() {
        computeRanges();
        return xLeft;
    }

    public float getHighestVisibleX() {
        computeRanges();
        return xLeft + xRange;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled || isEmpty()) {
            return super.onTouchEvent(event);
        }
        return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    private boolean scrollBy(float distancePx) {
        float fullMin = dataXMin();
        float fullRange = dataXMax() - fullMin;
        if (isEmpty() || Float.isNaN(visibleXRangeMaximum) || visibleXRangeMaximum >= fullRange
                || viewPortHandler.contentWidth() <= 0) {
            return false;
        }
        viewLeftX = xLeft + distancePx / viewPortHandler.contentWidth() * xRange;
        invalidate();
        return true;
    }

    private void onTap(float px, float py) {
        Highlight nearest = null;
        Entry nearestEntry = null;
        float best = 500f * density;
        for (int i = 0; data != null && i < data.getDataSetCount(); i++) {
            LineDataSet set = data.getDataSetByIndex(i);
            if (!set.isHighlightEnabled()) {
                continue;
            }
            for (Entry e : set.getValues()) {
                float d = (float) Math.hypot(toPixelX(e.getX()) - px, toPixelY(e.getY()) - py);
                if (d < best) {
                    best = d;
                    nearestEntry = e;
                    nearest = new Highlight(e.getX(), e.getY(), i);
                }
            }
        }
        boolean same = nearest != null && valuesToHighlight()
                && mIndicesToHighlight[0].getDataSetIndex() == nearest.getDataSetIndex()
                && mIndicesToHighlight[0].getX() == nearest.getX() && mIndicesToHighlight[0].getY() == nearest.getY();
        if (nearestEntry == null || same) {
            highlightValue(null, true);
        } else {
            highlightValue(nearest, true);
        }
    }

    // ---- values to pixels ----

    private float dataXMin() {
        float min = data.getXMin();
        return xAxis.isAxisMinCustom() ? xAxis.getAxisMinimum() : min;
    }

    private float dataXMax() {
        float max = data.getXMax();
        return xAxis.isAxisMaxCustom() ? xAxis.getAxisMaximum() : max;
    }

    private void computeRanges() {
        if (isEmpty()) {
            return;
        }
        float fullMin = dataXMin();
        float fullRange = dataXMax() - fullMin;
        if (!Float.isNaN(visibleXRangeMaximum) && visibleXRangeMaximum > 0 && visibleXRangeMaximum < fullRange) {
            xRange = visibleXRangeMaximum;
            float left = Float.isNaN(viewLeftX) ? fullMin : viewLeftX;
            xLeft = Math.max(fullMin, Math.min(left, fullMin + fullRange - xRange));
        } else if (fullRange > 0) {
            xRange = fullRange;
            xLeft = fullMin;
        } else {
            xRange = 1f;
            xLeft = fullMin - 0.5f;
        }

        float min = data.getYMin();
        float max = data.getYMax();
        for (LimitLine line : axisLeft.getLimitLines()) {
            min = Math.min(min, line.getLimit());
            max = Math.max(max, line.getLimit());
        }
        float span = max - min;
        float pad = span > 0 ? span * 0.1f : Math.max(1f, Math.abs(max) * 0.1f);
        yLow = axisLeft.isAxisMinCustom() ? axisLeft.getAxisMinimum() : min - pad;
        yHigh = axisLeft.isAxisMaxCustom() ? axisLeft.getAxisMaximum() : max + pad;
        if (yHigh <= yLow) {
            yHigh = yLow + 1f;
        }
    }

    private float toPixelX(float x) {
        return viewPortHandler.contentLeft() + (x - xLeft) / xRange * viewPortHandler.contentWidth();
    }

    private float toPixelY(float y) {
        return viewPortHandler.contentBottom() - (y - yLow) / (yHigh - yLow) * viewPortHandler.contentHeight();
    }

    private Entry entryFor(Highlight h) {
        LineDataSet set = data == null ? null : data.getDataSetByIndex(h.getDataSetIndex());
        if (set == null) {
            return null;
        }
        for (Entry e : set.getValues()) {
            if (e.getX() == h.getX() && e.getY() == h.getY()) {
                return e;
            }
        }
        return closestByX(set, h.getX());
    }

    private static Entry closestByX(LineDataSet set, float x) {
        Entry best = null;
        for (Entry e : set.getValues()) {
            if (best == null || Math.abs(e.getX() - x) < Math.abs(best.getX() - x)) {
                best = e;
            }
        }
        return best;
    }

    // ---- drawing ----

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth();
        float h = getHeight();
        viewPortHandler.setChartDimens(w, h);
        if (isEmpty()) {
            if (noDataText != null && !noDataText.isEmpty()) {
                textPaint.setColor(noDataTextColor);
                textPaint.setTextSize(12f * density);
                textPaint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(noDataText, w / 2f, h / 2f, textPaint);
            }
            return;
        }
        computeRanges();
        layoutContent(w, h);

        drawGridAndLabels(canvas, axisLeft, true, Paint.Align.RIGHT, viewPortHandler.contentLeft() - 4 * density);
        drawGridAndLabels(canvas, axisRight, false, Paint.Align.LEFT, viewPortHandler.contentRight() + 4 * density);
        drawXAxis(canvas);
        drawLimitLines(canvas);

        float maxRadius = maxCircleRadius();
        int save = canvas.save();
        canvas.clipRect(viewPortHandler.contentLeft() - maxRadius, viewPortHandler.contentTop() - maxRadius,
                viewPortHandler.contentRight() + maxRadius, viewPortHandler.contentBottom() + maxRadius);
        for (int i = 0; i < data.getDataSetCount(); i++) {
            drawDataSet(canvas, data.getDataSetByIndex(i), i);
        }
        drawHighlightLines(canvas);
        canvas.restoreToCount(save);
        for (int i = 0; i < data.getDataSetCount(); i++) {
            drawValues(canvas, data.getDataSetByIndex(i), i);
        }

        drawDescriptionAndLegend(canvas, w, h);
        drawMarkers(canvas);
    }

    private void layoutContent(float w, float h) {
        float base = 8 * density + maxCircleRadius();
        float left = base;
        float right = base;
        float top = base;
        float bottom = base;
        if (axisLeft.isEnabled() && axisLeft.isDrawLabelsEnabled()) {
            left += maxLabelWidth(axisLeft) + 4 * density;
        }
        if (axisRight.isEnabled() && axisRight.isDrawLabelsEnabled()) {
            right += maxLabelWidth(axisRight) + 4 * density;
        }
        if (xAxis.isEnabled() && xAxis.isDrawLabelsEnabled()) {
            float textHeight = textHeight(xAxis.getTextSize()) + 4 * density;
            XAxis.XAxisPosition p = xAxis.getPosition();
            if (p == XAxis.XAxisPosition.TOP || p == XAxis.XAxisPosition.BOTH_SIDED) {
                top += textHeight;
            }
            if (p == XAxis.XAxisPosition.BOTTOM || p == XAxis.XAxisPosition.BOTH_SIDED) {
                bottom += textHeight;
            }
        }
        if (legend.isEnabled() || (description.isEnabled() && !isEmptyText(description.getText()))) {
            bottom += textHeight(10f) + 4 * density;
        }
        viewPortHandler.restrainViewPort(left, top, right, Math.min(bottom, h - top - 1));
    }

    private float maxCircleRadius() {
        float r = 0;
        for (int i = 0; data != null && i < data.getDataSetCount(); i++) {
            LineDataSet set = data.getDataSetByIndex(i);
            if (set.isDrawCirclesEnabled()) {
                r = Math.max(r, set.getCircleRadius() * density);
            }
        }
        return r;
    }

    private float maxLabelWidth(AxisBase axis) {
        textPaint.setTextSize(axis.getTextSize() * density);
        float max = 0;
        int n = axis.getLabelCount();
        for (int i = 0; i < n; i++) {
            max = Math.max(max, textPaint.measureText(axis.getFormattedLabel(yLow + i * (yHigh - yLow) / (n - 1))));
        }
        return max;
    }

    private float textHeight(float sizeDp) {
        textPaint.setTextSize(sizeDp * density);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        return fm.descent - fm.ascent;
    }

    private static boolean isEmptyText(String s) {
        return s == null || s.isEmpty();
    }

    private void drawGridAndLabels(Canvas canvas, YAxis axis, boolean drawGrid, Paint.Align align, float labelX) {
        if (!axis.isEnabled()) {
            return;
        }
        int n = axis.getLabelCount();
        textPaint.setColor(axis.getTextColor());
        textPaint.setTextSize(axis.getTextSize() * density);
        textPaint.setTextAlign(align);
        float half = textHeight(axis.getTextSize()) / 3f;
        linePaint.setPathEffect(null);
        for (int i = 0; i < n; i++) {
            float value = yLow + i * (yHigh - yLow) / (n - 1);
            float y = toPixelY(value);
            if (drawGrid && axis.isDrawGridLinesEnabled()) {
                linePaint.setColor(axis.getGridColor());
                linePaint.setStrokeWidth(density * 0.5f);
                canvas.drawLine(viewPortHandler.contentLeft(), y, viewPortHandler.contentRight(), y, linePaint);
            }
            if (axis.isDrawLabelsEnabled()) {
                canvas.drawText(axis.getFormattedLabel(value), labelX, y + half, textPaint);
            }
        }
        if (axis.isDrawAxisLineEnabled()) {
            linePaint.setColor(axis.getAxisLineColor());
            linePaint.setStrokeWidth(density);
            float x = axis == axisLeft ? viewPortHandler.contentLeft() : viewPortHandler.contentRight();
            canvas.drawLine(x, viewPortHandler.contentTop(), x, viewPortHandler.contentBottom(), linePaint);
        }
    }

    private void drawXAxis(Canvas canvas) {
        if (!xAxis.isEnabled()) {
            return;
        }
        int n = xAxis.getLabelCount();
        textPaint.setColor(xAxis.getTextColor());
        textPaint.setTextSize(xAxis.getTextSize() * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
        float textHeight = textHeight(xAxis.getTextSize());
        XAxis.XAxisPosition p = xAxis.getPosition();
        boolean top = p == XAxis.XAxisPosition.TOP || p == XAxis.XAxisPosition.BOTH_SIDED || p == XAxis.XAxisPosition.TOP_INSIDE;
        boolean bottom = p == XAxis.XAxisPosition.BOTTOM || p == XAxis.XAxisPosition.BOTH_SIDED || p == XAxis.XAxisPosition.BOTTOM_INSIDE;
        linePaint.setPathEffect(null);
        for (int i = 0; i < n; i++) {
            float value = xLeft + i * xRange / (n - 1);
            float x = toPixelX(value);
            if (xAxis.isDrawGridLinesEnabled()) {
                linePaint.setColor(xAxis.getGridColor());
                linePaint.setStrokeWidth(density * 0.5f);
                canvas.drawLine(x, viewPortHandler.contentTop(), x, viewPortHandler.contentBottom(), linePaint);
            }
            if (xAxis.isDrawLabelsEnabled()) {
                String label = xAxis.getFormattedLabel(value);
                if (top) {
                    float y = p == XAxis.XAxisPosition.TOP_INSIDE ? viewPortHandler.contentTop() + textHeight
                            : viewPortHandler.contentTop() - 4 * density;
                    canvas.drawText(label, x, y, textPaint);
                }
                if (bottom) {
                    float y = p == XAxis.XAxisPosition.BOTTOM_INSIDE ? viewPortHandler.contentBottom() - 4 * density
                            : viewPortHandler.contentBottom() + textHeight;
                    canvas.drawText(label, x, y, textPaint);
                }
            }
        }
        if (xAxis.isDrawAxisLineEnabled()) {
            linePaint.setColor(xAxis.getAxisLineColor());
            linePaint.setStrokeWidth(density);
            if (top) {
                canvas.drawLine(viewPortHandler.contentLeft(), viewPortHandler.contentTop(),
                        viewPortHandler.contentRight(), viewPortHandler.contentTop(), linePaint);
            }
            if (bottom) {
                canvas.drawLine(viewPortHandler.contentLeft(), viewPortHandler.contentBottom(),
                        viewPortHandler.contentRight(), viewPortHandler.contentBottom(), linePaint);
            }
        }
    }

    private void drawLimitLines(Canvas canvas) {
        for (YAxis axis : new YAxis[]{axisLeft, axisRight}) {
            for (LimitLine line : axis.getLimitLines()) {
                float y = toPixelY(line.getLimit());
                if (y < viewPortHandler.contentTop() || y > viewPortHandler.contentBottom()) {
                    continue;
                }
                applyLimitPaint(line);
                path.reset();
                path.moveTo(viewPortHandler.contentLeft(), y);
                path.lineTo(viewPortHandler.contentRight(), y);
                canvas.drawPath(path, linePaint);
                if (!isEmptyText(line.getLabel())) {
                    textPaint.setTextAlign(Paint.Align.RIGHT);
                    canvas.drawText(line.getLabel(), viewPortHandler.contentRight() - 2 * density,
                            y - line.getLineWidth() * density - 2 * density, textPaint);
                }
            }
        }
        for (LimitLine line : xAxis.getLimitLines()) {
            float x = toPixelX(line.getLimit());
            if (x < viewPortHandler.contentLeft() || x > viewPortHandler.contentRight()) {
                continue;
            }
            applyLimitPaint(line);
            path.reset();
            path.moveTo(x, viewPortHandler.contentTop());
            path.lineTo(x, viewPortHandler.contentBottom());
            canvas.drawPath(path, linePaint);
            if (!isEmptyText(line.getLabel())) {
                textPaint.setTextAlign(Paint.Align.LEFT);
                canvas.drawText(line.getLabel(), x + line.getLineWidth() * density + 2 * density,
                        viewPortHandler.contentTop() + textHeight(line.getTextSize()), textPaint);
            }
        }
        linePaint.setPathEffect(null);
    }

    private void applyLimitPaint(LimitLine line) {
        linePaint.setColor(line.getLineColor());
        linePaint.setStrokeWidth(line.getLineWidth() * density);
        linePaint.setPathEffect(line.getDashPathEffect());
        textPaint.setColor(line.getTextColor());
        textPaint.setTextSize(line.getTextSize() * density);
    }

    private void drawDataSet(Canvas canvas, LineDataSet set, int index) {
        List<Entry> entries = set.getSortedValues();
        if (entries.isEmpty()) {
            return;
        }
        path.reset();
        float prevX = toPixelX(entries.get(0).getX());
        float prevY = toPixelY(entries.get(0).getY());
        path.moveTo(prevX, prevY);
        for (int i = 1; i < entries.size(); i++) {
            float x = toPixelX(entries.get(i).getX());
            float y = toPixelY(entries.get(i).getY());
            switch (set.getMode()) {
                case STEPPED:
                    path.lineTo(x, prevY);
                    path.lineTo(x, y);
                    break;
                case HORIZONTAL_BEZIER: {
                    float midX = (prevX + x) / 2f;
                    path.cubicTo(midX, prevY, midX, y, x, y);
                    break;
                }
                case CUBIC_BEZIER: {
                    Entry before = entries.get(Math.max(0, i - 2));
                    Entry after = entries.get(Math.min(entries.size() - 1, i + 1));
                    float bx = toPixelX(before.getX());
                    float by = toPixelY(before.getY());
                    float ax = toPixelX(after.getX());
                    float ay = toPixelY(after.getY());
                    path.cubicTo(prevX + (x - bx) * CUBIC_INTENSITY, prevY + (y - by) * CUBIC_INTENSITY,
                            x - (ax - prevX) * CUBIC_INTENSITY, y - (ay - prevY) * CUBIC_INTENSITY, x, y);
                    break;
                }
                case LINEAR:
                default:
                    path.lineTo(x, y);
                    break;
            }
            prevX = x;
            prevY = y;
        }
        linePaint.setPathEffect(null);
        linePaint.setColor(set.getColor());
        linePaint.setStrokeWidth(set.getLineWidth() * density);
        canvas.drawPath(path, linePaint);

        for (Entry e : entries) {
            float x = toPixelX(e.getX());
            float y = toPixelY(e.getY());
            if (set.isDrawCirclesEnabled()) {
                fillPaint.setColor(set.getCircleColor());
                canvas.drawCircle(x, y, set.getCircleRadius() * density, fillPaint);
                if (set.isDrawCircleHoleEnabled() && set.getCircleHoleRadius() < set.getCircleRadius()) {
                    fillPaint.setColor(set.getCircleHoleColor());
                    canvas.drawCircle(x, y, set.getCircleHoleRadius() * density, fillPaint);
                }
            }
        }
    }

    private void drawValues(Canvas canvas, LineDataSet set, int index) {
        if (!set.isDrawValuesEnabled()) {
            return;
        }
        textPaint.setColor(set.getValueTextColor());
        textPaint.setTextSize(set.getValueTextSize() * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
        float lift = (set.isDrawCirclesEnabled() ? set.getCircleRadius() * density : 0) + 4 * density;
        for (Entry e : set.getValues()) {
            float x = toPixelX(e.getX());
            if (x < viewPortHandler.contentLeft() - 1 || x > viewPortHandler.contentRight() + 1) {
                continue;
            }
            String text = set.getValueFormatter() != null
                    ? set.getValueFormatter().getFormattedValue(e.getY(), e, index, viewPortHandler)
                    : String.format(Locale.getDefault(), "%.1f", e.getY());
            if (!isEmptyText(text)) {
                canvas.drawText(text, x, toPixelY(e.getY()) - lift, textPaint);
            }
        }
    }

    private void drawHighlightLines(Canvas canvas) {
        if (!valuesToHighlight()) {
            return;
        }
        for (Highlight h : mIndicesToHighlight) {
            LineDataSet set = data.getDataSetByIndex(h.getDataSetIndex());
            Entry e = entryFor(h);
            if (set == null || e == null) {
                continue;
            }
            float x = toPixelX(e.getX());
            float y = toPixelY(e.getY());
            h.setDraw(x, y);
            // Only a vertical highlight line is drawn, whereas MPAndroidChart's line renderer by
            // default draws both a vertical and a horizontal highlight indicator through the
            // highlighted value.
            if (set.isHighlightEnabled()) {
                linePaint.setPathEffect(null);
                linePaint.setColor(set.getHighLightColor());
                linePaint.setStrokeWidth(density);
                canvas.drawLine(x, viewPortHandler.contentTop(), x, viewPortHandler.contentBottom(), linePaint);
            }
        }
    }

    private void drawMarkers(Canvas canvas) {
        if (marker == null || !drawMarkers || !valuesToHighlight()) {
            return;
        }
        for (Highlight h : mIndicesToHighlight) {
            Entry e = entryFor(h);
            if (e == null) {
                continue;
            }
            float x = toPixelX(e.getX());
            float y = toPixelY(e.getY());
            if (x < viewPortHandler.contentLeft() - 1 || x > viewPortHandler.contentRight() + 1) {
                continue;
            }
            h.setDraw(x, y);
            marker.refreshContent(e, h);
            marker.draw(canvas, x, y);
        }
    }

    private void drawDescriptionAndLegend(Canvas canvas, float w, float h) {
        float y = h - 6 * density;
        textPaint.setTextSize(10f * density);
        if (description.isEnabled() && !isEmptyText(description.getText())) {
            textPaint.setColor(description.getTextColor());
            textPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(description.getText(), w - 8 * density, y, textPaint);
        }
        if (legend.isEnabled()) {
            float x = 8 * density;
            float box = 8 * density;
            textPaint.setTextAlign(Paint.Align.LEFT);
            textPaint.setColor(legend.getTextColor());
            for (int i = 0; i < data.getDataSetCount(); i++) {
                LineDataSet set = data.getDataSetByIndex(i);
                if (isEmptyText(set.getLabel())) {
                    continue;
                }
                fillPaint.setColor(set.getColor());
                canvas.drawRect(x, y - box, x + box, y, fillPaint);
                x += box + 4 * density;
                canvas.drawText(set.getLabel(), x, y, textPaint);
                x += textPaint.measureText(set.getLabel()) + 12 * density;
            }
        }
    }
}

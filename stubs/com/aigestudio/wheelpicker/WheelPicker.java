// Stand-in for aigestudio's WheelPicker (not served by any registry): a View holding a list and a selected position, drawn as a wheel of rows.
package com.aigestudio.wheelpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the selected item in the middle row, its neighbours above and below, and moves the
 * selection by one row per row-height dragged.
 */
public class WheelPicker extends View {

    public interface OnItemSelectedListener {
        void onItemSelected(WheelPicker picker, Object data, int position);
    }

    private static final int VISIBLE_ITEMS = 7;

    private List data = new ArrayList<>();
    private int selectedPosition;
    private OnItemSelectedListener listener;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float downY;
    private int downPosition;

    public WheelPicker(Context context) {
        this(context, null);
    }

    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(16 * density);
        textPaint.setColor(Color.GRAY);
        selectedPaint.setTextAlign(Paint.Align.CENTER);
        selectedPaint.setTextSize(18 * density);
        selectedPaint.setColor(Color.BLACK);
    }

    public List getData() {
        return data;
    }

    /** Replaces the items; the selection is kept when still in range, else reset to 0. */
    public void setData(List data) {
        this.data = data == null ? new ArrayList<>() : data;
        if (selectedPosition >= this.data.size()) {
            selectedPosition = 0;
        }
        requestLayout();
        invalidate();
    }

    public int getCurrentItemPosition() {
        return selectedPosition;
    }

    /** Selects the item at position, clamped into the data's range. */
    public void setSelectedItemPosition(int position) {
        int clamped = data.isEmpty() ? 0 : Math.max(0, Math.min(position, data.size() - 1));
        if (clamped != selectedPosition) {
            selectedPosition = clamped;
            invalidate();
            if (listener != null && !data.isEmpty()) {
                listener.onItemSelected(this, data.get(clamped), clamped);
            }
        }
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    private float rowHeight() {
        return Math.max(1f, getHeight() / (float) VISIBLE_ITEMS);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Paint.FontMetrics fm = selectedPaint.getFontMetrics();
        int row = (int) Math.ceil((fm.descent - fm.ascent) * 1.4f);
        float widest = 0;
        for (Object item : data) {
            widest = Math.max(widest, selectedPaint.measureText(String.valueOf(item)));
        }
        int w = (int) widest + getPaddingLeft() + getPaddingRight() + row;
        int h = row * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data.isEmpty()) {
            return;
        }
        float row = rowHeight();
        float cx = getWidth() / 2f;
        int half = VISIBLE_ITEMS / 2;
        for (int offset = -half; offset <= half; offset++) {
            int position = selectedPosition + offset;
            if (position < 0 || position >= data.size()) {
                continue;
            }
            Paint paint = offset == 0 ? selectedPaint : textPaint;
            Paint.FontMetrics fm = paint.getFontMetrics();
            float centerY = (half + offset) * row + row / 2f;
            canvas.drawText(String.valueOf(data.get(position)), cx, centerY - (fm.ascent + fm.descent) / 2f, paint);
        }
        float top = half * row;
        canvas.drawLine(0, top, getWidth(), top, textPaint);
        canvas.drawLine(0, top + row, getWidth(), top + row, textPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                downPosition = selectedPosition;
                return true;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                // Rows follow the finger directly: one row per row-height dragged, with no fling
                // or snapping. This is unlike the library's scroller-driven wheel, which keeps
                // turning after a fast swipe.
                int rows = Math.round((downY - event.getY()) / rowHeight());
                setSelectedItemPosition(downPosition + rows);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}

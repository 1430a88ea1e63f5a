/*
 * Turns a single tap on a wheel picker into a one-step move: a tap below a centre band selects the
 * next item, a tap above selects the previous one, and both wrap around the data list. The
 * constructor installs itself as the picker's touch listener, and onTouch passes each event to a
 * gesture detector, which calls back into onSingleTapUp. The band is worked out once, on the first
 * touch, from the view height at that moment. All other gesture callbacks do nothing.
 */
package com.dalvevel.commonutils.widget.wheelpicker;

import android.annotation.SuppressLint;
import android.content.Context;
import androidx.core.view.GestureDetectorCompat;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.aigestudio.wheelpicker.WheelPicker;
import com.dalvevel.commonutils.logger.Logger;

public class WheelViewTouchProcessor implements View.OnTouchListener, GestureDetector.OnGestureListener {

    private static final String TAG = WheelViewTouchProcessor.class.getSimpleName();

    private final GestureDetectorCompat gestureDetector;

    private WheelPicker picker;
    private int visibleItems;

    private int selectedItemStartY;
    private int selectedItemEndY;
    private boolean limitsCalculated;

    @SuppressLint("ClickableViewAccessibility")
    public WheelViewTouchProcessor(Context context, WheelPicker picker, int visibleItems) {
        this.gestureDetector = new GestureDetectorCompat(context, this);
        this.picker = picker;
        this.visibleItems = visibleItems;

        picker.setOnTouchListener(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // Uses integer division and half of one item's height: with height 500 and 5 visible
        // items, sel is 50 and the band is 200 to 300. A visibleItems of zero throws
        // ArithmeticException here.
        if (!limitsCalculated) {

            int h = v.getHeight();

            int sel = h / (visibleItems) / 2;
            int mid = h / 2;

            selectedItemStartY = mid - sel;
            selectedItemEndY = mid + sel;

            limitsCalculated = true;
        }

        return gestureDetector.onTouchEvent(event);
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {

        if (e.getY() > selectedItemEndY) {
            Logger.d(TAG, "below");
            // Wraps forward: at position 4 of 5 items, (4 + 1) % 5 gives 0.
            picker.setSelectedItemPosition((picker.getCurrentItemPosition() + 1) % picker.getData().size());
        } else if (e.getY() < selectedItemStartY) {
            Logger.d(TAG, "above");
            int index = picker.getCurrentItemPosition() - 1;
            // Wraps backward: from position 0 the index is -1, so the last item, size - 1, is
            // chosen. Otherwise the index already lies below size, and the modulo leaves it
            // unchanged.
            int pos = index < 0 ? (picker.getData().size() - 1) : (index % picker.getData().size());
            picker.setSelectedItemPosition(pos);
        } else
            Logger.d(TAG, "middle");

        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }
}

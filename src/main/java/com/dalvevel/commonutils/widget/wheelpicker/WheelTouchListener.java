/*
 * Adds tap-to-step to a wheel picker: it registers itself as the picker's touch listener and
 * passes every event to a gesture detector. Only a single tap acts. Below a middle band it moves
 * to the next item, above it to the previous one, wrapping at both ends; inside the band nothing
 * changes.
 */
package com.dalvevel.commonutils.widget.wheelpicker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.aigestudio.wheelpicker.WheelPicker;

import androidx.core.view.GestureDetectorCompat;

import common.logging.core.Logger;

public class WheelTouchListener implements View.OnTouchListener, GestureDetector.OnGestureListener {
    private static final String TAG = WheelTouchListener.class.getSimpleName();
    private final GestureDetectorCompat gestureDetector;
    private WheelPicker picker;
    private int sensitivity;

    private boolean boundsReady;
    private int topBound;
    private int bottomBound;

    @SuppressLint("ClickableViewAccessibility")
    public WheelTouchListener(Context context, WheelPicker picker, int sensitivity) {
        gestureDetector = new GestureDetectorCompat(context, this);
        this.picker = picker;
        this.sensitivity = sensitivity;
        picker.setOnTouchListener(this);
    }

    /**
     * Returning false here and from onScroll and onFling makes onTouch return false for those
     * events, so the picker's own touch handling still scrolls and flings the wheel.
     */
    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        if (e.getY() > bottomBound) {
            Logger.debug(TAG, "below");
            // From the last item this wraps to the first: with 10 items, position 9 goes to 0.
            picker.setSelectedItemPosition((picker.getCurrentItemPosition() + 1) % picker.getData().size());

        } else if (e.getY() < topBound) {
            Logger.debug(TAG, "above");
            // Stepping back from the first item wraps to the last, position size - 1.
            int decrement = picker.getCurrentItemPosition() - 1;
            int selection = decrement < 0 ? picker.getData().size() - 1 : decrement % picker.getData().size();
            picker.setSelectedItemPosition(selection);

        } else {
            Logger.debug(TAG, "middle");
        }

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

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // The band is computed once, on the first touch, when the view has a height. 700 px with
        // sensitivity 7 gives a half-width of 50, so taps between 300 and 400 do nothing; a larger
        // sensitivity narrows the band.
        if (!boundsReady) {
            int height = view.getHeight();
            int increment = (height / sensitivity) / 2;
            int center = height / 2;
            topBound = center - increment;
            bottomBound = center + increment;
            boundsReady = true;
        }
        return gestureDetector.onTouchEvent(event);
    }
}

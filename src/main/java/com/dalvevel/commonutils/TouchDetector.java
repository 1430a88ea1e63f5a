/*
 * Feeds every touch event to a GestureDetector whose listener turns a press into onTouchDown, a
 * quick lift into onClick and a held press into onLongClick.
 */
package com.dalvevel.commonutils;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener that tells a touch-down, a click and a long click apart. Subclasses receive
 * the one that happened.
 */
public abstract class TouchDetector implements View.OnTouchListener {

    private final GestureDetector gestureDetector;

    public TouchDetector(Context context) {
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                onTouchDown();
                // Returning true claims the down event through onTouch, so the view keeps sending
                // the rest of the gesture; with false, no tap or long press would follow.
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                onClick();
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                onLongClick(e);
            }
        });
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }

    public abstract void onTouchDown();

    public abstract void onClick();

    public abstract void onLongClick(MotionEvent event);
}

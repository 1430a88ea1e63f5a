/*
 * Rounds the corners of the whole layout, children included, by clipping the view to a
 * rounded-rectangle outline set up once in the constructors.
 */
package com.dalvevel.commonutils.widget;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * ConstraintLayout whose content is clipped to a rectangle with rounded corners (8dp by
 * default).
 */
public class RoundedConstraintLayout extends ConstraintLayout {

    private static final float DEFAULT_CORNER_RADIUS_DP = 8f;

    private float cornerRadiusPx;

    public RoundedConstraintLayout(Context context) {
        super(context);
        init();
    }

    public RoundedConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RoundedConstraintLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // The radius is converted from dp to pixels once; for example, at density 2 the 8dp
        // default becomes 16px.
        cornerRadiusPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                DEFAULT_CORNER_RADIUS_DP, getResources().getDisplayMetrics());
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // The outline covers the full view bounds, padding included, and reads the current
                // size each time it is asked for, so it follows resizes.
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), cornerRadiusPx);
            }
        });
        // Without this the outline would only shape the shadow; with it, drawing is cut to the
        // rounded shape.
        setClipToOutline(true);
    }
}

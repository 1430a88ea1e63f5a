/*
 * Forces a square LinearLayout whose side follows the height. The height measure spec is passed
 * for both dimensions, so the parent's width constraint is ignored. For example, an exact 48-pixel
 * height also gives a 48-pixel width.
 */
package com.dalvevel.commonutils.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A square linear layout with the size of the height
 */

public class SquareAsHeightLinearLayout extends LinearLayout {


    public SquareAsHeightLinearLayout(Context context) {
        super(context);
    }

    public SquareAsHeightLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareAsHeightLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(heightMeasureSpec, heightMeasureSpec);
    }
}

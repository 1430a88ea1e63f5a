/*
 * Measures this TextView with its height spec reused for width, so it comes out square with the
 * side set by the height constraint. The parent's width spec is discarded, so a height fixed at 40
 * pixels gives a 40-pixel-wide view.
 */
package com.dalvevel.commonutils.widget;

import android.content.Context;
import androidx.appcompat.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * A square TextView with the size of the height
 */

public class SquareAsHeightTextView extends AppCompatTextView {


    public SquareAsHeightTextView(Context context) {
        super(context);
    }

    public SquareAsHeightTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareAsHeightTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(heightMeasureSpec, heightMeasureSpec);
    }
}

package com.dalvevel.commonutils.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * A square ImageView, using the same size as height
 */
public class SquareAsHeightImageView extends AppCompatImageView {

    public SquareAsHeightImageView(Context context) {
        super(context);
    }

    public SquareAsHeightImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareAsHeightImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height spec is used for both dimensions, so the width follows the height.
        super.onMeasure(heightMeasureSpec, heightMeasureSpec);
    }
}

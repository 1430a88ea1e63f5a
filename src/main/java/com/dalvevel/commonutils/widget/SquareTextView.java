/*
 * Measures this TextView with the width spec reused as the height spec, so the height follows the
 * width constraint and the parent's height spec is ignored. For example, a 100-pixel exact width
 * also fixes the height at 100.
 */
package com.dalvevel.commonutils.widget;

import android.content.Context;
import androidx.appcompat.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * A square TextView, using the same size as width
 */

public class SquareTextView extends AppCompatTextView {


    public SquareTextView(Context context) {
        super(context);
    }

    public SquareTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}

// Stand-in for sujithkanna's SmileRating (not served by any registry): a view of five faces, a tap selects one.
package com.hsalf.smilerating;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/** Five circles from "terrible" (1) to "great" (5); the selected one is filled. */
public class SmileRating extends View {

    private static final int COUNT = 5;

    private int rating;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SmileRating(Context context) {
        this(context, null);
    }

    public SmileRating(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
    }

    /** 0 when nothing is selected, else 1 to 5. */
    public int getRating() {
        return rating;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (COUNT * 48 * density), widthMeasureSpec),
                resolveSize((int) (48 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cell = getWidth() / (float) COUNT;
        float r = Math.min(cell, getHeight()) * 0.4f;
        for (int i = 0; i < COUNT; i++) {
            paint.setColor(i + 1 == rating ? Color.rgb(255, 193, 7) : Color.GRAY);
            paint.setStyle(i + 1 == rating ? Paint.Style.FILL : Paint.Style.STROKE);
            canvas.drawCircle(cell * i + cell / 2f, getHeight() / 2f, r, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A rating is set only when a touch ends, from its position, with none of the dragging or
        // face animation of the library's own view.
        if (event.getActionMasked() == MotionEvent.ACTION_UP && getWidth() > 0) {
            rating = Math.max(1, Math.min(COUNT, (int) (event.getX() / (getWidth() / (float) COUNT)) + 1));
            invalidate();
            performClick();
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}

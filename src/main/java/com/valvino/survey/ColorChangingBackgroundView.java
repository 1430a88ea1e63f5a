package com.valvino.survey;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

/**
 * A view filled with one colour per pager position. While the pager scrolls from a position
 * toward the next, the colour blends from the one to the other, following the scroll offset.
 */
public class ColorChangingBackgroundView extends View {

    private BackgroundColor[] colors = new BackgroundColor[0];
    private int position;
    private float offset;

    public ColorChangingBackgroundView(Context context) {
        super(context);
    }

    public ColorChangingBackgroundView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ColorChangingBackgroundView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The colour of each pager position, in pager order. Null is taken as no colours.
     */
    public void setColors(BackgroundColor[] colors) {
        this.colors = colors != null ? colors : new BackgroundColor[0];
        invalidate();
    }

    /**
     * Moves the colour to position plus offset (0 up to, not including, 1 toward position + 1).
     */
    public void setPosition(int position, float offset) {
        this.position = position;
        this.offset = offset;
        invalidate();
    }

    /**
     * The colour drawn now; transparent without colours.
     */
    public int getCurrentColor() {
        if (colors.length == 0) {
            return 0;
        }
        int from = colorAt(position);
        if (offset <= 0f || position + 1 >= colors.length) {
            return from;
        }
        return blend(from, colorAt(position + 1), offset);
    }

    private int colorAt(int index) {
        int clamped = Math.max(0, Math.min(index, colors.length - 1));
        BackgroundColor color = colors[clamped];
        return color != null ? color.value() : 0;
    }

    private static int blend(int from, int to, float ratio) {
        float inverse = 1f - ratio;
        int a = (int) (((from >>> 24) & 0xFF) * inverse + ((to >>> 24) & 0xFF) * ratio);
        int r = (int) (((from >> 16) & 0xFF) * inverse + ((to >> 16) & 0xFF) * ratio);
        int g = (int) (((from >> 8) & 0xFF) * inverse + ((to >> 8) & 0xFF) * ratio);
        int b = (int) ((from & 0xFF) * inverse + (to & 0xFF) * ratio);
        return (a << 24) | (r << 16) | (g << 8) | b;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(getCurrentColor());
    }
}

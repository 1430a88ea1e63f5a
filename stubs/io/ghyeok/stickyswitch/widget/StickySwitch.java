// Stand-in for GwonHyeok's StickySwitch (not served by any registry): a two-way switch view with a word on each side that flips sides on click.
package io.ghyeok.stickyswitch.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/** A rounded track with a knob on the left or right side; a click moves the knob. */
public class StickySwitch extends View {

    public enum Direction {
        LEFT, RIGHT
    }

    private Direction direction = Direction.LEFT;
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint knobPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private String leftText = "";
    private String rightText = "";

    public StickySwitch(Context context) {
        this(context, null);
    }

    public StickySwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        trackPaint.setColor(Color.LTGRAY);
        knobPaint.setColor(Color.DKGRAY);
        textPaint.setColor(Color.BLACK);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
        setClickable(true);
        setOnClickListener(v -> setDirection(direction == Direction.LEFT ? Direction.RIGHT : Direction.LEFT));
    }

    public Direction getDirection() {
        return direction;
    }

    public void setDirection(Direction direction) {
        this.direction = direction;
        invalidate();
    }

    /** The word of the left side (the library's ss_leftText). */
    public void setLeftText(String text) {
        leftText = text == null ? "" : text;
        invalidate();
    }

    /** The word of the right side (the library's ss_rightText). */
    public void setRightText(String text) {
        rightText = text == null ? "" : text;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (96 * density), widthMeasureSpec),
                resolveSize((int) (40 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float h = getHeight();
        float w = getWidth();
        rect.set(0, 0, w, h);
        canvas.drawRoundRect(rect, h / 2f, h / 2f, trackPaint);
        float cx = direction == Direction.LEFT ? h / 2f : w - h / 2f;
        canvas.drawCircle(cx, h / 2f, h * 0.4f, knobPaint);
        // each side's word, the chosen one in bold
        float y = h / 2f - (textPaint.descent() + textPaint.ascent()) / 2f;
        textPaint.setFakeBoldText(direction == Direction.LEFT);
        canvas.drawText(leftText, w / 4f + h / 4f, y, textPaint);
        textPaint.setFakeBoldText(direction == Direction.RIGHT);
        canvas.drawText(rightText, w * 3f / 4f - h / 4f, y, textPaint);
    }
}

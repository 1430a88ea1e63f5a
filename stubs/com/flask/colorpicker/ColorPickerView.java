// Stand-in for QuadFlask's ColorPickerView (not served by any registry): a grid of colour swatches, one of them selected.
package com.flask.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shows {@code density} hues in rows of lighter to darker shades, plus a grey row; a tap selects a
 * swatch. The wheel type is kept but every type shows the same grid.
 */
public class ColorPickerView extends View {

    public enum WHEEL_TYPE {
        FLOWER, CIRCLE
    }

    private static final int SHADES = 4;

    private int[] colors = new int[0];
    private int columns = 1;
    private int selectedColor = Color.WHITE;
    private WHEEL_TYPE wheelType = WHEEL_TYPE.FLOWER;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint ring = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ColorPickerView(Context context) {
        this(context, null);
    }

    public ColorPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ring.setStyle(Paint.Style.STROKE);
        ring.setStrokeWidth(3 * context.getResources().getDisplayMetrics().density);
        setDensity(8);
    }

    /** Number of hues (columns) in the grid. */
    public void setDensity(int density) {
        columns = Math.max(2, density);
        colors = new int[columns * (SHADES + 1)];
        float[] hsv = new float[3];
        for (int c = 0; c < columns; c++) {
            for (int s = 0; s < SHADES; s++) {
                hsv[0] = 360f * c / columns;
                hsv[1] = s < SHADES / 2 ? 0.35f + 0.3f * s : 1f;
                hsv[2] = s < SHADES / 2 ? 1f : 1f - 0.3f * (s - SHADES / 2);
                colors[s * columns + c] = Color.HSVToColor(hsv);
            }
            int grey = Math.round(255f * c / (columns - 1));
            colors[SHADES * columns + c] = Color.rgb(grey, grey, grey);
        }
        invalidate();
    }

    public void setWheelType(WHEEL_TYPE wheelType) {
        this.wheelType = wheelType;
    }

    public WHEEL_TYPE getWheelType() {
        return wheelType;
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    public void setSelectedColor(int color) {
        this.selectedColor = color;
        invalidate();
    }

    /** All swatch colours, in grid order. */
    public Integer[] getAllColors() {
        // Gives every swatch, columns × 5 colours (40 at the default density of 8), while the
        // library's view returns its few initial-colour slots, which can hold null.
        Integer[] all = new Integer[colors.length];
        for (int i = 0; i < colors.length; i++) {
            all[i] = colors[i];
        }
        return all;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        int cell = (int) (36 * density);
        setMeasuredDimension(resolveSize(cell * columns, widthMeasureSpec),
                resolveSize(cell * (SHADES + 1), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cw = getWidth() / (float) columns;
        float ch = getHeight() / (float) (SHADES + 1);
        float r = Math.min(cw, ch) * 0.4f;
        for (int i = 0; i < colors.length; i++) {
            float cx = (i % columns) * cw + cw / 2f;
            float cy = (i / columns) * ch + ch / 2f;
            paint.setColor(colors[i]);
            canvas.drawCircle(cx, cy, r, paint);
            // Only an exact match gets the ring, so an initial colour that is not on the grid
            // marks no swatch, whereas the library's wheel selects the nearest colour.
            if (colors[i] == selectedColor) {
                ring.setColor(Color.BLACK);
                canvas.drawCircle(cx, cy, r, ring);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP && getWidth() > 0 && getHeight() > 0) {
            int col = Math.min(columns - 1, (int) (event.getX() / (getWidth() / (float) columns)));
            int row = Math.min(SHADES, (int) (event.getY() / (getHeight() / (float) (SHADES + 1))));
            setSelectedColor(colors[Math.max(0, row) * columns + Math.max(0, col)]);
            performClick();
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}

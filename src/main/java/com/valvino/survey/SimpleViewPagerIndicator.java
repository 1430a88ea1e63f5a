/*
 * The pager's callbacks store the current position and scroll fraction, and each one redraws the
 * view, so the dots fade smoothly while the user drags. onMeasure sizes the row from the page
 * count and dot spacing, and onDraw turns the stored position into a per-dot brightness.
 */
package com.valvino.survey;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * A row of dots, one per page, with the current page's dot filled. Follows the pager through its
 * page-change callbacks. In right-to-left layouts the pager positions run backwards, so the dots
 * are mirrored; the page index offset shifts the positions the pager reports (e.g. -1 to skip a
 * leading dismiss page).
 */
public class SimpleViewPagerIndicator extends View implements ViewPager.OnPageChangeListener {

    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int totalPages;
    private int currentPage;
    private float pageOffset;
    private int pageIndexOffset;
    private boolean rtl;
    private float dotRadius;
    private float dotSpacing;

    public SimpleViewPagerIndicator(Context context) {
        super(context);
        init(context);
    }

    public SimpleViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SimpleViewPagerIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        // The 4 and 16 are dp values turned into pixels with the screen density, so dots look the
        // same size on every screen.
        dotRadius = 4 * density;
        dotSpacing = 16 * density;
        dotPaint.setColor(Color.WHITE);
    }

    public void setTotalPages(int totalPages) {
        // Negative counts become 0. requestLayout is needed because the measured width depends on
        // the count.
        this.totalPages = Math.max(0, totalPages);
        requestLayout();
        invalidate();
    }

    public int getTotalPages() {
        return totalPages;
    }

    public void setRtl(boolean rtl) {
        this.rtl = rtl;
        invalidate();
    }

    public void setPageIndexOffset(int pageIndexOffset) {
        this.pageIndexOffset = pageIndexOffset;
        invalidate();
    }

    /**
     * The page shown, counted from the first page whatever the layout direction.
     */
    public int getCurrentPage() {
        // Example with 4 pages, pager position 2 and offset -1: page is 1, and in right-to-left
        // layouts 4 - 1 - 1 gives 2.
        int page = currentPage + pageIndexOffset;
        return rtl ? totalPages - 1 - page : page;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = (int) Math.ceil(totalPages * dotSpacing) + getPaddingLeft() + getPaddingRight();
        // The height is twice the dot's diameter. resolveSize still lets the parent's measure spec
        // limit both sizes.
        int height = (int) Math.ceil(dotRadius * 4) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (totalPages <= 0) {
            return;
        }
        float rowWidth = totalPages * dotSpacing;
        // Centres the row in the view; the half-spacing moves each dot to the middle of its slot.
        float startX = (getWidth() - rowWidth) / 2f + dotSpacing / 2f;
        float cy = getHeight() / 2f;
        float selected = (currentPage + pageIndexOffset) + pageOffset;
        if (rtl) {
            selected = totalPages - 1 - selected;
        }
        for (int i = 0; i < totalPages; i++) {
            // The distance is capped at 1, so alpha goes from 255 on the selected dot down to 100
            // on the others. With selected at 1.25, dot 1 gets 216 and dot 2 gets 138.
            float distance = Math.min(1f, Math.abs(i - selected));
            dotPaint.setAlpha((int) (255 - 155 * distance));
            canvas.drawCircle(startX + i * dotSpacing, cy, dotRadius, dotPaint);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        currentPage = position;
        pageOffset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        currentPage = position;
        // Clears the scroll fraction so the newly selected dot is drawn at full brightness.
        pageOffset = 0f;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}

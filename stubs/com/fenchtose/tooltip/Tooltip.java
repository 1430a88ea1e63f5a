// Stand-in for fenchtose's Tooltip (not served by any registry): shows the content view in the given ViewGroup next to the anchor, with a tip.
package com.fenchtose.tooltip;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * Covers the whole container; lays the content out on the requested side of the anchor (kept
 * inside the container) and draws the tip between them. A tap outside the content dismisses it
 * when cancelable.
 */
public class Tooltip extends ViewGroup {

    public static final int LEFT = 0;
    public static final int TOP = 1;
    public static final int RIGHT = 2;
    public static final int BOTTOM = 3;

    public interface Listener {
        void onDismissed();
    }

    public static class Tip {
        private final int width;
        private final int height;
        private final int color;

        public Tip(int width, int height, int color) {
            this.width = width;
            this.height = height;
            this.color = color;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }

        public int getColor() {
            return color;
        }
    }

    private final View anchor;
    private final int position;
    private final View content;
    private final ViewGroup container;
    private final boolean cancelable;
    private final Listener listener;
    private final Tip tip;
    private final Paint tipPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path tipPath = new Path();
    private boolean dismissed;

    private Tooltip(Builder builder) {
        super(builder.context);
        this.anchor = builder.anchor;
        this.position = builder.position;
        this.content = builder.content;
        this.container = builder.container;
        this.cancelable = builder.cancelable;
        this.listener = builder.listener;
        this.tip = builder.tip;
        setWillNotDraw(false);
        if (tip != null) {
            tipPaint.setColor(tip.getColor());
        }
        addView(content);
    }

    public void dismiss() {
        if (dismissed) {
            return;
        }
        dismissed = true;
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        if (listener != null) {
            listener.onDismissed();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = MeasureSpec.getSize(widthMeasureSpec);
        int h = MeasureSpec.getSize(heightMeasureSpec);
        content.measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(h, MeasureSpec.AT_MOST));
        setMeasuredDimension(w, h);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int[] mine = new int[2];
        int[] target = new int[2];
        getLocationInWindow(mine);
        anchor.getLocationInWindow(target);
        int ax = target[0] - mine[0];
        int ay = target[1] - mine[1];
        int aw = anchor.getWidth();
        int ah = anchor.getHeight();
        int cw = content.getMeasuredWidth();
        int ch = content.getMeasuredHeight();
        int gap = tip == null ? 0 : (position == LEFT || position == RIGHT ? tip.getWidth() : tip.getHeight());
        int x;
        int y;
        switch (position) {
            case LEFT:
                x = ax - cw - gap;
                y = ay + ah / 2 - ch / 2;
                break;
            case TOP:
                x = ax + aw / 2 - cw / 2;
                y = ay - ch - gap;
                break;
            case RIGHT:
                x = ax + aw + gap;
                y = ay + ah / 2 - ch / 2;
                break;
            default:
                x = ax + aw / 2 - cw / 2;
                y = ay + ah + gap;
                break;
        }
        x = Math.max(0, Math.min(x, getWidth() - cw));
        y = Math.max(0, Math.min(y, getHeight() - ch));
        content.layout(x, y, x + cw, y + ch);

        tipPath.reset();
        if (tip != null) {
            float half = (position == LEFT || position == RIGHT ? tip.getHeight() : tip.getWidth()) / 2f;
            float cx = ax + aw / 2f;
            float cy = ay + ah / 2f;
            switch (position) {
                case LEFT:
                    tipPath.moveTo(x + cw, cy - half);
                    tipPath.lineTo(x + cw + tip.getWidth(), cy);
                    tipPath.lineTo(x + cw, cy + half);
                    break;
                case TOP:
                    tipPath.moveTo(cx - half, y + ch);
                    tipPath.lineTo(cx, y + ch + tip.getHeight());
                    tipPath.lineTo(cx + half, y + ch);
                    break;
                case RIGHT:
                    tipPath.moveTo(x, cy - half);
                    tipPath.lineTo(x - tip.getWidth(), cy);
                    tipPath.lineTo(x, cy + half);
                    break;
                default:
                    tipPath.moveTo(cx - half, y);
                    tipPath.lineTo(cx, y - tip.getHeight());
                    tipPath.lineTo(cx + half, y);
                    break;
            }
            tipPath.close();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (tip != null) {
            canvas.drawPath(tipPath, tipPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP && cancelable) {
            dismiss();
        }
        return cancelable;
    }

    public static class Builder {
        private final Context context;
        private View anchor;
        private int position = BOTTOM;
        private View content;
        private ViewGroup container;
        private TooltipAnimation animation;
        private boolean cancelable;
        private Listener listener;
        private Tip tip;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder anchor(View anchor, int position) {
            this.anchor = anchor;
            this.position = position;
            return this;
        }

        public Builder content(View content) {
            this.content = content;
            return this;
        }

        public Builder into(ViewGroup container) {
            this.container = container;
            return this;
        }

        public Builder animate(TooltipAnimation animation) {
            this.animation = animation;
            return this;
        }

        public Builder cancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder withListener(Listener listener) {
            this.listener = listener;
            return this;
        }

        public Builder withTip(Tip tip) {
            this.tip = tip;
            return this;
        }

        /** Adds the tooltip over the whole container and returns it. */
        public Tooltip show() {
            if (anchor == null || content == null || container == null) {
                throw new IllegalArgumentException("anchor, content and container are required");
            }
            Tooltip tooltip = new Tooltip(this);
            container.addView(tooltip, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // Any type other than NONE gets the same fade-in here, while the library animates each
            // of its types in its own way.
            if (animation != null && animation.getType() != TooltipAnimation.NONE && animation.getDuration() > 0) {
                tooltip.setAlpha(0f);
                tooltip.animate().alpha(1f).setDuration(animation.getDuration()).start();
            }
            return tooltip;
        }
    }
}

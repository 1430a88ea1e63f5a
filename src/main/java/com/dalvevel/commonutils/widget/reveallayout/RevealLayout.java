/*
 * A FrameLayout that wraps its children in an inflated container and shows or hides that container
 * with a circular reveal. showContainer and hideContainer grow it from, or shrink it into, a
 * circle sized from sizeDp around the image view given by setImage, with the two listener classes
 * handling start and end. expand and contract do the same around the view given by setFab.
 * revealState records which way the last call went, and hideContainer acts only from the shown
 * state. Each animation needs the container attached to a window; when it is not, showContainer
 * skips the animation, while expand and contract apply their end state at once.
 */
package com.dalvevel.commonutils.widget.reveallayout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dalvevel.commonutils.ResourceIds;
import com.dalvevel.commonutils.ui.RevealCallbacks;
import com.valvino.weightdiary.R;

public class RevealLayout extends FrameLayout {

    /**
     * The styled attributes are read by position in ResourceIds.BUTTON_ATTRS: 0 is the duration
     * (350 ms by default), 1 the background (the theme's colorPrimary by default), 2 the alignment
     * and 3 the size in dp (56 by default).
     */
    public RevealLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(getContext(), R.layout.reveal_layout, this);

        // Assigned only after inflate, so the inflated layout goes into the frame itself; from
        // here on the addView overloads put children, including those declared in XML, into
        // container.
        container = (LinearLayout) findViewById(R.id.ft_container);

        TypedValue typedValue = new TypedValue();
        Resources.Theme theme = context.getTheme();
        theme.resolveAttribute(R.attr.colorPrimary, typedValue, true);
        TypedArray typedArray = getContext().getTheme().obtainStyledAttributes(attrs, ResourceIds.BUTTON_ATTRS, 0, 0);
        int gravity = Gravity.CENTER_VERTICAL;
        try {
            int bgColor = typedArray.getColor(1, typedValue.data);
            container.setBackgroundColor(bgColor);

            duration = typedArray.getInteger(0, 350);
            // 0 gives start, 1 (the default) centre, and any other value end; each is combined
            // with vertical centring.
            int align = typedArray.getInteger(2, 1);
            if (align == 0)
                gravity |= Gravity.START;
            else if (align == 1)
                gravity |= Gravity.CENTER_HORIZONTAL;
            else
                gravity |= Gravity.END;

            sizeDp = typedArray.getInteger(3, 56);
        } finally {
            typedArray.recycle();
        }

        container.setGravity(gravity);
    }

    public interface RevealListener {}

    RevealListener listener;

    private static final int STATE_HIDDEN = 0;
    private static final int STATE_SHOWN = 1;
    int revealState = STATE_HIDDEN;

    LinearLayout container;

    private ImageView image;
    private int sizeDp;
    private int duration;
    private boolean keepImage;

    /**
     * Runs when the hide animation ends. The image is made opaque again, the container ends up
     * invisible with alpha back at 1, and a listener, which must implement RevealCallbacks, is
     * told.
     */
    static void resetAfterHide(RevealLayout rl) {
        rl.image.setAlpha(1f);
        rl.container.setAlpha(0);
        rl.container.setVisibility(View.INVISIBLE);
        rl.container.setAlpha(1);

        if (rl.listener != null)
            ((RevealCallbacks)rl.listener).onContainerHidden();
    }

    /**
     * Distance from (cx, cy) to the container's farthest corner, so a circle of this radius covers
     * all of it. For a 400 x 300 container and centre (100, 50) this is hypot(300, 250), about
     * 390.5.
     */
    private float maxRadius(int cx, int cy) {
        return (float) Math.hypot(Math.max(cx, container.getWidth() - cx),
                Math.max(cy, container.getHeight() - cy));
    }

    private boolean hasContainer() {
        return container != null;
    }

    private int getSizeInPx() {
        // Scales by the density, as Android defines dp. For example, 320 dpi with 56 dp gives
        // 320/160*56 = 112 px.
        return Math.round(getContext().getResources().getDisplayMetrics().densityDpi / (float) DisplayMetrics.DENSITY_DEFAULT * sizeDp);
    }

    @Override
    public void addView(View child) {
        if (hasContainer()) {
            container.addView(child);
        } else {
            super.addView(child);
        }
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (hasContainer()) {
            container.addView(child, index, params);
        } else {
            super.addView(child, index, params);
        }
    }

    @Override
    public void addView(View child, ViewGroup.LayoutParams params) {
        if (hasContainer()) {
            container.addView(child, params);
        } else {
            super.addView(child, params);
        }
    }

    @Override
    public void addView(View child, int width, int height) {
        if (hasContainer()) {
            container.addView(child, width, height);
        } else {
            super.addView(child, width, height);
        }
    }

    /**
     * Shrinks the container from full size to a circle of half the image's size in px, centred on
     * the image, after which HideAfterRevealListener resets it. Needs setImage first. Unless
     * keepImage is set, the image is shown fully transparent until resetAfterHide restores its
     * alpha. The radius is an integer half: 113 px gives 56.
     */
    public void hideContainer() {
        if (revealState != STATE_SHOWN) return;
        revealState = STATE_HIDDEN;

        if (!keepImage) image.setAlpha(0f);
        image.setVisibility(View.VISIBLE);

        int x = getPivotCenterX(image);
        int y = getPivotCenterY(image);

        final float finalRadius = getSizeInPx() / 2;
        final float startRadius = maxRadius(x, y);

        Animator reveal = ViewAnimationUtils.createCircularReveal(container, x, y, startRadius, finalRadius);
        reveal.setDuration(duration);
        reveal.addListener(new HideAfterRevealListener(this));
        reveal.start();
    }

    /**
     * Grows the container from a circle of half the image's size at the image's centre up to full
     * size. It has no state check. Unless keepImage is set, the image is hidden, and its
     * translation and alpha are reset. The container becomes visible at alpha 0; the listener
     * raises the alpha when the animation starts.
     */
    public void showContainer() {
        revealState = STATE_SHOWN;
        int x = getPivotCenterX(this.image);
        int y = getPivotCenterY(this.image);

        final float startRadius = getSizeInPx() / 2;
        final float endRadius = maxRadius(x, y);

        container.setAlpha(0);
        container.setVisibility(View.VISIBLE);
        if (!keepImage) image.setVisibility(View.INVISIBLE);

        image.setTranslationX(0);
        image.setTranslationY(0);
        image.setAlpha(1);

        // A circular reveal can't be started on a detached view, so the animation is only built
        // while attached.
        if (RevealLayout.this.container.isAttachedToWindow()) {
            Animator reveal = ViewAnimationUtils.createCircularReveal(container, x, y, startRadius, endRadius);
            reveal.setDuration(duration);
            reveal.addListener(new RevealAnimationListener(this));
            reveal.start();
        }
    }

    /**
     * Centre of a view in its parent's coordinates, truncated to int: x 40 with width 56 gives 68.
     */
    private int getPivotCenterX(View view) {
        return (int) (view.getX() + view.getWidth() / 2f);
    }

    private int getPivotCenterY(View view) {
        return (int) (view.getY() + view.getHeight() / 2f);
    }

    public void setImage(ImageView image) {
        this.image = image;
    }

    public void setListener(RevealListener listener) {
        this.listener = listener;
    }

    public void setKeepImage(boolean keepImage) {
        this.keepImage = keepImage;
    }

    // --- reveal from a floating action button ---

    /**
     * Told when the container has grown out of the fab (expand) or shrunk back into it (contract).
     */
    public interface OnFabAnimationEndListener {
        void contractAnimationEnd();

        void expandAnimationStart();

        void expandAnimationEnd();
    }

    private View fab;
    private OnFabAnimationEndListener fabAnimationEndListener;
    private boolean fabVisibleDuringAnimation;

    /**
     * The view the container grows out of and shrinks back into.
     */
    public void setFab(View fab) {
        this.fab = fab;
    }

    public void setFabAnimationEndListener(OnFabAnimationEndListener listener) {
        this.fabAnimationEndListener = listener;
    }

    public void setFabVisibleDuringAnimation(boolean visible) {
        this.fabVisibleDuringAnimation = visible;
    }

    /**
     * Shows the container with a circular reveal centred on the fab. Without a window to animate
     * in, the container is shown at once and the listener is told both start and end.
     */
    public void expand() {
        revealState = STATE_SHOWN;
        container.setVisibility(View.VISIBLE);
        container.setAlpha(1f);
        if (fab != null && !fabVisibleDuringAnimation) {
            fab.setVisibility(View.INVISIBLE);
        }
        if (!container.isAttachedToWindow()) {
            if (fabAnimationEndListener != null) {
                fabAnimationEndListener.expandAnimationStart();
                fabAnimationEndListener.expandAnimationEnd();
            }
            return;
        }
        int x = fabCenterX();
        int y = fabCenterY();
        // Grows from the fab's own radius, so the circle starts at the fab's size, to the radius
        // that covers the container's farthest corner.
        Animator reveal = ViewAnimationUtils.createCircularReveal(container, x, y, fabRadius(), maxRadius(x, y));
        reveal.setDuration(duration);
        reveal.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (fabAnimationEndListener != null) fabAnimationEndListener.expandAnimationStart();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (fabAnimationEndListener != null) fabAnimationEndListener.expandAnimationEnd();
            }
        });
        reveal.start();
    }

    /**
     * Shrinks the container back into the fab and hides it.
     */
    public void contract() {
        // Runs whatever the current state. When detached, the end state is applied at once without
        // animation.
        revealState = STATE_HIDDEN;
        if (!container.isAttachedToWindow()) {
            onContracted();
            return;
        }
        int x = fabCenterX();
        int y = fabCenterY();
        Animator reveal = ViewAnimationUtils.createCircularReveal(container, x, y, maxRadius(x, y), fabRadius());
        reveal.setDuration(duration);
        reveal.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                onContracted();
            }
        });
        reveal.start();
    }

    /**
     * Final step of contract, animated or not: hide the container, bring the fab back and tell the
     * listener.
     */
    private void onContracted() {
        container.setVisibility(View.INVISIBLE);
        if (fab != null) {
            fab.setVisibility(View.VISIBLE);
        }
        if (fabAnimationEndListener != null) {
            fabAnimationEndListener.contractAnimationEnd();
        }
    }

    /**
     * Moves the fab's centre into this layout's coordinates by subtracting the layout's own
     * position, which holds when both share a parent. A fab at x 300 with width 56 and the layout
     * at x 16 give 328 - 16 = 312. Without a fab, the container's centre is used.
     */
    private int fabCenterX() {
        return fab == null ? container.getWidth() / 2 : getPivotCenterX(fab) - (int) getX();
    }

    private int fabCenterY() {
        return fab == null ? container.getHeight() / 2 : getPivotCenterY(fab) - (int) getY();
    }

    /**
     * Half the fab's shorter side, so 56 x 60 gives 28; without a fab it is 0, and the circle
     * starts or ends at a point.
     */
    private float fabRadius() {
        return fab == null ? 0f : Math.min(fab.getWidth(), fab.getHeight()) / 2f;
    }
}

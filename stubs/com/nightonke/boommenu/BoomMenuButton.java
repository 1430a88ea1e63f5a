// Stand-in for nightonke BoomMenu's BoomMenuButton (not served by any registry): on click shows its buttons over the screen and reports the clicked index.
package com.nightonke.boommenu;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.nightonke.boommenu.BoomButtons.BoomButton;
import com.nightonke.boommenu.BoomButtons.BoomButtonBuilder;
import com.nightonke.boommenu.BoomButtons.ButtonPlaceEnum;
import com.nightonke.boommenu.Piece.PiecePlaceEnum;

import java.util.ArrayList;
import java.util.List;

/**
 * A click (or boom()) adds a dimmed layer over the root view with one button per builder, placed
 * on a circle in the order the builders were added. Clicking a button hides the layer and calls
 * onClicked with its index; clicking the background just hides it.
 */
public class BoomMenuButton extends FrameLayout {

    private final List<BoomButtonBuilder<?>> builders = new ArrayList<>();
    private ButtonEnum buttonEnum = ButtonEnum.SimpleCircle;
    private PiecePlaceEnum piecePlaceEnum;
    private ButtonPlaceEnum buttonPlaceEnum;
    private OnBoomListener onBoomListener;
    private ViewGroup layer;

    public BoomMenuButton(Context context) {
        this(context, null);
    }

    public BoomMenuButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BoomMenuButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClickable(true);
        setOnClickListener(v -> boom());
    }

    /**
     * The button type set here, like the dot place and button place below, is only stored and read
     * nowhere in this stub, which always shows plain round buttons spread evenly on one circle by
     * builder count; the library uses these settings to choose the buttons and to place the dots
     * and buttons.
     */
    public void setButtonEnum(ButtonEnum buttonEnum) {
        this.buttonEnum = buttonEnum;
    }

    public void setPiecePlaceEnum(PiecePlaceEnum piecePlaceEnum) {
        this.piecePlaceEnum = piecePlaceEnum;
    }

    public void setButtonPlaceEnum(ButtonPlaceEnum buttonPlaceEnum) {
        this.buttonPlaceEnum = buttonPlaceEnum;
    }

    public void addBuilder(BoomButtonBuilder<?> builder) {
        builders.add(builder);
    }

    public void setOnBoomListener(OnBoomListener listener) {
        this.onBoomListener = listener;
    }

    public boolean isBoomed() {
        return layer != null;
    }

    /** Shows the buttons over the root view. */
    public void boom() {
        if (layer != null || !(getRootView() instanceof ViewGroup) || builders.isEmpty()) {
            return;
        }
        if (onBoomListener != null) {
            onBoomListener.onBoomWillShow();
        }
        Context context = getContext();
        float density = getResources().getDisplayMetrics().density;
        int size = (int) (80 * density);
        CircleLayout circle = new CircleLayout(context, (int) (110 * density));
        circle.setBackgroundColor(Color.argb(85, 0, 0, 0));
        circle.setClickable(true);
        circle.setOnClickListener(v -> {
            if (onBoomListener != null) {
                onBoomListener.onBackgroundClick();
            }
            reboom();
        });
        for (int i = 0; i < builders.size(); i++) {
            final BoomButton button = builders.get(i).build(context, i);
            final int index = i;
            button.setOnClickListener(v -> {
                reboom();
                if (onBoomListener != null) {
                    onBoomListener.onClicked(index, button);
                }
            });
            circle.addView(button, new ViewGroup.LayoutParams(size, size));
        }
        // The layer appears at once, so onBoomDidShow follows straight after onBoomWillShow; the
        // library instead animates the buttons out of the menu button before the show is done.
        layer = circle;
        ((ViewGroup) getRootView()).addView(layer, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (onBoomListener != null) {
            onBoomListener.onBoomDidShow();
        }
    }

    /** Hides the buttons. */
    public void reboom() {
        if (layer == null) {
            return;
        }
        if (onBoomListener != null) {
            onBoomListener.onBoomWillHide();
        }
        if (layer.getParent() instanceof ViewGroup) {
            ((ViewGroup) layer.getParent()).removeView(layer);
        }
        layer = null;
        if (onBoomListener != null) {
            onBoomListener.onBoomDidHide();
        }
    }

    /** Lays its children out on a circle around its centre, the first at the top. */
    private static class CircleLayout extends ViewGroup {
        private final int radius;

        CircleLayout(Context context, int radius) {
            super(context);
            this.radius = radius;
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                LayoutParams lp = child.getLayoutParams();
                child.measure(MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY));
            }
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            int n = getChildCount();
            float cx = (r - l) / 2f;
            float cy = (b - t) / 2f;
            for (int i = 0; i < n; i++) {
                View child = getChildAt(i);
                double angle = 2 * Math.PI * i / n - Math.PI / 2;
                int x = (int) (cx + radius * Math.cos(angle) - child.getMeasuredWidth() / 2f);
                int y = (int) (cy + radius * Math.sin(angle) - child.getMeasuredHeight() / 2f);
                child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
            }
        }
    }
}

// Stand-in for nightonke BoomMenu's BoomButton (not served by any registry): one round button of the opened menu.
package com.nightonke.boommenu.BoomButtons;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * Unlike BoomMenu's buttons, this stub draws no shadow, ripple or text and runs no animation: just
 * a pressed-state oval background and an image.
 */
public class BoomButton extends FrameLayout {

    private final int index;
    private final ImageView imageView;

    protected BoomButton(Context context, int index, int normalColor, int highlightedColor, int imageRes, Rect imagePadding) {
        super(context);
        this.index = index;
        StateListDrawable background = new StateListDrawable();
        background.addState(new int[]{android.R.attr.state_pressed}, circle(highlightedColor));
        background.addState(new int[]{}, circle(normalColor));
        setBackground(background);
        setClickable(true);
        imageView = new ImageView(context);
        if (imageRes != 0) {
            imageView.setImageResource(imageRes);
        }
        if (imagePadding != null) {
            imageView.setPadding(imagePadding.left, imagePadding.top, imagePadding.right, imagePadding.bottom);
        }
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    private static GradientDrawable circle(int color) {
        GradientDrawable d = new GradientDrawable();
        d.setShape(GradientDrawable.OVAL);
        d.setColor(color);
        return d;
    }

    /** Position of this button in the order the builders were added. */
    public int getIndex() {
        return index;
    }

    public ImageView getImageView() {
        return imageView;
    }
}

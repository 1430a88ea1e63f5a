// Stand-in for nightonke BoomMenu's BoomButtonBuilder (not served by any registry): the look of one menu button.
package com.nightonke.boommenu.BoomButtons;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;

public abstract class BoomButtonBuilder<T extends BoomButtonBuilder<T>> {

    protected int normalColor = Color.DKGRAY;
    protected int highlightedColor = Color.GRAY;
    protected int normalImageRes;
    protected Rect imagePadding;

    @SuppressWarnings("unchecked")
    private T self() {
        return (T) this;
    }

    public T normalColor(int color) {
        this.normalColor = color;
        return self();
    }

    public T highlightedColor(int color) {
        this.highlightedColor = color;
        return self();
    }

    public T normalImageRes(int imageRes) {
        this.normalImageRes = imageRes;
        return self();
    }

    public T imagePadding(Rect padding) {
        this.imagePadding = padding;
        return self();
    }

    /** Makes the button for the given position of the menu. */
    public abstract BoomButton build(Context context, int index);
}

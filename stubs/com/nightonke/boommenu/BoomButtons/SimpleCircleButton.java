// Stand-in for nightonke BoomMenu's SimpleCircleButton (not served by any registry): a round button with an image.
package com.nightonke.boommenu.BoomButtons;

import android.content.Context;
import android.graphics.Rect;

public class SimpleCircleButton extends BoomButton {

    private SimpleCircleButton(Context context, int index, int normalColor, int highlightedColor, int imageRes, Rect imagePadding) {
        super(context, index, normalColor, highlightedColor, imageRes, imagePadding);
    }

    public static class Builder extends BoomButtonBuilder<Builder> {
        public Builder() {
        }

        @Override
        public BoomButton build(Context context, int index) {
            return new SimpleCircleButton(context, index, normalColor, highlightedColor, normalImageRes, imagePadding);
        }
    }
}

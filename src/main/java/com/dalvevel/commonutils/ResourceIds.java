package com.dalvevel.commonutils;

import com.valvino.weightdiary.R;

/**
 * Attribute sets read by the common widgets.
 */
public final class ResourceIds {

    /**
     * RevealLayout's attributes, read by index: 0 duration, 1 background colour, 2 alignment,
     * 3 size in dp.
     */
    public static final int[] BUTTON_ATTRS = R.styleable.RevealLayout;

    private ResourceIds() {
    }
}

// Stand-in for fenchtose's TooltipAnimation (not served by any registry): how a tooltip appears.
package com.fenchtose.tooltip;

public class TooltipAnimation {

    /** Type 0 shows the tooltip at once; any other type fades it in over the duration. */
    public static final int NONE = 0;

    private final int type;
    private final int duration;

    public TooltipAnimation(int type, int duration) {
        this.type = type;
        this.duration = duration;
    }

    public int getType() {
        return type;
    }

    public int getDuration() {
        return duration;
    }
}

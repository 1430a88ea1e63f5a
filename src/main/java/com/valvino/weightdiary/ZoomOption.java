package com.valvino.weightdiary;

import com.valvino.weightdiary.view.chartview.ChartZoomOption;

/**
 * The two default zoom levels of the chart. Each stands for one {@link ChartZoomOption}, taken
 * from {@link DefaultPreferences}, and {@link #ordinal()} is that option's ordinal: the index
 * stored under CURRENT_ZOOM_OPTION_INDEX and read back through ChartZoomOption.values().
 */
public final class ZoomOption {

    /**
     * Default for installs first run at version code 214 or later.
     */
    public static final ZoomOption DEFAULT_ZOOM_LEVEL_HIGH =
            new ZoomOption(DefaultPreferences.DEFAULT_ZOOM_LEVEL_HIGH);
    /**
     * Default for older installs.
     */
    public static final ZoomOption DEFAULT_ZOOM_LEVEL_LOW =
            new ZoomOption(DefaultPreferences.DEFAULT_ZOOM_LEVEL_LOW);

    private final ChartZoomOption chartZoomOption;

    private ZoomOption(ChartZoomOption chartZoomOption) {
        this.chartZoomOption = chartZoomOption;
    }

    /**
     * Index of the zoom level in ChartZoomOption.values().
     */
    public int ordinal() {
        return chartZoomOption.ordinal();
    }
}

/*
 * Holds the fallback values for user settings, either as enum constants or, for settings kept as
 * strings, as enum names. Every value is fixed once, when the class initialises.
 */
package com.valvino.weightdiary;

import com.valvino.weightdiary.utils.DateUtils;
import com.valvino.weightdiary.view.chartview.ChartCircleType;
import com.valvino.weightdiary.view.chartview.ChartDataType;
import com.valvino.weightdiary.view.chartview.ChartLineType;
import com.valvino.weightdiary.view.chartview.ChartZoomOption;
import com.valvino.weightdiary.view.listview.ListViewActivity;
import com.valvino.weightdiary.view.weighttracker.WeightTrackerActivity;

import java.util.Locale;

public class DefaultPreferences {
    public static final int DEFAULT_VIEW_FLAG;

    static {
        ListViewActivity.ViewType type = ListViewActivity.ViewType.WITH_NOTE;
        DEFAULT_VIEW_FLAG = 1;
    }

    /**
     * Read once at class initialisation. A default-locale country of exactly "US" gives SUNDAY;
     * any other country, including an empty one, gives MONDAY. Later changes to
     * Locale.getDefault() do not update this field.
     */
    public static final Constants.FirstDayOfTheWeek FIRST_DAY_OF_WEEK =
            Locale.getDefault().getCountry().equals("US") ? Constants.FirstDayOfTheWeek.SUNDAY :
                    Constants.FirstDayOfTheWeek.MONDAY;
    public static final Constants.Language DEFAULT_LANGUAGE = Constants.Language.ENGLISH_US;
    public static final ChartCircleType DEFAULT_CIRCLE_TYPE = ChartCircleType.WITH_HOLE;
    public static final DateUtils.TimeOption DEFAULT_TIME_OPTION = DateUtils.TimeOption.ALL;
    public static final ChartLineType DEFAULT_LINE_TYPE = ChartLineType.CURVED_1;
    public static final ChartDataType DEFAULT_DATA_TYPE = ChartDataType.WEIGHT;
    /**
     * These defaults are name() strings, so they match what valueOf expects when read back.
     * Renaming the enum constant changes both this string and the value it is compared against.
     */
    public static final String DEFAULT_DATE_FORMAT_NAME =
            DateUtils.DateFormatOption.AS_NUMBER.name();
    public static final String DEFAULT_TRACKER_START_NAME =
            DateUtils.TrackerStartOption.FROM_START_DATE.name();
    public static final String DEFAULT_SHAPE_NAME =
            WeightTrackerActivity.ShapeType.STAR_10P.name();
    public static final String DEFAULT_DATA_OPTION_NAME =
            WeightTrackerActivity.DataType.BOTH.name();
    public static final String DEFAULT_INTERVAL_NAME =
            DateUtils.TimeIntervalOption.DAILY.name();
    public static final ChartZoomOption DEFAULT_ZOOM_LEVEL_HIGH = ChartZoomOption.Z3;
    public static final ChartZoomOption DEFAULT_ZOOM_LEVEL_LOW = ChartZoomOption.Z2;
}

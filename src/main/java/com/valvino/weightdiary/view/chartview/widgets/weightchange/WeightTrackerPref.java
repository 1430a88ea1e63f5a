/*
 * Saves the weight tracker's five display options through the Prefs library: date format, tracker
 * start, shape, data type and time interval. Each option is stored as its enum name() under its
 * own key. A getter reads the stored name, falling back to its default constant's name when
 * nothing is saved, and turns it back into the enum with valueOf. No method touches another
 * option's key, so the options are independent and can be set in any order. The class holds no
 * state and has only static methods.
 */
package com.valvino.weightdiary.view.chartview.widgets.weightchange;

import com.pixplicity.easyprefs.library.Prefs;
import com.valvino.weightdiary.utils.DateUtils;

public class WeightTrackerPref {

    /**
     * Values are stored by constant name, so renaming an enum constant makes a previously saved
     * value fail in the matching getter's valueOf with IllegalArgumentException.
     */
    private static final String KEY_WR_DATE_FORMAT_OPTION = "com.valvino.weightdiary.WR_DATE_FORMAT_OPTION";
    /**
     * Defaults are kept as names so the getter takes the same valueOf path whether or not a value
     * was saved; with nothing stored, getDateFormat parses this default back into
     * AS_CALENDAR_DATE.
     */
    private static final String DEFAULT_DATE_FORMAT_OPTION = DateUtils.DateFormatOption.AS_CALENDAR_DATE.name();
    private static final String KEY_WR_TRACKER_START_OPTION = "com.valvino.weightdiary.WR_TRACKER_START_OPTION";
    private static final String DEFAULT_TRACKER_START_OPTION = DateUtils.TrackerStartOption.FROM_FIRST_DAY_OF_YEAR.name();
    private static final String KEY_WR_SHAPE_OPTION = "com.valvino.weightdiary.WR_SHAPE_OPTION";
    private static final String DEFAULT_SHAPE_OPTION = WeightTrackerActivity.ShapeType.STAR_10P.name();
    private static final String KEY_WR_DATA_OPTION = "com.valvino.weightdiary.WR_DATA_OPTION";
    private static final String DEFAULT_DATA_OPTION = WeightTrackerActivity.DataType.WEIGHT.name();
    private static final String KEY_WR_TIME_INTERVAL_OPTION = "com.valvino.weightdiary.WR_TIME_INTERVAL_OPTION";
    private static final String DEFAULT_TIME_INTERVAL_OPTION = DateUtils.TimeIntervalOption.WEEKLY.name();

    /**
     * The private constructor keeps callers on the static methods.
     */
    private WeightTrackerPref() {

    }

    public static DateUtils.DateFormatOption getDateFormat() {
        // valueOf throws IllegalArgumentException when the stored string matches no
        // DateFormatOption constant.
        return DateUtils.DateFormatOption.valueOf(Prefs.getString(KEY_WR_DATE_FORMAT_OPTION, DEFAULT_DATE_FORMAT_OPTION));
    }

    public static void setDateFormat(DateUtils.DateFormatOption option) {
        // option.name() throws NullPointerException for a null option, before anything is written.
        Prefs.putString(KEY_WR_DATE_FORMAT_OPTION, option.name());
    }

    public static DateUtils.TrackerStartOption getTrackerStart() {
        return DateUtils.TrackerStartOption.valueOf(Prefs.getString(KEY_WR_TRACKER_START_OPTION, DEFAULT_TRACKER_START_OPTION));
    }

    /**
     * Writes the same key that getTrackerStart reads, so the two methods form a pair.
     */
    public static void setTrackerStar(DateUtils.TrackerStartOption option) {
        Prefs.putString(KEY_WR_TRACKER_START_OPTION, option.name());
    }

    public static WeightTrackerActivity.ShapeType getShape() {
        // With nothing saved this returns STAR_10P, because that constant's name is the default
        // string.
        return WeightTrackerActivity.ShapeType.valueOf(Prefs.getString(KEY_WR_SHAPE_OPTION, DEFAULT_SHAPE_OPTION));
    }

    public static void setShape(WeightTrackerActivity.ShapeType shapeType) {
        Prefs.putString(KEY_WR_SHAPE_OPTION, shapeType.name());
    }

    public static WeightTrackerActivity.DataType getDataType() {
        // A saved string that names no DataType constant makes this throw instead of falling back
        // to WEIGHT.
        return WeightTrackerActivity.DataType.valueOf(Prefs.getString(KEY_WR_DATA_OPTION, DEFAULT_DATA_OPTION));
    }

    public static void setDataType(WeightTrackerActivity.DataType dataType) {
        Prefs.putString(KEY_WR_DATA_OPTION, dataType.name());
    }

    public static DateUtils.TimeIntervalOption getTimeInterval() {
        return DateUtils.TimeIntervalOption.valueOf(
            Prefs.getString(KEY_WR_TIME_INTERVAL_OPTION, DEFAULT_TIME_INTERVAL_OPTION));
    }

    /**
     * Save time interval
     *
     * @param timeIntervalOption time interval to save
     */
    public static void setTimeInterval(DateUtils.TimeIntervalOption timeIntervalOption) {
        Prefs.putString(KEY_WR_TIME_INTERVAL_OPTION, timeIntervalOption.name());
    }
}

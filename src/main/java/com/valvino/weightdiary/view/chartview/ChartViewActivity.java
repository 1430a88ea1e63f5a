/*
 * Once the content binding exists, onCreate wires the chart, the options controller and the scroll
 * hint, then observes the view model's measurement list. Each emission goes through
 * onMeasurementsChanged, which stores the list in measurements, redraws the chart with updateChart
 * and fills the widgets with updateWidgets. The measurements field is the state most methods
 * share: it is null until the first emission and never null after, and the marker, onRestart, the
 * refresh listener and most widget taps read it. Launcher intents are handled in onCreate and
 * again in onNewIntent, and each extra that runs is removed from the intent. An action that needs
 * data before the first load waits in pendingWeightChangeAction until onMeasurementsChanged runs
 * it.
 */
package com.valvino.weightdiary.view.chartview;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.dalvevel.commonutils.AnimationHelper;
import com.dalvevel.commonutils.Result;
import com.dalvevel.commonutils.ResultCallback;
import com.dalvevel.commonutils.masurementunit.UnitFormatter;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.valvino.sweetalert.AppUtils;
import com.valvino.weightdiary.RequestCode;
import com.valvino.weightdiary.AppAction;
import com.valvino.weightdiary.R;
import com.valvino.weightdiary.binding.ContentChartViewBinding;
import com.valvino.weightdiary.controller.BmiCalculator;
import com.valvino.weightdiary.controller.ProfileController;
import com.valvino.weightdiary.controller.R.SkuRegistry;
import com.valvino.weightdiary.controller.TutorialManager;
import com.valvino.weightdiary.controller.WeightGoalPathController;
import com.valvino.weightdiary.inbox.view.inbox.InboxActivity;
import com.valvino.weightdiary.inbox.view.inreview.InReviewActivity;
import com.valvino.weightdiary.model.Measurement;
import com.valvino.weightdiary.utils.PreferenceCounters;
import com.valvino.weightdiary.view.UnitPreferences;
import com.valvino.weightdiary.view.base.MainTabActivity;
import com.valvino.weightdiary.view.base.ViewSection;
import com.valvino.weightdiary.view.chartview.widgets.BmiActivity;
import com.valvino.weightdiary.view.chartview.widgets.FatActivity;
import com.valvino.weightdiary.view.chartview.widgets.IdealWeightActivity;
import com.valvino.weightdiary.view.chartview.widgets.WeightChangeActivity;
import com.valvino.weightdiary.view.profile.goal.WeightGoalActivity;
import com.valvino.weightdiary.view.profile.reminder.ReminderActivity;
import com.valvino.weightdiary.viewmodel.ChartViewModel;

import com.pixplicity.easyprefs.library.Prefs;
import common.logging.core.Logger;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The chart tab and the app's launcher: the line chart of the measurements over the chosen period
 * with the goal line and a marker, the chart options, and the dashboard of widgets under it, each
 * opening its screen. It also carries out the actions the notifications ask of the launcher.
 */
public class ChartViewActivity extends MainTabActivity implements ChartClickHandler, UnitPreferences {

    /**
     * Returned by getTag and used as the log tag.
     */
    public static final String TAG = ChartViewActivity.class.getSimpleName();

    /**
     * These views are taken from the content binding in createContentView and stay null before it
     * runs, which is why updateChart and showChartLayout check for null.
     */
    LineChartWithMarkerClickListener chart;
    View chartCenterPlaceholder;
    TextView currentWeightDateTv;
    TextView currentValueTv;
    TextView desiredWeightValueTv;
    TextView desiredWeightDiffTv;
    TextView bmiDescriptionTv;
    TextView bmiValueTv;
    TextView weightChangeValueTv;
    TextView idealWeightTv;
    TextView fatValueTv;
    ViewGroup widgetsContainer;
    ScrollView widgetsContainerSv;
    View bmiWidget;
    View currentWeightWidget;
    View desiredWeightWidget;
    View fatWidget;
    View weightChangeWidget;
    View weightChangeNotificationDot;
    ToggleButton cipAll;
    ToggleButton cip1y;
    ToggleButton cip6m;
    ToggleButton cip1m;
    ToggleButton cip2w;
    ToggleButton cip1w;
    /**
     * Resolved once in createContentView; the widget texts, the goal line and the empty-chart text
     * all use these three colours.
     */
    int red;
    int grey;
    int green;

    /**
     * The arrow that shows the chart options scroll further; it bounces until the user scrolls
     * them once.
     */
    ImageView arrowView;

    /**
     * All measurements as the database gives them (newest first); null until the first load.
     */
    List<Measurement> measurements;
    /**
     * The data set of the shown line, so a line type change only swaps its mode.
     */
    LineDataSet lineDataSet;
    /**
     * The same object as the base class's measurementViewModel, assigned in onCreate; it holds the
     * period, the data type, the zoom, line and circle options, and the measurement list that is
     * observed here.
     */
    ChartViewModel chartViewModel;
    /**
     * Read once in onCreate from preferences, with true as the default; updateChart checks it on
     * every draw.
     */
    boolean showGoalLine;

    /**
     * Set in createContentView; getSourceView returns null until then.
     */
    private ContentChartViewBinding contentBinding;
    private ChartOptionsController chartOptionsController;
    /**
     * The device's medium date format, set in onCreate and used for the date under the current
     * weight.
     */
    private DateFormat widgetDateFormat;
    /**
     * A notification or tab action for the weight-change screen waits here until the measurements
     * it needs are loaded.
     */
    private AppAction pendingWeightChangeAction;

    /**
     * Refreshes the chart when an option changes; the options controller calls it.
     */
    public static class ChartRefreshListener implements ChartOptionsController.ChartOptionsListener {

        /**
         * The options controller and the period refresh both redraw through this listener.
         */
        public final ChartViewActivity activity;

        public ChartRefreshListener(ChartViewActivity activity) {
            this.activity = activity;
        }

        public void refreshChart() {
            // A redraw on a finishing screen is skipped. Before the first load measurements is
            // null, and updateChart then just clears the chart.
            if (!activity.isFinishing()) {
                activity.updateChart(activity.measurements);
            }
        }
    }

    @Override
    protected String getTag() {
        return TAG;
    }

    @Override
    protected View createContentView() {
        // Inflated without a parent; the root is returned to the base class as the content view.
        contentBinding = ContentChartViewBinding.inflate(getLayoutInflater(), null, false);

        chart = contentBinding.chart;
        chartCenterPlaceholder = contentBinding.chartCenterPlaceholder;
        currentWeightDateTv = contentBinding.currentWeightDateTv;
        currentValueTv = contentBinding.currentWeightValueTv;
        desiredWeightValueTv = contentBinding.desiredWeightValueTv;
        desiredWeightDiffTv = contentBinding.desiredWeightDiffTv;
        bmiDescriptionTv = contentBinding.bmiDescriptionTv;
        bmiValueTv = contentBinding.bmiValueTv;
        weightChangeValueTv = contentBinding.weightChangeValueTv;
        idealWeightTv = contentBinding.idealWeightValueTv;
        fatValueTv = contentBinding.fatValueTv;
        widgetsContainer = contentBinding.widgetsContainer;
        widgetsContainerSv = contentBinding.widgetsScrollView;
        bmiWidget = contentBinding.bmiWidget;
        currentWeightWidget = contentBinding.currentWeightWidget;
        desiredWeightWidget = contentBinding.desiredWeightWidget;
        fatWidget = contentBinding.fatWidget;
        weightChangeWidget = contentBinding.weightChangeWidget;
        weightChangeNotificationDot = contentBinding.weightChangeNotificationDot.notificationDot;
        cipAll = contentBinding.chartOptions.cipAll;
        cip1y = contentBinding.chartOptions.cip1y;
        cip6m = contentBinding.chartOptions.cip6m;
        cip1m = contentBinding.chartOptions.cip1m;
        cip2w = contentBinding.chartOptions.cip2w;
        cip1w = contentBinding.chartOptions.cip1w;
        arrowView = contentBinding.scrollChartOptionsRightIv;

        // onCreate uses grey through setupChart straight after super.onCreate, so these colours
        // must be set by then.
        red = ContextCompat.getColor(this, R.color.red600);
        grey = ContextCompat.getColor(this, R.color.grey_500);
        green = ContextCompat.getColor(this, R.color.green_600);

        // Each widget tap goes to its public handler. The ideal-weight widget is reached only
        // through the binding, as no field holds it.
        bmiWidget.setOnClickListener(v -> onBmiWidgetClicked());
        currentWeightWidget.setOnClickListener(v -> onCurrentWeightWidgetClicked());
        desiredWeightWidget.setOnClickListener(v -> onDesiredWeightWidgetClicked());
        fatWidget.setOnClickListener(v -> onFatWidgetClicked());
        weightChangeWidget.setOnClickListener(v -> onWeightChangeWidgetClicked());
        contentBinding.idealWeightWidget.setOnClickListener(v -> onIdealWeightWidgetClicked());

        return contentBinding.getRoot();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This must come before the options controller is built, because the controller is handed
        // chartViewModel.
        chartViewModel = measurementViewModel;
        widgetDateFormat = android.text.format.DateFormat.getMediumDateFormat(this);

        showGoalLine = Prefs.getBoolean("com.valvino.weightdiary.CHART_OPTION_SHOW_GOAL_LINE", true);

        setupChart();

        chartOptionsController = new ChartOptionsController(getWeightUnit(), contentBinding.chartOptions,
                chartViewModel, showGoalLine, new ChartRefreshListener(this));
        // The purchase state is read once here; hideOptionControls is called when the SKU is
        // purchased, and disableOptionControls when it is not.
        if (SkuRegistry.getInstance().isPurchased("weight_diary_unlock_chart_options")) {
            chartOptionsController.hideOptionControls();
        } else {
            chartOptionsController.disableOptionControls();
        }

        setupOptionsScrollHint();

        // Read only at creation. showChartTips checks this visibility before it offers the widget
        // tip.
        widgetsContainer.setVisibility(ProfileController.getShowWidgets() ? View.VISIBLE : View.GONE);
        // Shows the pulsing weight-change dot when this preference is true, which defaults to
        // false; opening the weight-change screen hides the dot again.
        showChartLayout(Prefs.getBoolean("com.valvino.weightdiary.SHOW_NOTIFICATION_TO_CHECK_WEIGHT_CHANGE", false));

        // The loading state stays on until the first emission reaches onMeasurementsChanged.
        onDataLoadingChanged(true);
        // The observer is bound to this activity's lifecycle, so updates stop once the activity is
        // destroyed.
        chartViewModel.getMeasurements().observe(this, this::onMeasurementsChanged);

        // Runs after the observer is attached. A weight-change action that arrives before any data
        // is stored in pendingWeightChangeAction and runs when the list arrives.
        handleLauncherIntent(getIntent());
    }

    /**
     * Back from a screen opened here (the goal, a widget), the chart and the widgets show what it
     * changed.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        // Before the first load there is nothing to redraw; the observer draws as soon as data
        // arrives.
        if (measurements != null) {
            updateChart(measurements);
            updateWidgets(measurements);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the newest intent; handleLauncherIntent then strips the
        // extras it ran.
        setIntent(intent);
        handleLauncherIntent(intent);
    }

    /**
     * The chart stays as the user left it: the stored period, data type and options.
     */
    private void setupChart() {
        // This text appears whenever updateChart clears the chart, that is, when no measurement
        // fits the period and data type.
        chart.setNoDataText(getString(R.string.click_on_the_plus_to_start));
        chart.setNoDataTextColor(grey);
        chart.getDescription().setEnabled(false);
        chart.getLegend().setEnabled(false);
        chart.getAxisRight().setEnabled(false);
        chart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        chart.getXAxis().setDrawGridLines(false);
        chart.getXAxis().setLabelCount(4);
        chart.getAxisLeft().setLabelCount(5);
        // The marker receives the activity, which implements ChartClickHandler and
        // UnitPreferences, together with the base class's dateFormat; taps on the marker come back
        // through onChartMarkerClicked.
        chart.setMarker(new CustomMarkerView(this, this, this, dateFormat));
    }

    /**
     * The right arrow bounces until the chart options have been scrolled once; a tap on either
     * arrow scrolls the options that way.
     */
    private void setupOptionsScrollHint() {
        // A tap on the right arrow counts as a scroll and stops the bounce. The left arrow only
        // scrolls and does not mark the hint as seen.
        arrowView.setOnClickListener(v -> {
            contentBinding.chartOptions.scrollView.fullScroll(View.FOCUS_RIGHT);
            onChartOptionsScrolled();
        });
        contentBinding.scrollChartOptionsLeftIv.setOnClickListener(
                v -> contentBinding.chartOptions.scrollView.fullScroll(View.FOCUS_LEFT));
        contentBinding.chartOptions.scrollView.setOnScrollChangeListener(
                (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
                    // Vertical scroll changes are ignored; only a change of scrollX marks the hint
                    // as seen.
                    if (scrollX != oldScrollX) {
                        onChartOptionsScrolled();
                    }
                });

        if (!Prefs.getBoolean("com.valvino.weightdiary.SCROLL_CHART_OPTIONS_SEEN", false)) {
            // The bounce starts one second after setup, and only while the hint has never been
            // seen.
            arrowView.postDelayed(new ArrowBounceRunnable(this), 1000L);
        }
    }

    private void onChartOptionsScrolled() {
        // The preference is written once; later calls find it already set and do nothing.
        // clearAnimation stops a bounce that is still running.
        if (!Prefs.getBoolean("com.valvino.weightdiary.SCROLL_CHART_OPTIONS_SEEN", false)) {
            Prefs.putBoolean("com.valvino.weightdiary.SCROLL_CHART_OPTIONS_SEEN", true);
            arrowView.clearAnimation();
        }
    }

    private void onMeasurementsChanged(List<Measurement> list) {
        Logger.debug(TAG, "onMeasurementsChanged() " + (list == null ? 0 : list.size()));
        // A null list is treated as empty, so measurements is never null after the first emission
        // and the code below can call size() and isEmpty() on it.
        measurements = list == null ? new ArrayList<>() : list;
        onDataLoadingChanged(false);
        maybeShowBodyDiaryPromo(measurements.size());

        if (!measurements.isEmpty()) {
            // The latest entry is found by timestamp, so the order of the list does not matter.
            chartViewModel.setLastMeasurement(getLatestMeasurement());
        }

        // The limits of the chosen period are refreshed first, as a saved or deleted value may
        // change them; the chart is drawn once they are in.
        chartViewModel.refreshTimeOption(chartViewModel.getTimeOption(), getWeightUnit(),
                v -> new ChartRefreshListener(this).refreshChart());
        // This draws at once with whatever limits the view model holds now; the callback above
        // draws again when the refresh reports back.
        updateChart(measurements);
        updateWidgets(measurements);

        // The pending action is cleared before it runs, so a second emission cannot open the
        // screen twice. While the list is still empty, the action keeps waiting.
        if (pendingWeightChangeAction != null && !measurements.isEmpty()) {
            AppAction action = pendingWeightChangeAction;
            pendingWeightChangeAction = null;
            openWeightChange(action);
        }

        showChartTips();
    }

    private void showChartTips() {
        // At most one tip is shown per call, and each tip's flag is set before it is shown, so it
        // appears only once. For example, with one measurement only the widget tip can appear; the
        // pinch tip waits for a second measurement.
        if (isFinishing() || measurements == null) {
            return;
        }
        TutorialManager tutorialManager = TutorialManager.getInstance();
        if (measurements.size() >= 2 && !tutorialManager.isPinchToZoomShown()) {
            tutorialManager.setPinchToZoomShown(true);
            tutorialManager.showInfoPinchToZoom(this, chart, true);
        } else if (measurements.size() >= 1 && widgetsContainer.getVisibility() == View.VISIBLE
                && !tutorialManager.isWidgetInfoShown()) {
            tutorialManager.setWidgetInfoShown(true);
            tutorialManager.showInfoAboutNewWidgets(this, widgetsContainer, true);
        }
    }

    /**
     * Draws the given measurements that fall in the chosen period, as the chosen data type, with
     * the goal line when it is on and a goal is set.
     */
    public void updateChart(List<Measurement> measurements) {
        // This guards against calls that arrive before the views or the view model are set.
        if (chart == null || chartViewModel == null) {
            return;
        }
        if (measurements == null || measurements.isEmpty()) {
            // lineDataSet is set to null together with clearing the chart, so it never points at a
            // line that is no longer shown.
            lineDataSet = null;
            chart.clear();
            return;
        }

        final int unit = getWeightUnit();
        final ChartDataType dataType = chartViewModel.getDataType();
        final long timeStart = chartViewModel.getTimeStart();

        // oldest first
        final List<Measurement> shown = new ArrayList<>();
        for (Measurement measurement : measurements) {
            // A measurement is kept when it lies inside the period and its value for the chosen
            // type is above zero; values of zero or below are left out.
            if (measurement.getTimestamp() >= timeStart && measurement.getValue(unit, dataType) > 0) {
                shown.add(measurement);
            }
        }
        // The points are sorted oldest first, because the x offsets and both ends of the goal line
        // are taken from the first and last shown points.
        Collections.sort(shown, (a, b) -> Long.compare(a.getTimestamp(), b.getTimestamp()));

        // If every measurement was filtered out, the result is handled the same way as an empty
        // list.
        if (shown.isEmpty()) {
            lineDataSet = null;
            chart.clear();
            return;
        }

        final boolean evenlySpread = chartViewModel.isEvenlySpread();
        final long baseTime = shown.get(0).getTimestamp();

        final List<Entry> entries = new ArrayList<>();
        // These start at the two extremes, so the first value sets both min and max.
        float min = Float.MAX_VALUE;
        float max = -Float.MAX_VALUE;
        for (int i = 0; i < shown.size(); i++) {
            final Measurement measurement = shown.get(i);
            // Three points one day apart get x values 0, 86400000 and 172800000 (milliseconds from
            // the first point), or 0, 1 and 2 when evenly spread is on.
            final float x = evenlySpread ? i : measurement.getTimestamp() - baseTime;
            final float y = (float) measurement.getValue(unit, dataType);
            min = Math.min(min, y);
            max = Math.max(max, y);
            // The measurement is stored as the entry's data object, so the entry keeps its source
            // measurement.
            entries.add(new Entry(x, y, measurement));
        }

        final int lineColor = ContextCompat.getColor(this, R.color.colorPrimary);
        lineDataSet = new LineDataSet(entries, "");
        lineDataSet.setMode(toMode(chartViewModel.getLineType()));
        lineDataSet.setColor(lineColor);
        lineDataSet.setLineWidth(2f);
        lineDataSet.setCircleColor(lineColor);
        lineDataSet.setCircleHoleColor(Color.WHITE);
        // NONE draws no circles and FILLED draws solid circles. Any other circle type draws
        // circles with a white hole.
        switch (chartViewModel.getCircleType()) {
            case NONE:
                lineDataSet.setDrawCircles(false);
                break;
            case FILLED:
                lineDataSet.setDrawCircles(true);
                lineDataSet.setDrawCircleHole(false);
                break;
            default:
                lineDataSet.setDrawCircles(true);
                lineDataSet.setDrawCircleHole(true);
                break;
        }
        lineDataSet.setDrawValues(ProfileController.getShowChartValues());
        lineDataSet.setValueTextColor(grey);
        lineDataSet.setHighLightColor(grey);

        final LineData lineData = new LineData(lineDataSet);

        // The goal line is drawn for the weight only, from the first to the last shown point.
        if (showGoalLine && dataType == ChartDataType.WEIGHT && ProfileController.hasWeightGoal()) {
            final float goal = (float) ProfileController.getWeightGoal(unit);
            final List<Entry> goalEntries = new ArrayList<>();
            // With a single shown point both ends share one x value, so the goal line has no
            // length.
            goalEntries.add(new Entry(entries.get(0).getX(), goal));
            goalEntries.add(new Entry(entries.get(entries.size() - 1).getX(), goal));
            final LineDataSet goalDataSet = new LineDataSet(goalEntries, getString(R.string.goal));
            goalDataSet.setMode(LineDataSet.Mode.LINEAR);
            goalDataSet.setColor(green);
            goalDataSet.setLineWidth(1f);
            goalDataSet.setDrawCircles(false);
            goalDataSet.setDrawValues(true);
            goalDataSet.setValueTextColor(green);
            goalDataSet.setValueFormatter(new GoalLineLabelFormatter(this, goal));
            goalDataSet.setHighlightEnabled(false);
            lineData.addDataSet(goalDataSet);
            // The goal is counted in the y range, so the goal line stays inside the axis even when
            // every point lies above or below it.
            min = Math.min(min, goal);
            max = Math.max(max, goal);
        }

        // x axis: dates from the first shown point, or no labels when the points are evenly spread
        final XAxis xAxis = chart.getXAxis();
        xAxis.setEnabled(chartViewModel.isShowX());
        if (evenlySpread) {
            // Index x values carry no time, so the axis shows no labels.
            xAxis.setValueFormatter(new EmptyAxisFormatter());
        } else {
            final DateAxisValueFormatter dateAxisValueFormatter = new DateAxisValueFormatter();
            // The formatter adds the x offset to this base time to get each label's date.
            dateAxisValueFormatter.setBaseTimeMillis(baseTime);
            xAxis.setValueFormatter(dateAxisValueFormatter);
        }

        // y axis: the zoom option sets the room above and below the values
        final YAxis axisLeft = chart.getAxisLeft();
        axisLeft.setEnabled(chartViewModel.isShowY());
        // Only the weight gets unit formatting on the y axis; every other data type gets a null
        // formatter.
        axisLeft.setValueFormatter(dataType == ChartDataType.WEIGHT ? new WeightValueFormatter(unit) : null);
        final float multiplier = chartViewModel.getZoomOption().getMultiplier();
        // The padding scales with the size of the value and Math.abs keeps it pointing outward.
        // For example, min 70, max 80 and multiplier 0.1 give a range of 63 to 88, and min -2
        // gives a bottom of -2.2.
        float bottom = min - Math.abs(min) * multiplier;
        float top = max + Math.abs(max) * multiplier;
        // With a multiplier of 0 and all values equal, bottom and top would match. For example, 70
        // and 70 become a range of 70 to 71.
        if (top <= bottom) {
            top = bottom + 1f;
        }
        axisLeft.setAxisMinimum(bottom);
        axisLeft.setAxisMaximum(top);

        // setData replaces both data sets together, and invalidate draws them.
        chart.setData(lineData);
        chart.invalidate();
    }

    /**
     * CURVED_2, STEPPED and LINEAR map to their own modes. Every other line type falls through to
     * the horizontal Bezier curve.
     */
    static LineDataSet.Mode toMode(ChartLineType lineType) {
        switch (lineType) {
            case CURVED_2:
                return LineDataSet.Mode.CUBIC_BEZIER;
            case STEPPED:
                return LineDataSet.Mode.STEPPED;
            case LINEAR:
                return LineDataSet.Mode.LINEAR;
            default:
                return LineDataSet.Mode.HORIZONTAL_BEZIER;
        }
    }

    /**
     * Returns the entry with the greatest timestamp whatever the list order; on a tie the earlier
     * entry in the list is kept. Returns null before the first load or when there is no data.
     */
    private Measurement getLatestMeasurement() {
        Measurement latest = null;
        if (measurements != null) {
            for (Measurement measurement : measurements) {
                if (latest == null || measurement.getTimestamp() > latest.getTimestamp()) {
                    latest = measurement;
                }
            }
        }
        return latest;
    }

    /**
     * The start of the weight change: the first measurement from the chosen start date, or the
     * oldest one when no start date is set.
     */
    private Measurement getWeightChangeStartMeasurement() {
        // Long.MIN_VALUE lets every measurement qualify when no start date is set. For example,
        // with measurements on days 1, 5 and 9 and a start on day 4, day 5 is used. With a start
        // on day 10 none qualifies, so day 1, the oldest, is used instead. Returns null only when
        // there are no measurements.
        final long startTimestamp = ProfileController.hasStartDateForWeightChange()
                ? ProfileController.getStartTimestampForWeightChange() : Long.MIN_VALUE;
        Measurement start = null;
        Measurement oldest = null;
        if (measurements != null) {
            for (Measurement measurement : measurements) {
                if (oldest == null || measurement.getTimestamp() < oldest.getTimestamp()) {
                    oldest = measurement;
                }
                if (measurement.getTimestamp() >= startTimestamp
                        && (start == null || measurement.getTimestamp() < start.getTimestamp())) {
                    start = measurement;
                }
            }
        }
        return start != null ? start : oldest;
    }

    /**
     * Every widget value comes from the latest measurement in the field, the stored goal and the
     * stored height.
     */
    private void updateWidgets(List<Measurement> list) {
        final String noValue = getString(R.string.double_dash);
        final int unit = getWeightUnit();
        final Measurement latest = getLatestMeasurement();

        // Without data the widgets show dashes, and the weight change is grey.
        if (latest == null) {
            currentValueTv.setText(noValue);
            currentWeightDateTv.setText("");
            bmiValueTv.setText(noValue);
            bmiDescriptionTv.setText("");
            fatValueTv.setText(noValue);
            weightChangeValueTv.setText(noValue);
            weightChangeValueTv.setTextColor(grey);
        } else {
            final double current = latest.getValue(unit);
            currentValueTv.setText(UnitFormatter.formatMeasurement(unit, current));
            currentWeightDateTv.setText(widgetDateFormat.format(latest.getDate()));

            if (latest.hasBmi()) {
                bmiValueTv.setText(latest.getBmiAsFormattedString());
                bmiDescriptionTv.setText(BmiCalculator.getBmiCategoryRes(latest.getBmi()));
                final double bmi = latest.getBmi();
                // Only a BMI from 18.5 up to but not including 25 is green. For example, 24.9 is
                // green, while 25.0 and 18.4 are red.
                bmiValueTv.setTextColor(bmi >= 18.5 && bmi < 25 ? green : red);
            } else {
                bmiValueTv.setText(noValue);
                bmiDescriptionTv.setText("");
                bmiValueTv.setTextColor(grey);
            }

            fatValueTv.setText(latest.hasFat() ? latest.getFatAsFormattedString() : noValue);

            // start cannot be null here, because a non-null latest means measurements is not
            // empty. For example, 80 now against 83 at the start gives -3.
            final Measurement start = getWeightChangeStartMeasurement();
            final double diff = current - start.getValue(unit);
            weightChangeValueTv.setText(UnitFormatter.formatWeightDiff(unit, current, start.getValue(unit)));
            weightChangeValueTv.setTextColor(getWeightChangeColor(diff));
        }

        if (ProfileController.hasWeightGoal()) {
            desiredWeightValueTv.setText(ProfileController.getWeightGoalFormatted(unit));
            if (latest != null) {
                final double current = latest.getValue(unit);
                final double goal = ProfileController.getWeightGoal(unit);
                desiredWeightDiffTv.setText(UnitFormatter.formatMeasurement(unit,
                        UnitFormatter.getRemaining(unit, goal, current)));
                // The remaining amount is green once AppUtils reports the goal reached for the
                // current weight, and grey before that.
                desiredWeightDiffTv.setTextColor(AppUtils.isGoalReached(unit, current) ? green : grey);
            } else {
                desiredWeightDiffTv.setText("");
            }
        } else {
            desiredWeightValueTv.setText(noValue);
            desiredWeightDiffTv.setText("");
        }

        // The ideal range needs only the stored height, so it shows even before any measurement.
        idealWeightTv.setText(ProfileController.hasHeight()
                ? BmiCalculator.computeIdealRange(ProfileController.getHeight(0), unit) : noValue);
    }

    /**
     * Green when the change goes the way of the goal path, red when it goes against it, grey when
     * there is no change or no path.
     */
    private int getWeightChangeColor(double diff) {
        // For example, a change of -1.5 is green on the losing path and red on the bulking path.
        // Any other path value gives grey.
        if (diff == 0 || !ProfileController.hasWeightGoalPath()) {
            return grey;
        }
        final int path = ProfileController.getWeightGoalPath();
        if (path == WeightGoalPathController.WEIGHT_GOAL_PATH_LOSING_WEIGHT) {
            return diff < 0 ? green : red;
        } else if (path == WeightGoalPathController.WEIGHT_GOAL_PATH_BULKING) {
            return diff > 0 ? green : red;
        }
        return grey;
    }

    // --- widgets ---

    public void onBmiWidgetClicked() {
        final Measurement latest = getLatestMeasurement();
        // Without a measurement the tap only shows a hint; the click counter counts only taps that
        // open the screen.
        if (latest == null) {
            showToast(R.string.click_on_the_plus_to_start);
            return;
        }
        PreferenceCounters.incrementCounter("com.valvino.weightdiary.WIDGET_BMI_CLICKED_COUNT");
        final Intent intent = new Intent(this, BmiActivity.class);
        // The latest measurement is handed over through formatMeasurement under this extra.
        intent.putExtra("EXTRA_JSON_MEASUREMENT", formatMeasurement(latest));
        startActivity(intent);
    }

    public void onCurrentWeightWidgetClicked() {
        // A tap on this widget starts the same add flow as the plus button.
        onAddClicked();
    }

    public void onDesiredWeightWidgetClicked() {
        startActivity(new Intent(this, WeightGoalActivity.class));
    }

    public void onFatWidgetClicked() {
        final Measurement latest = getLatestMeasurement();
        if (latest == null) {
            showToast(R.string.click_on_the_plus_to_start);
            return;
        }
        PreferenceCounters.incrementCounter("com.valvino.weightdiary.WIDGET_FAT_CLICKED_COUNT");
        final Intent intent = new Intent(this, FatActivity.class);
        // Only the fat percentage of the latest measurement is sent.
        intent.putExtra("EXTRA_FAT_PERC", latest.getFatPerc());
        startActivity(intent);
    }

    public void onIdealWeightWidgetClicked() {
        // This widget needs no measurement, so it opens without a data check.
        PreferenceCounters.incrementCounter("com.valvino.weightdiary.WIDGET_IDEAL_WEIGHT_CLICKED_COUNT");
        startActivity(new Intent(this, IdealWeightActivity.class));
    }

    public void onWeightChangeWidgetClicked() {
        if (getLatestMeasurement() == null) {
            showToast(R.string.click_on_the_plus_to_start);
            return;
        }
        PreferenceCounters.incrementCounter("com.valvino.weightdiary.WIDGET_WEIGHT_CHANGE_CLICKED_COUNT");
        // A null action opens the screen with no EXTRA_ACTION.
        openWeightChange(null);
    }

    /**
     * Opens the weight-change screen between the start measurement and the latest one, with an
     * action for it to run (the photo comparison or the weight tracker) or none.
     */
    private void openWeightChange(AppAction action) {
        final Measurement end = getLatestMeasurement();
        // Without data this returns silently; the tap handler shows a hint first, and onAppAction
        // defers the action instead.
        if (end == null) {
            return;
        }
        final Measurement start = getWeightChangeStartMeasurement();
        // Opening the screen hides the invitation dot.
        showChartLayout(false);

        final Intent intent = new Intent(this, WeightChangeActivity.class);
        intent.putExtra("EXTRA_JSON_START_MEASUREMENT", formatMeasurement(start));
        intent.putExtra("EXTRA_JSON_END_MEASUREMENT", formatMeasurement(end));
        if (action != null) {
            // The action is sent as its enum ordinal.
            intent.putExtra("EXTRA_ACTION", action.ordinal());
        }
        startActivity(intent);
        // The new screen slides up from the bottom while this one stays still.
        overridePendingTransition(R.anim.activity_open_translate_from_bottom, R.anim.activity_no_animation);
    }

    /**
     * A tap on the marker opens the measurement for editing.
     */
    public void onChartMarkerClicked(Measurement measurement) {
        Logger.debug(TAG, "onChartMarkerClicked()");
        // The measurement from the marker is sent to the add-weight flow with the EDIT_WEIGHT
        // request code.
        showAddWeight(measurement, RequestCode.EDIT_WEIGHT);
    }

    /**
     * The extra chart options are sold in the store.
     */
    public void showUnlockOptionsDialog(ImageView view) {
        // The tapped view is passed on to the store screen.
        showStoreActivity(view);
    }

    /**
     * Writes the chart with its widgets to an image file and hands it to the share sheet.
     */
    public static void shareChart(ChartViewActivity activity) {
        // Nothing happens for a missing or finishing activity. The share also stops if the file
        // callback gives a null uri or the activity has finished by then.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        activity.createImageFile(uri -> {
            if (uri != null && !activity.isFinishing()) {
                activity.shareImage();
            }
        });
    }

    @Override
    protected View getSourceView() {
        // This returns null until createContentView has run.
        return contentBinding == null ? null : contentBinding.chartContainer;
    }

    public int getWeightUnit() {
        // Returns the base class unit; the chart, the widgets and the marker setup all read the
        // unit through this method.
        return getUnit();
    }

    // --- launcher actions ---

    /**
     * Runs what the intent asks of the launcher: an action passed on by another tab, or the
     * action of the notification that opened the app (whose notification is then removed).
     */
    private void handleLauncherIntent(Intent intent) {
        if (intent == null) {
            return;
        }

        if (intent.hasExtra("EXTRA_NOTIFICATION_ID_TO_CANCEL")) {
            // The notification is cancelled by its id, and the extra is removed so a later call
            // with this same intent does not cancel it again.
            NotificationManagerCompat.from(this).cancel(intent.getIntExtra("EXTRA_NOTIFICATION_ID_TO_CANCEL", -1));
            intent.removeExtra("EXTRA_NOTIFICATION_ID_TO_CANCEL");
        }

        if (intent.hasExtra("EXTRA_ACTION")) {
            // An unknown value maps to null, and the action is then dropped; the extra is removed
            // either way.
            final AppAction action = AppAction.fromValue(intent.getIntExtra("EXTRA_ACTION", -1));
            intent.removeExtra("EXTRA_ACTION");
            if (action != null) {
                onAppAction(action);
            }
        }

        // Only the first flag that is set runs per call. The other flags stay in the intent and
        // would run on a later call with this same intent.
        if (intent.getBooleanExtra("EXTRA_ADD_WEIGHT_FROM_NOTIFICATION", false)) {
            intent.removeExtra("EXTRA_ADD_WEIGHT_FROM_NOTIFICATION");
            onAddClicked();
        } else if (intent.getBooleanExtra("EXTRA_SHOW_BEFORE_AND_AFTER", false)) {
            intent.removeExtra("EXTRA_SHOW_BEFORE_AND_AFTER");
            onAppAction(AppAction.SHOW_PIC_COMPARISON_FEATURE);
        } else if (intent.getBooleanExtra("EXTRA_SHOW_WEIGHT_TRACKER", false)) {
            intent.removeExtra("EXTRA_SHOW_WEIGHT_TRACKER");
            onAppAction(AppAction.SHOW_WEIGHT_TRACKER_FEATURE);
        } else if (intent.getBooleanExtra("EXTRA_SHOW_INBOX", false)) {
            intent.removeExtra("EXTRA_SHOW_INBOX");
            startActivity(new Intent(this, InboxActivity.class));
        } else if (intent.getBooleanExtra("EXTRA_SET_REMINDER", false)) {
            intent.removeExtra("EXTRA_SET_REMINDER");
            startActivity(new Intent(this, ReminderActivity.class));
        } else if (intent.getBooleanExtra("EXTRA_SHOW_IN_REVIEW", false)) {
            intent.removeExtra("EXTRA_SHOW_IN_REVIEW");
            // When no month is given, the current month is used, with Calendar's 0-based month
            // numbers.
            openMonthlyReview(intent.getIntExtra("EXTRA_IN_REVIEW_DATE_VALUE", Calendar.getInstance().get(Calendar.MONTH)));
        }
    }

    /**
     * The monthly notification carries the month it was written in, this year; the review covers
     * the month before it, as in the inbox.
     */
    private void openMonthlyReview(int notifiedMonth) {
        final Calendar start = InboxActivity.reviewedMonthStart(notifiedMonth, Calendar.getInstance().get(Calendar.YEAR));
        final int reviewedMonth = start.get(Calendar.MONTH);
        // The range runs from the start of the reviewed month up to one millisecond before the
        // next month begins. For example, a start of 1 March at 00:00 gives an end of 31 March at
        // 23:59:59.999.
        Calendar end = (Calendar) start.clone();
        end.add(Calendar.MONTH, 1);
        chartViewModel.fetchMessages(getUnit(), start.getTimeInMillis(), end.getTimeInMillis() - 1, reviewData -> {
            // The review data arrives through a callback, so a finishing screen does not open the
            // review.
            if (!isFinishing()) {
                startActivity(InReviewActivity.createIntent(this, InReviewActivity.Type.MONTHLY, reviewedMonth,
                        reviewData, ProfileController.getWeightGoal(getUnit()), 75, "800k", "4560", "4.6/5", getUnit()));
            }
        });
    }

    @Override
    protected void onAppAction(AppAction action) {
        // The base class handles the action first. Only the two feature actions below also open
        // the weight-change screen.
        super.onAppAction(action);

        if (action == AppAction.SHOW_PIC_COMPARISON_FEATURE || action == AppAction.SHOW_WEIGHT_TRACKER_FEATURE) {
            if (measurements != null && !measurements.isEmpty()) {
                openWeightChange(action);
            } else {
                // Only one action can wait: if two actions arrive before the data, the second
                // replaces the first.
                pendingWeightChangeAction = action;
            }
        }
    }

    // --- tab ---

    @Override
    protected void setupTabs() {
        // the chart tab has no extra views in the toolbar slots
        setToolbarLeftButton2(null);
        setToolbarRightButton2(null);
    }

    @Override
    protected int getTitleResId() {
        return R.string.app_name;
    }

    @Override
    protected ViewSection getCurrentTab() {
        return ViewSection.CHART;
    }

    /**
     * Shows or hides the dot that invites the user to check the weight change.
     */
    @Override
    protected void showChartLayout(boolean showChartView) {
        // This returns early when called before createContentView has bound the dot.
        if (weightChangeNotificationDot == null) {
            return;
        }
        if (showChartView) {
            weightChangeNotificationDot.setVisibility(View.VISIBLE);
            // A new pulse animator is started every time the dot is shown.
            AnimationHelper.createPulseAnimator(weightChangeNotificationDot, 2).start();
        } else {
            weightChangeNotificationDot.setVisibility(View.GONE);
        }
    }

    @Override
    protected View getSpacerTop() {
        // The three spacers come from the base class's binding, not from the content binding.
        return binding.bottomSpacerLarge;
    }

    @Override
    protected View getSpacerMiddle() {
        return binding.bottomSpacerSmall;
    }

    @Override
    protected View getSpacerBottom() {
        return binding.bottomSpacer;
    }

    @Override
    protected int getBannerAdUnitResId() {
        // no banner ad unit is set for this screen
        return -1;
    }

    @Override
    protected boolean isSignedInSupported() {
        return true;
    }

    @Override
    protected void onSignInFailed() {
        // A failed sign-in is handled the same way as a sign-out.
        onSignedOut();
    }

    public ResultCallback<Result<String>> getPickerCallback() {
        // This screen offers no picker callback.
        return null;
    }
}

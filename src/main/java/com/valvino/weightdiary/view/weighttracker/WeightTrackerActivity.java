/*
 * Builds a weight tracker card from stored options and measurement data, in a fixed order.
 * reloadTracker reads each option from Prefs, wires a button group per option, selects the
 * template and then calls onTimeSelected. onTimeSelected fills the parallel labels list and
 * index-to-timestamp map in steps of 12, picks the last card and asks ChartViewModel for
 * measurements over that span. onDataLoaded splits the result into the entry before the span and
 * one entry per label, and showValuesAtIndex writes one card's 12 rows. Later option changes go
 * back through onTimeSelected, applyColors or showValuesAtIndex, after storing the choice in
 * Prefs.
 */
package com.valvino.weightdiary.view.weighttracker;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewbinding.ViewBinding;

import com.dalvevel.commonutils.FormatUtils;
import com.dalvevel.commonutils.Result;
import com.dalvevel.commonutils.ResultCallback;
import com.dalvevel.commonutils.masurementunit.UnitFormatter;
import com.dalvevel.commonutils.media.image.ZoomableImageActivity;
import com.dalvevel.commonutils.widget.checkbox.CompoundButtonGroupController;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.pixplicity.easyprefs.library.Prefs;
import com.valvino.weightdiary.DefaultPreferences;
import com.valvino.weightdiary.R;
import com.valvino.weightdiary.binding.WeightTrackerBinding;
import com.valvino.weightdiary.binding.WeightTrackerSettingsBinding;
import com.valvino.weightdiary.controller.ProfileController;
import com.valvino.weightdiary.controller.R.SkuRegistry;
import com.valvino.weightdiary.model.Measurement;
import com.valvino.weightdiary.model.TrackerTemplate;
import com.valvino.weightdiary.utils.CalendarUtil;
import com.valvino.weightdiary.utils.DateUtils;
import com.valvino.weightdiary.view.base.BindingImageShareActivity;
import com.valvino.weightdiary.view.base.FloatingMenu;
import com.valvino.weightdiary.view.weighttracker.settings.ColorSettingsView;
import com.valvino.weightdiary.view.weighttracker.settings.DateSettingsView;
import com.valvino.weightdiary.view.weighttracker.settings.SettingsView;
import com.valvino.weightdiary.view.weighttracker.template.TrackerTemplateAdapter;
import com.valvino.weightdiary.viewmodel.ChartViewModel;

import common.logging.core.Logger;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

/**
 * The weight tracker: a card of 12 cells, one per day, week or month counted from the start
 * date (or from the first day of the year), each holding the weight, the difference to the
 * previous one, or both. Its look comes from a colour template or from custom colours; the full
 * template set and custom colours need the templates item, otherwise the store opens. The card
 * is shared or zoomed as an image.
 */
public class WeightTrackerActivity extends BindingImageShareActivity<WeightTrackerBinding>
        implements ColorSettingsView.ColorSettingsHost, DateSettingsView.DateSettingsHost {

    static final String TAG = "WeightTrackerActivity";

    Toolbar toolbar;
    private TextView titleTv;
    private TextView navTitleTv;
    /**
     * Wraps the card layout; every label, value, icon and colour write on the card goes through
     * it.
     */
    private TrackerRowsView rowsView;
    private SettingsView settingsView;
    private ColorSettingsView colorSettingsView;
    private DateSettingsView dateSettingsView;

    /**
     * A second floating menu that must close when the settings menu opens; this layout has none.
     */
    FloatingMenu otherMenu;
    ViewBinding otherMenuBinding;

    /**
     * Set while a reset to defaults runs; ResetDoneCallback clears it.
     */
    boolean isResetting;
    /**
     * The chosen start date, kept across a reset.
     */
    Date startDate;

    private ChartViewModel viewModel;
    /**
     * Label index to the start timestamp of that interval, filled alongside labels, so both have
     * the same size and index i in each describes the same interval.
     */
    private Map<Integer, Long> labelIndexAndTimestampMap;
    private CompoundButtonGroupController<DateUtils.DateFormatOption> dateFormatSelectionController;
    private CompoundButtonGroupController<DataType> dataSelectionController;
    private CompoundButtonGroupController<ShapeType> shapeSelectionController;
    private CompoundButtonGroupController<DateUtils.TrackerStartOption> trackerStartSelectionController;
    private CompoundButtonGroupController<DateUtils.TimeIntervalOption> timeSelectionController;
    /**
     * Interval titles in time order; once a label builder has run, the count is a non-zero
     * multiple of 12, one card per 12 labels.
     */
    private List<String> labels;
    private DataType dataType;
    private ShapeType shapeType;
    private boolean showYearInTitle;
    private TrackerTemplateAdapter adapter;
    /**
     * Index into templates, kept within the usable range by refreshTemplatesAndAdapter and
     * selectTemplate.
     */
    private int selectedTemplateIndex;
    private Random random;
    private TrackerTemplate[] templates;
    /**
     * Lock state at the last refresh; onResume compares it with the live state to spot a purchase.
     */
    private boolean templatesLocked;
    /**
     * Zero-based card on screen; totCards is labels.size() / 12.
     */
    private int currentCardIndex;
    private int totCards;
    /**
     * One entry per label index, matched by position; entries may be null for intervals without a
     * measurement.
     */
    private List<Measurement> measurements;
    /**
     * The entry just before the first label, used as the diff baseline for the earliest values;
     * may be null.
     */
    private Measurement firstBeforeSelection;
    /**
     * Scratch calendar shared by the three label builders; each one sets its time before use.
     */
    private Calendar calendar;
    /**
     * Held only while reloadTracker runs.
     */
    private ResultCallback reloadCallback;

    @Override
    protected String getTag() {
        return TAG;
    }

    @Override
    protected void initViewBinding() {
        binding = WeightTrackerBinding.inflate(getLayoutInflater());

        toolbar = binding.toolbar.toolbar;
        titleTv = binding.toolbar.titleTv;
        navTitleTv = binding.content.itemsNavigation.navTitleTv;

        // The footer is both the tap target for zooming and the view returned by getSourceView.
        rowsView = new TrackerRowsView(binding.content.weightTrackerCard);
        rowsView.getFooter().setOnClickListener(this::onTrackerClicked);

        binding.content.itemsNavigation.navLeftIv.setOnClickListener(v -> showPrevCard());
        binding.content.itemsNavigation.navRightIv.setOnClickListener(v -> showNextCard());

        binding.bottomBar.backIv.setOnClickListener(new BackButtonClickListener(this));
        binding.bottomBar.magicIv.setOnClickListener(v -> onMagicClicked());
        binding.bottomBar.shareIv.setOnClickListener(v -> onShareClicked());
    }

    @Override
    protected TextView getTitleTextView() {
        return titleTv;
    }

    @Override
    protected int getBannerAdUnitResId() {
        return R.string.banner_weight_tracker_activity;
    }

    @Override
    protected RelativeLayout getAdViewContainer() {
        return binding.adViewContainer.rootLayout;
    }

    @Override
    protected ImageView getSponsoredAdView() {
        return binding.adViewContainer.adViewSponsoredIv;
    }

    @Override
    protected boolean isSignedInSupported() {
        return false;
    }

    @Override
    protected void onSignedIn(GoogleSignInAccount account, boolean newSignIn) {
        // do nothing
    }

    @Override
    protected void onSignInFailed() {
        // do nothing
    }

    @Override
    public ResultCallback<Result<String>> getPickerCallback() {
        // This screen picks no image.
        return null;
    }

    /**
     * Returns the card footer, the same view the tap handler passes on as its transition view.
     */
    @Override
    protected View getSourceView() {
        return rowsView.getFooter();
    }

    @Override
    protected void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setSupportActionBar(toolbar);
        setTitle(getString(R.string.weight_tracker));

        viewModel = new ViewModelProvider(this).get(ChartViewModel.class);

        this.labelIndexAndTimestampMap = new HashMap<>();
        this.labels = new ArrayList<>();
        this.random = new Random(System.currentTimeMillis());
        this.calendar = Calendar.getInstance();
        // Raw stored date, null when none was chosen; getStartDate supplies the fallbacks the
        // label builders use.
        this.startDate = WeightTrackerPrefs.getStartDate();

        // Settings menu, opened from its toggle in the toolbar; it starts closed.
        WeightTrackerSettingsBinding settingsBinding = binding.weightTrackerSettingsMenu;
        settingsBinding.getRoot().setVisibility(View.GONE);
        settingsView = new SettingsView(new WeakReference<>(this), true, settingsBinding,
                new WeightTrackerSettingsCallbacks(this));
        binding.toolbar.rightButton1Container.addView(settingsView.getToggleButton());
        // The logo box shows or hides the card header directly and writes nothing to Prefs here.
        settingsBinding.logoCheckBox.setOnCheckedChangeListener(
                (CompoundButton button, boolean checked) -> rowsView.setHeaderVisible(checked));

        colorSettingsView = new ColorSettingsView(binding.content.weightTrackerColorOption, this);
        // 0L stands for no chosen start date.
        dateSettingsView = new DateSettingsView(binding.content.weightTrackerStartOption,
                DateUtils.getDateFormatM(this),
                startDate == null ? 0L : startDate.getTime(), this);

        binding.content.trackerTemplatesRv.setHasFixedSize(true);
        binding.content.trackerTemplatesRv.setLayoutManager(
                new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        Prefs.putBoolean("com.valvino.weightdiary.WEIGHT_TRACKER_SEEN", true);
        Prefs.putInt("com.valvino.weightdiary.WEIGHT_TRACKER_SEEN_COUNT",
                Prefs.getInt("com.valvino.weightdiary.WEIGHT_TRACKER_SEEN_COUNT", 0) + 1);

        // Must run after the settings, colour and date views exist, since
        // refreshTemplatesAndAdapter and applyColors call into them.
        reloadTracker(null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A purchase made in the store unlocks the templates when coming back.
        if (templates != null && templatesLocked != isTemplatesLocked()) {
            refreshTemplatesAndAdapter();
        }
    }

    /**
     * Reads every option from the preferences and rebuilds the card; the callback runs once the
     * options are applied and the data query has started.
     */
    void reloadTracker(ResultCallback callback) {
        Logger.info(TAG, "reloadTracker()");
        this.reloadCallback = callback;

        // The stored index may be out of range for the current lock state;
        // refreshTemplatesAndAdapter falls back to 0 then.
        this.selectedTemplateIndex = Prefs.getInt("com.valvino.weightdiary.WR_TEMPLATE_INDEX", 0);
        this.refreshTemplatesAndAdapter();

        WeightTrackerSettingsBinding settingsBinding = binding.weightTrackerSettingsMenu;
        // The date format and start option controllers come before onTimeSelected, since the label
        // builders read their current selection.
        this.initDateFormatSelectionCips(settingsBinding, getDateFormatOption());
        this.initTrackerStartSelectionCips(WeightTrackerPrefs.getTrackerStartOption());
        // shapeType is set before selectTemplate because applyColors switches on it.
        this.shapeType = getShapeOption();
        this.initShapeSelectionCips(settingsBinding, shapeType);
        this.dataType = getDataTypeOption();
        this.initDataTypeSelectionCips(settingsBinding, this.dataType);
        DateUtils.TimeIntervalOption interval = WeightTrackerPrefs.getTimeIntervalOption();
        // The date format and start option listeners call onTimeSelected with this controller's
        // current value, so it has to exist before either of them fires.
        this.initTimeSelectionCips(settingsBinding, interval);

        // Paints the card before labels and data are built.
        this.selectTemplate(selectedTemplateIndex);
        // Builds the labels, shows the last card and starts the data query.
        this.onTimeSelected(interval);

        dismissLoading();
        if (reloadCallback != null) {
            // The field is cleared before the call so a reload started from within the callback
            // keeps its own callback.
            ResultCallback done = reloadCallback;
            reloadCallback = null;
            done.onComplete(null);
        }
    }

    private static DateUtils.DateFormatOption getDateFormatOption() {
        // valueOf throws IllegalArgumentException if the stored name is not a constant of the
        // enum; the same holds for the two readers below.
        return DateUtils.DateFormatOption.valueOf(Prefs.getString(
                "com.valvino.weightdiary.WR_DATE_FORMAT_OPTION", DefaultPreferences.DEFAULT_DATE_FORMAT_NAME));
    }

    private static ShapeType getShapeOption() {
        return ShapeType.valueOf(Prefs.getString(
                "com.valvino.weightdiary.WR_SHAPE_OPTION", DefaultPreferences.DEFAULT_SHAPE_NAME));
    }

    private static DataType getDataTypeOption() {
        return DataType.valueOf(Prefs.getString(
                "com.valvino.weightdiary.WR_DATA_OPTION", DefaultPreferences.DEFAULT_DATA_OPTION_NAME));
    }

    private void initTrackerStartSelectionCips(final DateUtils.TrackerStartOption selection) {
        // Buttons pair with TrackerStartOption.values() by position and the stored option's
        // ordinal picks the checked one; the listener stores the choice and rebuilds with the
        // current interval.
        this.trackerStartSelectionController = new CompoundButtonGroupController<>(new CompoundButton[]{
                binding.content.weightTrackerStartOption.firstDayOfYearCheckBox,
                binding.content.weightTrackerStartOption.startDateCheckBox
        }, DateUtils.TrackerStartOption.values(), selection.ordinal(), option -> {
            Prefs.putString("com.valvino.weightdiary.WR_TRACKER_START_OPTION", option.name());
            this.onTimeSelected(this.timeSelectionController.getCurrentSelectionValue());
        });
    }

    private void initDateFormatSelectionCips(WeightTrackerSettingsBinding settingsBinding,
                                             final DateUtils.DateFormatOption selection) {
        // Label text depends on the format, so a change rebuilds the labels and reloads data for
        // the same interval.
        this.dateFormatSelectionController = new CompoundButtonGroupController<>(new CompoundButton[]{
                settingsBinding.asNumber, settingsBinding.asCalendarDate
        }, DateUtils.DateFormatOption.values(), selection.ordinal(), option -> {
            Prefs.putString("com.valvino.weightdiary.WR_DATE_FORMAT_OPTION", option.name());
            this.onTimeSelected(this.timeSelectionController.getCurrentSelectionValue());
        });
    }

    private static int getShapeResId(final ShapeType shape) {
        // STAR_10P and any value not listed share the ten-point star background.
        switch (shape) {
            case CIRCLE:
                return R.drawable.bg_cip_light_grey_circle;
            case SQUARE:
                return R.drawable.bg_cip_light_grey_square;
            case STAR:
                return R.drawable.bg_cip_light_grey_star;
            case STAR_10P:
            default:
                return R.drawable.bg_cip_light_grey_star_10p;
        }
    }

    private void onShapeSelected(final ShapeType selectedShape) {
        Logger.info(TAG, "onShapeSelected() " + selectedShape.name());
        this.shapeType = selectedShape;
        // Only the cell icons depend on the shape, so labels and data stay as they are.
        applyColors();
    }

    private void initShapeSelectionCips(WeightTrackerSettingsBinding settingsBinding,
                                        final ShapeType currentShape) {
        this.shapeSelectionController = new CompoundButtonGroupController<>(new CompoundButton[]{
                settingsBinding.shapeOptions.circle, settingsBinding.shapeOptions.square,
                settingsBinding.shapeOptions.star, settingsBinding.shapeOptions.star10p
        }, ShapeType.values(), currentShape.ordinal(), option -> {
            Prefs.putString("com.valvino.weightdiary.WR_SHAPE_OPTION", option.name());
            this.onShapeSelected(option);
        });
    }

    private void onTimeSelected(final DateUtils.TimeIntervalOption timeInterval) {
        Logger.info(TAG, "onTimeSelected() " + timeInterval.name());
        // Only the monthly builder sets the flag again, so daily and weekly cards never show a
        // year in the title.
        this.showYearInTitle = false;
        Prefs.putString("com.valvino.weightdiary.WR_TIME_INTERVAL_OPTION", timeInterval.name());
        // Both are emptied first because each builder writes from index 0 and its loop condition
        // counts labels.size().
        this.labelIndexAndTimestampMap.clear();
        this.labels.clear();
        switch (timeInterval) {
            case MONTHLY:
                this.createMonthlyLabelsAndTimestamps();
                break;
            case WEEKLY:
                this.createWeeklyLabelsAndTimestamps();
                break;
            case DAILY:
                this.createDailyLabelsAndTimestamps();
        }
        // refreshLabels comes before loadData because it sets totCards and currentCardIndex, which
        // the data callback uses to pick the card.
        this.refreshLabels();
        this.loadData(timeInterval);
    }

    private boolean isFromStartDate() {
        return this.trackerStartSelectionController.getCurrentSelectionValue()
                == DateUtils.TrackerStartOption.FROM_START_DATE;
    }

    private boolean isNumberSelected() {
        return this.dateFormatSelectionController.getCurrentSelectionValue()
                == DateUtils.DateFormatOption.AS_NUMBER;
    }

    private void createDailyLabelsAndTimestamps() {
        boolean isNumberSelected = isNumberSelected();
        if (isFromStartDate()) {
            this.calendar.setTime(this.getStartDate());
        } else {
            this.calendar.setTime(new Date());
            // Counting starts at the first day of the current year.
            this.calendar.set(Calendar.DAY_OF_YEAR, 1);
        }

        this.setBeginOfDay();
        long timestamp = this.calendar.getTimeInMillis();
        long now = System.currentTimeMillis();
        Logger.debug(TAG, "timestamp " + FormatUtils.formatDate(timestamp) + " < now " + FormatUtils.formatDate(now) + " ? " + (timestamp < now));
        String dayStr = getString(R.string.day);
        int tmpIndex = 0;
        // Keeps adding while the interval start is not after now, then pads to a multiple of 12.
        // Example: counting from the first day of the year on its 30th day, days 1 to 30 start at
        // or before now, giving 30 labels; padding runs on to 36, so three cards, the last holding
        // days 25 to 36. A start date in the future still yields 12 labels, since an empty list
        // forces the first pass.
        while (timestamp <= now || this.labels.isEmpty() || this.labels.size() % 12 != 0) {
            String tmpLabel;
            if (isNumberSelected) {
                // Numbered labels count from 1 within the run, not from the calendar day.
                tmpLabel = dayStr + " " + (tmpIndex + 1);
            } else {
                // Uses the device's short date format.
                tmpLabel = android.text.format.DateFormat.getDateFormat(this).format(this.calendar.getTime());
            }
            this.labels.add(tmpIndex, tmpLabel);
            // The map gets the interval start at midnight; loadData takes its first and last
            // values as the query bounds.
            this.labelIndexAndTimestampMap.put(tmpIndex, this.calendar.getTimeInMillis());
            this.calendar.add(Calendar.DAY_OF_YEAR, 1);
            // Re-zeroes the time after each step so every stored timestamp is a day start.
            this.setBeginOfDay();
            timestamp = this.calendar.getTimeInMillis();
            tmpIndex++;
        }
        Logger.warn(TAG, "TOT labels " + this.labels.size());
    }

    /**
     * The start date chosen on this screen, else the profile's start date for the weight change,
     * else the first day of the current year.
     */
    private Date getStartDate() {
        Date date = WeightTrackerPrefs.getStartDate();
        if (date == null) {
            if (ProfileController.hasStartDateForWeightChange()) {
                date = ProfileController.getStartDateForWeightChange();
            } else {
                date = DateUtils.getStartOfYear();
            }
        }
        Logger.debug(TAG, "getStartDate() " + date);
        return date;
    }

    private void setBeginOfDay() {
        // Drops the time of day from the shared calendar so its timestamps mark interval starts.
        if (this.calendar != null) {
            this.calendar.set(Calendar.HOUR_OF_DAY, 0);
            this.calendar.set(Calendar.MINUTE, 0);
            this.calendar.set(Calendar.SECOND, 0);
            this.calendar.set(Calendar.MILLISECOND, 0);
        }
    }

    private void createWeeklyLabelsAndTimestamps() {
        boolean isNumberSelected = isNumberSelected();

        if (isFromStartDate()) {
            this.calendar.setTime(this.getStartDate());
        } else {
            this.calendar.setTime(new Date());
            // Week 1 of the current year; the first-day-of-week step below can land in the
            // previous year, as week 1 may begin there.
            this.calendar.set(Calendar.WEEK_OF_YEAR, 1);
        }
        //go to the first week day
        this.calendar.set(Calendar.DAY_OF_WEEK, CalendarUtil.getFirstDayOfTheWeek());
        this.setBeginOfDay();
        String weekStr = getString(R.string.week);
        // Prefix for date-style weekly labels.
        String firstLetter = TextUtils.isEmpty(weekStr) ? "" : weekStr.substring(0, 1).toUpperCase();
        long timestamp = this.calendar.getTimeInMillis();
        long now = System.currentTimeMillis();
        int tmpIndex = 0;
        // Same stopping rule as the daily builder, stepping one week at a time from the week's
        // first day.
        while (timestamp <= now || this.labels.isEmpty() || this.labels.size() % 12 != 0) {
            String tmpLabel;
            if (isNumberSelected) {
                tmpLabel = weekStr + " " + (tmpIndex + 1);
            } else {
                // A week string starting with w gives a W before each date.
                tmpLabel = firstLetter + android.text.format.DateFormat.getDateFormat(this).format(this.calendar.getTime());
            }
            this.labels.add(tmpIndex, tmpLabel);
            this.labelIndexAndTimestampMap.put(tmpIndex, this.calendar.getTimeInMillis());
            this.calendar.add(Calendar.WEEK_OF_YEAR, 1);
            this.setBeginOfDay();
            timestamp = this.calendar.getTimeInMillis();
            tmpIndex++;
        }
        Logger.warn(TAG, "TOT labels " + this.labels.size());
    }

    private void createMonthlyLabelsAndTimestamps() {
        boolean isNumberSelected = isNumberSelected();
        if (isFromStartDate()) {
            this.calendar.setTime(this.getStartDate());
        } else {
            this.calendar.setTime(new Date());
            // Months start from January of the current year.
            this.calendar.set(Calendar.MONTH, 0);
        }
        // Every month interval starts on day 1 at midnight, whatever the day of the start date.
        this.calendar.set(Calendar.DAY_OF_MONTH, 1);
        this.setBeginOfDay();
        // Month of the first label, 0 for January; decides whether the labels carry the year or
        // the title does.
        int startMonth = this.calendar.get(Calendar.MONTH);
        String monthStr = getString(R.string.month);
        long timestamp = this.calendar.getTimeInMillis();
        long now = System.currentTimeMillis();
        int tmpIndex = 0;
        // Same stopping rule, one month per step. Example: counting from January when the current
        // month is the fifth, five months start by now and padding gives 12 labels; a start date
        // 20 months back gives 24.
        while (timestamp <= now || this.labels.isEmpty() || this.labels.size() % 12 != 0) {
            String tmpLabel;
            if (isNumberSelected) {
                tmpLabel = monthStr + " " + (tmpIndex + 1);
            } else {
                // Full month name in the default locale.
                tmpLabel = this.calendar.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.getDefault());
                if (startMonth > 0) {
                    try {
                        // Appends the last two digits of the year.
                        tmpLabel += " " + String.valueOf(this.calendar.get(Calendar.YEAR)).substring(2);
                    } catch (Exception ignored) { // do nothing
                    }
                }
            }
            // Only a run starting in January gets the year in the title. Runs starting in another
            // month carry the year in each label instead.
            if (startMonth == 0 && this.labels.size() > 12) {
                this.showYearInTitle = true;
            }
            this.labels.add(tmpIndex, tmpLabel);
            this.labelIndexAndTimestampMap.put(tmpIndex, this.calendar.getTimeInMillis());
            this.calendar.add(Calendar.MONTH, 1);
            // Resets to day 1 after each month step so every stored timestamp is a month start.
            this.calendar.set(Calendar.DAY_OF_MONTH, 1);
            this.setBeginOfDay();
            timestamp = this.calendar.getTimeInMillis();
            tmpIndex++;
        }
        Logger.warn(TAG, "TOT labels " + this.labels.size());
    }

    private void refreshLabels() {
        if (this.labels.isEmpty()) {
            Logger.info(TAG, "SKIP refreshLabels() because labels is empty");
        } else {
            Logger.info(TAG, "refreshLabels() " + this.labels.size());
            // Labels always fill whole cards, so the division is exact: 36 labels give 3 cards and
            // the last one, index 2, holding the latest intervals, is shown first.
            this.totCards = this.labels.size() / 12;
            this.currentCardIndex = this.totCards - 1;
            this.navTitleTv.setText((this.currentCardIndex + 1) + "/" + totCards);
            this.showLabelsAtIndex(this.currentCardIndex);
        }
    }

    private void initDataTypeSelectionCips(WeightTrackerSettingsBinding settingsBinding,
                                           final DataType selectedType) {
        // A change only rewrites the values of the current card; labels and data are reused.
        this.dataSelectionController = new CompoundButtonGroupController<>(new CompoundButton[]{
                settingsBinding.weight, settingsBinding.diff, settingsBinding.both
        }, DataType.values(), selectedType.ordinal(), option -> {
            Prefs.putString("com.valvino.weightdiary.WR_DATA_OPTION", option.name());
            this.onDataTypeSelected(option);
        });
    }

    private void onDataTypeSelected(final DataType selected) {
        Logger.debug(TAG, "onDataTypeSelected() " + selected.name());
        this.dataType = selected;
        this.showValuesAtIndex(this.currentCardIndex);
    }

    private void initTimeSelectionCips(WeightTrackerSettingsBinding settingsBinding,
                                       final DateUtils.TimeIntervalOption currentTimeIntervalOption) {
        // The interval buttons call onTimeSelected directly, which stores the new choice itself.
        this.timeSelectionController = new CompoundButtonGroupController<>(new CompoundButton[]{
                settingsBinding.monthly, settingsBinding.weekly, settingsBinding.daily
        }, DateUtils.TimeIntervalOption.values(), currentTimeIntervalOption.ordinal(), this::onTimeSelected);
    }

    private void loadData(final DateUtils.TimeIntervalOption currentTimeIntervalOption) {
        if (this.labels.isEmpty()) {
            Logger.warn(TAG, "SKIP loadData() because labels is empty");
            this.showDialogToReportProblem("weight tracker without labels", new FinishOnCompleteCallback(this));
        } else {
            // The start timestamps of the first and last labels bound the query.
            long timestampMin = this.labelIndexAndTimestampMap.get(0);
            long timestampMax = this.labelIndexAndTimestampMap.get(this.labels.size() - 1);
            Logger.info(TAG, "loadData() min " + new Date(timestampMin) + ", max " + new Date(timestampMax));
            // Captured so onDataLoaded can tell whether the labels were rebuilt after this query
            // started.
            final int labelsCount = this.labels.size();
            this.viewModel.loadMeasurementsInterval(timestampMin, timestampMax,
                    currentTimeIntervalOption, true, result -> onDataLoaded(labelsCount, result));
        }
    }

    private void onDataLoaded(final int labelsCount, final List<Measurement> loaded) {
        if (isFinishing() || labelsCount != this.labels.size()) {
            // A newer query replaced this one.
            return;
        }
        Logger.info(TAG, "onDataLoaded() tot:" + loaded.size());
        // The result holds one entry before the span plus one per label, so 36 labels expect 37
        // entries; any other size is reported instead of drawn.
        if (loaded.size() != (this.labels.size() + 1)) {
            Logger.error(TAG, "onDataLoaded() expected items " + this.labels.size() + ", actual " + loaded.size());
            this.showDialogToReportProblem("weight tracker expected " + this.labels.size()
                    + " items, got " + loaded.size(), new FinishOnCompleteListener(this));
        } else {
            // Entry 0 becomes the diff baseline; the rest are copied so index i lines up with
            // label i.
            this.firstBeforeSelection = loaded.get(0);
            this.measurements = new ArrayList<>(loaded.subList(1, loaded.size()));
            // Draws the card chosen earlier by refreshLabels.
            this.showValuesAtIndex(this.currentCardIndex);
        }
    }

    /**
     * The full template set and custom colours need the templates item (or the unlock-features
     * item of the store).
     */
    private boolean isTemplatesLocked() {
        return !(SkuRegistry.getInstance().isPurchased("weight_diary_tracker_templates")
                || SkuRegistry.getInstance().hasUnlockFeaturesEntitlement());
    }

    private void refreshTemplatesAndAdapter() {
        // Set first because lastUsableTemplate, called below, reads it.
        templatesLocked = isTemplatesLocked();
        // The full template set needs the purchase; otherwise demo templates are shown, the last
        // of them as the lock tile.
        if (templatesLocked) {
            this.templates = TrackerTemplate.demoValues();
        } else {
            this.templates = TrackerTemplate.values();
        }
        // Example: a locked set of five demo templates leaves four usable, so a stored index of 4
        // or more falls back to 0.
        if (selectedTemplateIndex < 0 || selectedTemplateIndex >= lastUsableTemplate()) {
            selectedTemplateIndex = 0;
        }
        Logger.info(TAG, "refreshTemplatesAndAdapter() - templates.length " + this.templates.length);
        // A new adapter is made on each refresh so the lock state and selection it shows match the
        // fields just set.
        this.adapter = new TrackerTemplateAdapter(templatesLocked, this.templates, selectedTemplateIndex,
                new TemplateListener() {
                    @Override
                    public void onLockedTemplateClick() {
                        Logger.debug(TAG, "onLockedTemplateClick()");
                        showStoreActivity(null);
                    }

                    @Override
                    public void onTemplateSelected(int index) {
                        Logger.debug(TAG, "onTemplateSelected() " + index);
                        // A template replaces any custom colours.
                        removeCustomColors();
                        selectTemplate(index);
                    }
                });
        // The first refresh installs the adapter; later ones swap it in without removing and
        // recycling the current item views.
        if (binding.content.trackerTemplatesRv.getAdapter() == null) {
            binding.content.trackerTemplatesRv.setAdapter(this.adapter);
        } else {
            binding.content.trackerTemplatesRv.swapAdapter(this.adapter, false);
        }

        // While locked, the colour controls are locked, the settings are marked overridden and the
        // header is forced visible; unlocking does not hide the header again here.
        colorSettingsView.setLocked(templatesLocked);
        settingsView.setOverridden(templatesLocked);
        if (templatesLocked) {
            rowsView.setHeaderVisible(true);
        }
    }

    /**
     * Number of templates that can be applied: with the lock the last one is the lock tile.
     */
    private int lastUsableTemplate() {
        return templatesLocked ? this.templates.length - 1 : this.templates.length;
    }

    /**
     * Clears every custom colour key that applyColors and the colour setters use.
     */
    private static void removeCustomColors() {
        Prefs.remove("com.valvino.weightdiary.WR_CUSTOM_TEXT_COLOR");
        Prefs.remove("com.valvino.weightdiary.WR_CUSTOM_BG_COLOR");
        Prefs.remove("com.valvino.weightdiary.WR_CUSTOM_VALUE_COLOR");
        Prefs.remove("com.valvino.weightdiary.WR_CUSTOM_VALUE_BG_COLOR");
    }

    public void onBackClicked() {
        super.onBackPressed();
    }

    public void onMagicClicked() {
        Logger.info(TAG, "onMagicClicked()");
        // Without the purchase the last template is the lock tile and is never drawn.
        int tot = lastUsableTemplate();
        // With one usable template or none there is nothing else to pick.
        if (tot <= 1) {
            return;
        }
        // Redraws while the pick equals the current template, for at most 10 draws in all, so the
        // loop always ends; the final pick can still equal the current index.
        int randomIndex = this.random.nextInt(tot);
        int tmpIndex = 1;
        while (randomIndex == this.selectedTemplateIndex) {
            randomIndex = this.random.nextInt(tot);
            tmpIndex++;
            if (tmpIndex >= 10) {
                break;
            }
        }
        Logger.info(TAG, "onMagicClicked() - currentIndex " + this.selectedTemplateIndex + " randomIndex " + randomIndex);
        // The pick comes from here, not from a tap in the list, so the list is scrolled and its
        // highlight moved by hand.
        binding.content.trackerTemplatesRv.scrollToPosition(randomIndex);
        this.adapter.setSelectedIndex(randomIndex);
        // Custom colours are dropped before applying, as with a tap on a template.
        removeCustomColors();
        this.selectTemplate(randomIndex);
    }

    public void onShareClicked() {
        Logger.debug(TAG, "onShareClicked()");
        // The share count rises only when an image was created.
        createImageFile(uri -> {
            if (uri != null) {
                Prefs.putInt("com.valvino.weightdiary.WEIGHT_TRACKER_SHARED_COUNT",
                        Prefs.getInt("com.valvino.weightdiary.WEIGHT_TRACKER_SHARED_COUNT", 0) + 1);
                shareImage();
            } else {
                showDialogToReportProblem("weight tracker image not created");
            }
        });
    }

    public void onTrackerClicked(final View transitionView) {
        // Zooms the card image, animating from the tapped view as the shared element named
        // picture.
        createImageFile(uri -> {
            if (uri != null) {
                Intent intent = new Intent(this, ZoomableImageActivity.class);
                intent.putExtra("ARG_IMAGE_URL", uri.getPath());
                intent.putExtra("ARG_IMAGE_TITLE", getString(R.string.your_weight_tracker));
                intent.putExtra("ARG_BG_COLOR_RES_ID", R.color.bg_zoomable_image_activity);
                startActivity(intent, ActivityOptionsCompat
                        .makeSceneTransitionAnimation(this, transitionView, "picture").toBundle());
            } else {
                showDialogToReportProblem("weight tracker image not created");
            }
        });
    }

    public void selectTemplate(final int index) {
        // An index at or past the usable templates is ignored, keeping the current template.
        if (index >= 0 && index < lastUsableTemplate()) {
            this.selectedTemplateIndex = index;
            Prefs.putInt("com.valvino.weightdiary.WR_TEMPLATE_INDEX", index);
            applyColors();
        }
    }

    /**
     * Paints the card with the selected template, then with any custom colour on top.
     */
    private void applyColors() {
        // selectedTemplateIndex is kept within bounds by selectTemplate and
        // refreshTemplatesAndAdapter, so this lookup stays inside templates.
        TrackerTemplate template = this.templates[this.selectedTemplateIndex];

        // Template colours are resource ids resolved here, while the main background is passed on
        // as the template returns it.
        int titlesColor = ContextCompat.getColor(this, template.getTitlesColor());
        int valuesColor = ContextCompat.getColor(this, template.getValuesColor());
        int valueBackgroundColor = ContextCompat.getColor(this, template.getValueBackgroundColor());

        rowsView.setIcons(this, getShapeResId(shapeType), valueBackgroundColor);
        // Colour slots, in order: titles, custom background, template background, values, value
        // background; 0 fills each slot this call does not set.
        rowsView.applyColors(titlesColor, 0, template.getMainBackgroundColor(), valuesColor, 0);
        colorSettingsView.applyTemplate(template);

        // Custom colours are applied after the template, so they take precedence over it.
        if (WeightTrackerPrefs.hasCustomColors()) {
            // A missing key reads as 0.
            int textColor = Prefs.getInt("com.valvino.weightdiary.WR_CUSTOM_TEXT_COLOR", 0);
            int bgColor = Prefs.getInt("com.valvino.weightdiary.WR_CUSTOM_BG_COLOR", 0);
            int valueColor = Prefs.getInt("com.valvino.weightdiary.WR_CUSTOM_VALUE_COLOR", 0);
            int valueBgColor = WeightTrackerPrefs.getCustomValueBackgroundColor();
            rowsView.applyColors(textColor, bgColor, 0, valueColor, valueBgColor);
            colorSettingsView.applyColors(textColor, bgColor, valueColor, valueBgColor);
        }
    }

    //region ColorSettingsHost

    public void setCustomTextColor(int color) {
        // Stored so applyColors reapplies it on a shape change or reload; only the text slot is
        // set here.
        Prefs.putInt("com.valvino.weightdiary.WR_CUSTOM_TEXT_COLOR", color);
        rowsView.applyColors(color, 0, 0, 0, 0);
    }

    public void setCustomBackgroundColor(int color) {
        // Only the custom background slot is set.
        Prefs.putInt("com.valvino.weightdiary.WR_CUSTOM_BG_COLOR", color);
        rowsView.applyColors(0, color, 0, 0, 0);
    }

    public void setCustomValueColor(int color) {
        // Only the value slot is set.
        Prefs.putInt("com.valvino.weightdiary.WR_CUSTOM_VALUE_COLOR", color);
        rowsView.applyColors(0, 0, 0, color, 0);
    }

    public void setCustomValueBackgroundColor(int color) {
        // Only the value background slot is set.
        Prefs.putInt("com.valvino.weightdiary.WR_CUSTOM_VALUE_BG_COLOR", color);
        rowsView.applyColors(0, 0, 0, 0, color);
    }

    //endregion

    //region DateSettingsHost

    public void onStartDateChanged(Date date) {
        Logger.info(TAG, "onStartDateChanged() " + date);
        this.startDate = date;
        // Stored before the rebuild because the label builders read the date back through
        // getStartDate.
        WeightTrackerPrefs.setStartDate(date);
        // A chosen date means counting from the start date.
        if (!isFromStartDate()) {
            // Clicking the start-date box goes through the same path as a tap, so the start option
            // listener stores the option and rebuilds the labels; when that option is already set,
            // the rebuild runs directly.
            binding.content.weightTrackerStartOption.startDateCheckBox.performClick();
        } else {
            this.onTimeSelected(this.timeSelectionController.getCurrentSelectionValue());
        }
    }

    //endregion

    public void showPrevCard() {
        // At the first card the index stays put, but the card is still redrawn.
        if (this.currentCardIndex > 0) {
            this.currentCardIndex--;
        }
        this.showCardAtIndex(this.currentCardIndex);
    }

    public void showNextCard() {
        // At the last card the index stays put, but the card is still redrawn.
        if (this.currentCardIndex < this.totCards - 1) {
            this.currentCardIndex++;
        }
        this.showCardAtIndex(this.currentCardIndex);
    }

    private void showCardAtIndex(final int cardIndex) {
        this.showLabelsAtIndex(cardIndex);
        this.showValuesAtIndex(cardIndex);
    }

    private Measurement getMeasurementAt(int index) {
        // Returns null for an index outside the loaded list or before any data arrived, so callers
        // can probe any index, including negative ones.
        if (this.measurements == null || index < 0 || index >= this.measurements.size()) {
            return null;
        }
        return this.measurements.get(index);
    }

    private void showValuesAtIndex(final int cardIndex) {
        // Each call starts from a blank card, so rows without data show nothing left over from
        // another card.
        rowsView.clearValues();
        rowsView.resetTitle();
        if (cardIndex < 0 || cardIndex > (this.totCards - 1)) {
            Logger.warn(TAG, "showValuesAtIndex cardIndex " + cardIndex + " FAILED totCards " + this.totCards);
        } else if (this.measurements == null || this.measurements.isEmpty()) {
            Logger.warn(TAG, "showValuesAtIndex(" + cardIndex + ") no measurements");
        } else {
            int unit = getUnit();
            boolean isBoth = this.dataType == DataType.BOTH;

            // Card c covers labels 12c to 12c+11, filled from row 11 down to row 0.
            int maxLabelIndex = ((cardIndex + 1) * 12) - 1;
            int minValueIndex = maxLabelIndex - 11;
            int valueIndex = 11;
            long maxTimestamp = 0;
            // Example: for card 1, labels 23 down to 12 fill rows 11 down to 0.
            while (maxLabelIndex >= minValueIndex) {
                Measurement m = getMeasurementAt(maxLabelIndex);
                Measurement prevM = null;
                // Searches back past the card's first row into earlier cards for the nearest
                // earlier measurement, so row 0 of card 1 compares with the last filled interval
                // of card 0.
                for (int tmpIndex = maxLabelIndex - 1; tmpIndex >= 0 && prevM == null; tmpIndex--) {
                    prevM = getMeasurementAt(tmpIndex);
                }
                // With no earlier real entry, the diff falls back to the measurement before the
                // selected range, which may itself be null.
                if (prevM == null) {
                    prevM = this.firstBeforeSelection;
                }

                String valueDiff = null;
                // Intervals without a measurement stay empty.
                if (m != null) {
                    String value = UnitFormatter.formatWeight(unit, m.getValue(unit), false);
                    // Rows run from newest to oldest, so the last assignment leaves the timestamp
                    // of the earliest measurement on the card.
                    if (this.showYearInTitle) {
                        maxTimestamp = m.getTimestamp();
                    }

                    if (this.dataType == DataType.WEIGHT || isBoth) {
                        rowsView.setValueText(valueIndex, value);
                    }

                    // In DIFF mode a row with no earlier measurement and no baseline gets no value
                    // text from this method.
                    if ((this.dataType == DataType.DIFF || isBoth) && prevM != null) {
                        valueDiff = UnitFormatter.formatWeightDiff(unit, m.getValue(unit), prevM.getValue(unit));
                        // A formatted 0.5 becomes +0.5, while -0.5 is kept as it is.
                        if (!valueDiff.startsWith("-")) {
                            valueDiff = "+" + valueDiff;
                        }
                    }
                    if (!TextUtils.isEmpty(valueDiff)) {
                        // In BOTH mode the diff goes to the second slot under the weight; in DIFF
                        // mode it takes the main slot and the second slot is cleared.
                        if (isBoth) {
                            rowsView.setValue2Text(valueIndex, valueDiff);
                        } else {
                            rowsView.setValueText(valueIndex, valueDiff);
                            rowsView.setValue2Text(valueIndex, null);
                        }
                    } else {
                        rowsView.setValue2Text(valueIndex, null);
                    }
                } else {
                    rowsView.setValue2Text(valueIndex, null);
                }
                maxLabelIndex--;
                valueIndex--;
            }
            // The year title needs at least one real measurement on the card.
            if (this.showYearInTitle && maxTimestamp > 0) {
                // Uses a separate user calendar, leaving the shared label calendar untouched.
                Calendar userCalendar = CalendarUtil.getUserCalendar();
                userCalendar.setTimeInMillis(maxTimestamp);
                rowsView.setYearInTitle(userCalendar.get(Calendar.YEAR));
            }
        }
    }

    private void showLabelsAtIndex(final int cardIndex) {
        // An out-of-range index, such as card 0 while totCards is still 0, leaves the rows as they
        // are.
        if (cardIndex < 0 || cardIndex > (this.totCards - 1)) {
            Logger.warn(TAG, "showLabelsAtIndex cardIndex " + cardIndex + " FAILED totCards " + this.totCards);
        } else {
            // Labels always fill whole cards, so all 12 indices exist; rows fill from 11 down to
            // 0, as in showValuesAtIndex.
            int maxLabelIndex = ((cardIndex + 1) * 12) - 1;
            int minLabelIndex = maxLabelIndex - 11;

            this.navTitleTv.setText((cardIndex + 1) + "/" + this.totCards);
            int itemIndex = 11;
            while (maxLabelIndex >= minLabelIndex) {
                rowsView.setIntervalText(itemIndex, this.labels.get(maxLabelIndex));
                maxLabelIndex--;
                itemIndex--;
            }
        }
    }

    /**
     * What the template list reports: a template chosen, or the lock tile tapped.
     */
    public interface TemplateListener {
        void onLockedTemplateClick();

        /**
         * The index points into the templates array the adapter was built with.
         */
        void onTemplateSelected(int index);
    }

    /**
     * Order matches the shape buttons circle, square, star, star 10p.
     */
    public enum ShapeType {
        /**
         * Stored in Prefs by name and matched to buttons by ordinal, so renaming a constant breaks
         * valueOf on stored values and reordering misplaces the checked button.
         */
        CIRCLE, SQUARE, STAR, STAR_10P
    }

    /**
     * Order matches the buttons weight, diff, both.
     */
    public enum DataType {
        /**
         * Stored in Prefs by name and matched to buttons by ordinal, so renaming or reordering
         * constants has the same effects as for ShapeType.
         */
        WEIGHT, DIFF, BOTH
    }
}

package com.valvino.weightdiary.view.chartview.widgets.weightchange;

import androidx.lifecycle.ViewModelProviders;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindColor;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalvevel.commonutils.FormatUtils;
import com.dalvevel.commonutils.OnCompletionListener;
import com.dalvevel.commonutils.Result;
import com.dalvevel.commonutils.billing.BillingManager;
import com.dalvevel.commonutils.billing.PurchaseCache;
import com.dalvevel.commonutils.logger.Logger;
import com.dalvevel.commonutils.masurementunit.UnitFormatter;
import com.dalvevel.commonutils.widget.SquareAsHeightImageView;
import com.dalvevel.commonutils.widget.checkbox.CompoundButtonGroupController;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.valvino.weightdiary.R;
import com.valvino.weightdiary.controller.ProfileController;
import com.valvino.weightdiary.model.Measurement;
import com.valvino.weightdiary.model.TrackerTemplate;
import com.valvino.weightdiary.utils.CalendarUtil;
import com.valvino.weightdiary.utils.DateUtils;
import com.valvino.weightdiary.viewmodel.MeasurementViewModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

public class WeightTrackerActivity extends BitmapFromViewActivityBase {

    private static final String TAG = "WeightTrackerActivity";
    @BindView(R.id.nav_title_tv)
    TextView navTitleTv;
    @BindView(R.id.tracker_title_tv)
    TextView trackerTitleTv;
    @BindView(R.id.made_with_tv)
    TextView madeWithTv;
    @BindView(R.id.tracker_main_view)
    View trackerMainView;

    @BindView(R.id.item_1)
    View item1;
    @BindView(R.id.item_2)
    View item2;
    @BindView(R.id.item_3)
    View item3;
    @BindView(R.id.item_4)
    View item4;
    @BindView(R.id.item_5)
    View item5;
    @BindView(R.id.item_6)
    View item6;
    @BindView(R.id.item_7)
    View item7;
    @BindView(R.id.item_8)
    View item8;
    @BindView(R.id.item_9)
    View item9;
    @BindView(R.id.item_10)
    View item10;
    @BindView(R.id.item_11)
    View item11;
    @BindView(R.id.item_12)
    View item12;

    @BindString(R.string.month)
    String monthStr;
    @BindString(R.string.week)
    String weekStr;
    @BindString(R.string.day)
    String dayStr;
    @BindView(R.id.start_counting_from_tv)

    TextView startCountingFromTv;
    @BindView(R.id.cip_from_start_date)

    ToggleButton cipFromStartDate;
    @BindView(R.id.cip_from_first_day_of_year)

    ToggleButton cipFromFirstDayOfYear;
    @BindView(R.id.date_start_container)
    ViewGroup dateStartContainer;
    @BindView(R.id.date_start_explanation_tv)

    TextView dateStartExplanationTv;
    @BindView(R.id.tracker_with_footer_view)

    View trackerWithFooterView;

    @BindView(R.id.cip_as_number)
    ToggleButton cipAsNumber;
    @BindView(R.id.cip_as_calendar_date)
    ToggleButton cipAsCalendarDate;
    @BindView(R.id.cip_circle)
    ToggleButton cipCircle;
    @BindView(R.id.cip_square)
    ToggleButton cipSquare;
    @BindView(R.id.cip_star)
    ToggleButton cipStar;
    @BindView(R.id.cip_weight)
    ToggleButton cipWeight;
    @BindView(R.id.cip_diff)
    ToggleButton cipDiff;
    @BindColor(R.color.transparent)
    int colorTransparent;
    @BindView(R.id.cip_daily)
    ToggleButton cipDaily;
    @BindView(R.id.cip_weekly)
    ToggleButton cipWeekly;
    @BindView(R.id.cip_monthly)
    ToggleButton cipMonthly;
    @BindView(R.id.tracker_templates_rv)
    RecyclerView trackerTemplatesRv;
    @BindView(R.id.cip_both)
    ToggleButton cipBoth;
    @BindView(R.id.cip_star_10p)
    ToggleButton cipStar10;
    private MeasurementViewModel viewModel;
    private Map<Integer, Long> labelIndexAndTimestampMap;
    private CompoundButtonGroupController<DateUtils.DateFormatOption> dateFormatSelectionController;
    private CompoundButtonGroupController<DataType> dataSelectionController;
    private CompoundButtonGroupController<ShapeType> shapeSelectionController;
    private CompoundButtonGroupController<DateUtils.TrackerStartOption> trackerStartSelectionController;
    private CompoundButtonGroupController<DateUtils.TimeIntervalOption> timeSelectionController;
    private List<String> labels;
    private DataType dataType;
    private boolean showYearInTitle;
    private TrackerTemplateAdapter adapter;
    private int selectedTemplateIndex;
    private Random random;
    private TrackerTemplate[] templates;
    private int currentCardIndex;
    private int totCards;
    private List<Measurement> measurements;
    private Measurement firstBeforeSelection;
    private Calendar calendar;
    private String cardTitle;

    TrackerItemHolder[] items;

    @Override
    protected void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        setTitle(R.string.weight_tracker);
        // Captured from the layout before any year suffix is added, so showValuesAtIndex can
        // always rebuild the title from the plain text.
        this.cardTitle = (String) trackerTitleTv.getText();

        viewModel = ViewModelProviders.of(this).get(MeasurementViewModel.class);

        this.labelIndexAndTimestampMap = new HashMap<>();
        this.labels = new ArrayList<>();

        this.items = new TrackerItemHolder[]{
                new TrackerItemHolder(item1), new TrackerItemHolder(item2), new TrackerItemHolder(item3), new TrackerItemHolder(item4),
                new TrackerItemHolder(item5), new TrackerItemHolder(item6), new TrackerItemHolder(item7), new TrackerItemHolder(item8),
                new TrackerItemHolder(item9), new TrackerItemHolder(item10), new TrackerItemHolder(item11), new TrackerItemHolder(item12)};

        trackerTemplatesRv.setHasFixedSize(true);
        this.random = new Random(System.currentTimeMillis());
        this.selectedTemplateIndex = 0;
        // Templates must be loaded before onShapeSelected below, which reads this.templates.
        this.refreshTemplatesAndAdapter();
        trackerTemplatesRv.setAdapter(this.adapter);
        // Posted so the template colours are applied after the current onCreate finishes and the
        // list is attached.
        trackerTemplatesRv.post(() -> selectTemplate(selectedTemplateIndex));


        this.calendar = Calendar.getInstance();
        //get selection from prefs
        this.initDateFormatSelectionCips(WeightTrackerPref.getDateFormat());
        this.initTrackerStartSelectionCips(WeightTrackerPref.getTrackerStart());
        ShapeType shape = WeightTrackerPref.getShape();
        this.initShapeSelectionCips(shape);
        this.onShapeSelected(shape);
        this.dataType = WeightTrackerPref.getDataType();
        this.initDataTypeSelectionCips(this.dataType);
        DateUtils.TimeIntervalOption interval = WeightTrackerPref.getTimeInterval();
        // The time controller is created before onTimeSelected runs; the other controllers'
        // listeners also read it.
        this.initTimeSelectionCips(interval);
        this.onTimeSelected(interval);
    }

    private void initTrackerStartSelectionCips(final DateUtils.TrackerStartOption selection) {
        // Buttons and enum values are passed in matching order, so reordering either array changes
        // which option each button picks.
        this.trackerStartSelectionController = new CompoundButtonGroupController<>(new ToggleButton[]{
                this.cipFromFirstDayOfYear, this.cipFromStartDate
        }, DateUtils.TrackerStartOption.values(), selection.ordinal(), option -> {
            WeightTrackerPref.setTrackerStar(option);
            // A change of start point rebuilds labels and reloads data for the current interval.
            this.onTimeSelected(this.timeSelectionController.getCurrentSelectionValue());
        });
    }

    private void initDateFormatSelectionCips(final DateUtils.DateFormatOption selection) {
        this.dateFormatSelectionController = new CompoundButtonGroupController<>(new ToggleButton[]{
                this.cipAsNumber, this.cipAsCalendarDate
        }, DateUtils.DateFormatOption.values(), selection.ordinal(), option -> {
            WeightTrackerPref.setDateFormat(option);
            // A change of date format rebuilds all labels, so it goes through the same path as an
            // interval change.
            this.onTimeSelected(this.timeSelectionController.getCurrentSelectionValue());
        });
    }

    private void onShapeSelected(final ShapeType selectedShape) {
        Logger.i(TAG, "onShapeSelected() " + selectedShape.name());
        int shapeResId = -1;
        switch (selectedShape) {
            case CIRCLE:
                shapeResId = R.drawable.bg_cip_light_grey_circle;
                break;
            case SQUARE:
                shapeResId = R.drawable.bg_cip_light_grey_square;
                break;
            case STAR:
                shapeResId = R.drawable.bg_cip_light_grey_star;
                break;
            case STAR_10P:
                shapeResId = R.drawable.bg_cip_light_grey_star_10p;
        }

        int color;
        // Falls back to the first template's colour when the stored index is out of range.
        if (this.selectedTemplateIndex >= 0 && this.selectedTemplateIndex < this.templates.length) {
            color = this.templates[this.selectedTemplateIndex].getValueBackgroundColor();
        } else {
            color = this.templates[0].getValueBackgroundColor();
        }
        for (TrackerItemHolder item : items) {
            // Fetched inside the loop so each item gets its own Drawable instance to tint.
            Drawable valBackground = ContextCompat.getDrawable(this, shapeResId);
            this.setBgColor(item.valueIv, valBackground, ContextCompat.getColor(this, color));
        }

    }

    private void initShapeSelectionCips(final ShapeType currentShape) {
        this.shapeSelectionController = new CompoundButtonGroupController<>(new ToggleButton[]{
                cipCircle, cipSquare, cipStar, cipStar10
        }, ShapeType.values(), currentShape.ordinal(), option -> {
            WeightTrackerPref.setShape(option);
            this.onShapeSelected(option);
        });
    }

    private void onTimeSelected(final DateUtils.TimeIntervalOption timeInterval) {
        Logger.i(TAG, "onTimeSelected() " + timeInterval.name());
        // Reset here; only the monthly builder may set it again.
        this.setShowYearInTitle(false);
        WeightTrackerPref.setTimeInterval(timeInterval);
        // Both collections are rebuilt from scratch, so label index 0 always maps to the first
        // interval.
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
        this.refreshLabels();
        this.loadData(timeInterval);
    }

    private void createDailyLabelsAndTimestamps() {
        boolean isStartDateSelected =
                this.trackerStartSelectionController.getCurrentSelectionValue() == DateUtils.TrackerStartOption.FROM_START_DATE;
        boolean isNumberSelected =
                this.dateFormatSelectionController.getCurrentSelectionValue() == DateUtils.DateFormatOption.AS_NUMBER;
        if (isStartDateSelected) {
            this.calendar.setTime(this.getStartDate());
        } else {
            this.calendar.setTime(new Date());
            // Without a profile start date, counting starts at the first day of the current year.
            this.calendar.set(Calendar.DAY_OF_YEAR, 1);
        }


        // Normalised to midnight so each label timestamp marks the start of its day.
        this.setBeginOfDay();
        long timestamp = this.calendar.getTimeInMillis();
        long now = System.currentTimeMillis();
        Logger.d(TAG, "timestamp " + FormatUtils.formatDate(timestamp) + " < now " + FormatUtils.formatDate(now) + " ? " + (timestamp < now));
        int tmpIndex = 0;
        // Keeps adding days past today until the count is a nonzero multiple of 12, so every card
        // is full. Example: starting on the first day of the year with today the 20th day gives 20
        // labels up to today, then 4 future days, 24 in all, 2 cards.
        while (timestamp <= now || this.labels.isEmpty() || this.labels.size() % 12 != 0) {
            String tmpLabel;
            if (isNumberSelected) {
                tmpLabel = this.dayStr + " " + (tmpIndex + 1);
            } else {
                tmpLabel = DateUtils.getDateFormatS(this).format(this.calendar.getTime());
            }
            Logger.d(TAG, "tmpLabel " + tmpLabel);
            this.labels.add(tmpIndex, tmpLabel);
            this.labelIndexAndTimestampMap.put(tmpIndex, this.calendar.getTimeInMillis());
            this.calendar.add(Calendar.DAY_OF_YEAR, 1);
            this.setBeginOfDay();
            timestamp = this.calendar.getTimeInMillis();
            tmpIndex++;
        }
        Logger.w(TAG, "TOT labels " + this.labels.size());
    }

    @Nullable
    private Date getStartDate() {
        Date startDate = null;
        if (ProfileController.hasStartDateForWeightChange()) {
            startDate = ProfileController.getStartDateForWeightChange();
        } else {
            startDate = DateUtils.getFirstDayOfCurrentYear();
        }
        Logger.d(TAG, "getStartDate() " + (startDate == null ? "null" : startDate));
        return startDate;
    }

    private void setBeginOfDay() {
        if (this.calendar != null) {
            this.calendar.set(Calendar.HOUR_OF_DAY, 0);
            this.calendar.set(Calendar.MINUTE, 0);
            this.calendar.set(Calendar.SECOND, 0);
            this.calendar.set(Calendar.MILLISECOND, 0);
        }
    }

    private void createWeeklyLabelsAndTimestamps() {
        boolean isStartDateSelected =
                this.trackerStartSelectionController.getCurrentSelectionValue() == DateUtils.TrackerStartOption.FROM_START_DATE;
        boolean isNumberSelected =
                this.dateFormatSelectionController.getCurrentSelectionValue() == DateUtils.DateFormatOption.AS_NUMBER;

        if (isStartDateSelected) {
            this.calendar.setTime(this.getStartDate());
        } else {
            this.calendar.setTime(new Date());
            // Moves to week 1 of the current year, then to the locale's first weekday below.
            this.calendar.set(Calendar.WEEK_OF_YEAR, 1);
        }
        //go to the first week day
        this.calendar.set(Calendar.DAY_OF_WEEK, CalendarUtil.getFirstDayOfTheWeek());
        this.setBeginOfDay();
        // Prefix for date-style weekly labels; an empty week string would throw here.
        String firstLetter = this.weekStr.substring(0, 1).toUpperCase();
        long timestamp = this.calendar.getTimeInMillis();
        long now = System.currentTimeMillis();
        Logger.d(TAG, "timestamp " + FormatUtils.formatDate(timestamp) + " < now " + FormatUtils.formatDate(now) + " ? " + (timestamp < now));
        int tmpIndex = 0;
        // Same rule as the daily loop: weeks up to now, then padded to a multiple of 12 so the
        // last card has no gaps.
        while (timestamp <= now || this.labels.isEmpty() || this.labels.size() % 12 != 0) {
            String tmpLabel;
            if (isNumberSelected) {
                tmpLabel = this.weekStr + " " + (tmpIndex + 1);
            } else {
                tmpLabel = firstLetter + DateUtils.getDateFormatS(this).format(this.calendar.getTime());
            }
            Logger.d(TAG, "tmpLabel " + tmpLabel);
            this.labels.add(tmpIndex, tmpLabel);
            this.labelIndexAndTimestampMap.put(tmpIndex, this.calendar.getTimeInMillis());
            this.calendar.add(Calendar.WEEK_OF_YEAR, 1);
            this.setBeginOfDay();
            timestamp = this.calendar.getTimeInMillis();
            tmpIndex++;
            Logger.d(TAG, "timestamp " + FormatUtils.formatDate(timestamp) + " < now " + FormatUtils.formatDate(now) + " ? " + (timestamp < now));
        }
        Logger.w(TAG, "TOT labels " + this.labels.size());
    }

    private void createMonthlyLabelsAndTimestamps() {
        boolean isStartDateSelected =
                this.trackerStartSelectionController.getCurrentSelectionValue() == DateUtils.TrackerStartOption.FROM_START_DATE;
        boolean isNumberSelected =
                this.dateFormatSelectionController.getCurrentSelectionValue() == DateUtils.DateFormatOption.AS_NUMBER;
        if (isStartDateSelected) {
            this.calendar.setTime(this.getStartDate());
        } else {
            this.calendar.setTime(new Date());
            // Without a profile start date, months start from January of the current year.
            this.calendar.set(Calendar.MONTH, 0);
        }
        // Always snaps to day 1 so each timestamp marks the start of its month.
        this.calendar.set(Calendar.DAY_OF_MONTH, 1);
        this.setBeginOfDay();
        int startMonth = this.calendar.get(Calendar.MONTH);
        long timestamp = this.calendar.getTimeInMillis();
        long now = System.currentTimeMillis();
        Logger.d(TAG, "timestamp " + FormatUtils.formatDate(timestamp) + " < now " + FormatUtils.formatDate(now) + " ? " + (timestamp < now));
        int tmpIndex = 0;
        // Same padding rule for months. Starting in January with the current month the fifth gives
        // 5 labels plus 7 future months, 12 in all, 1 card.
        while (timestamp <= now || this.labels.isEmpty() || this.labels.size() % 12 != 0) {
            String tmpLabel;
            if (isNumberSelected) {
                tmpLabel = this.monthStr + " " + (tmpIndex + 1);
            } else {
                tmpLabel = this.calendar.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.getDefault());
                if (startMonth > 0) {
                    try {
                        // Appends the last two digits of the year. Any exception from the
                        // substring is swallowed, leaving just the month name.
                        tmpLabel += " " + String.valueOf(this.calendar.get(Calendar.YEAR)).substring(2);
                    } catch (Exception ignored) { // do nothing
                    }
                }
            }
            // Only a run starting in January gets the year in the title. The check runs before the
            // add, so it first fires when adding the 14th label. Runs starting in another month
            // carry the year in each label instead.
            if (startMonth == 0 && this.labels.size() > 12) {
                this.setShowYearInTitle(true);
            }
            Logger.d(TAG, "tmpLabel " + tmpLabel + ", timestamp " + this.calendar.getTime());
            this.labels.add(tmpIndex, tmpLabel);
            this.labelIndexAndTimestampMap.put(tmpIndex, this.calendar.getTimeInMillis());
            this.calendar.add(Calendar.MONTH, 1);
            // Re-snapped after each add so every label stays on the first day of a month.
            this.calendar.set(Calendar.DAY_OF_MONTH, 1);
            this.setBeginOfDay();
            timestamp = this.calendar.getTimeInMillis();
            tmpIndex++;
        }
        Logger.w(TAG, "TOT labels " + this.labels.size());
    }

    private void setShowYearInTitle(final boolean showYearInTitle) {
        this.showYearInTitle = showYearInTitle;
    }

    private void refreshLabels() {
        if (this.labels.isEmpty()) {
            Logger.i(TAG, "SKIP refreshLabels() because labels is empty");
        } else {
            Logger.i(TAG, "refreshLabels() " + this.labels.size());
            // Integer division is exact here because the create methods always produce a multiple
            // of 12 labels.
            this.totCards = this.labels.size() / 12;
            // Opens on the last card, the one holding the current date.
            this.currentCardIndex = this.totCards - 1;
            this.navTitleTv.setText((this.currentCardIndex + 1) + "/" + totCards);
            this.showLabelsAtIndex(this.currentCardIndex);
        }
    }

    private void initDataTypeSelectionCips(final DataType selectedType) {
        this.dataSelectionController = new CompoundButtonGroupController<>(new ToggleButton[]{
                this.cipWeight, this.cipDiff, this.cipBoth
        }, DataType.values(), selectedType.ordinal(), option -> {
            WeightTrackerPref.setDataType(option);
            this.onDataTypeSelected(option);
        });
    }

    private void onDataTypeSelected(final DataType selected) {
        Logger.d(TAG, "onDataTypeSelected() " + selected.name());
        this.dataType = selected;
        // Only values are redrawn; labels and loaded data stay the same.
        this.showValuesAtIndex(this.currentCardIndex);
    }

    private void initTimeSelectionCips(final DateUtils.TimeIntervalOption currentTimeIntervalOption) {
        this.timeSelectionController = new CompoundButtonGroupController<>(new ToggleButton[]{
                this.cipMonthly, this.cipWeekly, this.cipDaily
        }, DateUtils.TimeIntervalOption.values(), currentTimeIntervalOption.ordinal(), this::onTimeSelected);
    }

    private void loadData(final DateUtils.TimeIntervalOption currentTimeIntervalOption) {
        if (this.labels.isEmpty()) {
            Logger.w(TAG, "SKIP loadData() because labels is empty");
            // With no labels there is nothing to query, so the user is offered a problem report
            // and the screen closes.
            this.showPopUpToReportProblem(result -> WeightTrackerActivity.this.finish());
        } else {
            // The query spans from the first label's timestamp to the last one, including the
            // padded future intervals.
            long timestampMin = this.labelIndexAndTimestampMap.get(0);
            long timestampMax = this.labelIndexAndTimestampMap.get(this.labels.size() - 1);
            Logger.i(TAG, "loadData() min " + new Date(timestampMin) + ", max " + new Date(timestampMax));
            this.viewModel.getMeasurementsBetween(timestampMin, timestampMax,
                    currentTimeIntervalOption, true, this::onDataLoaded);
        }
    }

    private void onDataLoaded(final List<Measurement> measurements) {
        Logger.i(TAG, "onDataLoaded() tot:" + measurements.size());
        // One measurement per label plus one extra at the front. Any other count means the labels
        // and data are out of step, and the screen closes instead of showing shifted values.
        if (measurements.size() != (this.labels.size() + 1)) {
            Logger.e(TAG, "onDataLoaded() expected items " + this.labels.size() + ", actual " + measurements.size());
            this.showPopUpToReportProblem(result -> WeightTrackerActivity.this.finish());

        } else {
            // Element 0 lies before the first label; it is kept only as the baseline for the diff
            // of label 0.
            this.firstBeforeSelection = measurements.get(0);
            this.measurements = measurements.subList(1, measurements.size());
            //pad with empty entries up to a full card
            if (this.measurements.size() < 12) {
                int tot = 12 - this.measurements.size();
                for (int i = 0; i < tot; i++) {
                    this.measurements.add(null);
                }
            }
            this.showValuesAtIndex(this.currentCardIndex);
        }
    }

    private void cleanUpCurrentValues() {
        for (TrackerItemHolder item : this.items) {
            item.clear();
        }
    }

    private void refreshTemplatesAndAdapter() {
        boolean showUnlockButton;
        // The full template set needs this purchase; otherwise demo templates are shown with an
        // unlock button.
        if (PurchaseCache.getInstance().contains("weight_diary_tracker_templates")) {
            this.templates = TrackerTemplate.values();
            showUnlockButton = false;
        } else { //init demo templates
            this.templates = TrackerTemplate.demoValues();
            showUnlockButton = true;
        }
        Logger.i(TAG, "refreshTemplatesAndAdapter() - templates.length " + this.templates.length);
        this.adapter = new TrackerTemplateAdapter(showUnlockButton, this.templates, new OnTemplateSelectedListener() {
            @Override
            public void onTemplateSelected(int index) {
                Logger.d(TAG, "onTemplateSelected() " + index);
                WeightTrackerActivity.this.selectTemplate(index);
            }

            @Override
            public void onUnlockTemplatesClicked() {
                Logger.d(TAG, "onUnlockTemplatesClicked()");
                WeightTrackerActivity.this.buyTemplates();
            }
        });
    }

    private synchronized void buyTemplates() {
        if (PurchaseCache.getInstance().contains("weight_diary_tracker_templates")) {
            this.showToast(R.string.item_already_purchased);
        } else {
            executeBillingManagerAction(BillingManager.Action.INIT_PURCHASE_TRACKER_TEMPLATES);
        }
    }

    @Override
    protected void refreshWeightTrackerTemplates() {
        Logger.i(TAG, "refreshWeightTrackerTemplates()");
        this.refreshTemplatesAndAdapter();
        if (this.adapter != null && this.trackerTemplatesRv != null) {
            trackerTemplatesRv.swapAdapter(this.adapter, false);
        }
    }

    @OnClick(R.id.back_iv)
    public void onBackClicked() {
        super.onBackPressed();
    }

    @Override
    protected void onSignedIn(final GoogleSignInAccount account, boolean signInWasJustHandledOnActivityResult) {
        // do nothing
    }

    @Override
    protected void onSignedOut() {
        // do nothing
    }

    @Override
    protected String getTag() {
        return TAG;
    }

    @OnClick(R.id.magic_iv)
    public void onMagicClicked() {
        Logger.i(TAG, "onMagicClicked()");
        int tot;
        if (PurchaseCache.getInstance().contains("weight_diary_tracker_templates")) {
            tot = this.templates.length;
        } else { //exclude last template
            tot = this.templates.length - 1;
        }
        // Up to 10 draws in total to avoid the current template; after that the last draw is used
        // even if it matches.
        int randomIndex = this.random.nextInt(tot);
        Logger.i(TAG, "onMagicClicked() - randomIndex " + randomIndex);
        int tmpIndex = 1;
        while (randomIndex == this.selectedTemplateIndex) {
            randomIndex = this.random.nextInt(tot);
            Logger.i(TAG, "onMagicClicked() - randomIndex " + randomIndex);
            tmpIndex++;
            if (tmpIndex >= 10) {
                break;
            }
        }
        Logger.i(TAG, "onMagicClicked() - currentIndex " + this.selectedTemplateIndex + " randomIndex " + randomIndex);
        // The list, its highlight and the preview are all moved to the same index.
        this.trackerTemplatesRv.scrollToPosition(randomIndex);
        this.adapter.setSelectedIndex(randomIndex);
        this.adapter.notifyDataSetChanged();
        this.selectTemplate(randomIndex);
    }

    @OnClick(R.id.share_iv)
    public void onShareClicked() {
        Logger.d(TAG, "onShareClicked()");

        this.startImageFileCreation(uri -> {
            if (uri != null) {
                WeightTrackerActivity.this.onImageFileCreated();
            } else {
                WeightTrackerActivity.this.showPopUpToReportProblem();
            }
        });
    }

    @OnClick(R.id.tracker_with_footer_view)
    public void onTrackerClicked(final View transitionView) {
        this.startImageFileCreation(uri -> {
            if (uri != null) {
                WeightTrackerActivity.this.showPhotoZoomedActivity(transitionView, uri.getPath(),
                        WeightTrackerActivity.this.getString(R.string.your_weight_tracker));
            } else {
                WeightTrackerActivity.this.showPopUpToReportProblem();
            }
        });
    }

    @Override
    protected int getAdUnitId() {
        return R.string.banner_weight_tracker_activity;
    }

    @Override
    protected OnCompletionListener<Result<String>> getPickerCompletionListener() {
        return null;
    }

    @Override
    protected int getSpecialTheme() {
        return R.style.AppThemeBase_Black;
    }

    @Override
    protected boolean usesGoogleSignIn() {
        return false;
    }

    @Override
    protected int getRootLayout() {
        return R.layout.activity_weight_tracker;
    }

    public void selectTemplate(final int index) {
        // An index at or past the end is ignored, keeping the current template.
        if (index < this.templates.length) {
            this.selectedTemplateIndex = index;
            TrackerTemplate template = this.templates[this.selectedTemplateIndex];

            this.trackerMainView.setBackgroundResource(template.getMainBackground());
            this.madeWithTv.setBackgroundColor(this.colorTransparent);

            int titlesColor = ContextCompat.getColor(this, template.getTitlesColor());
            int valuesColor = ContextCompat.getColor(this, template.getValuesColor());
            int valueBackgroundColor = ContextCompat.getColor(this, template.getValueBackgroundColor());

            this.trackerTitleTv.setTextColor(titlesColor);
            this.madeWithTv.setTextColor(titlesColor);

            for (TrackerItemHolder item : this.items) {
                item.intervalTv.setTextColor(titlesColor);
                item.valueTv.setTextColor(valuesColor);
                item.value2Tv.setTextColor(valuesColor);
                // Reuses the item's current background, so the chosen shape is kept and only
                // recoloured.
                this.setBgColor(item.valueIv, item.valueIv.getBackground(), valueBackgroundColor);
            }
        }
    }

    private void setBgColor(final ImageView valueIv, final Drawable valueIvBackground, final int color) {
        // The wrapped drawable is installed first, then tinted, so the tint applies to what the
        // view actually draws.
        Drawable wrappedDrawable = DrawableCompat.wrap(valueIvBackground);
        valueIv.setBackground(wrappedDrawable);
        DrawableCompat.setTint(wrappedDrawable, color);
    }

    @Override
    protected View getBitmapSourceView() {
        return this.trackerWithFooterView;
    }

    @OnClick(R.id.left_img_btn)
    public void showPrevCard() {
        // Stays on the first card instead of wrapping, but still redraws.
        if (this.currentCardIndex > 0) {
            this.currentCardIndex--;
        }
        this.showCardAtIndex(this.currentCardIndex);

    }

    @OnClick(R.id.right_img_btn)
    public void showNextCard() {
        // Stays on the last card instead of wrapping, but still redraws.
        if (this.currentCardIndex < this.totCards - 1) {
            this.currentCardIndex++;
        }
        this.showCardAtIndex(this.currentCardIndex);
    }

    private void showCardAtIndex(final int cardIndex) {
        this.showLabelsAtIndex(cardIndex);
        this.showValuesAtIndex(cardIndex);
    }

    private void showValuesAtIndex(final int cardIndex) {
        // Old values are cleared first, so an invalid index or missing data leaves the cards empty
        // rather than stale.
        this.cleanUpCurrentValues();
        if (cardIndex < 0 || cardIndex > (this.totCards - 1)) {
            Logger.w(TAG, "showValuesAtIndex cardIndex " + cardIndex + " FAILED totCards " + this.totCards);
        } else {
            if (this.measurements == null) {
                Logger.w(TAG, "showValuesAtIndex(" + cardIndex + ") measurements == null");
            } else if (this.measurements.isEmpty()) {
                Logger.w(TAG, "showValuesAtIndex(" + cardIndex + ") measurements isEmpty");
            } else {
                Logger.i(TAG, "refreshValues(" + cardIndex + ") " + this.dataType.name() + ", "
                        + this.timeSelectionController.getCurrentSelectionValue().name() + ", "
                        + this.dateFormatSelectionController.getCurrentSelectionValue().name() + ", "
                        + this.trackerStartSelectionController.getCurrentSelectionValue().name());

                boolean isBoth = this.dataType == DataType.BOTH;

                // Card c covers labels 12c to 12c+11. Example: card 1 uses indexes 12 to 23,
                // filled from item 11 down to item 0.
                int maxLabelIndex = ((cardIndex + 1) * 12) - 1;
                int minValueIndex = maxLabelIndex - 11;
                Logger.i(TAG, "refreshValues cardIndex " + cardIndex + ", minValueIndex " + minValueIndex + ", maxLabelIndex " + maxLabelIndex);
                int valueIndex = 11;
                String value;
                String valueDiff = null;
                Measurement m;
                Measurement prevM = null;
                long maxTimestamp = 0;
                while (maxLabelIndex >= minValueIndex) {
                    m = this.measurements.get(maxLabelIndex);
                    // The previous value is the nearest earlier non-null measurement, so a gap of
                    // empty intervals still yields a diff against the last real entry.
                    if (maxLabelIndex > 0) {
                        prevM = this.measurements.get(maxLabelIndex - 1);
                        int tmpIndex = maxLabelIndex - 1;
                        if (prevM == null) { //ex. mit non ha aggiunto la misura per un dato giorno
                            while (tmpIndex >= 0) {
                                prevM = this.measurements.get(tmpIndex);
                                if (prevM != null) {
                                    break;
                                }
                                tmpIndex--;
                            }
                        }
                    }
                    // At index 0, or with no earlier real entry, the diff falls back to the
                    // measurement before the selected range, which may itself be null.
                    if (maxLabelIndex == 0 || prevM == null) { //I'm at the end of the list, so I display the first measurement before the selection
                        prevM = this.firstBeforeSelection;
                    }
                    Logger.d(TAG, "refreshValues() prevM " + (prevM == null ? "null" : (new Date(prevM.getTimestamp()) + " - " + prevM.getValueKg())));
                    Logger.d(TAG, "refreshValues(" + maxLabelIndex + ") " + (m == null ? "null" : (new Date(m.getTimestamp()) + " - " + m.getValueKg())));

                    boolean showValueDiff = false;
                    //i can have some empty measurements if there aren't
                    //entries. so in this case i just skip them
                    if (m != null) {
                        value = UnitFormatter.formatWeight(this.getUnit(), m.getValue(this.getUnit()), false);
                        if (this.showYearInTitle) {
                            // The loop walks backwards, so this ends up holding the earliest
                            // non-null measurement on the card, and the title year comes from it.
                            maxTimestamp = m.getTimestamp();
                        }

                        if (this.dataType == DataType.WEIGHT || isBoth) {
                            this.items[valueIndex].valueTv.setText(value);
                        }

                        if ((this.dataType == DataType.DIFF || isBoth) && prevM != null) {
                            valueDiff = UnitFormatter.formatWeightDiff(this.getUnit(), m.getValue(this.getUnit()), prevM.getValue(this.getUnit()));
                            // Any result not starting with "-" gets a "+", so a zero change is
                            // shown with a plus sign.
                            if (!valueDiff.startsWith("-")) {
                                valueDiff = "+" + valueDiff;
                            }
                            showValueDiff = true;
                        }
                        if (showValueDiff && !TextUtils.isEmpty(valueDiff)) {
                            if (isBoth) {
                                this.items[valueIndex].value2Tv.setText(valueDiff);
                                this.items[valueIndex].value2Tv.setVisibility(View.VISIBLE);
                            } else {
                                this.items[valueIndex].valueTv.setText(valueDiff);
                                this.items[valueIndex].value2Tv.setVisibility(View.GONE);
                            }
                        } else {
                            // Hides the second line when no diff is shown, since clear() resets
                            // text but not visibility.
                            this.items[valueIndex].value2Tv.setVisibility(View.GONE);
                        }
                    }
                    maxLabelIndex--;
                    valueIndex--;
                }
                // The year title needs at least one real measurement on the card; otherwise the
                // plain title is used.
                if (this.showYearInTitle && maxTimestamp > 0) {
                    Calendar userCalendar = CalendarUtil.getUserCalendar();
                    userCalendar.setTimeInMillis(maxTimestamp);
                    this.trackerTitleTv.setText(this.cardTitle + " " + userCalendar.get(Calendar.YEAR));

                } else {
                    this.trackerTitleTv.setText(this.cardTitle);
                }
            }
        }
    }

    private void showLabelsAtIndex(final int cardIndex) {
        if (cardIndex < 0 || cardIndex > (this.totCards - 1)) {
            Logger.w(TAG, "showLabelsAtIndex cardIndex " + cardIndex + " FAILED totCards " + this.totCards);
        } else {
            int maxLabelIndex = ((cardIndex + 1) * 12) - 1;
            int minLabelIndex = maxLabelIndex - 11;
            Logger.i(TAG, "showLabelsAtIndex cardIndex " + cardIndex + ", minLabelIndex " + minLabelIndex + ", maxLabelIndex " + maxLabelIndex);

            this.navTitleTv.setText((cardIndex + 1) + "/" + this.totCards);
            String label;
            long timestamp;
            int itemIndex = 11;
            while (maxLabelIndex >= minLabelIndex) {
                label = this.labels.get(maxLabelIndex);
                // Every label index has a timestamp, because both are filled together in the
                // create methods.
                timestamp = this.labelIndexAndTimestampMap.get(maxLabelIndex);
                this.items[itemIndex].intervalTv.setText(label);
                Logger.d(TAG, "label: " + label + " - " + timestamp + " - " + new Date(timestamp));
                maxLabelIndex--;
                itemIndex--;
            }
        }
    }

    public interface OnTemplateSelectedListener {
        void onTemplateSelected(int index);

        void onUnlockTemplatesClicked();
    }

    /**
     * Order matches the shape buttons cipCircle, cipSquare, cipStar, cipStar10; ordinals from
     * preferences index into it.
     */
    public enum ShapeType {
        CIRCLE, SQUARE, STAR, STAR_10P
    }

    /**
     * Order matches the buttons cipWeight, cipDiff, cipBoth.
     */
    public enum DataType {
        WEIGHT, DIFF, BOTH
    }

    /**
     * Views of one tracker cell; 12 of these form one card.
     */
    protected class TrackerItemHolder {
        @BindView(R.id.interval_tv)
        TextView intervalTv;
        @BindView(R.id.value_tv)
        TextView valueTv;
        @BindView(R.id.value_2_tv)
        TextView value2Tv;
        @BindView(R.id.value_iv)
        SquareAsHeightImageView valueIv;

        public TrackerItemHolder(View rootView) {
            ButterKnife.bind(this, rootView);
        }

        public void hide() {
            this.intervalTv.setVisibility(View.GONE);
            this.valueIv.setVisibility(View.GONE);
            this.valueTv.setVisibility(View.GONE);
        }

        /**
         * Clears text only; value2Tv visibility is set on each redraw.
         */
        public void clear() {
            this.valueTv.setText("");
            this.value2Tv.setText("");
        }
    }

}

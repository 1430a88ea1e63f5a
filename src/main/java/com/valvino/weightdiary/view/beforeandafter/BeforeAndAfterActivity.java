/*
 * Builds a comparison card from two measurements of a chosen date range and lets the user style,
 * share or zoom it. onCreate wires the options panel, card binder, date range picker, title input
 * and photo buttons, then loads the measurements. Each load runs LoadComparisonTask on the thread
 * pool, which reads the two measurements and posts them to onMeasurementsLoaded; that method binds
 * both sides and the difference, then shows or hides the missing-photo warnings and buttons.
 * Checkbox callbacks only forward visibility to the card binder. Picking a photo first records the
 * side in pickingSide, and the picker callback later reads it to know which measurement gets the
 * photo.
 */
package com.valvino.weightdiary.view.beforeandafter;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.TypedValue;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityOptionsCompat;

import com.dalvevel.commonutils.Result;
import com.dalvevel.commonutils.ResultCallback;
import com.dalvevel.commonutils.media.image.ZoomableImageActivity;
import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.pixplicity.easyprefs.library.Prefs;
import com.valvino.weightdiary.R;
import com.valvino.weightdiary.binding.ActivityBeforeAndAfterBinding;
import com.valvino.weightdiary.binding.PhotoPickerBinding;
import com.valvino.weightdiary.controller.R.SkuRegistry;
import com.valvino.weightdiary.model.Measurement;
import com.valvino.weightdiary.model.Repository;
import com.valvino.weightdiary.utils.DateUtils;
import com.valvino.weightdiary.view.base.BindingImageShareActivity;

import common.logging.core.Logger;

import java.lang.ref.WeakReference;
import java.text.DateFormat;
import java.util.Calendar;

/**
 * The before-and-after card: the photos of the measurements at the start and end of a date range
 * side by side, with weight, BMI, fat, dates and difference as the options choose, an optional
 * title and colours, shared or zoomed as an image. The logo is a premium option: it stays on and
 * locked (its lock opens the store) until the unlock-features item is owned.
 */
public class BeforeAndAfterActivity extends BindingImageShareActivity<ActivityBeforeAndAfterBinding>
        implements ComparisonOptionsPanel.OptionsPanelListener, DateRangePicker.DateRangeListener {

    /**
     * Used as the log tag, returned by getTag and passed to the Repository as its tag.
     */
    private static final String TAG = BeforeAndAfterActivity.class.getSimpleName();

    /**
     * Timestamp extras, in milliseconds, read in onCreate; a missing or non-positive value falls
     * back to the saved range.
     */
    public static final String ARG_START_TIMESTAMP = "ARG_START_TIMESTAMP";
    public static final String ARG_END_TIMESTAMP = "ARG_END_TIMESTAMP";

    /**
     * The measurements shown on each side, or null when the load found none; onPhotoPicked writes
     * a photo into the one for the picking side.
     */
    private Measurement startMeasurement, endMeasurement;
    private DateFormat dateFormat;

    Toolbar toolbar;
    private TextView titleTv;

    private DateRangePicker dateRangePicker;
    private ComparisonOptionsPanel optionsPanel;
    private BeforeAndAfterBinder cardBinder;

    /**
     * The current photo background colour: seeded from the theme, replaced on each save in the
     * background picker.
     */
    private int bgColor;
    private Repository repository;
    /**
     * The side the photo being picked belongs to.
     */
    private Side pickingSide;

    @Override
    protected String getTag() {
        return TAG;
    }

    @Override
    protected void initViewBinding() {
        binding = ActivityBeforeAndAfterBinding.inflate(getLayoutInflater());

        // The toolbar and title view are kept in fields so onCreate and getTitleTextView can reach
        // them without going through the binding.
        toolbar = binding.toolbar.toolbar;
        titleTv = binding.toolbar.titleTv;

        binding.bottomBar.backIv.setOnClickListener(v -> onBackClicked());
        binding.bottomBar.shareIv.setOnClickListener(v -> onShareClicked());
        binding.bottomBar.zoomIv.setOnClickListener(v -> onZoomClicked());
    }

    @Override
    protected TextView getTitleTextView() {
        return titleTv;
    }

    @Override
    protected int getBannerAdUnitResId() {
        return R.string.banner_before_and_after_activity;
    }

    @Override
    protected RelativeLayout getAdViewContainer() {
        return binding.adViewContainer.rootLayout;
    }

    @Override
    protected ImageView getSponsoredAdView() {
        return binding.adViewContainer.adViewSponsoredIv;
    }

    /**
     * Sign-in is switched off for this screen, so the two sign-in callbacks below do nothing.
     */
    @Override
    protected boolean isSignedInSupported() {
        return false;
    }

    @Override
    protected void onSignedIn(GoogleSignInAccount account, boolean newSignIn) {
        // Do nothing.
    }

    @Override
    protected void onSignInFailed() {
    }

    @Override
    protected View getSourceView() {
        // The card's picture container; onZoomClicked passes this same container as the view the
        // zoom transition starts from.
        return binding.content.card.picContainer;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setSupportActionBar(toolbar);
        setTitle(getString(R.string.before_and_after));

        initBgColor();

        // Must be set before the pickers and the card, which format each date with it.
        dateFormat = DateUtils.getDateFormatM(this);

        // The caller's timestamps win; otherwise the range last chosen on this screen.
        Intent intent = getIntent();
        // For example, an intent without extras gives 0 for both, so both timestamps are read from
        // Prefs; a saved value that is also missing stays 0.
        long startTimestamp = intent != null ? intent.getLongExtra(ARG_START_TIMESTAMP, 0L) : 0L;
        long endTimestamp = intent != null ? intent.getLongExtra(ARG_END_TIMESTAMP, 0L) : 0L;
        if (startTimestamp <= 0L) {
            startTimestamp = Prefs.getLong("com.valvino.weightdiary.BAA_START_TIMESTAMP", 0L);
        }
        if (endTimestamp <= 0L) {
            endTimestamp = Prefs.getLong("com.valvino.weightdiary.BAA_END_TIMESTAMP", 0L);
        }

        optionsPanel = new ComparisonOptionsPanel(binding.content.dataOption, this);
        // The binder reads the panel's checkboxes, so the panel must be built first; the
        // checkboxes are ticked only after both exist.
        cardBinder = new BeforeAndAfterBinder(binding.content.card, getUnit(), dateFormat,
                optionsPanel.photosCheckBox, optionsPanel.bmiCheckBox, optionsPanel.fatCheckBox,
                optionsPanel.weightCheckBox, optionsPanel.datesCheckBox, this::onPicClicked);
        // The card starts with every option on.
        optionsPanel.photosCheckBox.setChecked(true);
        optionsPanel.weightCheckBox.setChecked(true);
        optionsPanel.bmiCheckBox.setChecked(true);
        optionsPanel.fatCheckBox.setChecked(true);
        optionsPanel.datesCheckBox.setChecked(true);
        binding.content.dataOption.diffCb.setChecked(true);
        binding.content.dataOption.logoCb.setChecked(true);
        dateRangePicker = new DateRangePicker(binding.content.calendarOption, dateFormat,
                startTimestamp, endTimestamp, this);
        new TitleInputBinder(binding.content.noteOption, new TitleInputCallback(this));

        // A side without a photo gets one from the camera or the gallery; it is stored on that
        // side's measurement.
        PhotoPickerBinding photoOption = binding.content.photoOption;
        photoOption.takePhotoBefore.setOnClickListener(v -> pickPhoto(Side.START, true));
        photoOption.loadPhotoBefore.setOnClickListener(v -> pickPhoto(Side.START, false));
        photoOption.takePhotoAfter.setOnClickListener(v -> pickPhoto(Side.END, true));
        photoOption.loadPhotoAfter.setOnClickListener(v -> pickPhoto(Side.END, false));

        // Must exist before loadMeasurements below, because the load task reads from it.
        repository = new Repository(TAG, getUnit(), getApplicationContext(), false);

        // Colour editing: the text colour and the photo background colour of the card.
        addToolbarButton(binding.toolbar.rightButton1Container, R.string.text_color, v -> onEditTextColorsClicked());
        addToolbarButton(binding.toolbar.rightButton2Container, R.string.bg_color, v -> onEditBgColorsClicked());

        // The first lock check; onResume repeats it, so an entitlement gained while away from the
        // screen unlocks the logo on return.
        refreshLogoLock();

        Prefs.putBoolean("com.valvino.weightdiary.BEFORE_AND_AFTER_SEEN", true);
        // Counts the visits to this screen: a first visit turns 0 into 1.
        Prefs.putInt("com.valvino.weightdiary.BEFORE_AND_AFTER_SEEN_COUNT",
                Prefs.getInt("com.valvino.weightdiary.BEFORE_AND_AFTER_SEEN_COUNT", 0) + 1);

        loadMeasurements();
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshLogoLock();
    }

    private void addToolbarButton(ViewGroup container, int nameRes, View.OnClickListener listener) {
        // Both colour buttons would look alike as icons, so each shows its name.
        TextView button = new TextView(this);
        button.setText(nameRes);
        // Half of margin2x on all four sides; a 16 px margin2x gives 8 px of padding.
        int padding = getResources().getDimensionPixelSize(R.dimen.margin2x) / 2;
        button.setPadding(padding, padding, padding, padding);
        button.setOnClickListener(listener);
        container.addView(button);
    }

    /**
     * The logo can be hidden only with the unlock-features item (or the premium bundle).
     */
    private void refreshLogoLock() {
        if (optionsPanel == null) {
            return;
        }
        // Locked when the entitlement is missing; the lock also forces the frames on, the same
        // call the logo checkbox makes, so the logo cannot be turned off without the entitlement.
        boolean locked = !SkuRegistry.getInstance().hasUnlockFeaturesEntitlement();
        optionsPanel.setLogoLocked(locked);
        if (locked) {
            cardBinder.setPhotoFramesVisible(true);
        }
    }

    /**
     * Resolves the theme's cta_bg_color, following references, as the starting background color.
     * It seeds the background color picker.
     */
    private void initBgColor() {
        TypedValue typedValue = new TypedValue();
        getTheme().resolveAttribute(R.attr.cta_bg_color, typedValue, true);
        bgColor = typedValue.data;
    }

    /**
     * Each side shows the latest measurement up to the end of its chosen day.
     */
    private void loadMeasurements() {
        Calendar start = dateRangePicker.getStartDate();
        Calendar end = dateRangePicker.getEndDate();
        // With no start date the limit is -1, and LoadComparisonTask then skips the start lookup,
        // leaving the start side null.
        long startLimit = start == null ? -1L : endOfDay(start.getTimeInMillis());
        long endLimit = endOfDay(end.getTimeInMillis());
        new LoadComparisonTask(this, repository, startLimit, endLimit).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Returns the midnight that begins the next day: a time of 15:30 is cut to 00:00:00.000 of the
     * same day and then moved one day on, so the whole chosen day falls under the limit.
     */
    private static long endOfDay(long timestamp) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timestamp);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.add(Calendar.DAY_OF_YEAR, 1);
        return calendar.getTimeInMillis();
    }

    void onMeasurementsLoaded(Measurement start, Measurement end) {
        // The load finishes on the main thread after the work is done, so the screen may already
        // be closing; nothing is bound then.
        if (isFinishing()) {
            return;
        }
        startMeasurement = start;
        endMeasurement = end;
        Logger.debug(TAG, "onMeasurementsLoaded() start " + (start == null ? "null" : start.toStringCompact())
                + ", end " + (end == null ? "null" : end.toStringCompact()));

        // Both sides and the difference are rebound each time, with null for a side that has no
        // measurement.
        cardBinder.bindMeasurement(startMeasurement, Side.START);
        cardBinder.bindMeasurement(endMeasurement, Side.END);
        cardBinder.bindDifference(startMeasurement, endMeasurement);

        PhotoPickerBinding photoOption = binding.content.photoOption;
        // A warning shows for each side without a photo, and the shared warning shows unless both
        // sides have one.
        boolean startPhoto = startMeasurement != null && startMeasurement.hasPhoto();
        boolean endPhoto = endMeasurement != null && endMeasurement.hasPhoto();
        photoOption.warningNoPictureBeforeContainer.setVisibility(startPhoto ? View.GONE : View.VISIBLE);
        photoOption.warningNoPictureAfterContainer.setVisibility(endPhoto ? View.GONE : View.VISIBLE);
        photoOption.warningPhotosTv.setVisibility(startPhoto && endPhoto ? View.GONE : View.VISIBLE);
        // Photo buttons appear only for a side that has a measurement, since a picked photo has to
        // be stored on one.
        int startButtons = startMeasurement != null ? View.VISIBLE : View.GONE;
        int endButtons = endMeasurement != null ? View.VISIBLE : View.GONE;
        photoOption.takePhotoBefore.setVisibility(startButtons);
        photoOption.loadPhotoBefore.setVisibility(startButtons);
        photoOption.takePhotoAfter.setVisibility(endButtons);
        photoOption.loadPhotoAfter.setVisibility(endButtons);
    }

    private void pickPhoto(Side side, boolean fromCamera) {
        Logger.debug(TAG, "pickPhoto() " + side + ", camera " + fromCamera);
        // Stored before the picker starts because the result arrives later through
        // getPickerCallback, which has no side of its own.
        pickingSide = side;
        if (fromCamera) {
            startCameraPicker();
        } else {
            startGalleryPicker();
        }
    }

    @Override
    public ResultCallback<Result<String>> getPickerCallback() {
        return result -> {
            // A success with a non-empty path stores the photo; a failure shows its message only
            // when it has one; a null result is ignored.
            if (result != null && result.isSuccess() && !TextUtils.isEmpty(result.getData())) {
                onPhotoPicked(result.getData());
            } else if (result != null && !TextUtils.isEmpty(result.getMsg())) {
                showToast(result.getMsg(), Toast.LENGTH_LONG);
            }
        };
    }

    /**
     * Stores the photo on the measurement of the side it was picked for and shows it.
     */
    private void onPhotoPicked(String photoPath) {
        Measurement measurement = pickingSide == Side.START ? startMeasurement : endMeasurement;
        // No measurement on that side means nowhere to store the photo, so the result is dropped.
        if (measurement == null) {
            return;
        }
        measurement.setPhotoUri(photoPath);
        repository.updateMeasurement(getUnit(), measurement);
        // Rebinding with the same measurements refreshes the card and hides the warning and
        // buttons for the side that now has a photo.
        onMeasurementsLoaded(startMeasurement, endMeasurement);
    }

    //region DateRangeListener

    public void onDateRangeChanged() {
        Logger.debug(TAG, "onDateRangeChanged()");
        // Every change reloads both sides from the repository.
        loadMeasurements();
    }

    //endregion

    //region OptionsPanelListener

    public void onPhotosCheckedChanged(boolean checked) {
        // The photos option drives whether photos are loaded, not just shown.
        cardBinder.setPhotosLoaded(checked);
    }

    public void onBmiCheckedChanged(boolean checked) {
        cardBinder.setBmisVisible(checked);
    }

    public void onFatCheckedChanged(boolean checked) {
        cardBinder.setFatsVisible(checked);
    }

    public void onWeightCheckedChanged(boolean checked) {
        cardBinder.setWeightsVisible(checked);
    }

    public void onDatesCheckedChanged(boolean checked) {
        cardBinder.setDatesVisible(checked);
    }

    public void onDifferenceCheckedChanged(boolean checked) {
        cardBinder.setDifferenceVisible(checked);
    }

    public void onLogoCheckedChanged(boolean checked) {
        // The logo option maps to the photo frames; while locked, refreshLogoLock sets them back
        // on.
        cardBinder.setPhotoFramesVisible(checked);
    }

    //endregion

    /**
     * Titles of up to 40 characters reach here through TitleInputCallback.
     */
    public void onTitleChanged(String title) {
        cardBinder.setTitle(title);
    }

    public void onBackClicked() {
        super.onBackPressed();
    }

    public void onShareClicked() {
        Logger.debug(TAG, "onShareClicked()");
        // A null URI means the image file could not be created.
        createImageFile(uri -> {
            if (uri != null) {
                // The share count goes up only when an image file was created.
                Prefs.putInt("com.valvino.weightdiary.BEFORE_AND_AFTER_SHARED_COUNT",
                        Prefs.getInt("com.valvino.weightdiary.BEFORE_AND_AFTER_SHARED_COUNT", 0) + 1);
                shareImage();
            } else {
                showDialogToReportProblem("before and after image not created");
            }
        });
    }

    /**
     * A null URI from image creation shows the problem-report pop-up instead of the zoomed view.
     */
    public void onPicClicked(View v) {
        createImageFile(uri -> {
            if (uri != null) {
                // The file path of the created image is handed to the zoom screen, along with the
                // tapped view for the transition.
                showZoomedImage(v, uri.getPath(), getString(R.string.before_and_after));
            } else {
                showDialogToReportProblem("before and after image not created");
            }
        });
    }

    /**
     * Zoom reuses the picture click, passing the whole container as the source view.
     */
    public void onZoomClicked() {
        onPicClicked(binding.content.card.picContainer);
    }

    private void showZoomedImage(View view, String path, String title) {
        Intent intent = new Intent(this, ZoomableImageActivity.class);
        intent.putExtra("ARG_IMAGE_URL", path);
        intent.putExtra("ARG_IMAGE_TITLE", title);
        intent.putExtra("ARG_BG_COLOR_RES_ID", R.color.bg_zoomable_image_activity);
        // The shared transition name "picture" animates from the given view into the zoom screen.
        Bundle bundle = ActivityOptionsCompat.makeSceneTransitionAnimation(this, view, "picture").toBundle();
        startActivity(intent, bundle);
    }

    public void onEditTextColorsClicked() {
        // The picker starts from the title color, which setTextColor keeps equal to every
        // label's color.
        dismissAllDialogs();
        // Open dialogs are dismissed first, so this picker is the only dialog showing; Discard
        // leaves the colours unchanged.
        showCustomDialog("text color", ColorPickerDialogBuilder
                .with(this)
                .setTitle(R.string.text_color)
                .initialColor(cardBinder.getTitleTextColor())
                .wheelType(ColorPickerView.WHEEL_TYPE.FLOWER)
                .density(8)
                .setPositiveButton(getString(R.string.save), (dialog, selectedColor, allColors) -> cardBinder.setTextColor(selectedColor))
                .setNegativeButton(R.string.discard, null)
                .build());
    }

    public void onEditBgColorsClicked() {
        dismissAllDialogs();
        // Opens on bgColor: the theme colour at first, then the last colour saved here.
        showCustomDialog("bg color", ColorPickerDialogBuilder
                .with(this)
                .setTitle(R.string.bg_color)
                .initialColor(bgColor)
                .wheelType(ColorPickerView.WHEEL_TYPE.FLOWER)
                .density(8)
                .setPositiveButton(getString(R.string.save), (dialog, selectedColor, allColors) -> setBgColor(selectedColor))
                .setNegativeButton(R.string.discard, null)
                .build());
    }

    /**
     * Stored so the next background picker opens on the current color.
     */
    private void setBgColor(int color) {
        bgColor = color;
        cardBinder.setPhotoBackgroundColor(color);
    }

    /**
     * START is the first picture (pic1), END the second (pic2).
     */
    public enum Side {
        START,
        END
    }

    /**
     * Reads the two measurements off the main thread and hands them to the screen.
     */
    private static final class LoadComparisonTask extends AsyncTask<Void, Void, Measurement[]> {
        /**
         * Held weakly so a pending load does not keep a closed screen alive; the repository is
         * held strongly for the background read.
         */
        private final WeakReference<BeforeAndAfterActivity> activityRef;
        private final Repository repository;
        private final long startLimit;
        private final long endLimit;

        LoadComparisonTask(BeforeAndAfterActivity activity, Repository repository, long startLimit, long endLimit) {
            this.activityRef = new WeakReference<>(activity);
            this.repository = repository;
            this.startLimit = startLimit;
            this.endLimit = endLimit;
        }

        @Override
        protected Measurement[] doInBackground(Void... voids) {
            // A non-positive start limit, such as -1 when no start date is set, skips the lookup;
            // the end is always looked up.
            Measurement start = startLimit > 0L ? repository.getMeasurementAt(startLimit) : null;
            Measurement end = repository.getMeasurementAt(endLimit);
            return new Measurement[]{start, end};
        }

        @Override
        protected void onPostExecute(Measurement[] measurements) {
            BeforeAndAfterActivity activity = activityRef.get();
            // If the screen has already been collected the result is dropped; otherwise index 0 is
            // the start side and index 1 the end side.
            if (activity != null) {
                activity.onMeasurementsLoaded(measurements[0], measurements[1]);
            }
        }
    }
}

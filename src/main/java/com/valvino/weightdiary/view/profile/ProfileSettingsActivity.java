/*
 * Builds the profile tab from ProfileContentBinding and keeps its cards in step with the stored
 * settings. createContentView inflates the layout and caches the card views; onCreate then runs
 * setupOptions, which wires every listener and checkable group once, and refreshProfile, which
 * writes the stored values into the cards and runs again after each change, in onResume, and when
 * ProfileRefreshListener fires on a confirmed result dialog. Settings live in AppSettings,
 * ProfileController and Prefs rather than in fields. Reset, Excel export and Excel import finish
 * through callbacks, each of which checks isFinishing before it shows a SweetAlertDialog.
 */
package com.valvino.weightdiary.view.profile;

import com.dalvevel.commonutils.ResultCallback;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dalvevel.commonutils.DialogManager;
import com.dalvevel.commonutils.Result;
import com.dalvevel.commonutils.UiUtils;
import com.dalvevel.commonutils.masurementunit.UnitFormatter;
import com.dalvevel.commonutils.widget.checkable.CheckableGroup;
import com.google.ads.consent.ConsentStatus;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.pixplicity.easyprefs.library.Prefs;
import com.valvino.sweetalert.SweetAlertDialog;
import com.valvino.weightdiary.App;
import com.valvino.weightdiary.AppAction;
import com.valvino.weightdiary.Constants;
import com.valvino.weightdiary.DefaultPreferences;
import com.valvino.weightdiary.PrefKeys;
import com.valvino.weightdiary.R;
import com.valvino.weightdiary.binding.ProfileContentBinding;
import com.valvino.weightdiary.controller.ProfileController;
import com.valvino.weightdiary.controller.R.SkuRegistry;
import com.valvino.weightdiary.controller.analytics.FirebaseEvents;
import com.valvino.weightdiary.controller.reward.RewardManager;
import com.valvino.weightdiary.export.MeasurementImportTask;
import com.valvino.weightdiary.model.AppSettings;
import com.valvino.weightdiary.model.Measurement;
import com.valvino.weightdiary.model.Reminder;
import com.valvino.weightdiary.model.Repository;
import com.valvino.weightdiary.view.base.MainTabActivity;
import com.valvino.weightdiary.view.base.ViewSection;
import com.valvino.weightdiary.view.profile.data.ExportImportActivity;
import com.valvino.weightdiary.view.profile.data.SyncWithGDriveActivity;
import com.valvino.weightdiary.view.profile.goal.WeightGoalActivity;
import com.valvino.weightdiary.view.profile.reminder.ReminderActivity;
import com.valvino.weightdiary.view.profile.userinfo.UserInfoActivity;
import com.valvino.weightdiary.view.widgets.CallToActionView;
import com.valvino.weightdiary.view.widgets.CarouselColorView;
import com.valvino.weightdiary.work.WorkScheduler;

import common.logging.core.Logger;
import io.ghyeok.stickyswitch.widget.StickySwitch;

import java.text.DateFormat;
import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * The profile tab: the user's data, goal and reminder cards, the units and decimals, the language,
 * the theme carousel, the first day of the week, the words of encouragement, the Excel, backup and
 * reset options and the ads preferences.
 */
public class ProfileSettingsActivity extends MainTabActivity implements RewardManager.OnRewardListener {

    private static final String TAG = ProfileSettingsActivity.class.getSimpleName();

    /**
     * The same id is checked for a purchase, passed to the buy dialog and used for the "new"
     * label, so all three stay tied to one store item.
     */
    private static final String SKU_IMPORT_EXCEL = "weight_diary_import_excel";

    /**
     * Request code of the document picker for the Excel file to import.
     */
    private static final int PICK_EXCEL_FILE_REQUEST_CODE = 2008;

    /**
     * Read by the option listeners of this screen.
     */
    public static int settingsCode;

    // The views ProfileSettingsActivity_ViewBinding names; here they come from ProfileContentBinding.
    TextView weightGoalValueTv;
    /**
     * These fields are set together with contentBinding in createContentView; refreshProfile
     * returns while contentBinding is null, so it never reads them unset.
     */
    TextView weightGoalDateTv;
    ImageView weightGoalIv;
    TextView reminderDaysTv;
    ImageView reminderIv;
    TextView reminderTimeTv;
    CallToActionView createExcelCta;
    CallToActionView syncCta;
    CallToActionView exportCta;
    ScrollView scrollView;
    TextView genderTv;
    TextView ageTv;
    TextView heightTv;

    /**
     * Also serves as the flag refreshProfile checks to tell whether the views exist yet.
     */
    private ProfileContentBinding contentBinding;
    private HorizontalScrollView carouselScrollView;
    private LinearLayout carouselContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both calls read contentBinding, so the content view must exist at this point;
        // setupOptions runs first so the groups and listeners are in place before values are
        // shown.
        setupOptions();
        refreshProfile();

        // The Excel feature of the what's-new screen or of the Excel bottom sheet leads here.
        final AppAction action = AppAction.fromValue(getIntent().getIntExtra("EXTRA_ACTION", -1));
        // When no action extra is present, or fromValue finds no match for the value, nothing
        // extra happens.
        if (action != null) {
            onAppAction(action);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The user data, goal and reminder screens store their values and finish, so the cards
        // are refreshed whenever this screen comes back.
        refreshProfile();
    }

    @Override
    protected View createContentView() {
        contentBinding = ProfileContentBinding.inflate(getLayoutInflater());

        weightGoalValueTv = contentBinding.profileOptionWeightGoal.weightGoalValueTv;
        weightGoalDateTv = contentBinding.profileOptionWeightGoal.weightGoalDateTv;
        weightGoalIv = contentBinding.profileOptionWeightGoal.weightGoalIv;
        reminderDaysTv = contentBinding.profileOptionReminder.reminderDaysTv;
        reminderTimeTv = contentBinding.profileOptionReminder.reminderTimeTv;
        reminderIv = contentBinding.profileOptionReminder.getRoot().findViewById(R.id.reminder_iv);
        createExcelCta = contentBinding.profileOptionExcel.createExcelFileCta;
        syncCta = contentBinding.profileOptionBackupAndReset.backupToGoogleDrive;
        exportCta = contentBinding.profileOptionBackupAndReset.importExportBackupCta;
        scrollView = contentBinding.scrollView;
        genderTv = contentBinding.profileOptionUserData.genderTv;
        ageTv = contentBinding.profileOptionUserData.yearOfBirthTv;
        heightTv = contentBinding.profileOptionUserData.heightTv;

        // The carousel views are looked up by id inside the theme card's root; the arrows scroll
        // carouselScrollView and setupThemeCarousel fills carouselContainer.
        carouselScrollView = contentBinding.profileOptionAppThemes.getRoot().findViewById(R.id.carousel_scroll_view);
        carouselContainer = contentBinding.profileOptionAppThemes.getRoot().findViewById(R.id.carousel_image_container);

        return contentBinding.getRoot();
    }

    /**
     * Wires every card and option once; refreshProfile fills in the values.
     */
    private void setupOptions() {
        // cards that open their screens
        contentBinding.profileOptionWeightGoal.layout.setOnClickListener(new WeightGoalClickListener(this));
        contentBinding.profileOptionUserData.layout.setOnClickListener(new UserInfoClickListener(this));
        contentBinding.profileOptionReminder.layout.setOnClickListener(new ReminderClickListener(this));
        contentBinding.settingsOptionLanguage.container.setOnClickListener(new LanguagesClickListener(this));
        contentBinding.settingsOptionWordsOfEncouragement.optionSeeSentencesBtn
                .setOnClickListener(new EncouragementClickListener(this));

        // theme carousel
        contentBinding.profileOptionAppThemes.arrowLeftIv.setOnClickListener(v -> onArrowLeftClick());
        contentBinding.profileOptionAppThemes.arrowRightIv.setOnClickListener(v -> onArrowRightClick());
        setupThemeCarousel();

        // units and decimals
        final View unitsRoot = contentBinding.profileOptionUnitsWithDecimals.getRoot();
        // The fourth argument is an index into the value array, as the decimals group below shows;
        // here the stored unit is used directly as that index, so unit 0, 1 and 2 check the boxes
        // in this order.
        new CheckableGroup<>(
                new CompoundButton[]{
                        unitsRoot.findViewById(R.id.units_kg_cm_cb),
                        unitsRoot.findViewById(R.id.units_lbs_inches_cb),
                        unitsRoot.findViewById(R.id.units_stones_inches_cb)},
                new Integer[]{0, 1, 2},
                getUnit(),
                this::onUnitSelected);
        // Only a stored 2 maps to index 1; every other stored count checks the one-decimal box.
        new CheckableGroup<>(
                new CompoundButton[]{
                        contentBinding.profileOptionUnitsWithDecimals.decimals1Cb,
                        contentBinding.profileOptionUnitsWithDecimals.decimals2Cb},
                new Integer[]{1, 2},
                AppSettings.getDecimalPositions() == 2 ? 1 : 0,
                this::onDecimalsSelected);

        // first day of the week: the buttons follow Constants.FirstDayOfTheWeek's order
        final View weekdaysRoot = contentBinding.getRoot().findViewById(R.id.profile_option_first_day_of_the_week);
        // getWeekdays is indexed by the Calendar day constants, so weekdays[Calendar.SUNDAY] is
        // Sunday's full name in the default locale.
        final String[] weekdays = new DateFormatSymbols().getWeekdays();
        ((CompoundButton) weekdaysRoot.findViewById(R.id.sunday_cb)).setText(weekdays[Calendar.SUNDAY]);
        ((CompoundButton) weekdaysRoot.findViewById(R.id.monday_cb)).setText(weekdays[Calendar.MONDAY]);
        // The day is stored as a FirstDayOfTheWeek ordinal and used as the index of the checked
        // box, so Sunday first, then Monday, must match the enum order.
        final int firstDayOfTheWeek = Prefs.getInt("com.valvino.weightdiary.FIRST_DAY_OF_THE_WEEK",
                DefaultPreferences.FIRST_DAY_OF_WEEK.ordinal());
        new CheckableGroup<Constants.FirstDayOfTheWeek>(
                new CompoundButton[]{
                        weekdaysRoot.findViewById(R.id.sunday_cb),
                        weekdaysRoot.findViewById(R.id.monday_cb)},
                Constants.FirstDayOfTheWeek.values(),
                firstDayOfTheWeek,
                FirstDayOfWeekListener.instance);

        // words of encouragement: the switch's right side means on
        final StickySwitch wordsSwitch = contentBinding.settingsOptionWordsOfEncouragement.wordsOfEncouragementSwitch;
        wordsSwitch.setLeftText(getString(R.string.no));
        wordsSwitch.setRightText(getString(R.string.promo_yes));
        wordsSwitch.setOnClickListener(v -> {
            final boolean enabled = wordsSwitch.getDirection() != StickySwitch.Direction.RIGHT;
            Prefs.putBoolean("com.valvino.weightdiary.WORDS_OF_ENCOURAGEMENT", enabled);
            // refreshProfile then sets the switch's direction again from AppSettings.
            refreshProfile();
        });

        // Excel
        createExcelCta.setNameResource(R.string.promo_export_to_excel_cta)
                .setIconResource(R.drawable.ic_insert_drive_file_white_24dp);
        contentBinding.profileOptionExcel.importExcelFileCta.setNameResource(R.string.store_item_import_excel_title)
                .setIconResource(R.drawable.ic_insert_drive_file_white_24dp);
        // Export disables its button until onExcelCreated enables it again, so a second tap cannot
        // start another export while one is running.
        createExcelCta.setOnClickListener(v -> onCreateExcelClicked());
        contentBinding.profileOptionExcel.importExcelFileCta.setOnClickListener(v -> onImportExcelClicked());

        // backup and reset
        syncCta.setNameResource(R.string.google_drive).setIconResource(R.drawable.ic_insert_drive_file_white_24dp);
        exportCta.setNameResource(R.string.backup_to_device).setIconResource(R.drawable.ic_folder_white_24dp);
        contentBinding.profileOptionBackupAndReset.resetCta.setNameResource(R.string.dialog_reset_all_your_data);
        // Drive sync and device backup open their own screens; only reset is handled in this
        // class, through ResetDataClickListener.
        syncCta.setOnClickListener(v -> startActivity(new Intent(this, SyncWithGDriveActivity.class)));
        exportCta.setOnClickListener(v -> startActivity(new Intent(this, ExportImportActivity.class)));
        contentBinding.profileOptionBackupAndReset.resetCta.setOnClickListener(new ResetDataClickListener(this));

        // ads preferences: anonymous or targeted ads, or remove them in the store
        final ConsentStatus consentStatus = AppSettings.getAdMobConsentStatus();
        // Any status other than PERSONALIZED, including one never chosen, checks the anonymous
        // box.
        new CheckableGroup<>(
                new CompoundButton[]{
                        contentBinding.settingsOptionAdsPreferences.anonymousCb,
                        contentBinding.settingsOptionAdsPreferences.targetedCb},
                new ConsentStatus[]{ConsentStatus.NON_PERSONALIZED, ConsentStatus.PERSONALIZED},
                consentStatus == ConsentStatus.PERSONALIZED ? 1 : 0,
                this::onAdsConsentSelected);
        contentBinding.settingsOptionAdsPreferences.removeAdsBtn.setNameResource(R.string.remove_ads);
        contentBinding.settingsOptionAdsPreferences.removeAdsBtn.setOnClickListener(v -> showStoreActivity(null));
    }

    private void setupThemeCarousel() {
        // Cleared first so a second call rebuilds the carousel instead of adding a second set of
        // colours.
        carouselContainer.removeAllViews();
        final int currentTheme = ProfileController.getTheme();
        for (final AppThemeOption theme : AppThemeOption.values()) {
            final CarouselColorView colorView = new CarouselColorView(this);
            colorView.setColor(theme.getThemePrimaryColor());
            colorView.setContentDescription(getString(theme.getNameStringRes()));
            final CheckBox themeCheckBox = colorView.getThemeCheckBox();
            themeCheckBox.setText(theme.getNameStringRes());
            // Exactly the theme whose ordinal equals the stored theme starts checked.
            themeCheckBox.setChecked(theme.ordinal() == currentTheme);
            themeCheckBox.setOnClickListener(v -> onThemeSelected(theme));
            colorView.setOnClickListener(new WidgetClickListener(colorView));
            carouselContainer.addView(colorView);
        }
    }

    private void onThemeSelected(AppThemeOption theme) {
        // A CheckBox toggles itself when tapped, so tapping the current theme would leave it
        // unchecked; rebuilding the carousel checks it again.
        if (theme.ordinal() == ProfileController.getTheme()) {
            // The current theme stays checked.
            setupThemeCarousel();
            return;
        }
        Logger.info(TAG, "onThemeSelected() " + theme);
        // The theme is stored by ordinal, so the order of AppThemeOption must not change.
        ProfileController.setTheme(theme.ordinal());
        FirebaseEvents.logAppColorChanged(TAG, firebaseAnalytics, theme.ordinal());
        // The theme is applied in onCreate, so the screen is built again with it.
        recreate();
    }

    private void onUnitSelected(Integer unit) {
        Logger.info(TAG, "onUnitSelected() " + unit);
        setUnit(unit);
        // The redraw shows height and goal in the unit just chosen.
        refreshProfile();
    }

    private void onDecimalsSelected(Integer decimals) {
        Logger.info(TAG, "onDecimalsSelected() " + decimals);
        // Both stores are set before refreshProfile, so the redraw uses the new count.
        AppSettings.setDecimalPositions(decimals);
        UnitFormatter.setDecimalPositions(decimals);
        FirebaseEvents.logDecimalsChanged(TAG, firebaseAnalytics, decimals);
        refreshProfile();
    }

    private void onAdsConsentSelected(ConsentStatus status) {
        Logger.info(TAG, "onAdsConsentSelected() " + status);
        // Stored by the enum constant's name.
        AppSettings.setAdMobConsentStatus(status.name());
        FirebaseEvents.logAdsConsentChanged(TAG, firebaseAnalytics, status);
    }

    /**
     * Shows the stored profile on the cards, in the current unit and decimals.
     */
    public void refreshProfile() {
        if (contentBinding == null) {
            return;
        }
        // Every card shows double_dash for a missing value rather than leaving it blank; a stored
        // gender of 0 shows as man and any other value as woman.
        final int unit = getUnit();

        // user data
        genderTv.setText(ProfileController.hasGender() ?
                getString(ProfileController.getGender() == 0 ? R.string.man : R.string.woman) :
                getString(R.string.double_dash));
        ageTv.setText(ProfileController.hasAge() ? ProfileController.getAgeString() : getString(R.string.double_dash));
        heightTv.setText(ProfileController.hasHeight() ? ProfileController.getHeightFormatted(unit) : getString(R.string.double_dash));

        // weight goal
        if (ProfileController.hasWeightGoal()) {
            weightGoalValueTv.setText(ProfileController.getWeightGoalFormatted(unit));
            final long goalTimestamp = ProfileController.getWeightGoalTimestamp();
            // A timestamp of 0 or less leaves the date empty; otherwise it is shown as a medium
            // date in the default locale.
            weightGoalDateTv.setText(goalTimestamp > 0 ?
                    DateFormat.getDateInstance(DateFormat.MEDIUM).format(new Date(goalTimestamp)) : "");
        } else {
            weightGoalValueTv.setText(R.string.double_dash);
            weightGoalDateTv.setText("");
        }

        // reminder
        if (ProfileController.hasReminder()) {
            // The reminder is stored as a JSON string and parsed again with the app's Gson on each
            // refresh.
            final Reminder reminder = ((App) getApplication()).getGson()
                    .fromJson(ProfileController.getReminder(), Reminder.class);
            reminderTimeTv.setText(reminder.getTimeFormatted());
            reminderDaysTv.setText(formatDays(reminder.getDays()));
        } else {
            reminderTimeTv.setText(R.string.double_dash);
            reminderDaysTv.setText("");
        }

        // language
        contentBinding.settingsOptionLanguage.languageCardValueTv
                .setText(AppSettings.getLanguage().getDisplayName(this));

        // words of encouragement
        contentBinding.settingsOptionWordsOfEncouragement.wordsOfEncouragementSwitch.setDirection(
                AppSettings.isWordsOfEncouragementEnabled() ? StickySwitch.Direction.RIGHT : StickySwitch.Direction.LEFT);
        contentBinding.settingsOptionWordsOfEncouragement.wordsOfEncouragementLanguageWarningTv
                .setVisibility(AppSettings.hasEncouragementTranslation() ? View.GONE : View.VISIBLE);

        // Excel import: the "new" label stays until the feature is unlocked
        contentBinding.profileOptionExcel.importExcelFileNewLabelTv
                .setVisibility(isImportExcelUnlocked() ? View.GONE : View.VISIBLE);
    }

    /**
     * The reminder keeps its days Monday first; each checked day is shown by its short name.
     */
    private String formatDays(boolean[] days) {
        if (days == null) {
            return "";
        }
        final String[] shortWeekdays = new DateFormatSymbols().getShortWeekdays();
        final StringBuilder sb = new StringBuilder();
        // Bounded by both the array length and 7, so a shorter array stops early and entries past
        // the seventh are ignored.
        for (int i = 0; i < days.length && i < 7; i++) {
            if (days[i]) {
                // Calendar.MONDAY is 2, and Sunday (index 6) wraps round to Calendar.SUNDAY (1).
                final int calendarDay = (i + 1) % 7 + Calendar.SUNDAY;
                // The separator goes before every entry but the first; days[0] and days[5] set
                // give Monday's and Saturday's short names, for instance "Mon, Sat" in English.
                if (sb.length() > 0) {
                    sb.append(", ");
                }
                sb.append(shortWeekdays[calendarDay]);
            }
        }
        return sb.toString();
    }

    //region cards

    public void onWeightGoalClicked() {
        startActivity(new Intent(this, WeightGoalActivity.class));
    }

    public void onUserDataClicked() {
        startActivity(new Intent(this, UserInfoActivity.class));
    }

    public void onReminderClicked() {
        startActivity(new Intent(this, ReminderActivity.class));
    }

    public void onArrowLeftClick() {
        // Each tap scrolls half the visible width; the right arrow uses the same amount forwards.
        carouselScrollView.smoothScrollBy(-carouselScrollView.getWidth() / 2, 0);
    }

    public void onArrowRightClick() {
        carouselScrollView.smoothScrollBy(carouselScrollView.getWidth() / 2, 0);
    }

    //endregion

    //region reset

    /**
     * Shows a dialog of this screen, unless the screen is finishing.
     */
    public void showDialog(Dialog dialog) {
        DialogManager.showDialog(this, dialog);
    }

    /**
     * Answer of the reset dialog: only a confirmation deletes the files, the measurements and the
     * messages.
     */
    public void onResetDialogResult(Boolean confirmed) {
        Logger.info(TAG, "onResetDialogResult() " + confirmed);
        // A null answer counts as declined.
        if (confirmed == null || !confirmed) {
            return;
        }
        showLoading(false);
        new Repository(TAG, getUnit(), getApplicationContext(), false).reset(result -> {
            // The listed preference keys and the scheduled work are cleared after the repository
            // reset even when the screen is finishing; only the done dialog is skipped then.
            for (String key : PrefKeys.KEYS_TO_REMOVE_ON_RESET) {
                Prefs.remove(key);
            }
            WorkScheduler.reset(getApplicationContext());
            dismissLoading();
            if (isFinishing()) {
                return;
            }
            final String title = getString(R.string.data_deleted);
            final SweetAlertDialog doneDialog = new SweetAlertDialog(this, SweetAlertDialog.SUCCESS_TYPE);
            doneDialog.setTitleText(title);
            doneDialog.setConfirmText(getString(R.string.ok));
            doneDialog.setConfirmButtonTextColor(getCtaTextColor());
            doneDialog.setConfirmButtonBackground(getDrawable(R.drawable.bg_cta));
            // Confirming the done dialog redraws the cards from the now-cleared settings.
            doneDialog.setConfirmClickListener(new ProfileRefreshListener(this));
            showCustomDialog(title, doneDialog);
        });
    }

    //endregion

    //region Excel

    private void onCreateExcelClicked() {
        Logger.info(TAG, "onCreateExcelClicked()");
        createExcelCta.setEnabled(false);
        // ExportMeasurementsTask adds the date and the extension to this prefix
        final String fileName = getString(R.string.app_name).replace(" ", "_");
        // The column headers are passed as localized strings, so the file's headers follow the app
        // language.
        measurementViewModel.exportBackup(getUnit(),
                getString(R.string.date), fileName, getString(R.string.time), getString(R.string.weight),
                getString(R.string.bmi), getString(R.string.fat_percentage_text), getString(R.string.note),
                this::onExcelCreated);
    }

    private void onExcelCreated(Uri fileUri) {
        // Enabled again on success and failure alike, before the finishing check.
        createExcelCta.setEnabled(true);
        if (isFinishing()) {
            return;
        }
        final SweetAlertDialog dialog;
        // A null Uri means the export failed; on success the dialog shows the file's path.
        if (fileUri != null) {
            FirebaseEvents.logExcelCreated(TAG, firebaseAnalytics);
            dialog = new SweetAlertDialog(this, SweetAlertDialog.SUCCESS_TYPE);
            dialog.setTitleText(getString(R.string.success));
            dialog.setContentText(fileUri.getPath());
            dialog.setConfirmClickListener(new ProfileRefreshListener(this));
        } else {
            dialog = new SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE);
            dialog.setTitleText(getString(R.string.something_went_wrong));
            dialog.setContentText(getString(R.string.dialog_failed_to_create_excel_message));
            dialog.setConfirmClickListener(new ProfileRefreshListener(this));
        }
        dialog.setConfirmText(getString(R.string.ok));
        dialog.setConfirmButtonTextColor(getCtaTextColor());
        dialog.setConfirmButtonBackground(getDrawable(R.drawable.bg_cta));
        showCustomDialog("onExcelCreated", dialog);
    }

    private boolean isImportExcelUnlocked() {
        // Either a purchase or the stored flag unlocks the import; refreshProfile uses the same
        // check to hide the "new" label.
        return SkuRegistry.getInstance().hasPurchase(SKU_IMPORT_EXCEL)
                || Prefs.getBoolean("com.valvino.weightdiary.FU_IMPORT_EXCEL", false);
    }

    /**
     * Import stays locked until the feature is bought or unlocked with videos.
     */
    private void onImportExcelClicked() {
        if (isImportExcelUnlocked()) {
            pickExcelFile();
        } else {
            // This activity is passed both as the screen and as the OnRewardListener, so
            // onAllVideosRewarded runs here once the videos are watched.
            RewardManager.getInstance().showBuyDialog(this, SKU_IMPORT_EXCEL, this);
        }
    }

    /**
     * Called by RewardManager once all the videos for a feature have been watched; it has stored
     * the unlock already.
     */
    public void onAllVideosRewarded(String inAppPurchaseId) {
        Logger.info(TAG, "onAllVideosRewarded() " + inAppPurchaseId);
        refreshProfile();
    }

    private void pickExcelFile() {
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{
                "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet",
                "application/vnd.ms-excel"});
        startIntentForResultIfResolves(intent);
    }

    private void startIntentForResultIfResolves(Intent intent) {
        // Without a matching activity the user gets a toast instead of an
        // ActivityNotFoundException.
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(intent, PICK_EXCEL_FILE_REQUEST_CODE);
        } else {
            showToast(R.string.something_went_wrong);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and results without a Uri are ignored.
        if (requestCode == PICK_EXCEL_FILE_REQUEST_CODE && resultCode == RESULT_OK
                && data != null && data.getData() != null) {
            importExcelFile(data.getData());
        }
    }

    @SuppressWarnings("unchecked")
    private void importExcelFile(Uri uri) {
        Logger.info(TAG, "importExcelFile() " + uri);
        final int unit = getUnit();
        showLoading(false);
        final MeasurementImportTask task = new MeasurementImportTask(getResources());
        task.setParam(new MeasurementImportTask.ImportSource(uri, getContentResolver(), unit));
        task.addCompleteListener(result -> {
            // Anything other than a List in the result counts as no data.
            final List<Measurement> measurements = result.getData() instanceof List ?
                    (List<Measurement>) result.getData() : null;
            // A non-empty list is saved first, and the dialog then shows the import result; the
            // value passed to the save callback is not used.
            if (measurements != null && !measurements.isEmpty()) {
                measurementViewModel.saveMeasurements(unit, measurements,
                        saved -> onExcelImported(result));
            } else {
                onExcelImported(result);
            }
        });
        // The task runs in the background; the listener above does the saving and the dialog once
        // it completes.
        UiUtils.executeAsync(task);
    }

    private void onExcelImported(Result result) {
        // The loading indicator is dismissed before the finishing check, so it never stays up.
        dismissLoading();
        if (isFinishing()) {
            return;
        }
        final SweetAlertDialog dialog = new SweetAlertDialog(this,
                result.isSuccess() ? 2 : 3);
        dialog.setTitleText(getString(result.isSuccess() ? R.string.success : R.string.something_went_wrong));
        // A null or empty message gives an empty content text.
        dialog.setContentText(TextUtils.isEmpty(result.getMsg()) ? "" : result.getMsg());
        dialog.setConfirmText(getString(R.string.ok));
        dialog.setConfirmButtonTextColor(getCtaTextColor());
        dialog.setConfirmButtonBackground(getDrawable(R.drawable.bg_cta));
        dialog.setConfirmClickListener(new ProfileRefreshListener(this));
        showCustomDialog("onExcelImported", dialog);
    }

    //endregion

    @Override
    protected void onAppAction(AppAction action) {
        super.onAppAction(action);
        // Posted to the view's queue so the scroll runs after pending layout, when the Excel
        // card's top has a value; onCreate can reach this before the first layout.
        if (action == AppAction.SHOW_CREATE_EXCEL_FEATURE) {
            // Brings the Excel card into view.
            scrollView.post(() -> scrollView.smoothScrollTo(0,
                    contentBinding.profileOptionExcel.getRoot().getTop()));
        }
    }

    @Override
    protected void setupTabs() {
    }

    @Override
    protected int getTitleResId() {
        return R.string.profile;
    }

    @Override
    protected ViewSection getCurrentTab() {
        return ViewSection.PROFILE;
    }

    @Override
    protected void showChartLayout(boolean showChartView) {
        // The profile has no chart layout.
    }

    @Override
    protected String getTag() {
        return TAG;
    }

    @Override
    protected int getBannerAdUnitResId() {
        return R.string.banner_profile_activity;
    }

    @Override
    protected boolean isSignedInSupported() {
        return true;
    }

    @Override
    protected void onSignInFailed() {
        Logger.warn(TAG, "onSignInFailed()");
    }

    @Override
    public ResultCallback<Result<String>> getPickerCallback() {
        // This screen starts no photo picker, so there is no picker callback.
        return null;
    }

    @Override
    protected ImageView getSponsoredAdView() {
        return null;
    }
}

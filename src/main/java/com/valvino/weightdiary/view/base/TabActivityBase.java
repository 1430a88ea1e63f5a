package com.valvino.weightdiary.view.base;

import androidx.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalvevel.commonutils.AnimationUtils;
import com.dalvevel.commonutils.AsyncTaskUtils;
import com.dalvevel.commonutils.OnCompletionListener;
import com.dalvevel.commonutils.ToastUtil;
import com.dalvevel.commonutils.command.WriteStringToFileCommand;
import com.dalvevel.commonutils.datastructure.Cache;
import com.dalvevel.commonutils.logger.Logger;
import com.dalvevel.commonutils.permission.Permission;
import com.dalvevel.commonutils.permission.PermissionRequestCallback;
import com.dalvevel.commonutils.widget.RotatingArrowsFab;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.pixplicity.easyprefs.library.Prefs;
import com.valvino.weightdiary.App;
import com.valvino.weightdiary.R;
import com.valvino.weightdiary.controller.AchievementsController;
import com.valvino.weightdiary.controller.ProfileController;
import com.valvino.weightdiary.controller.RestoreController;
import com.valvino.weightdiary.controller.TutorialController;
import com.valvino.weightdiary.controller.WhatsNewController;
import com.valvino.weightdiary.controller.gdrivesync.SyncController;
import com.valvino.weightdiary.event.ExecuteActionEvent;
import com.valvino.weightdiary.model.Measurement;
import com.valvino.weightdiary.model.Repository;
import com.valvino.weightdiary.view.add.AddWeightActivity;
import com.valvino.weightdiary.view.chartview.ChartViewActivity;
import com.valvino.weightdiary.view.extra.ExtraActivity;
import com.valvino.weightdiary.view.extra.FeedbackActivity;
import com.valvino.weightdiary.view.listview.ListViewActivity;
import com.valvino.weightdiary.view.profile.ProfileSettingsActivity;
import com.valvino.weightdiary.viewmodel.MeasurementViewModel;

import java.io.File;
import java.text.SimpleDateFormat;

import org.greenrobot.eventbus.Subscribe;

/*
    Base activity for the tab screens: toolbar, bottom tab bar
    and the shared add / sync logic.
 */
public abstract class TabActivityBase extends GsonActivityBase
        implements PermissionRequestCallback {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_left_button_1_container)
    FrameLayout toolbarLeftButton1Container;
    @BindView(R.id.toolbar_right_button_1_container)
    FrameLayout toolbarRightButton1Container;
    @BindView(R.id.toolbar_right_button_2_container)
    FrameLayout toolbarRightButton2Container;
    @BindView(R.id.tab_chart_notification_dot)
    View tabChartNotificationDot;
    @BindView(R.id.root_rl)
    protected RelativeLayout rootRl;
    @BindView(R.id.content_container)
    FrameLayout contentContainer;
    @BindView(R.id.toolbar_subtitle_tv)
    TextView toolbarSubtitleTv;
    @BindColor(R.color.white_transparent)
    int whiteTransparent;
    @BindDrawable(R.drawable.tab_selected_bg)
    Drawable tabSelectedBg;
    @BindView(R.id.overlay)
    View overlay;
    @BindView(R.id.add_iv)
    View addIv;
    @BindView(R.id.rotating_arrow_fab)
    protected RotatingArrowsFab rotatingArrowsFab;
    @BindView(R.id.bottom_bar_with_tabs)
    protected ViewGroup bottomBar;

    protected MeasurementViewModel viewModel;

    /**
     * Set when a tab switch starts and never cleared. The activity finishes right after, so a
     * second tap during the fade cannot start another tab activity.
     */
    private boolean busy;
    protected SimpleDateFormat timeFormatter;

    protected abstract void executeAction(int action);

    protected abstract int getLayout();

    protected abstract int getTabId();

    protected abstract int getScreenTitle();

    // Enable or disable the notification dot on Chart widget.
    protected abstract void showNotificationDotOnWeightChangeWidget(boolean showDot);

    @Override
    protected int getRootLayout() {
        return R.layout.activity_main;
    }

    @Override
    protected boolean usesGoogleSignIn() {
        return true;
    }

    // ------------------------------------------------------------------------
    // LIFECYCLE methods.
    // ------------------------------------------------------------------------

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Views from the child layout are added only after this bind, so this call cannot bind
        // them. contentContainer must be bound before inflateChildLayout uses it.
        ButterKnife.bind(this);

        inflateChildLayout();

        timeFormatter = ((App) getApplication()).getTimeFormatter();

        setSupportActionBar(toolbar);

        selectTab(getTabId());

        viewModel = ViewModelProviders.of(this).get(MeasurementViewModel.class);

        // Hide the rotating arrows fab.
        rotatingArrowsFab.setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Show a notification on Chart tab, maybe the activity is the chart view.
        if (Prefs.getBoolean("com.valvino.weightdiary.SHOW_NOTIFICATION_TO_CHECK_WEIGHT_CHANGE", false)) {
            tryToShowNotificationToCheckWeightChange();
        }

        // If the application probably just started, load data from Google Drive.
        // It may take a bit of time, so keep track of it!
        if (!RestoreController.getInstance().isBusy()) {
            // Start restore operation, it may popup a dialog.
            if (!RestoreController.getInstance().restore(this, getUnit())) {
                // It means the restore screen is not being displayed,
                // so maybe it is time to show the "Whats new" screen (to display updates about the app).
                if (!timeToShowWhatsNew(getTag() + " onResume()")) {
                    // It means there was nothing to show so take an occasion to present the tutorial instead.
                    startTutorial();
                }
            }
        } else {
            // The restore is already running, try to resume it.
            if (RestoreController.getInstance().isPaused()) {
                // RestoreController is a single shared instance, so a restore paused by one tab
                // activity is resumed by whichever tab activity resumes next.
                RestoreController.getInstance().resume(this, getUnit());
            } else {
                // It is busy and not paused, just wait :-) .
                Logger.d(getTag(), "busy loading");
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Onpause might be called after switching tab or the user pressed "HOME".
        if (RestoreController.getInstance().isBusy()) {
            // Pausing here lets the next onResume, of this or another tab, resume the restore
            // instead of starting a new one.
            RestoreController.getInstance().onPause();
        }
    }

    @Override
    protected boolean isRestoringData() {
        final boolean isRestoringData = RestoreController.getInstance().isBusy();
        Logger.d(getTag(), "isRestoringData " + isRestoringData);
        return isRestoringData;
    }

    // ------------------------------------------------------------------------
    // TOOLBAR
    //
    // Toolbar button: left button
    // ______________________________________________________________________________________________
    // | LEFT BUTTON 1 |          TOOLBAR TITLE          | RIGHT BUTTON 1 | RIGHT BUTTON 2 |
    // ------------------------------------------------------------------------

    /**
     * Allows you to set the right button 1 in the toolbar header.
     *
     * @param buttonView The view that you want to set.
     */
    protected void setToolbarRightButton1(@NonNull View buttonView) {
        // removeAllViews keeps at most one button in the container. buttonView must have no parent
        // yet, or addView throws IllegalStateException.
        toolbarRightButton1Container.removeAllViews();
        toolbarRightButton1Container.addView(buttonView);
    }

    /**
     * Allows you to set the left button 1 in the toolbar header.
     *
     * @param buttonView The view that you want to set.
     */
    protected void setToolbarLeftButton1(@NonNull View buttonView) {
        toolbarLeftButton1Container.removeAllViews();
        toolbarLeftButton1Container.addView(buttonView);
    }

    /**
     * Allows you to show or hide the right button 1 in the toolbar header.
     * If you want to show hide a view, the {@link #setToolbarRightButton1(View)} should be called first.
     *
     * @param show If show or not the view.
     */
    protected void showToolbarRightButton1(boolean show) {
        toolbarRightButton1Container.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Allows you to show or hide the left button 1 in the toolbar header.
     * If you want to show hide a view, the {@link #setToolbarLeftButton1(View)} should be called first.
     *
     * @param show If show or not the view.
     */
    protected void showToolbarLeftButton1(boolean show) {
        toolbarLeftButton1Container.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Allows you to show or hide the right button 2 in the toolbar header.
     * If you want to show hide a view, the {@link #setToolbarRightButton2(View)} should be called first.
     *
     * @param show If show or not the view.
     */
    protected void showToolbarRightButton2(boolean show) {
        toolbarRightButton2Container.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Allows you to set the right button 2 in the toolbar header.
     *
     * @param buttonView The view that you want to set.
     */
    protected void setToolbarRightButton2(@NonNull View buttonView) {
        toolbarRightButton2Container.removeAllViews();
        toolbarRightButton2Container.addView(buttonView);
    }

    // ------------------------------------------------------------------------
    // Toolbar subtitle.
    // ------------------------------------------------------------------------

    /**
     * Allows you to set the toolbar subTitle text and shows it.
     *
     * @param text Set the subTitle text.
     */
    protected void setToolbarSubtitle(String text) {
        toolbarSubtitleTv.setText(text);
        showToolbarSubtitleTv(true);
    }

    /**
     * Allows you to show or hide the toolbar subTitle TextView.
     * If you want to show hide this view, {@link #setToolbarSubtitle(String)} should be called first.
     *
     * @param show If show or not the text view.
     */
    protected void showToolbarSubtitleTv(boolean show) {
        toolbarSubtitleTv.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    // ------------------------------------------------------------------------
    // Inflate child layout
    // ------------------------------------------------------------------------

    private void inflateChildLayout() {
        int layoutId = getLayout();
        // A layout id of 0 or less means the screen has no child content.
        if (layoutId > 0) {
            // With a null parent, the child root's layout_ attributes are dropped. addView then
            // gives it FrameLayout's default match_parent size.
            View inflatedChildView = LayoutInflater.from(this).inflate(layoutId, null, false);
            contentContainer.addView(inflatedChildView);
        }
    }

    /**
     * tabId must be a view in the root layout containing R.id.text and R.id.image, or this throws
     * NullPointerException.
     */
    private void selectTab(int tabId) {
        setTitle(getScreenTitle());
        final View tab = findViewById(tabId);
        final TextView tabTextView = tab.findViewById(R.id.text);
        tab.setBackground(tabSelectedBg);
        tabTextView.setTypeface(null, Typeface.BOLD);
        tabTextView.setAllCaps(true);
        ImageView img = tab.findViewById(R.id.image);
        img.setPadding(0, 0, 0, 0);
    }

    // ------------------------------------------------------------------------
    // Bottom bar tabs click setup.
    // ------------------------------------------------------------------------

    @OnClick(R.id.nav_chart)
    public void onNavChartClicked(View view) {
        switchTab(view.getId(), ChartViewActivity.class);
    }

    @OnClick(R.id.nav_settings)
    public void onNavSettingsClicked(View view) {
        switchTab(view.getId(), ExtraActivity.class);
    }

    @OnClick(R.id.nav_list)
    public void onNavListClicked(View view) {
        switchTab(view.getId(), ListViewActivity.class);
    }

    @OnClick(R.id.nav_profile)
    public void onNavProfileClicked(View view) {
        switchTab(view.getId(), ProfileSettingsActivity.class);
    }

    private void switchTab(int tabId, @NonNull Class<? extends AppCompatActivity> toClass) {
        // Tapping the current tab does nothing. Otherwise the overlay blocks input, the new tab
        // opens and this activity finishes, so only one tab activity stays on the back stack.
        if (busy || tabId == getTabId()) {
            return;
        }

        Logger.i(getTag(), "switchTab() -> " + toClass.getSimpleName());

        busy = true;
        overlay.setVisibility(View.VISIBLE);
        startActivity(new Intent(this, toClass));
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        finish();
    }

    // Allows you to move to the tabIdTo and it will execute an action once ready.
    public void switchTabWithAction(int tabIdTo, @NonNull Class<? extends AppCompatActivity> toClass, int action) {
        if (busy) {
            return;
        }

        // On the current tab the action runs at once with no new activity. On another tab it
        // travels as EXTRA_ACTION to the new one.
        if (tabIdTo != getTabId()) {
            busy = true;
            overlay.setVisibility(View.VISIBLE);
            Intent intent = new Intent(this, toClass);
            intent.putExtra("EXTRA_ACTION", action);
            startActivity(intent);
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            finish();
        } else {
            // If it is the same tab that we are in, execute the action.
            executeAction(action);
        }
    }

    // ------------------------------------------------------------------------
    // ADD WEIGHT.
    // ------------------------------------------------------------------------

    @OnClick(R.id.add_iv)
    public void onAddClicked() {
        // Get the last measurement recorded and interact with the user to add a new measurement.
        viewModel.getLastMeasurement(lastMeasurement -> showAddWeightActivity(lastMeasurement, 2001));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // Request 2006 is handled whatever the result code. The other requests are handled only on
        // RESULT_OK.
        if (requestCode == 2006) {
            tryToShowNotificationToCheckWeightChange();
        } else if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 2001:
                    Logger.i(getTag(), "onActivityResult ADD_WEIGHT");

                    // The last measurement is read before the new one is inserted. This lets
                    // checkWeightChange compare the new entry with the previous one rather than
                    // with itself.
                    final OnCompletionListener<Measurement> lastMeasurementOnCompletionListener =
                            lastMeasurement -> {

                                // Get the new weight inserted.
                                final Measurement newMeasurement = fromJson(intent.getStringExtra("EXTRA_JSON_MEASUREMENT"));

                                viewModel.insert(getUnit(), newMeasurement);

                                sync(); // One small interaction has been done, try to sync..

                                // Check if some achievement has been made.
                                // If it is not, just display a simple toast.
                                if (!checkAchievements(newMeasurement, lastMeasurement)) {
                                    ToastUtil.show(this, R.string.data_saved);
                                    tryToShowNotificationToCheckWeightChange();
                                }
                            };

                    viewModel.getLastMeasurement(lastMeasurementOnCompletionListener);

                    break;
                case 2002:
                    Logger.i(getTag(), "onActivityResult EDIT_WEIGHT");
                    final Measurement editedMeasurement = fromJson(intent.getStringExtra("EXTRA_JSON_MEASUREMENT"));

                    if (intent.getBooleanExtra("EXTRA_DELETE", false)) {
                        // The user deleted a measurement.
                        viewModel.delete(editedMeasurement);
                        ToastUtil.show(this, R.string.data_deleted);
                    } else {
                        // The user just edited the weight.
                        viewModel.update(getUnit(), editedMeasurement);
                        ToastUtil.show(this, R.string.data_updated);
                    }

                    sync(); // One small interaction has been done, try to sync.
                    break;
                case 3001:
                    Logger.i(getTag(), "onActivityResult ENTER_INPUT_REQUEST_CODE");
                    final String note = intent.getStringExtra("EXTRA_USER_INPUT");
                    final Measurement tmpMeasurement = getTmpMeasurement();
                    tmpMeasurement.setNote(note);
                    viewModel.update(getUnit(), tmpMeasurement);
                    // A note update returns here without calling sync().
                    return;
                case 2005: {
                    // Returned from the "What's new" screen.
                    int showingUpdatesForVersionCode =
                            intent.getIntExtra("EXTRA_SHOWING_UPDATES_FOR_VERSION_CODE", -1);

                    // A What's new result without a version crashes the app, so that screen must
                    // always return EXTRA_SHOWING_UPDATES_FOR_VERSION_CODE with RESULT_OK.
                    if (showingUpdatesForVersionCode != -1) {
                        // Save that the version has been shown.
                        WhatsNewController.getInstance().done(showingUpdatesForVersionCode);
                    } else {
                        throw new IllegalArgumentException("Did you forgot to return the version?");
                    }

                    // Now let's see if an action was forwarded from "What's new".
                    // It means that the user tapped a button/link on the action on it.
                    int action = intent.getIntExtra("EXTRA_ACTION", -1);

                    // Action 1 goes to the profile tab and actions 2 and 3 go to the chart tab.
                    // Any other action is ignored. With no action, another What's new screen may
                    // open under request 2005, so this repeats until nothing is left to show.
                    if (action != -1) {
                        if (action == 1) {
                            switchTabWithAction(R.id.nav_profile, ProfileSettingsActivity.class, action);
                        } else if (action == 2 || action == 3) {
                            switchTabWithAction(R.id.nav_chart, ChartViewActivity.class, action);
                        }
                    } else {
                        timeToShowWhatsNew(getTag() + " onActivityResult()");
                    }
                    break;
                }
            }
        }
    }

    private void tryToShowNotificationToCheckWeightChange() {
        // With fewer than two measurements, don't bother to notify the user anything.
        if (Prefs.getInt("com.valvino.weightdiary.TOT_MEASUREMENTS", 0) < 2) {
            return;
        }

        Logger.d(getTag(), "tryToShowNotificationToCheckWeightChange()");

        // Let's save this state, we might not be able to show the animation right now (if it is not the chart tab),
        // so we notify on the shared pref.
        Prefs.putBoolean("com.valvino.weightdiary.SHOW_NOTIFICATION_TO_CHECK_WEIGHT_CHANGE", true);

        // If displaying chart view animate tab chart dot!
        if (this instanceof ChartViewActivity) {
            showNotificationDotOnWeightChangeWidget(true);
        } else {
            // Notify the user to take a look at the chart!
            showNotificationDotOnChartTab();
        }
    }

    private void showNotificationDotOnChartTab() {
        // Show the notification dot on tab and animate it!
        tabChartNotificationDot.setVisibility(View.VISIBLE);

        AnimationUtils.getPulseAnimator(tabChartNotificationDot, 2).start();
    }

    protected Measurement getTmpMeasurement() {
        // The key is dropped from Prefs and the entry is removed from the cache, so a saved
        // measurement can be read only once. A second call looks up -1L.
        Long tmpMeasurementHash = Prefs.getLong("com.valvino.weightdiary.TMP_MEASUREMENT_CACHE_KEY", -1L);
        Prefs.remove("com.valvino.weightdiary.TMP_MEASUREMENT_CACHE_KEY");

        return (Measurement) Cache.getInstance().remove(tmpMeasurementHash);
    }

    /**
     * Only one key is kept, so a second save replaces the reference to the first.
     */
    protected void saveTmpMeasurement(Measurement measurement) {
        // Keep the measurement in the cache and remember its key.
        Prefs.putLong("com.valvino.weightdiary.TMP_MEASUREMENT_CACHE_KEY", Cache.getInstance().put(measurement));
    }

    protected boolean checkAchievements(final Measurement currentMeasurement,
                                        final Measurement lastMeasurement) {

        // The || short-circuits, so checkWeightChange runs only when no weight goal was reached.
        // When either returns true, the caller shows no toast and no chart notification.
        return AchievementsController.checkWeightGoal(this, getUnit(), currentMeasurement) ||
                AchievementsController.checkWeightChange(this, getUnit(), currentMeasurement, lastMeasurement);
    }

    // Sync local data with Google Drive.
    protected void sync() {
        Logger.i(getTag(), "sync");

        // With auto sync off, nothing is done, not even marking changes for upload.
        if (!ProfileController.getAutoSync()) {
            Logger.w(getTag(), "AUTO_SYNC is off and not restoring data either.");
            return;
        }

        // In case the user is not restoring (that means she/he is doing some interaction in the app,
        // let's set 'Changes' to true to upload to resources manifest.
        if (!RestoreController.getInstance().isBusy()) {
            Logger.i(getTag(), "sync() -> setChangesToUploadToResources()");
            SyncController.getInstance().setChangesToUploadToResources(true);
        }

        // Both Drive clients are needed to sync, otherwise ask to link the account.
        if (getDriveResourceClient() == null || getDriveClient() == null) {
            Logger.w(getTag(), "driveResourceClient or getDriveClient is null");
            onLinkAccountClicked(true);
            return;
        }

        // The syncing is unique, stop it if it is already syncing.
        if (SyncController.getInstance().isSyncingResources()) {
            Logger.d(getTag(), "already syncing");
            return;
        }

        // While restoring, report the sync progress to the restore controller.
        final SyncController.SyncCallback syncCallback =
                RestoreController.getInstance().isBusy() ? RestoreController.getInstance().getGoogleDriveSyncCallback(this) : null;

        SyncController.getInstance().syncDriveAndResource(getDriveResourceClient(), getDriveClient(),
                new Repository(getTag(), getUnit(), getApplication()), syncCallback);

        Logger.d(getTag(), "syncDriveAndResource");
    }

    @Override
    protected void onSignedIn(GoogleSignInAccount googleSignInAccount, boolean isDifferentUser) {
        // No sync is started for an activity that is finishing. A sign-in with the same user
        // starts no sync here.
        if (isFinishing()) {
            return;
        }

        // Sync drive resource only if you are sure the activity is not going to be destroyed.
        if (googleSignInAccount != null) {
            // The user has signed in.
            if (isDifferentUser) {
                Logger.d(getTag(), "onSignedIn() -> sync()");
                sync();
            }
        } else {
            onSignedOut();
        }
    }

    @Override
    protected void onSignedOut() {
        // A missing flag counts as a first run. Only then does a sign-out show the error and fail
        // the restore.
        if (Prefs.getBoolean("com.valvino.weightdiary.IS_FIRST_APP_RUN", true)) {
            Logger.w(getTag(), "onSignedOut");
            showLongToast(R.string.error_login);
            RestoreController.getInstance().onRestoreFailed(this, getUnit());
        }
    }

    protected void showAddWeightActivity(Measurement currentMeasurement, int requestCode) {
        if (!isFinishing()) {
            Intent intent = new Intent(this, AddWeightActivity.class);
            // Request 2002 sends the whole measurement as JSON, and 2001 sends only its value in
            // the current unit. A null measurement or any other code starts the screen with no
            // extras.
            if (requestCode == 2002 && currentMeasurement != null) {
                intent.putExtra("EXTRA_JSON_MEASUREMENT", toJson(currentMeasurement));
            } else if (requestCode == 2001 && currentMeasurement != null) {
                intent.putExtra("EXTRA_CURRENT_VALUE",
                        currentMeasurement.getValue(getUnit()));
            }
            startActivityForResult(intent, requestCode);
        }
    }

    protected boolean timeToShowWhatsNew(String caller) {
        Logger.d(getTag(), caller + " - timeToShowWhatsNew");
        Intent intentWhatsNew = WhatsNewController.getInstance().anythingThoShow(this);
        // Returns true only when a What's new screen was started. Its result arrives under request
        // 2005.
        if (intentWhatsNew != null) {
            startActivityForResult(intentWhatsNew, 2005);
            return true;
        }
        return false;
    }

    private void startTutorial() {
        Logger.d(getTag(), "startTutorial");

        // At first start the app show a nice tutorial about how to use it.
        if (!isFinishing() && TutorialController.getInstance().isFirstRun()) {
            TutorialController.getInstance().setIsFirstRun(false);
            TutorialController.getInstance().showInfoAddFirstMeasurement(this, addIv, false);
        }
    }

    protected void showFeedbackActivity() {
        Logger.i(getTag(), "showFeedbackActivity");

        viewModel.exportDatabaseToJson(jsonDb -> {
            // Dump the database JSON into a cache file and send it as attachment.
            final File dbDumpFile = new File(getCacheDir(), "DBDump");

            WriteStringToFileCommand command = new WriteStringToFileCommand();
            command.setInput(new WriteStringToFileCommand.Input(Uri.fromFile(dbDumpFile), jsonDb));

            command.addListener(fileUri -> {
                Intent intent = new Intent(TabActivityBase.this, FeedbackActivity.class);
                intent.putExtra("EXTRA_HOCKEYAPP_ID", "YOUR_HOCKEYAPP_APP_ID");
                intent.putExtra("EXTRA_ATTACHMENT_FILE_URI", fileUri);
                startActivity(intent);
            });

            AsyncTaskUtils.execute(command);
        });
    }

    // ------------------------------------------------------------------------
    // MVC interface.
    // ------------------------------------------------------------------------

    @Override
    public boolean onPermissionResult(Permission permission, boolean granted) {
        // The restore operation may be paused by a Popup asking to grant permission to read and write in external storage.
        // Receive the ok and then notify restore controller.
        if (!super.onPermissionResult(permission, granted)) {
            if (permission == Permission.STORAGE) {
                RestoreController.getInstance().onPermissionResult(this, getUnit(), granted);
            }
        }

        return false;
    }

    // ------------------------------------------------------------------------
    // EVENT BUS interface codes.
    // ------------------------------------------------------------------------

    @Subscribe
    public void onExecuteActionEventReceived(ExecuteActionEvent event) {
        if (event != null) {
            final int action = event.getAction();
            Logger.i(getTag(), "onExecuteActionEventReceived action: " + action);
            // Only action 1 is handled here; other actions are ignored.
            switch (action) {
                case 1:
                    switchTabWithAction(R.id.nav_profile, ProfileSettingsActivity.class, action);
                    break;
            }
        }
    }

    @Override
    public void onUnknownPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        // Not managed in here yet.
    }
}

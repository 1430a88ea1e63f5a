/*
 * Base screen for the four main tabs (chart, list, extra, profile). It gives them one shared
 * toolbar, bottom tab bar, banner, inbox icon and animated in-screen ads. Subclasses supply the
 * content view, title, current tab, tab setup and chart layout. initViewBinding caches the views
 * and wires their listeners, and onCreate inserts the content, highlights the current tab and
 * obtains the ChartViewModel. Changing tab starts the next tab activity and finishes this one. Add
 * and edit run through AddWeightActivity, and onActivityResult saves the result and chains the
 * follow-up screens, surveys and the weight-change hint. onResume runs the startup prompts and
 * starts inbox observation, which onStop ends.
 */
package com.valvino.weightdiary.view.base;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.dalvevel.commonutils.AnimationHelper;
import com.dalvevel.commonutils.UiUtils;
import com.dalvevel.commonutils.cache.ObjectCache;
import com.dalvevel.commonutils.permission.Permission;
import com.dalvevel.commonutils.permission.PermissionCallback;
import com.dalvevel.commonutils.masurementunit.UnitFormatter;
import com.dalvevel.commonutils.widget.RotatingArrowsFab;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.valvino.sweetalert.AppUtils;
import com.valvino.sweetalert.SweetAlertDialog;
import com.valvino.weightdiary.RequestCode;
import com.valvino.weightdiary.App;
import com.valvino.weightdiary.AppAction;
import com.valvino.weightdiary.PendingActionHolder;
import com.valvino.weightdiary.R;
import com.valvino.weightdiary.binding.ActivityTabBinding;
import com.valvino.weightdiary.controller.AppLifecycleHelper;
import com.valvino.weightdiary.controller.BmiCalculator;
import com.valvino.weightdiary.controller.ProfileController;
import com.valvino.weightdiary.controller.RestoreController;
import com.valvino.weightdiary.controller.StartupPromptManager;
import com.valvino.weightdiary.controller.TutorialManager;
import com.valvino.weightdiary.controller.ads.AdUsageTracker;
import com.valvino.weightdiary.controller.ads.TrickyAd;
import com.valvino.weightdiary.controller.ads.TrickyAdAnimator;
import com.valvino.weightdiary.controller.analytics.FirebaseEvents;
import com.valvino.weightdiary.controller.survey.SurveyHelper;
import com.valvino.weightdiary.controller.survey.RemoteSurveyHelper;
import com.valvino.weightdiary.event.EmptyEvent;
import com.valvino.weightdiary.event.NamedAction;
import com.valvino.weightdiary.inbox.model.Message;
import com.valvino.weightdiary.model.AppSettings;
import com.valvino.weightdiary.model.Measurement;
import com.valvino.weightdiary.utils.LegacyConsent;
import com.valvino.weightdiary.utils.PreferenceCounters;
import com.valvino.weightdiary.view.achievement.GoalReachedActivity;
import com.valvino.weightdiary.view.achievement.OverviewNewMeasurementActivity;
import com.valvino.weightdiary.view.add.AddWeightActivity;
import com.valvino.weightdiary.view.chartview.ChartViewActivity;
import com.valvino.weightdiary.view.extra.ExtraActivity;
import com.valvino.weightdiary.view.listview.ListViewActivity;
import com.valvino.weightdiary.view.profile.ProfileSettingsActivity;
import com.valvino.weightdiary.viewmodel.ChartViewModel;

import common.logging.core.Logger;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.Subscribe;

public abstract class MainTabActivity extends BindingImageShareActivity<ActivityTabBinding> implements PermissionCallback {

    Toolbar toolbar;
    FrameLayout toolbarLeftButton1Container;
    /**
     * Toolbar slot that holds the inbox icon built by updateInbox; it is the binding's right
     * button 1 container.
     */
    FrameLayout inboxContainer;
    FrameLayout toolbarLeftButton2Container;
    FrameLayout toolbarRightButton2Container;
    /**
     * Notification dot on the chart tab, which maybeShowWeightChangeCheck reveals with a pulse on
     * screens other than the chart.
     */
    View weightChangeCheckView;
    protected RelativeLayout tabsBar;
    FrameLayout contentContainer;
    TextView titleText;
    protected View loadingOverlay;
    View addButton;
    View addTrickButton;
    protected RotatingArrowsFab fab;
    /**
     * Target of the two top ads (CAR_LEFT_TO_RIGHT_TOP and MAIN_HANGING) in refreshTrickyAd;
     * adBottomView takes MAIN_FLOAT_UP.
     */
    ImageView adTopView;
    ImageView adBottomView;
    private RelativeLayout chartTab;
    private LinearLayout extraTab;
    private LinearLayout listTab;
    private LinearLayout profileTab;
    Drawable selectedTabBackground;
    /**
     * Assigned in onCreate after the content view is added. Until then it is null, so
     * onAddClicked, setMessageListening and the result handlers depend on onCreate having run.
     */
    public ChartViewModel measurementViewModel;
    /**
     * Set once a tab switch starts and not reset, because the switching activity finishes. It
     * blocks repeated taps from starting a second tab activity.
     */
    protected boolean switchingTab;
    /**
     * Only read by maybeShowBodyDiaryPromo; while true the promo check is skipped entirely.
     */
    private boolean bottomSheetShown;
    protected SimpleDateFormat dateFormat;
    /**
     * Non-null while an ad is on screen. refreshTrickyAd will not create another until
     * hideTrickyAds sets this back to null.
     */
    protected TrickyAd currentTrickyAd;
    private ImageView qualityIcon;
    protected CoordinatorLayout coordinatorLayout;
    protected LinearLayoutCompat toolbarLayout;
    private TextView subtitleText;
    private View headerView;
    private View footerView;
    private View contentView;
    private RelativeLayout bannerContainer;
    private AppCompatImageView bannerImage;

    /**
     * Records that refreshTrickyAd ran before the ad views were bound, so onCreate can replay it
     * once.
     */
    private AtomicBoolean pendingTrickyRefresh = new AtomicBoolean(false);
    private LiveData<List<Message>> messagesLiveData;
    /**
     * Kept in a field so that removeObserver receives the very same object passed to observe.
     */
    private Observer<List<Message>> messagesObserver;
    private ImageView inboxIcon;
    /**
     * Starts observing inbox messages when listen is true and detaches when false. onResume and
     * onStop call it as a pair, so observation is active only while the screen is in use.
     */
    private void setMessageListening(boolean listen) {
        common.build.support.outline.OutlineSupport.logValue("listenToMessageChanges() ", listen, getTag());
        if (listen) {
            // Fetched once and reused, so every resume re-observes the same LiveData with the
            // argument 10 given at first creation.
            if (messagesLiveData == null) {
                messagesLiveData = measurementViewModel.getMessages(10);
            }

            if (messagesObserver == null) {
                // A new this::updateInbox expression would create a distinct object that
                // removeObserver could not match, so the reference is made once and stored.
                messagesObserver = this::updateInbox;
            }
            // The activity is the lifecycle owner, so updates are delivered only while it is at
            // least started.
            messagesLiveData.observe(this, messagesObserver);
        } else {
            // Both fields are null if listening never started, for example when onStop runs before
            // any onResume.
            if (messagesObserver != null && messagesLiveData != null) {
                messagesLiveData.removeObserver(messagesObserver);
            }
        }
    }
    /**
     * Shows or hides the inbox icon depending on the IS_INBOX_ENABLED preference (default true),
     * and picks its image from the messages. A null list, as passed from onCreate, counts as no
     * unread messages and gives the plain icon. A list containing any message that is not seen
     * switches to inbox_new, and the loop stops at the first such message.
     */
    private void updateInbox(List<Message> messages) {
        boolean isInboxEnabled = com.pixplicity.easyprefs.library.Prefs.getBoolean("com.valvino.weightdiary.IS_INBOX_ENABLED", true);
        if (isInboxEnabled) {
            Logger.debug(getTag(), "showInbox()");

            // The icon is built and placed only once; later calls only change its image.
            if (inboxIcon == null) {
                inboxIcon = new ImageView(this);
                inboxIcon.setOnClickListener(new InboxOpenClickListener(this));
                ImageView newIcon = inboxIcon;

                inboxContainer.removeAllViews();
                if (newIcon != null) {
                    inboxContainer.addView(newIcon);
                }
                inboxContainer.setVisibility(View.VISIBLE);
            }
            boolean hasUnreadMessages = false;

            if (messages != null) {
                for (Message message : messages) {
                    if (!message.isSeen()) {
                        hasUnreadMessages = true;
                        break;
                    }
                }
            }

            inboxIcon.setImageResource(hasUnreadMessages ? R.drawable.inbox_new : R.drawable.inbox);

        } else {
            // Clearing inboxIcon makes a later enabled update build and attach a fresh icon, since
            // the old one was removed from the container.
            Logger.warn(getTag(), "hideInbox()");
            inboxContainer.removeAllViews();
            inboxContainer.setVisibility(View.GONE);
            inboxIcon = null;

        }

    }

    /**
     * Called as the last step of initViewBinding, so every cached view and listener is already set
     * when it runs.
     */
    protected abstract void setupTabs();

    /**
     * Its result is added to contentContainer in onCreate before measurementViewModel exists, so
     * implementations must not use the view model here.
     */
    protected abstract View createContentView();

    protected abstract int getTitleResId();

    /**
     * Decides which tab onCreate highlights and guards switchTab against reopening the current
     * tab. A value outside the four handled sections makes onCreate throw
     * IllegalArgumentException.
     */
    protected abstract ViewSection getCurrentTab();

    @Override
    protected boolean isRestoringData() {
        boolean isRestoring = RestoreController.getInstance().isAnyDialogShowing();
        common.build.support.outline.OutlineSupport.logValue("isRestoringData ", isRestoring, getTag());
        return isRestoring;
    }

    /**
     * Reads the cache key saved by saveTmpMeasurement and removes it before the lookup, so a
     * stored measurement is handed out at most once; a second call finds only the default key. Any
     * exception, including a failed cast, is reported when crash reporting is on, and the method
     * returns null.
     */
    protected Measurement getTmpMeasurement() {
        Measurement tmpMeasurement;
        try {
            final Long key = com.pixplicity.easyprefs.library.Prefs.getLong("com.valvino.weightdiary.TMP_MEASUREMENT_CACHE_KEY", -1L);
            com.pixplicity.easyprefs.library.Prefs.remove("com.valvino.weightdiary.TMP_MEASUREMENT_CACHE_KEY");
            tmpMeasurement = (Measurement) ObjectCache.getInstance().get(key);

        } catch (Exception ex) {
            if (Logger.isCrashReportingEnabled()) {
                common.build.support.outline.OutlineSupport.logException(ex);
                Logger.reportTag(getTag());
            }
            tmpMeasurement = null;
        }

        return tmpMeasurement;
    }

    /**
     * Resetting currentTrickyAd lets the next refreshTrickyAd create a new ad. INVISIBLE keeps the
     * views' layout space, and clearAnimation stops any running ad motion.
     */
    protected void hideTrickyAds() {
        Logger.debug(getTag(), "hideTrickyAds()");

        currentTrickyAd = null;

        if (adTopView != null) {
            adTopView.setVisibility(View.INVISIBLE);
            adTopView.clearAnimation();
        }

        if (adBottomView != null) {
            adBottomView.setVisibility(View.INVISIBLE);
            adBottomView.clearAnimation();
        }
    }

    @Override
    protected void onDataLoadingChanged(boolean isLoadingData) {
        super.onDataLoadingChanged(isLoadingData);

        refreshTrickyAd();
    }

    /**
     * Shows at most one animated ad. The guards run in order: unbound views defer the work, then
     * removed ads, an unloaded interstitial or an unset profile (status -1) hide any ad. An ad
     * already on screen is left as is.
     */
    private void refreshTrickyAd() {
        // Called through onDataLoadingChanged before initViewBinding has run; the flag makes
        // onCreate repeat this call once the views exist.
        if (adBottomView == null || adTopView == null) {
            Logger.warn(getTag(), "refreshTrickyAd() - refreshTrickyAdAfterBinding");
            pendingTrickyRefresh.set(true);
            return;
        }

        if (adsRemoved) {
            Logger.warn(getTag(), "refreshTrickyAd() - HIDE THEM, ads removed");
            hideTrickyAds();
            return;
        }

        if (!isInterstitialAdLoaded()) {
            Logger.warn(getTag(), "refreshTrickyAd() - interstitial not loaded yet");
            hideTrickyAds();
            return;
        }

        if (AppSettings.getProfileStatus() == -1) {
            Logger.warn(getTag(), "refreshTrickyAd() - profile not set yet");

            hideTrickyAds();
            return;
        }

        if (currentTrickyAd != null) {
            Logger.debug(getTag(), "refreshTrickyAd() - currentTrickyAd already created");
            return;
        }

        Logger.info(getTag(), "refreshTrickyAd() - TRY TO CREATE ONE");
        // The stored value is the ordinal saved after the last shown ad, and the branches map 0, 1
        // and 2 to the three ads. Any other value, or a null from showTrickyAd, leaves
        // currentTrickyAd null, so nothing is stored. For example, with stored 0 the float-up ad
        // goes into the bottom view and its ordinal is written back.
        final int lastTrickyAdOriginalIndex = com.pixplicity.easyprefs.library.Prefs.getInt("com.valvino.weightdiary.TRICKY_AD_TYPE_IN_MAIN_SCREEN", 0);
        if (lastTrickyAdOriginalIndex == 0) {
            currentTrickyAd = TrickyAdAnimator.showTrickyAd(TrickyAd.MAIN_FLOAT_UP, this, adBottomView);
        } else if (lastTrickyAdOriginalIndex == 1) {
            currentTrickyAd = TrickyAdAnimator.showTrickyAd(TrickyAd.CAR_LEFT_TO_RIGHT_TOP, this, adTopView);
        } else if (lastTrickyAdOriginalIndex == 2) {
            currentTrickyAd = TrickyAdAnimator.showTrickyAd(TrickyAd.MAIN_HANGING, this, adTopView);
        }

        if (currentTrickyAd != null) {
            Logger.info(getTag(), "refreshTrickyAd() - SHOWN");
            com.pixplicity.easyprefs.library.Prefs.putInt("com.valvino.weightdiary.TRICKY_AD_TYPE_IN_MAIN_SCREEN", currentTrickyAd.ordinal());
        }
    }

    /**
     * Both add buttons are disabled before anything opens, so a double tap cannot launch two
     * screens. onActivityResult enables them again.
     */
    public void onAddClicked() {
        addButton.setEnabled(false);
        addTrickButton.setEnabled(false);
        final boolean trickEnabled = com.pixplicity.easyprefs.library.Prefs.getBoolean("com.valvino.weightdiary.ADD_BUTTON_TRICK", false);
        addTrickButton.setEnabled(false);
        addButton.setEnabled(false);

        // With the trick preference on, the last-measurement lookup is skipped and the add screen
        // opens with no current value.
        if (trickEnabled) {
            Logger.debug(getTag(), "onAddClicked() trick TRUE");
            showToast("Trick Enabled", Toast.LENGTH_SHORT);

            showAddWeight(null, RequestCode.ADD_WEIGHT);
            return;
        }
        Logger.debug(getTag(), "onAddClicked()");
        // The last measurement is fetched asynchronously and passed to
        // MeasurementCompleteListener.
        measurementViewModel.getLastMeasurement(new MeasurementCompleteListener(this));
    }
    /**
     * Shows the promo at each multiple of ten measurements from ten upward, unless the user chose
     * never to be reminded or it was already shown at this count or a higher one. Example: at 10
     * it shows and stores 10, at 15 nothing happens, at 20 it shows again. A repeat call at 20 is
     * skipped because 20 is not greater than the stored 20.
     */
    protected void maybeShowBodyDiaryPromo(int totalMeasurements) {
        common.build.support.outline.OutlineSupport.logValue("onMeasurementsCounted ", totalMeasurements, getTag());

        if (bottomSheetShown) {
            Logger.debug(getTag(), "onMeasurementsCounted() SKIPPED: bottom sheet is shown");
        } else if (totalMeasurements >= 10 &&
                !com.pixplicity.easyprefs.library.Prefs.getBoolean("com.valvino.weightdiary.DONT_REMIND_BODY_DIARY_PROMO", false) &&
                totalMeasurements > com.pixplicity.easyprefs.library.Prefs.getInt("com.valvino.weightdiary.BD_PROMO_DIALOG_LAST_SHOWN_M_COUNT", 0)) {

            if (totalMeasurements % 10 == 0) {
                // The count is stored before the dialog appears, so closing it in any way still
                // counts as shown for this count.
                com.pixplicity.easyprefs.library.Prefs.putInt("com.valvino.weightdiary.BD_PROMO_DIALOG_LAST_SHOWN_M_COUNT", totalMeasurements);

                Logger.info(getTag(), "showBodyDiaryPromoDialog()");
                FirebaseEvents.logGetBodyDiaryFromDialogImpression(getTag(), firebaseAnalytics);

                String title = getString(R.string.dialog_bd_promo_title);
                String msg = getString(R.string.dialog_bd_promo_msg);
                SweetAlertDialog dialog = new SweetAlertDialog(this, SweetAlertDialog.CUSTOM_IMAGE_TYPE);
                dialog.setCustomImage(R.drawable.rising);
                dialog.setTitleText(title);
                dialog.setContentText(msg);

                dialog.setConfirmText(getString(R.string.try_it_out));
                dialog.setConfirmButtonTextColor(getCtaTextColor());
                dialog.setConfirmButtonBackground(getDrawable(R.drawable.bg_cta));
                // Confirm, cancel and neutral each get their own listener holding this activity,
                // for try it, never remind and later.
                dialog.setConfirmClickListener(new GetBodyDiaryDialogListener(this));

                dialog.setCancelText(getString(R.string.dont_remind_me_anymore));
                dialog.setCancelButtonTextColor(getResources().getColor(R.color.grey_800));
                dialog.setCancelButtonBackground(getDrawable(R.drawable.bg_cta_grey));
                dialog.setCancelClickListener(new DontRemindBodyDiaryListener(this));

                dialog.setNeutralText(getString(R.string.later));
                dialog.setNeutralButtonTextColor(getResources().getColor(R.color.grey_800));
                dialog.setNeutralButtonBackground(getDrawable(R.drawable.bg_cta_grey));
                dialog.setNeutralClickListener(new ClosePromoDialogListener(this));


                showCustomDialog(title, dialog);
            }
        }

    }

    /**
     * Click handlers for the tab bar, wired in initViewBinding; each maps its tab to the activity
     * that shows it.
     */
    public void onChartTabClicked(View v) {
        switchTab(ViewSection.CHART, ChartViewActivity.class);
    }

    public void onExtraTabClicked(View v) {
        switchTab(ViewSection.EXTRA, ExtraActivity.class);
    }

    /**
     * Replaces this tab with another by starting its activity and finishing this one, with a fade
     * between them. Calls during a switch in progress, or for the tab already shown, do nothing.
     * The overlay covers the screen until this activity is gone.
     */
    private void switchTab(ViewSection nextTab, Class<? extends AppCompatActivity> nextAc) {
        final ViewSection currentTab = getCurrentTab();
        Logger.info(getTag(), "switchTab() busy: " + switchingTab + ", to: " + nextTab + ", from: " + currentTab);
        if (switchingTab || nextTab == currentTab) {
            return;
        }

        Logger.info(getTag(), "switchTab() to " + nextTab);
        switchingTab = true;

        loadingOverlay.setVisibility(View.VISIBLE);

        final Intent intent = new Intent(this, nextAc);

        startActivity(intent);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        // Finishing keeps a single tab activity alive, so Back from the new tab does not return to
        // this one.
        finish();
    }

    @Override
    protected void onSignedIn(GoogleSignInAccount account, boolean showNotifications) {
        if (isFinishing()) {
            return;
        }

        if (account != null) {
            if (showNotifications) {
                Logger.debug(getTag(), "onSignedIn() -> sync()");
                syncData();
            }
        } else {
            onSignedOut();
        }
    }

    public void onListTabClicked(View v) {
        switchTab(ViewSection.LIST, ListViewActivity.class);
    }

    @Override
    protected void onSignedOut() {
        if (com.pixplicity.easyprefs.library.Prefs.getBoolean("com.valvino.weightdiary.IS_FIRST_APP_RUN", true)) {
            Logger.warn(getTag(), "onSignedOut");
            showToast(R.string.error_login);
            RestoreController.getInstance().showRestoreOptions(this, getUnit());
        }
    }

    public void onProfileTabClicked(View v) {
        switchTab(ViewSection.PROFILE, ProfileSettingsActivity.class);
    }

    /**
     * Stores the measurement in ObjectCache and saves the returned key in preferences for
     * getTmpMeasurement to consume. If putting fails, the key preference is not written and any
     * earlier key stays.
     */
    public void saveTmpMeasurement(final Measurement measurement) {
        try {
            com.pixplicity.easyprefs.library.Prefs.putLong("com.valvino.weightdiary.TMP_MEASUREMENT_CACHE_KEY", ObjectCache.getInstance().put(measurement));

        } catch (Exception ex) {
            if (Logger.isCrashReportingEnabled()) {
                common.build.support.outline.OutlineSupport.logException(ex);
                Logger.reportTag(getTag());
            }
        }
    }

    /**
     * Replaces whatever the slot held; null just empties it.
     */
    protected void setToolbarLeftButton2(View view) {
        toolbarLeftButton2Container.removeAllViews();
        if (view != null) {
            toolbarLeftButton2Container.addView(view);
        }
    }

    protected void setToolbarRightButton2(View view) {
        toolbarRightButton2Container.removeAllViews();
        if (view != null) {
            toolbarRightButton2Container.addView(view);
        }
    }

    /**
     * Setting text also makes the title visible, undoing an earlier setTitleVisible(false).
     */
    protected void setTitleText(String title) {
        titleText.setText(title);
        setTitleVisible(true);
    }

    /**
     * Opens AddWeightActivity for a result. Editing sends the measurement under
     * EXTRA_JSON_MEASUREMENT, and adding sends it under EXTRA_CURRENT_VALUE, which
     * onActivityResult later reads back from the result as the previous measurement. Any other
     * request code is reported when crash reporting is on and gets a generic toast. Nothing opens
     * while finishing.
     */
    public void showAddWeight(final Measurement currentValue, final int requestCode) {
        if (isFinishing()) {
            Logger.warn(getTag(), "showAddWeightActivity() SKIPPED");
            return;
        }

        if (requestCode == RequestCode.EDIT_WEIGHT) {
            String currentValueJson = formatMeasurement(currentValue);
            Intent intent = new Intent(this, AddWeightActivity.class);
            intent.putExtra("EXTRA_JSON_MEASUREMENT", currentValueJson);
            startActivityForResult(intent, requestCode);

        } else if (requestCode == RequestCode.ADD_WEIGHT) {
            String currentValueJson = formatMeasurement(currentValue);
            Intent intent = new Intent(this, AddWeightActivity.class);
            intent.putExtra("EXTRA_CURRENT_VALUE", currentValueJson);
            startActivityForResult(intent, requestCode);

        } else {
            String msg = "INVALID REQUEST CODE when trying to showAddWeightActivity: " + requestCode;

            if (Logger.isCrashReportingEnabled()) {
                common.build.support.outline.OutlineSupport.logMessage(msg, Logger.getCrashlytics());
                Logger.reportTag(getTag());
            }

            String errorMsg = getString(R.string.loading) + " " + getString(R.string.try_later);
            showToast(errorMsg, Toast.LENGTH_SHORT);
        }
    }

    /**
     * Called with true by maybeShowWeightChangeCheck when the current screen is the chart screen.
     */
    protected abstract void showChartLayout(boolean showChartView);

    protected void showToolbarLeftButton2(boolean visible) {
        toolbarLeftButton2Container.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void initViewBinding() {
        binding = ActivityTabBinding.inflate(getLayoutInflater());

        subtitleText = binding.toolbar.subtitleTv;
        coordinatorLayout = binding.rootCoordinatorLayout;
        toolbar = binding.toolbar.toolbar;
        toolbarLeftButton1Container = binding.toolbar.leftButton1Container;
        inboxContainer = binding.toolbar.rightButton1Container;
        toolbarLeftButton2Container = binding.toolbar.leftButton2Container;
        toolbarRightButton2Container = binding.toolbar.rightButton2Container;
        weightChangeCheckView = binding.bottomBar.tabChart.notificationDot.notificationDot;

        toolbarLayout = binding.brandingView.getRootLayout();
        tabsBar = binding.rootRelativeLayout;

        contentContainer = binding.contentContainer;
        titleText = binding.toolbar.titleTv;

        loadingOverlay = binding.overlay;
        addButton = binding.bottomBar.addIv;
        addTrickButton = binding.bottomBar.tabAdd.rootLayout;
        fab = binding.rotatingArrowFab;

        adTopView = binding.trickyAdMainImage;
        adBottomView = binding.trickyAdFloatUpImage;

        chartTab = binding.bottomBar.tabChart.getRoot();
        extraTab = binding.bottomBar.tabSettings.getRoot();
        listTab = binding.bottomBar.tabList.getRoot();
        profileTab = binding.bottomBar.tabProfile.getRoot();

        headerView = binding.toolbar.getRoot();
        footerView = binding.bottomBar.getRoot();

        // Same container the tab content is added to; also returned as the tutorial target.
        contentView = binding.contentContainer;

        bannerContainer = binding.adViewContainer.rootLayout;
        bannerImage = binding.adViewContainer.adViewSponsoredIv;

        // One drawable instance, applied in onCreate to the highlighted tab only.
        selectedTabBackground = getDrawable(R.drawable.tab_selected_bg);

        chartTab.setOnClickListener(this::onChartTabClicked);

        listTab.setOnClickListener(this::onListTabClicked);

        profileTab.setOnClickListener(this::onProfileTabClicked);
        extraTab.setOnClickListener(this::onExtraTabClicked);

        addButton.setOnClickListener(new ActionAddClickListener(this));
        addTrickButton.setOnClickListener(new BaseAddClickListener(this));
        adTopView.setOnClickListener(new MainHangingAdClickListener(this));
        adBottomView.setOnClickListener(new MainFloatUpAdClickListener(this));

        setupTabs();
    }

    protected void showToolbarRightButton2(boolean visible) {
        toolbarRightButton2Container.setVisibility(visible ? View.VISIBLE : View.GONE);
    }


    protected void setTitleVisible(boolean visible) {
        titleText.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Unlike switchTab, a request for the current tab runs the action in place. Otherwise the
     * action is passed to the next tab as its ordinal in EXTRA_ACTION, so action must not be null
     * on that path.
     */
    public void switchTabWithAction(ViewSection nextTab, Class<? extends AppCompatActivity> nextAc, AppAction action) {
        // While a switch is in progress the action is dropped, not queued.
        if (switchingTab) {
            return;
        }

        if (nextTab == getCurrentTab()) {
            onAppAction(action);
        } else {
            switchingTab = true;
            loadingOverlay.setVisibility(View.VISIBLE);
            final Intent intent = new Intent(this, nextAc);
            intent.putExtra("EXTRA_ACTION", action.ordinal());

            startActivity(intent);
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            finish();
        }
    }

    @Deprecated
    protected void syncData() {
        Logger.warn(getTag(), "sync is DISABLED");
    }


    /**
     * Asks StartupPromptManager for one prompt. An intent is preferred and started for a WHATS_NEW
     * result, otherwise a dialog is shown. Returns true when either appeared, which onResume uses
     * to hold back the tutorial.
     */
    protected boolean showWhatsNewIfNeeded(String tag) {
        Logger.debug(getTag(), tag + " - timeToShowWhatsNew");
        final StartupPromptManager.PromptResult promptResult = StartupPromptManager.getInstance()
                .pickPrompt(this);

        if (promptResult.getIntent() != null) {
            startActivityForResult(promptResult.getIntent(), RequestCode.WHATS_NEW);
            return true;
        }

        if (promptResult.getDialog() != null) {
            promptResult.getDialog().show();
            return true;
        }

        return false;
    }

    @Override
    public boolean onPermissionResult(Permission permission, boolean isGranted) {
        final boolean onPermissionResult = super.onPermissionResult(permission, isGranted);

        if (!onPermissionResult) {
            if (permission == Permission.STORAGE) {
                final boolean granted = RestoreController.getInstance().onPermissionResult(this, getUnit(), isGranted);
                return granted;
            }
        }
        return false;

    }

    @Override
    public void onPermissionsRequestResult(
            int requestCode, String[] permissions, int[] grantResults) {
        // nothing to handle here
    }

    @Override
    protected void onAppAction(AppAction action) {
        super.onAppAction(action);

        if (action == AppAction.SHOW_PIC_COMPARISON_FEATURE || action == AppAction.SHOW_WEIGHT_TRACKER_FEATURE) {
            if (this instanceof ChartViewActivity) {
                return;
            }

            PendingActionHolder.getInstance().setPendingAction(action);
            switchTab(ViewSection.CHART, ChartViewActivity.class);

        } else if (action == AppAction.SHOW_SUGGESTIONS_PAGE) {
            if (this instanceof ExtraActivity) {
                return;
            }
            PendingActionHolder.getInstance().setPendingAction(action);
            switchTab(ViewSection.EXTRA, ExtraActivity.class);
        }
    }

    @Override
    protected RelativeLayout getAdViewContainer() {
        return bannerContainer;
    }

    @Override
    protected ImageView getSponsoredAdView() {
        return bannerImage;
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        addTrickButton.setEnabled(true);
        addButton.setEnabled(true);

        if (requestCode == RequestCode.SHOW_ACHIEVEMENT) {
            Logger.info(getTag(), "onActivityResult() requestCode: SHOW_ACHIEVEMENT");

            // A pending remote survey takes precedence, and the weight-change hint is shown only
            // when there is none.
            if (RemoteSurveyHelper.anythingToShow()) {
                RemoteSurveyHelper.showSurvey(getTag(), this, firebaseAnalytics, getPrimaryColor(), getCtaTextColor(),
                        getDrawable(R.drawable.bg_cta), getResources().getColor(R.color.grey_800), getDrawable(R.drawable.bg_cta_grey),
                        2013);
            } else {
                maybeShowWeightChangeCheck();
            }
            return;
        }

        if (resultCode != RESULT_OK) {
            return;
        }

        // Saves a new entry and then runs at most one follow-up: the goal-reached screen, the
        // overview screen, or a saved toast with the weight-change hint. The screens route back
        // into the SHOW_ACHIEVEMENT branch above, which runs the hint later.
        if (requestCode == RequestCode.ADD_WEIGHT) {
            Logger.info(getTag(), "onActivityResult() requestCode: ADD_WEIGHT");

            final String currentValue = data.getStringExtra("EXTRA_CURRENT_VALUE");
            final Measurement previousValue = getMeasurement(currentValue);

            final String newValueJson = data.getStringExtra("EXTRA_JSON_MEASUREMENT_RESULT");
            final Measurement newValue = getMeasurement(newValueJson);

            measurementViewModel.editMeasurement(getUnit(), newValue);
            // no measurement before this one: it is the start the progress card shows
            if (previousValue == null) {
                com.pixplicity.easyprefs.library.Prefs.putString("com.valvino.weightdiary.FIRST_MEASUREMENT", newValueJson);
            }

            syncData();

            final boolean withNote = !TextUtils.isEmpty(newValue.getNote());
            final boolean withPhoto = newValue.hasPhoto();
            FirebaseEvents.logNewJournal(getTag(), firebaseAnalytics, withNote, withPhoto);


            // The total is only read here and sent as a user property; it is not incremented in
            // this method.
            int totalMeasurements = com.pixplicity.easyprefs.library.Prefs.getInt("com.valvino.weightdiary.TOT_MEASUREMENTS", 0);
            FirebaseEvents.setUserPropertyInt(getTag(), firebaseAnalytics, "tot_journals", totalMeasurements);
            com.pixplicity.easyprefs.library.Prefs.putString("com.valvino.weightdiary.LAST_MEASUREMENT_BMI_CATEGORY_NAME", BmiCalculator.getBmiCategoryKey(newValue.getBmi()));
            com.pixplicity.easyprefs.library.Prefs.putLong("com.valvino.weightdiary.TIMESTAMP_LAST_MEASUREMENT", newValue.getTimestamp());

            AdUsageTracker.onMeasurementAdded();
            AppLifecycleHelper.onMeasurementAdded(this);

            PreferenceCounters.incrementCounter("com.valvino.weightdiary.TOT_MEASUREMENTS_SINCE_LAST_SURVEY");


            boolean achievementShown = false;
            boolean showSavedToast = false;

            final int desiredWeightUnit = getUnit();


            // The goal screen shows once per reaching the goal. An entry that misses the goal
            // clears the flag, so reaching the goal again later shows it anew.
            if (ProfileController.hasWeightGoal()) {
                final double currentWeight = newValue.getValue(desiredWeightUnit);
                if (AppUtils.isGoalReached(desiredWeightUnit, currentWeight)) {
                    boolean achievementAlreadyShown = com.pixplicity.easyprefs.library.Prefs.getBoolean("com.valvino.weightdiary.ACHIEVEMENT_WEIGHT_GOAL_REACHED_SHOWN", false);
                    if (!achievementAlreadyShown) {
                        com.pixplicity.easyprefs.library.Prefs.putBoolean("com.valvino.weightdiary.ACHIEVEMENT_WEIGHT_GOAL_REACHED_SHOWN", true);
                        final Intent intent = new Intent(this, GoalReachedActivity.class);
                        intent.putExtra("EXTRA_VALUE_UNIT", desiredWeightUnit);
                        intent.putExtra("EXTRA_CURRENT", newValue.getValue(desiredWeightUnit));
                        startActivityForResult(intent, RequestCode.SHOW_ACHIEVEMENT);

                        achievementShown = true;
                    }
                } else if (com.pixplicity.easyprefs.library.Prefs.getBoolean("com.valvino.weightdiary.ACHIEVEMENT_WEIGHT_GOAL_REACHED_SHOWN", false)) {
                    com.pixplicity.easyprefs.library.Prefs.remove("com.valvino.weightdiary.ACHIEVEMENT_WEIGHT_GOAL_REACHED_SHOWN");
                }
            }

            if (!achievementShown) {

                // The overview needs a previous entry dated earlier. Example: 80.0 then 79.2 one
                // day later gives EXTRA_TIME_DIFF 86400000 ms and EXTRA_VALUE_DIFF -0.8 in the
                // user's unit. An entry dated at or before the previous one skips the overview and
                // falls back to the toast.
                if (previousValue != null) {
                    final long previousDate = previousValue.getTimestamp();
                    final long newDate = newValue.getTimestamp();
                    long timeDifference = newDate - previousDate;

                    final double newWeight = newValue.getValue(desiredWeightUnit);

                    if (timeDifference > 0) {
                        final Intent intent = new Intent(this, OverviewNewMeasurementActivity.class);

                        intent.putExtra("EXTRA_TIME_DIFF", timeDifference);
                        intent.putExtra("EXTRA_VALUE_UNIT", desiredWeightUnit);
                        intent.putExtra("EXTRA_CURRENT", newWeight);
                        intent.putExtra("EXTRA_CURRENT_TIMESTAMP", newValue.getTimestamp());

                        final double previousWeight = previousValue.getValue(desiredWeightUnit);
                        final double valueDiff = newWeight - previousWeight;
                        intent.putExtra("EXTRA_VALUE_DIFF", valueDiff);

                        if (ProfileController.hasWeightGoal()) {
                            final double goal = ProfileController.getWeightGoal(desiredWeightUnit);
                            final double remaining = UnitFormatter.getRemaining(desiredWeightUnit, goal, newWeight);
                            intent.putExtra("EXTRA_REMAINING", remaining);
                        }

                        startActivityForResult(intent, RequestCode.SHOW_ACHIEVEMENT);
                        achievementShown = true;
                    }
                }

                if (!achievementShown) {
                    showSavedToast = true;
                }
            }

            if (showSavedToast) {
                UiUtils.showShortToastRes(this, R.string.saved);

                maybeShowWeightChangeCheck();
            }
        } else if (requestCode == RequestCode.EDIT_WEIGHT) {
            Logger.info(getTag(), "onActivityResult EDIT_WEIGHT");

            // The edit screen returns the measurement, plus EXTRA_DELETE set to true when the user
            // removed it.
            final String editedValueJson = data.getStringExtra("EXTRA_JSON_MEASUREMENT_RESULT");
            final Measurement result = getMeasurement(editedValueJson);

            final boolean delete = data.getBooleanExtra("EXTRA_DELETE", false);
            if (delete) {
                measurementViewModel.deleteMeasurement(result);
                UiUtils.showShortToastRes(this, R.string.data_deleted);
                FirebaseEvents.logDeleteJournal(getTag(), firebaseAnalytics);
            } else {
                final boolean withNote = !TextUtils.isEmpty(result.getNote());
                final boolean withPhoto = result.hasPhoto();
                FirebaseEvents.logEditJournal(getTag(), firebaseAnalytics, withNote, withPhoto);

                measurementViewModel.updateMeasurement(getUnit(), result);

                UiUtils.showShortToastRes(this, R.string.data_updated);
            }

            syncData();

        } else if (requestCode == 3001) {
            Logger.info(getTag(), "onActivityResult ENTER_INPUT_REQUEST_CODE");

            final Measurement item = getTmpMeasurement();
            if (item == null) {
                Logger.error(getTag(), "Measurement not found while saving note");
                showToast(R.string.error_adding_note);
            } else {
                final String note = data.getStringExtra("EXTRA_USER_INPUT");
                item.setNote(note);
                measurementViewModel.updateMeasurement(getUnit(), item);


            }

            FirebaseEvents.logAddedNote(getTag(), firebaseAnalytics);
        } else if (requestCode == RequestCode.WHATS_NEW) {
            // The prompt screen must return its version, or this throws. Marking prompts done up
            // to that version stops them from repeating.
            int showingPromptVersion = data.getIntExtra("EXTRA_SHOWING_UPDATES_FOR_VERSION_CODE", -1);
            if (showingPromptVersion == -1) {
                throw new IllegalArgumentException("Did you forgot to return the version?");
            }

            StartupPromptManager.getInstance().markDoneUntilVersion(showingPromptVersion);

            // One action routes to the profile tab and two to the chart tab; other actions are
            // ignored. With no action, the next pending prompt is looked up, so several prompts
            // can follow one another.
            AppAction action = AppAction.fromValue(data.getIntExtra("EXTRA_ACTION", -1));
            if (action != null) {
                if (action == AppAction.SHOW_CREATE_EXCEL_FEATURE) {
                    switchTabWithAction(ViewSection.PROFILE, ProfileSettingsActivity.class, action);
                } else if (action == AppAction.SHOW_PIC_COMPARISON_FEATURE || action == AppAction.SHOW_WEIGHT_TRACKER_FEATURE) {
                    switchTabWithAction(ViewSection.CHART, ChartViewActivity.class, action);
                }
            } else {
                showWhatsNewIfNeeded(getTag() + " onActivityResult()");
            }
        }
    }

    @Override
    protected View getSourceView() {
        return null;
    }

    @Override
    public void onBackPressed() {
        final boolean exitToHomeScreen = com.pixplicity.easyprefs.library.Prefs.getBoolean("com.valvino.weightdiary.EXIT_SCREEN_SAME_AS_HOME", true);
        final boolean isChartScreen = this instanceof ChartViewActivity;
        Logger.info(getTag(), "onBackPressed() exitScreenSameAsHome: " + exitToHomeScreen + ", thisIsChartScreen: " + isChartScreen);

        if (exitToHomeScreen && isChartScreen == false) {
            // go back to the chart screen
            switchTab(ViewSection.CHART, ChartViewActivity.class);
        } else {
            super.onBackPressed();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // insert the view into the container
        contentContainer.addView(createContentView());

        dateFormat = ((App) getApplication()).getTimeFormat();
        // set up toolbar
        setSupportActionBar(toolbar);

        // The quality icon fills the first left toolbar slot and opens the store screen when
        // tapped.
        qualityIcon = new ImageView(this);
        qualityIcon.setImageResource(R.drawable.quality);
        qualityIcon.setOnClickListener(v -> showStoreActivity(this.qualityIcon));
        ImageView oldIcon = qualityIcon;

        toolbarLeftButton1Container.removeAllViews();
        if (oldIcon != null) {
            toolbarLeftButton1Container.addView(oldIcon);
        }
        toolbarLeftButton1Container.setVisibility(View.VISIBLE);


        // Highlights the current tab's view. Its child with id image must be an ImageView, and its
        // padding is cleared on the selected tab only.
        ViewSection currentTab = getCurrentTab();
        setTitle(getTitleResId());

        final View selected;
        switch (currentTab) {
            case CHART:
                selected = chartTab;
                break;
            case EXTRA:
                selected = extraTab;
                break;
            case PROFILE:
                selected = profileTab;
                break;
            case LIST:
                selected = listTab;
                break;
            default:
                throw new IllegalArgumentException();
        }
        selected.setBackground(selectedTabBackground);
        ((ImageView) selected.findViewById(R.id.image)).setPadding(0, 0, 0, 0);

        // Scoped to this activity, so each tab activity gets its own ChartViewModel instance.
        measurementViewModel = (new ViewModelProvider(this)).get(ChartViewModel.class);

        fab.setVisibility(View.GONE);

        // compareAndSet clears the flag as it reads it, so a deferred refresh replays exactly
        // once.
        if(pendingTrickyRefresh.compareAndSet(true, false)){
            Logger.debug(getTag(), "onCreate() - refreshTrickyAdAfterBinding is TRUE");
            refreshTrickyAd();
        }

        // Shows the inbox icon at once; message state arrives when observation starts in onResume.
        updateInbox(null);
        Logger.info(getTag(), "onCreate() [ end ]");
    }

    @Override
    protected View getTutorialTarget() {
        return contentView;
    }

    @Subscribe
    public void onExecuteActionEventReceived(NamedAction event) {
        if (event != null && event.getAction() != null) {
            AppAction action = event.getAction();
            Logger.info(getTag(), "onExecuteActionEventReceived action: " + action);
            final String eventName = event.getName();
            switch (action.ordinal()) {
                case 4:
                    // rate the app: "no, yes" -> ask for feedback
                    com.pixplicity.easyprefs.library.Prefs.putString("com.valvino.weightdiary.ACTION_RATE_THE_APP_CHOICE", "no, yes");
                    FirebaseEvents.logRateTheAppGiveFeedback(eventName, firebaseAnalytics);
                    SurveyHelper.showSurvey(getTag(), this, firebaseAnalytics, getPrimaryColor(), getCtaTextColor(),
                            getDrawable(R.drawable.bg_cta), getResources().getColor(R.color.grey_800), getDrawable(R.drawable.bg_cta_grey),
                            2014);

                    return;

                case 0:
                    FirebaseEvents.logViewExportToExcel(eventName, firebaseAnalytics);
                    switchTabWithAction(ViewSection.PROFILE, ProfileSettingsActivity.class, action);
                    return;

                case 3:
                    com.pixplicity.easyprefs.library.Prefs.putString("com.valvino.weightdiary.ACTION_RATE_THE_APP_CHOICE", "yes, yes");
                    FirebaseEvents.logRateTheApp(eventName, firebaseAnalytics);
                    goToGooglePlayStoreAppPage();
                    return;

                case 5:
                    com.pixplicity.easyprefs.library.Prefs.putString("com.valvino.weightdiary.ACTION_RATE_THE_APP_CHOICE", "yes, no");
                    FirebaseEvents.logRateTheAppYesNo(eventName, firebaseAnalytics);
                    return;

                case 6:
                    com.pixplicity.easyprefs.library.Prefs.putString("com.valvino.weightdiary.ACTION_RATE_THE_APP_CHOICE", "no, no");
                    FirebaseEvents.logRateTheAppNoNo(eventName, firebaseAnalytics);
                    return;
            }

        }
    }

    private void maybeShowWeightChangeCheck() {
        // Fires at the 2nd measurement and then at every multiple of five above two. For example,
        // 2, 5 and 10 fire, while 1, 3 and 4 do not. The preference flag is set but not cleared
        // here, so onResume keeps calling this while it stays true.
        int totalMeasurements = com.pixplicity.easyprefs.library.Prefs.getInt("com.valvino.weightdiary.TOT_MEASUREMENTS", 0);
        if (totalMeasurements == 2 || (totalMeasurements > 2 && totalMeasurements % 5 == 0)) {
            Logger.debug(getTag(), "tryToShowNotificationToCheckWeightChange()");
            com.pixplicity.easyprefs.library.Prefs.putBoolean("com.valvino.weightdiary.SHOW_NOTIFICATION_TO_CHECK_WEIGHT_CHANGE", true);

            // The chart screen shows its own layout, and other tabs pulse the dot on the chart tab
            // instead.
            if (this instanceof ChartViewActivity) {
                showChartLayout(true);
            } else {
                weightChangeCheckView.setVisibility(View.VISIBLE);
                AnimationHelper.createPulseAnimator(weightChangeCheckView, 2).start();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (RestoreController.getInstance().isAnyDialogShowing()) {
            RestoreController.getInstance().onPause();
        }

    }

    @Override
    protected TextView getTitleTextView() {
        return subtitleText;
    }


    @Override
    public void onRemoteConfigurationChangedEventReceived(EmptyEvent event) {
        super.onRemoteConfigurationChangedEventReceived(event);

    }

    @Override
    protected void onResume() {
        super.onResume();

        if (PendingActionHolder.getInstance().hasPendingAction()) {
            onAppAction(PendingActionHolder.getInstance().takePendingAction());
        } else {
            if (!LegacyConsent.isLegacyConsentPending()) {
                final boolean showNotificationToCheckWeightChange = com.pixplicity.easyprefs.library.Prefs.getBoolean("com.valvino.weightdiary.SHOW_NOTIFICATION_TO_CHECK_WEIGHT_CHANGE", false);
                if (showNotificationToCheckWeightChange) {
                    maybeShowWeightChangeCheck();
                }
            }

            if (!RestoreController.getInstance().isAnyDialogShowing()) {
                boolean restored = RestoreController.getInstance().restore(this, getUnit());

                if (!restored) {
                    String tag = getTag() + " onResume()";
                    boolean whatsNewStarted = showWhatsNewIfNeeded(tag);

                    if (!whatsNewStarted) {
                        Logger.debug(getTag(), "startTutorial");
                        // The first-run flag is cleared before the tutorial is shown, so it
                        // appears only once even if this screen is resumed again.
                        if (!isFinishing() && TutorialManager.getInstance().isFirstRun() ) {
                            TutorialManager.getInstance().setIsFirstRun(false);

                            TutorialManager.getInstance().showInfoAddFirstMeasurement(this, addButton, false);
                        }
                    }
                }
            } else if (RestoreController.getInstance().isPaused()) {
                RestoreController.getInstance().onResume(this, getUnit());
            } else {
                Logger.debug(getTag(), "busy loading");
            }
        }

        setMessageListening(true);

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pairs with setMessageListening(true) in onResume, so no inbox updates reach a stopped
        // activity.
        setMessageListening(false);

    }

    @Override
    protected boolean isNavigationEnabled() {
        return true;
    }

    @Override
    protected View getHeaderView() {
        return headerView;
    }

    @Override
    protected View getFooterView() {
        return footerView;
    }


}

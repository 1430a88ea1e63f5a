package com.valvino.weightdiary.view.base;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.dalvevel.commonutils.DialogUtils;
import com.dalvevel.commonutils.ToastUtil;
import com.dalvevel.commonutils.billing.BillingManager;
import com.dalvevel.commonutils.billing.PurchaseCache;
import com.dalvevel.commonutils.hokeyapp.crash.CustomCrashManagerListener;
import com.dalvevel.commonutils.logger.Logger;
import com.dalvevel.commonutils.permission.PermissionsUtils;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.drive.Drive;
import com.google.android.gms.drive.DriveClient;
import com.google.android.gms.drive.DriveResourceClient;
import com.pixplicity.easyprefs.library.Prefs;
import com.valvino.weightdiary.App;
import com.valvino.weightdiary.R;
import com.valvino.weightdiary.controller.BottomSheetTriggerController;
import com.valvino.weightdiary.controller.ProfileController;
import com.valvino.weightdiary.controller.gdrivesync.SyncController;
import com.valvino.weightdiary.event.OnLinkAccountEvent;
import com.valvino.weightdiary.event.RequestPermissionEvent;
import com.valvino.weightdiary.view.events.ExecuteBillingManagerActionEvent;
import com.valvino.weightdiary.view.chartview.ChartViewActivity;
import com.valvino.weightdiary.view.profile.AppThemeOption;

import java.util.List;

import net.hockeyapp.android.CrashManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public abstract class GoogleActivityBase extends ImagePickerActivityBase {

    // TAG
    private static final String TAG = "GoogleActivityBase";

    // Flag value for unset values
    protected static final int NOT_SET = -1;

    // Extras
    protected static final String EXTRA_RESTORE_AUTO_SYNC = "EXTRA_RESTORE_AUTO_SYNC";

    // Views
    protected RelativeLayout adViewContainer;

    private AdView adView;
    private InterstitialAd interstitialAd;
    /**
     * True from the moment a delayed show is posted until that delayed show runs.
     */
    private boolean interstitialAdAlreadyScheduled;
    private RewardedVideoAd rewardedVideoAd;
    private BillingManager billingManager;

    private GoogleSignInClient googleSignInClient;
    private DriveResourceClient driveResourceClient;
    private DriveClient driveClient;
    private Handler handler;
    private Toast toast;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        // Init theme
        int theme;
        // -1 means the child has no special theme. The stored profile theme is then used as an
        // index into AppThemeOption, so it must be a valid ordinal.
        if (this.getSpecialTheme() == -1) {
            // If there's no special theme for the child, use the standard one based on the selected theme.
            theme = ProfileController.getTheme();
            theme = AppThemeOption.values()[theme].getStyle();
        } else {
            // Use the special theme
            theme = this.getSpecialTheme();
        }

        // Set theme
        setTheme(theme);

        super.onCreate(savedInstanceState);

        // Set the rootView
        setContentView(getRootLayout());

        // Add admob banner ad view
        this.adViewContainer = findViewById(R.id.ad_view_container);

        // Load ads if needed
        this.refreshPurchases();

        // Restore from backup the first time?
        if (getIntent() != null && getIntent().getBooleanExtra(EXTRA_RESTORE_AUTO_SYNC, false)) {
            Logger.i(TAG, "created with restore autosync");
            this.onLinkAccountClicked(true);
        }
    }

    /**
     * One AdRequest from App is shared by the banner, interstitial and rewarded ads.
     */
    protected AdRequest getAdRequest() {
        return ((App) getApplication()).getAdRequest();
    }

    /**
     * The billing response lives in App rather than here, so one screen's setup result is seen by
     * every other activity.
     */
    private int getBillingResponse() {
        return ((App) getApplication()).getBillingResponse();
    }

    private void setBillingResponse(int billingResponse) {
        ((App) getApplication()).setBillingResponse(billingResponse);
    }

    @Override
    public void setTitle(CharSequence title) {
        // If the activity has a custom toolbar, set the text to the custom TextView
        TextView customTitle = findViewById(R.id.toolbar_title_tv);
        if (customTitle != null) {
            customTitle.setText(title);
        } else {
            super.setTitle(title);
        }
    }

    @Override
    protected void onPause() {
        if (this.rewardedVideoAd != null) {
            this.rewardedVideoAd.pause(this);
        }
        super.onPause();
        // Guarded because onPause can run without a matching register having succeeded.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected void onDestroy() {
        if (this.rewardedVideoAd != null) {
            this.rewardedVideoAd.destroy(this);
        }
        super.onDestroy();

        // Destroyed after super.onDestroy. A billing callback arriving in between can still find
        // the manager.
        if (this.billingManager != null) {
            this.billingManager.destroy();
        }
    }

    protected void executeBillingManagerAction(BillingManager.Action action) {
        Logger.i(TAG, "executeBillingManagerAction " + action);

        // Only purchase actions are blocked on BILLING_UNAVAILABLE. CHECK_PURCHASES still goes
        // through so the cached purchases can be refreshed.
        if ((action == BillingManager.Action.INIT_PURCHASE_REMOVE_ADS
                || action == BillingManager.Action.INIT_PURCHASE_TRACKER_TEMPLATES)
                && getBillingResponse() == BillingClient.BillingResponse.BILLING_UNAVAILABLE) {
            Logger.i(TAG, "executeBillingManagerAction BILLING_UNAVAILABLE");
            showLongToast("Error starting Google Play billing on this device");
            return;
        }

        if (this.billingManager == null) {
            Logger.i(TAG, "executeBillingManagerAction billingManager == null");
            // The manager is created lazily by the first action. That action is run only when
            // setup succeeds, from the setup callback. The response code is stored in App either
            // way, so later purchase attempts can fail fast.
            this.billingManager = new BillingManager(this, new BillingManager.BillingUpdatesListener() {
                @Override
                public void onBillingClientSetupFinished(int code) {
                    Logger.i(TAG, "onBillingClientSetupFinished");
                    setBillingResponse(code);
                    doExecute(action);
                }

                @Override
                public void onConsumeFinished(String token, int result) {
                    Logger.w(TAG, "onConsumeFinished token: " + token + " result " + result);
                }

                @Override
                public void onPurchasesUpdated(List<Purchase> purchases) {
                    // A null list is ignored. Otherwise the cache is updated before refreshing, so
                    // the ad and template checks below see the new purchases.
                    if (purchases != null) {
                        Logger.i(TAG, "onPurchasesUpdated purchases: " + purchases.size());
                        PurchaseCache.getInstance().put(purchases);
                        refreshPurchases();
                    }
                }

                @Override
                public void onSetupFailed(int responseCode) {
                    Logger.w(TAG, "onSetupFailed");
                    // Save the response code
                    setBillingResponse(responseCode);
                }
            }, "YOUR_PLAY_BILLING_PUBLIC_KEY");
        } else if (this.billingManager.getBillingClientResponseCode() == BillingClient.BillingResponse.OK) {
            doExecute(action);
        } else if (action == BillingManager.Action.INIT_PURCHASE_REMOVE_ADS && this.billingManager.getBillingClientResponseCode() == BillingClient.BillingResponse.SERVICE_DISCONNECTED) {
            Logger.i(TAG, "executeBillingManagerAction BillingResponse SERVICE_DISCONNECTED");
            showLongToast("Google Play billing is unavailable at the moment. Try again later.");
        } else {
            Logger.w(TAG, "ExecuteBillingManagerAction with action: " + action + " and BillingResponse: " + BillingManager.responseCodeToString(this.billingManager.getBillingClientResponseCode()));
        }
    }

    private void refreshPurchases() {
        Logger.i(TAG, "refreshPurchases()");
        refreshBannerAd(this.getAdUnitId());
        refreshInterstitialAd(this.getInterstitialAdUnitId());
        refreshRewardedVideo(this.getRewardedVideoAdUnitId());
        this.refreshWeightTrackerTemplates();
    }

    private void doExecute(BillingManager.Action action) {
        Logger.d(TAG, "doExecute() " + action.name());
        switch (action) {
            case CHECK_PURCHASES:
                this.billingManager.queryPurchases();
                break;
            case INIT_PURCHASE_REMOVE_ADS:
                this.billingManager.initiatePurchaseFlow("weight_diary_remove_ads", BillingClient.SkuType.INAPP);
                break;
            case INIT_PURCHASE_TRACKER_TEMPLATES:
                this.billingManager.initiatePurchaseFlow("weight_diary_tracker_templates", BillingClient.SkuType.INAPP);
                break;
            default:
                Logger.e(TAG, "Handle billing action: " + action.name());
        }
    }

    private void refreshInterstitialAd(int iaId) {
        // After the remove-ads purchase, the pending id is dropped and the listener detached. An
        // ad already loading can then never trigger a show.
        if (adsRemoved()) {
            Logger.d(TAG, "refreshInterstitialAd() skipped because purchased");
            Prefs.remove("com.valvino.weightdiary.PENDING_INTERSTITIAL_AD_TO_SHOW");
            if (this.interstitialAd != null) {
                this.interstitialAd.setAdListener(null);
                this.interstitialAd = null;
            }
            return;
        }

        // While a delayed show is queued, the handler's showInterstitialAd(0) owns the ad.
        // Refreshing now could show it early.
        if (this.interstitialAdAlreadyScheduled) {
            Logger.w(TAG, "refreshInterstitialAd() skipped because interstitialAdAlreadyScheduled");
            return;
        }

        // Are we pending to show an interstitial unit id?
        boolean pending = false;
        // With no interstitial of its own, a screen picks up a unit id another screen persisted
        // but never showed. The ad is then shown here, so a pending ad is carried across
        // activities.
        if (iaId == -1) {
            iaId = Prefs.getInt("com.valvino.weightdiary.PENDING_INTERSTITIAL_AD_TO_SHOW", -1);
            pending = iaId != -1;
        }

        Logger.d(TAG, "refreshInterstitialAd() pending " + pending);

        if (iaId == -1) {
            Logger.d(TAG, "refreshInterstitialAd() nothing to do");
            return;
        }

        // getString throws for an unknown resource id. Checking first keeps an unusable id from
        // reaching setAdUnitId.
        if (!isAdUnitIdValid(iaId)) {
            Logger.e(TAG, "isAdUnitIdValid() FALSE!!!");
            return;
        }

        // Create?
        if (this.interstitialAd == null) {
            Logger.d(TAG, "refreshInterstitialAd() create");
            this.interstitialAd = new InterstitialAd(this);
            this.interstitialAd.setAdUnitId(getString(iaId));
        }

        // Add listener?
        if (this.interstitialAd.getAdListener() == null) {
            Logger.d(TAG, "refreshInterstitialAd() add listener");
            this.interstitialAd.setAdListener(new AdListenerBase(this.getTag()) {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();

                    // The pending key is read at load time. That way an ad loaded after the
                    // pending show was already consumed stays hidden until showInterstitialAd is
                    // called again.
                    final boolean pendingToShowUnitIdExist = Prefs.contains("com.valvino.weightdiary.PENDING_INTERSTITIAL_AD_TO_SHOW");

                    // Don't show double IA, this will avoid show IA, close it, load next IA and show it immediately
                    if (interstitialAdAlreadyScheduled) {
                        Logger.i(TAG, "onAdLoaded skip show because already scheduled");
                    }
                    // If we haven't scheduled an IA and we don't have a pending to show, don't show the ad
                    else if (!pendingToShowUnitIdExist) {
                        Logger.i(TAG, "onAdLoaded skip show because nothing pending");
                    }
                    else {
                        // Not scheduled yet but still pending: show it with a delay
                        Logger.i(TAG, "onAdLoaded show because not scheduled yet and still pending, but with delay");
                        // Going through the delayed path sets the scheduled flag first. A refresh
                        // arriving within the second is skipped rather than showing the same ad
                        // twice.
                        showInterstitialAd(1000);
                    }
                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    Logger.i(TAG, "onAdClosed, load next ad");
                    // Load the next one
                    interstitialAd.loadAd(getAdRequest());
                }
            });
        }

        // Show?
        if (this.interstitialAd.isLoaded()) {
            Logger.d(TAG, "refreshInterstitialAd() isLoaded, interstitialAdAlreadyScheduled " + interstitialAdAlreadyScheduled);

            if (!this.interstitialAdAlreadyScheduled) {
                Logger.d(TAG, "refreshInterstitialAd() show");
                showIA();
            }
        } else if (this.interstitialAd.isLoading()) {
            Logger.d(TAG, "refreshInterstitialAd() isLoading");
        } else {
            Logger.d(TAG, "refreshInterstitialAd() load");
            this.interstitialAd.loadAd(getAdRequest());
        }
    }

    private boolean isAdUnitIdValid(int adUnitId) {
        boolean valid = false;

        try {
            String id = getString(adUnitId);
            if (!TextUtils.isEmpty(id)) {
                valid = true;
            }
        } catch (Exception e) {
            Logger.e(TAG, e);
        }

        return valid;
    }

    /**
     * The ad is shown only while the pending key still exists. Showing it clears both the
     * scheduled flag and the key, so the reload from onAdClosed finds nothing pending and does not
     * pop up a second ad.
     */
    private void showIA() {
        boolean pendingIds = Prefs.contains("com.valvino.weightdiary.PENDING_INTERSTITIAL_AD_TO_SHOW");

        if (!adsRemoved() && pendingIds) {
            Logger.i(TAG, "showIA()");
            this.interstitialAd.show();
            this.interstitialAdAlreadyScheduled = false;
            Prefs.remove("com.valvino.weightdiary.PENDING_INTERSTITIAL_AD_TO_SHOW");
        }
    }

    private boolean adsRemoved() {
        return PurchaseCache.getInstance().contains("weight_diary_remove_ads");
    }

    /**
     * Needs both a container in the layout and a unit id. Purchasing removes the banner and
     * collapses the container. Otherwise the banner is created and loaded only once.
     */
    private void refreshBannerAd(int channelAdUnitId) {
        if (this.adViewContainer == null) {
            Logger.d(TAG, "refreshBannerAd() this screen doesn't contain the adViewContainer");
            return;
        } else if (channelAdUnitId == -1) {
            Logger.w(TAG, "refreshBannerAd() this screen contains the adViewContainer but the ad unit id is not set!");
            return;
        }

        // If we have purchased the ads, remove the adView
        if (PurchaseCache.getInstance().contains("weight_diary_remove_ads")) {
            Logger.d(TAG, "refreshBannerAd() remove adView");
            if (this.adView != null) {
                this.adView.pause();
                this.adViewContainer.removeView(this.adView);
                this.adView = null;
            }
            this.adViewContainer.setVisibility(View.GONE);
        } else if (this.adView == null) {
            Logger.d(TAG, "refreshBannerAd() add adView");
            this.adView = new AdView(this);
            this.adView.setAdSize(AdSize.BANNER);
            this.adView.setAdUnitId(getString(channelAdUnitId));
            this.adViewContainer.setVisibility(View.VISIBLE);
            this.adViewContainer.addView(this.adView);
            this.adView.loadAd(getAdRequest());
        } else {
            Logger.d(TAG, "refreshBannerAd() nothing to do");
        }
    }

    /**
     * The listener is set once, but a new load is requested on every refresh. Callbacks reach the
     * child only while the activity is not finishing.
     */
    private void refreshRewardedVideo(int rvAid) {
        if (rvAid == -1) {
            Logger.w(TAG, "refreshRewardedVideo() ad unit id is not set!");
        } else if (PurchaseCache.getInstance().contains("weight_diary_remove_ads")) {
            Logger.d(TAG, "refreshBannerAd() nothing to do, ads removed");
        } else {
            Logger.d(TAG, "refreshRewardedVideo() prepare video");
            if (this.rewardedVideoAd == null) {
                this.rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
                this.rewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
                    @Override
                    public void onRewardedVideoAdLoaded() {
                        Logger.d(TAG, "onRewardedVideoAdLoaded");
                        if (!isFinishing()) {
                            GoogleActivityBase.this.onRewardedVideoAdLoaded();
                        }
                    }

                    @Override
                    public void onRewardedVideoAdOpened() {
                        Logger.d(TAG, "onRewardedVideoAdOpened");
                    }

                    @Override
                    public void onRewardedVideoStarted() {
                        Logger.d(TAG, "onRewardedVideoStarted");
                    }

                    @Override
                    public void onRewardedVideoAdClosed() {
                        Logger.d(TAG, "onRewardedVideoAdClosed");
                    }

                    @Override
                    public void onRewarded(RewardItem rewardItem) {
                        Logger.d(TAG, "onRewarded type: " + rewardItem.getType() + ", amount: " + rewardItem.getAmount());
                        if (!isFinishing()) {
                            GoogleActivityBase.this.onRewarded();
                        }
                    }

                    @Override
                    public void onRewardedVideoAdLeftApplication() {
                        Logger.d(TAG, "onRewardedVideoAdLeftApplication");
                    }

                    @Override
                    public void onRewardedVideoAdFailedToLoad(int errorCode) {
                        Logger.d(TAG, "onRewardedVideoAdFailedToLoad i: " + errorCode);
                    }

                    @Override
                    public void onRewardedVideoCompleted() {
                        Logger.d(TAG, "onRewardedVideoCompleted");
                    }
                });
            }

            // Load the next one
            this.rewardedVideoAd.loadAd(getString(rvAid), getAdRequest());
        }
    }

    /**
     * Rules by delay: below zero does nothing, and zero does nothing while the activity is
     * finishing. With ads purchased, every call returns at once. A positive delay marks the ad as
     * scheduled, persists the pending unit id and re-enters this method with delay 0. At most one
     * delayed show is queued at a time.
     */
    protected void showInterstitialAd(int delayMillis) {

        if (adsRemoved()) {
            Logger.d(TAG, "showInterstitialAd() " + delayMillis + " skipped because ads purchased");
            return;
        }

        // If I'm setting a delay AND I have an IA pending of show
        else if (delayMillis > 0 && this.interstitialAdAlreadyScheduled) {
            Logger.w(TAG, "showInterstitialAd() " + delayMillis + " skipped because interstitialAdAlreadyScheduled");
        }

        // We have requested to show the interstitial ad with a delay? Schedule showing it after the delay
        else if (delayMillis > 0) {
            if (this.handler == null) {
                this.handler = new Handler();
            }

            this.interstitialAdAlreadyScheduled = true;
            // The stored value is a string resource id, not the ad unit string. It survives this
            // activity so the next screen can resolve it.
            Prefs.putInt("com.valvino.weightdiary.PENDING_INTERSTITIAL_AD_TO_SHOW", getInterstitialAdUnitId());
            Logger.d(TAG, "showInterstitialAd() " + delayMillis + " SCHEDULED");
            this.handler.postDelayed(() -> showInterstitialAd(0), delayMillis);
        }

        // We're showing the interstitial (or skipping because interstitialAd is null)
        else if (delayMillis == 0 && !isFinishing()) {
            this.interstitialAdAlreadyScheduled = false;
            try {
                if (this.interstitialAd.isLoaded()) {
                    Logger.d(TAG, "showInterstitialAd()");
                    Prefs.putInt("com.valvino.weightdiary.PENDING_INTERSTITIAL_AD_TO_SHOW", getInterstitialAdUnitId());
                    showIA();
                } else {
                    Logger.d(TAG, "The interstitial wasn't loaded yet");
                }
            } catch (Exception e) {
                Logger.e(TAG, "Exception showInterstitialAd()", e);
            }
        }
    }

    /**
     * @return The unit ID for the rewarded video advertisement.
     */
    protected int getRewardedVideoAdUnitId() {
        return -1;
    }

    /**
     * @return True if the activity uses rewarded video ads.
     */
    protected boolean usesRewardedVideo() {
        return false;
    }

    /**
     * Shows only when the screen opts in, has a unit id and the video has finished loading.
     * Otherwise the call is silently ignored.
     */
    protected void showRewardedVideoAd() {
        if (usesRewardedVideo() && this.getRewardedVideoAdUnitId() != -1) {
            if (this.rewardedVideoAd != null && this.rewardedVideoAd.isLoaded()) {
                Logger.d(TAG, "showRewardedVideoAd()");
                this.rewardedVideoAd.show();
            }
        }
    }

    protected boolean isRewardedVideoLoaded() {
        return this.rewardedVideoAd != null && this.rewardedVideoAd.isLoaded();
    }

    protected void showToast(@StringRes int messageId) {
        showToast(messageId, Toast.LENGTH_SHORT);
    }

    protected void showToast(@NonNull String message) {
        showToast(message, Toast.LENGTH_SHORT);
    }

    protected void showLongToast(@StringRes int messageId) {
        showToast(messageId, Toast.LENGTH_LONG);
    }

    protected void showLongToast(@NonNull String message) {
        showToast(message, Toast.LENGTH_LONG);
    }

    protected void showToast(@StringRes int messageId, int length) {
        showToast(this.getString(messageId), length);
    }

    /**
     * Cancelling the previous toast keeps rapid messages from queueing up. Nothing is shown while
     * finishing.
     */
    protected void showToast(@NonNull String message, int length) {
        if (!isFinishing()) {
            Logger.d(this.getTag(), "showToast() " + message);

            // If a toast is already being displayed, cancel it
            if (this.toast != null) {
                this.toast.cancel();
            }

            if (length == Toast.LENGTH_LONG) {
                this.toast = ToastUtil.showLong(this, message);
            } else {
                this.toast = ToastUtil.show(this, message);
            }
        }
    }

    protected void showAlertDialog(AlertDialog alertDialog) {
        Logger.d(this.getTag(), "showAlertDialog() " + alertDialog);
        DialogUtils.safeShow(this, alertDialog);
    }

    protected void showCustomDialog(Dialog dialog) {
        Logger.d(this.getTag(), "showCustomDialog() " + dialog);
        DialogUtils.safeShow(this, dialog);
    }

    /**
     * Called when the user clicks the sign in button on the Google sign in section.
     *
     * @param autoSync Whether auto sync should be enabled after signing in.
     */
    protected void onLinkAccountClicked(boolean autoSync) {
        Logger.d(TAG, "onLinkAccountClicked autoSync " + autoSync);
        // The request code carries the autoSync choice through the sign-in screen. 2004 means auto
        // sync, 2003 means plain sign-in, and onActivityResult relies on both values.
        startActivityForResult(getGoogleSignInClient().getSignInIntent(), autoSync ? 2004 : 2003);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwarded first so the parent still handles its own request codes.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2003 || requestCode == 2004) {
            if (resultCode == RESULT_OK) {
                Logger.i(TAG, "onActivityResult signedIn");
                // The result Intent is not read. The account is taken from GoogleSignIn's last
                // signed-in account, and a null account makes onSignIn do nothing.
                GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(this);

                // Auto sync?
                if (requestCode == 2004) {
                    ProfileController.setAutoSync(true);

                    // While restoring data, there are no local changes to upload to the resources
                    if (this.isRestoringData()) {
                        SyncController.getInstance().setChangesToUploadToResources(false);
                    }
                }

                // Signed in
                onSignIn(account, true);
            } else {
                // Any result other than RESULT_OK, including a cancelled sign-in, is treated as
                // signed out.
                Logger.i(TAG, "onActivityResult failed to signIn");
                onSignOut();
            }
        }
    }

    private void onSignOut() {
        if (!isFinishing() && usesGoogleSignIn()) {
            onSignedOut();
        }
    }

    /**
     * Syncs the Drive client first if there are pending changes and finally calls {@link #onSignedIn(GoogleSignInAccount account, boolean signedIn)}.
     *
     * @param account The Google sign in account
     * @param signedIn True if the user signed in during this session, false otherwise.
     */
    private void onSignIn(GoogleSignInAccount account, boolean signedIn) {
        // Does nothing while finishing, on screens without sign-in, or for a null account. The
        // Drive clients are rebuilt on every call, so getters return clients for the latest
        // account.
        if (!isFinishing() && usesGoogleSignIn()) {
            Logger.d(TAG, "onSignedIn " + (account != null) + " newSignIn " + signedIn);

            if (account != null) {
                this.driveResourceClient = Drive.getDriveResourceClient(this, account);
                this.driveClient = Drive.getDriveClient(this, account);

                // Do we have sync pending we need to wait for? Sync local and drive changes at this point will avoid conflicts
                boolean syncDriveClient = Prefs.getBoolean("com.valvino.weightdiary.NEVER_SYNCED_IN_THIS_SESSION", false)
                        || Prefs.getBoolean("com.valvino.weightdiary.CHANGES_TO_UPLOAD_TO_RESOURCES", false)
                        || Prefs.getBoolean("com.valvino.weightdiary.CHANGES_TO_UPLOAD_TO_DRIVE", false);

                Logger.d(TAG, "onSignedIn syncDriveClientFirst " + syncDriveClient);

                if (syncDriveClient) {
                    // Sync local & drive data
                    boolean started = SyncController.getInstance().trySyncDriveClient(this.driveClient, synced -> {
                        if (!isFinishing()) {
                            onSignedIn(account, signedIn);
                        }
                    });
                    // Not started? call onSignedIn
                    if (!started) {
                        onSignedIn(account, signedIn);
                    }
                } else {
                    onSignedIn(account, signedIn);
                }
            }
        }
    }

    /**
     * @return The DriveResourceClient if the screen uses the Google Sign In feature.
     */
    protected DriveResourceClient getDriveResourceClient() {
        checkImplementation();
        return this.driveResourceClient;
    }

    /**
     * @return The DriveClient if the screen uses the Google Sign In feature.
     */
    protected DriveClient getDriveClient() {
        checkImplementation();
        return this.driveClient;
    }

    /**
     * Screens that report no Google sign-in get an IllegalAccessError from every Drive and sign-in
     * getter. The Drive clients stay null until onSignIn has run.
     */
    private void checkImplementation() {
        if (!usesGoogleSignIn()) {
            throw new IllegalAccessError("Override onSignedIn and onSignedOut");
        }
    }

    /**
     * Built once per activity on first use and reused for later sign-in intents.
     */
    protected GoogleSignInClient getGoogleSignInClient() {
        checkImplementation();
        if (this.googleSignInClient == null) {
            this.googleSignInClient = buildGoogleSignInClient();
        }
        return this.googleSignInClient;
    }

    /**
     * Called when the user has signed into Google.
     *
     * @param account The Google account.
     * @param signedIn Whether the user has been signed in this session. This is useful when you might want to do something only when the
     * user has sign in this session but not when the user was already logged in.
     */
    protected abstract void onSignedIn(GoogleSignInAccount account, boolean signedIn);

    /**
     * Called when the user has signed out of Google.
     */
    protected abstract void onSignedOut();

    /**
     * Build a Google SignIn client.
     */
    private GoogleSignInClient buildGoogleSignInClient() {
        // The app-folder Drive scope is what the Drive clients created in onSignIn need. The email
        // is requested alongside it.
        GoogleSignInOptions signInOptions =
                new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                        .requestScopes(Drive.SCOPE_APPFOLDER)
                        .requestEmail()
                        .build();
        return GoogleSignIn.getClient(this, signInOptions);
    }

    /**
     * The rewarded video is resumed before super and paused before super in onPause, keeping the
     * ad in step with the activity.
     */
    @Override
    protected void onResume() {
        if (this.rewardedVideoAd != null) {
            this.rewardedVideoAd.resume(this);
        }

        super.onResume();

        // In the chart view, the bottom spacers depend on whether the ads are shown or not.
        if (ChartViewActivity.class.isInstance(this)) {
            if (PurchaseCache.getInstance().contains("weight_diary_remove_ads")) {
                findViewById(R.id.bottom_spacer_large).setVisibility(View.VISIBLE);
                findViewById(R.id.bottom_spacer_small).setVisibility(View.GONE);
                findViewById(R.id.bottom_spacer).setVisibility(View.GONE);
            } else {
                findViewById(R.id.bottom_spacer_large).setVisibility(View.VISIBLE);
                findViewById(R.id.bottom_spacer_small).setVisibility(View.VISIBLE);
                findViewById(R.id.bottom_spacer).setVisibility(View.GONE);
            }
        } else {
            View bottomSpacer = findViewById(R.id.bottom_spacer);
            // Not every layout contains the spacer
            if (bottomSpacer != null) {
                // If ads purchased, just hide it off
                if (PurchaseCache.getInstance().contains("weight_diary_remove_ads")) {
                    Logger.d(TAG, "hide spacer");
                    bottomSpacer.setVisibility(View.GONE);
                } else {
                    Logger.d(TAG, "show spacer");
                    bottomSpacer.setVisibility(View.VISIBLE);
                }
            }
        }

        // Registered on every resume and unregistered in onPause. EventBus rejects a second
        // register, so the pair must stay balanced.
        EventBus.getDefault().register(this);

        // Get the last signed in account and call onSignIn
        GoogleSignInAccount lastSignedInAccount = GoogleSignIn.getLastSignedInAccount(this);
        if (isAccountValid(lastSignedInAccount)) {
            onSignIn(lastSignedInAccount, false);
        }

        // Runs again on every resume so returning from a purchase hides the ads. Banner creation
        // is skipped once the adView exists.
        refreshPurchases();
        // On the first resume this creates the billing manager, which then queries purchases after
        // setup.
        executeBillingManagerAction(BillingManager.Action.CHECK_PURCHASES);

        if (!skipBottomSheetTriggerController()) {
            BottomSheetTriggerController.onResume(getSupportFragmentManager(), getClass());
        }

        checkForCrashes();
    }

    private void checkForCrashes() {
        CrashManager.register(this, "YOUR_HOCKEYAPP_APP_ID", new CustomCrashManagerListener(message -> Logger.i(GoogleActivityBase.this.getTag(), "CrashManager: " + message)));
    }

    /**
     * An expired account counts as signed out, so onResume does not call onSignIn for it.
     */
    protected boolean isAccountValid(GoogleSignInAccount account) {
        // Skip if null
        if (account == null) {
            Logger.d(TAG, "isAccountValid: account is null");
            return false;
        }
        // Account expired!
        else if (account.isExpired()) {
            Logger.d(TAG, "isAccountValid: account is expired");
            return false;
        }
        return true;
    }

    /**
     * @return True if the activity needs to skip BottomSheetTriggerController.onResume
     */
    protected boolean skipBottomSheetTriggerController() {
        return false;
    }

    @Subscribe
    public void onExecuteBillingManagerActionEventReceived(ExecuteBillingManagerActionEvent event) {
        executeBillingManagerAction(event.getAction());
    }

    @Subscribe
    public void onLinkAccountEventReceived(OnLinkAccountEvent event) {
        // Link the Google account
        this.onLinkAccountClicked(event.isAutoSync());
    }

    @Subscribe
    public void onRequestPermissionEventReceived(RequestPermissionEvent event) {
        PermissionsUtils.checkPermissionOrRequest(this, this, event.getPermission());
    }

    /**
     * Get Primary color set depending on the selected theme.
     * @return The Primary color.
     */
    @ColorInt
    protected int getPrimaryColor() {
        // resolveRefs follows theme references down to the final value. If the attribute is
        // missing, the fresh TypedValue's data stays 0.
        TypedValue primaryColor = new TypedValue();
        this.getTheme().resolveAttribute(R.attr.colorPrimary, primaryColor, true);
        return primaryColor.data;
    }

    /**
     * Get the CTA text color set depending on the selected theme.
     * @return The CTA text color.
     */
    @ColorInt
    protected int getCtaTextColor() {
        TypedValue ctaTextColor = new TypedValue();
        this.getTheme().resolveAttribute(R.attr.cta_text_color, ctaTextColor, true);
        return ctaTextColor.data;
    }

    /**
     * @return True if screen uses GoogleSignIn, false otherwise.
     */
    protected abstract boolean usesGoogleSignIn();

    /**
     * @return The Admob unit id. Every child need to specify it.
     */
    protected abstract int getAdUnitId();

    /**
     * The default -1 means the screen has no interstitial of its own and only shows ones left
     * pending by other screens.
     */
    protected int getInterstitialAdUnitId() {
        return -1;
    }

    /**
     * @return The layout to be set as the root view of the activity.
     */
    protected abstract int getRootLayout();

    /**
     * To be overridden by children to change the app theme manually.
     *
     * @return The theme.
     */
    protected int getSpecialTheme() {
        return -1;
    }

    /**
     * @return The TAG to be used on log of each concrete child.
     */
    @Override
    protected abstract String getTag();

    /**
     * No recycler view adapter to clear here.
     */
    @Override
    protected void clearTheRecyclerViewAdapter() {

    }

    /**
     * Called when the user earns the reward of a rewarded video ad. To be overridden by the child.
     */
    protected void onRewarded() {

    }

    /**
     * Code to be executed when a rewarded video ad has loaded. To be overridden by the child.
     */
    protected void onRewardedVideoAdLoaded() {

    }

    protected void refreshWeightTrackerTemplates() {
    }

    protected boolean isRestoringData() {
        return false;
    }
}

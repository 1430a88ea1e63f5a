/*
 * Runs the app's reward flows through one shared instance. A buy dialog offers three routes: an
 * in-app purchase through the activity's billing action, a review route (Google sign-in, then a
 * form upload, then the store page), or rewarded videos. Other dialogs ask for one to three
 * "boost" videos. A video flow sets videosToWatch and creates the rewarded ad and its listener
 * once. It then cycles showVideo, load, show, onRewarded (which lowers the count), close and
 * continueWithTheOtherVideos until the count reaches zero. At that point a result dialog is shown
 * and reset() clears the flow. Purchase id, listener, count and dialogs live in fields shared
 * across calls, so each flow must start from a dialog that sets them before later steps read them.
 */
package com.valvino.weightdiary.controller.reward;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.dalvevel.commonutils.DeviceUtils;
import com.dalvevel.commonutils.ResultCallback;
import com.dalvevel.commonutils.UiUtils;
import com.dalvevel.commonutils.billing.BillingManagerBase;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.valvino.survey.FormEntry;
import com.valvino.survey.IdNamePair;
import com.valvino.sweetalert.SweetAlertDialog;
import com.valvino.weightdiary.App;
import com.valvino.weightdiary.R;
import com.valvino.weightdiary.TaggedTask;
import com.valvino.weightdiary.controller.analytics.GoogleFormEntries;
import com.valvino.weightdiary.controller.analytics.GoogleFormExtra;
import com.valvino.weightdiary.controller.R.SkuRegistry;
import com.valvino.weightdiary.utils.PreferenceCounters;
import com.valvino.weightdiary.view.base.BillingAdsBaseActivity;
import com.valvino.weightdiary.view.profile.ProfileSettingsActivity;

import common.logging.core.Logger;
import com.pixplicity.easyprefs.library.Prefs;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Lazily created single instance that implements TaggedTask. It can register itself as an internet
 * listener while offline, and execute() later resumes the video flow.
 */
public class RewardManager implements TaggedTask {

    /**
     * Used as the log tag, as the value of getTag(), and as the tag passed to the billing action
     * and the interstitial listener.
     */
    static final String TAG = "v";

    /**
     * Assigned only in getInstance and never cleared in this class, so every caller shares the
     * same flow state.
     */
    private static RewardManager instance;
    /**
     * Static flag set when the review form upload succeeds. showReviewThankYouDialog reads it once
     * and clears it, and reset() also clears it.
     */
    private static boolean reviewCompleted;
    /**
     * Notified with inAppPurchaseId once all requested videos are watched. Set by showBuyDialog
     * and set back to null by reset().
     */
    private OnRewardListener listener;
    /**
     * True when the videos are watched to boost us instead of unlocking a feature.
     */
    private boolean boostRequested;
    /**
     * The three user fields are filled by loadLoginInfo only when a non-expired account exists, so
     * otherwise they keep earlier values. reset() leaves them as they are, and startReviewFlow
     * sends name and email in the form.
     */
    private String userName = null;
    private String userEmail = null;
    private String userPhotoUrl = null;
    /**
     * String to tell us which feature was clicked by the user.
     */
    private String inAppPurchaseId;
    /**
     * Passed as the first argument of rewardedVideoAd.loadAd, so it selects the video ad unit for
     * the current flow. The boost, support and unlock dialogs set it, and reset() clears it.
     */
    private String videoMessage;
    /**
     * progressDialog is reused while it is still showing, and callers only change its title.
     * buyDialog is kept so onPurchaseDialogResumed can tell whether the buy dialog is still on
     * screen.
     */
    private SweetAlertDialog progressDialog, buyDialog;
    /**
     * Built once, when the rewarded ad is created, and reused for every video load until reset()
     * drops the ad.
     */
    private AdRequest adRequest;

    /**
     * Remaining videos in the current flow. onRewarded lowers it by one per reward, and the flow
     * completes when it is 0 or less.
     */
    int videosToWatch;
    /**
     * True only when the last loadLoginInfo call found both a non-empty name and a non-empty
     * email. A missing photo does not affect it.
     */
    private boolean hasLoginInfo;
    /**
     * Texts for the video progress dialog.
     */
    private String errorCheckInternetText, loadingNextVideoText, remainingText;
    /**
     * Counts consecutive NO_FILL and INVALID_REQUEST failures. A successful load, the fifth
     * failure or reset() sets it back to 0.
     */
    private int noFillCount;
    /**
     * Created in initVideoRewardAd. reset() removes its listener and sets it to null, so the next
     * flow builds a new listener bound to that flow's activity.
     */
    private RewardedVideoAd rewardedVideoAd;
    /**
     * Interstitial ad used after five failed video loads. It is created once with the interstitial
     * ad unit, and its listener is replaced on every initInterstitialAd call.
     */
    InterstitialAd interstitialAd;
    /**
     * A new uploader is created for each review flow and holds the activity only weakly.
     */
    private FeedbackFormUploader formSubmitter;
    /**
     * Reference of the current activity, used when this class is notified about the connection
     * being established after waiting. If the activity is finishing we don't continue with the
     * videos.
     */
    private WeakReference<BillingAdsBaseActivity> activityRef;

    /**
     * Private so that getInstance is the only way to create the shared object.
     */
    private RewardManager() {
    }

    /**
     * Loads the information about the signed in account.
     */
    private void loadLoginInfo(BillingAdsBaseActivity activity) {
        // Returns the cached signed-in account, or null if nobody has signed in. No sign-in screen
        // is started here.
        GoogleSignInAccount lastSignedInAccount = GoogleSignIn.getLastSignedInAccount(activity);
        if (lastSignedInAccount != null) {
            if (!lastSignedInAccount.isExpired()) {
                Uri photoUrl = lastSignedInAccount.getPhotoUrl();
                if (photoUrl != null) {
                    userPhotoUrl = photoUrl.toString();
                }
                userName = lastSignedInAccount.getDisplayName();
                if (TextUtils.isEmpty(userName)) {
                    // When the display name is empty, the name is built from the given and family
                    // names joined by one space.
                    userName = lastSignedInAccount.getGivenName() + " " +
                            lastSignedInAccount.getFamilyName();
                }
                userEmail = lastSignedInAccount.getEmail();
            }
        }

        Logger.debug(TAG, "loadLoginInfo() name: " + userName + ", email: " + userEmail + ", " +
                "photoUrl: " + userPhotoUrl);

        // Both name and email are required, because startReviewFlow sends them as form fields.
        hasLoginInfo = !TextUtils.isEmpty(userName) && !TextUtils.isEmpty(userEmail);
    }

    /**
     * Ends any flow: it clears the purchase id, count, ad unit, listener, boost flag and the
     * pending review thank-you. User info, activityRef, buyDialog and adRequest are left
     * unchanged.
     */
    private void reset() {
        Logger.warning(TAG, "reset()");
        noFillCount = 0;

        reviewCompleted = false;
        inAppPurchaseId = null;
        videosToWatch = 0;
        videoMessage = null;
        listener = null;
        boostRequested = false;

        // The ad listener is removed before the reference is dropped, so the old ad object stops
        // calling into this manager.
        if (rewardedVideoAd != null) {
            rewardedVideoAd.setRewardedVideoAdListener(null);
            rewardedVideoAd = null;
        }
        if (interstitialAd != null) {
            interstitialAd.setAdListener(null);
            interstitialAd = null;
        }

        // The progress dialog is dismissed only if it is still visible. Its reference is kept, and
        // showProgressDialog replaces it once it is no longer showing.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Shows the buy dialog again for the current in-app purchase id.
     */
    private void retryPurchase(BillingAdsBaseActivity activity) {
        // inAppPurchaseId is null after reset() or before any showBuyDialog call. In that case
        // only a toast appears; otherwise the buy dialog is rebuilt with the same id and listener.
        if (TextUtils.isEmpty(inAppPurchaseId)) {
            UiUtils.showLongToastRes(activity, R.string.something_went_wrong);
        } else {
            showBuyDialog(activity, inAppPurchaseId, listener);
        }
    }

    /**
     * Shows an error dialog with optional title and message. Every call in this class passes null
     * as completion.
     */
    private void showError(int titleResId, int messageResId,
                                  BillingAdsBaseActivity activity,
                                  ResultCallback completion) {
        // -1 means "no text". The string becomes empty, and the matching setter below is skipped.
        String title = (titleResId == -1) ? "" :
                activity.getString(titleResId);
        String message = (messageResId == -1) ? "" :
                activity.getString(messageResId);
        Logger.debug(TAG, "showError() " + title + ", " + message);

        final SweetAlertDialog errorDialog = new SweetAlertDialog(activity,
                SweetAlertDialog.ERROR_TYPE);
        errorDialog.setConfirmText(activity.getString(R.string.close));
        errorDialog.setConfirmButtonTextColor(activity.getCtaTextColor());
        errorDialog.setConfirmButtonBackground(activity.getDrawable(R.drawable.bg_cta));
        // The same completion is wrapped for confirm, cancel and dismiss, so each way of leaving
        // the dialog reaches it.
        errorDialog.setConfirmClickListener(new CompletionThenFinishListener(completion, activity));
        errorDialog.setOnCancelListener(new OptionalCompletionOnCancelListener(completion));
        errorDialog.setOnDismissListener(new OptionalCompletionOnDismissListener(completion));

        if (titleResId != -1) {
            errorDialog.setTitleText(title);
        }
        if (messageResId != -1) {
            errorDialog.setContentText(message);
        }

        activity.showCustomDialog(title, errorDialog);
    }

    private void showProgressDialog(BillingAdsBaseActivity activity) {
        // A new progress dialog is created only when none is visible, so repeated calls during a
        // flow keep one dialog and callers just change its title.
        if (progressDialog == null || !progressDialog.isShowing()) {
            Logger.debug(TAG, "showProgressDialog()");
            progressDialog = new SweetAlertDialog(activity, SweetAlertDialog.PROGRESS_TYPE);
            progressDialog.getProgressHelper().setColor(
                    activity.getResources().getColor(R.color.colorPrimary));
            // Cancelable, so the user can leave the progress dialog with back while waiting for a
            // video or upload.
            progressDialog.setCancelable(true);
            activity.showCustomDialog("progress dialog", progressDialog);
        }
    }

    /**
     * Show thank you dialog for the coffee!
     */
    public static void showThankYouForPurchaseDialog(final BillingAdsBaseActivity activity) {
        // Static, so it can be shown without flow state. onPurchaseDialogResumed calls it after
        // the purchase is confirmed.
        Logger.debug(TAG, "showThankYouForPurchaseDialog()");
        String title = activity.getString(R.string.you_are_the_best);
        SweetAlertDialog thankYouDialog = new SweetAlertDialog(activity,
                SweetAlertDialog.CUSTOM_IMAGE_TYPE);
        thankYouDialog.setCustomImage(R.drawable.coffee_cup);
        thankYouDialog.setTitleText(title);
        thankYouDialog.setContentText(activity.getString(R.string.thank_you_for_the_coffee));
        thankYouDialog.setConfirmText(activity.getString(R.string.close));
        thankYouDialog.setConfirmButtonTextColor(activity.getCtaTextColor());
        thankYouDialog.setConfirmButtonBackground(activity.getDrawable(R.drawable.bg_cta));
        thankYouDialog.setConfirmClickListener(new DismissDialogListener(activity));
        activity.showCustomDialog(title, thankYouDialog);
    }

    private void showVideo(BillingAdsBaseActivity activity) {
        Logger.info(TAG, "showVideo() videosToWatch: " + videosToWatch);
        // The progress dialog is shown and, while connected and a video is left, the next video is
        // requested with the flow's ad unit; it starts when the ad reports it is loaded. Without a
        // connection, execute() comes back here once it returns.
        showVideoProgress(activity);
        // Both conditions are needed. Offline, showVideoProgress has already registered for
        // reconnection. With a count of 0, continueWithTheOtherVideos only refreshes the text and
        // loads nothing.
        if (App.hasInternet && videosToWatch > 0) {
            // videoMessage and adRequest must already be set by a dialog and by initVideoRewardAd.
            // The listener's onRewardedVideoAdLoaded then shows the video.
            rewardedVideoAd.loadAd(videoMessage, adRequest);
        }
    }

    /**
     * Same as {@link #showVideosForFeature(BillingAdsBaseActivity, int, SweetAlertDialog)} but
     * the watched videos boost us instead of unlocking a feature.
     */
    private void showVideosForBoost(BillingAdsBaseActivity activity, int videosCount) {
        // The boost dialog checks connectivity before calling this, but the support path does not.
        // When offline, showVideo shows the waiting text and registers for reconnection.
        Logger.debug(TAG, "showVideosForBoost() amount: " + videosCount);
        // Makes continueWithTheOtherVideos end with the thank-you dialog instead of unlocking a
        // feature.
        boostRequested = true;
        // The count is set before the ad is prepared and before showVideo, because the progress
        // text shows the remaining count.
        videosToWatch = videosCount;
        initVideoRewardAd(activity);
        showVideo(activity);
    }

    /**
     * Sends a feedback form with the user's name, email, purchase id, device and extra data. On
     * success it opens the store page.
     */
    private void startReviewFlow(BillingAdsBaseActivity activity) {
        Logger.debug(TAG, "startReviewFlow()");

        showProgressDialog(activity);
        // The progress dialog is reused with a "please wait" title while the upload runs.
        progressDialog.setTitleText(activity.getString(R.string.please_wait));

        String recorderMessage = "ReviewRecorder from: " + App.getSupportId2();
        // The toast and trace appear only in debug mode.
        if (Logger.isDebugMode()) {
            Toast.makeText(Logger.getAppContext(), recorderMessage, Toast.LENGTH_LONG).show();
            Logger.trace(TAG);
        }

        // start a recorder
        formSubmitter = new FeedbackFormUploader(new WeakReference<>(activity));

        // add entries to our recorder
        String name = userName;
        String email = userEmail;

        // Each addEntry pairs a form field id with a value. Name and email come from the last
        // loadLoginInfo call.
        formSubmitter.addEntry("113888546", name);
        formSubmitter.addEntry("1405410158", email);

        // The purchase id tells which feature the review was made for. It is null if reset() ran
        // since showBuyDialog.
        String reviewLabelId = inAppPurchaseId;
        formSubmitter.addEntry("568475216", reviewLabelId);

        // Device info and Android version are joined with ", " into one field.
        String deviceVersion = DeviceUtils.getDeviceInfo() + ", " + DeviceUtils.getAndroidVersionInfo();
        formSubmitter.addEntry("1955070538", deviceVersion);

        // add app version
        formSubmitter.addEntry("113356175", "3.6.3");

        // add extra data
        List<FormEntry> extraEntries =
                GoogleFormEntries.prepareExtraFormEntries(new IdNamePair[]{
                        new IdNamePair("1862309036", GoogleFormExtra.SUPPORT_ID.name()),
                        new IdNamePair("395477196", GoogleFormExtra.INSTALL_DATE.name()),
                        new IdNamePair("1869078974", GoogleFormExtra.JOURNALS_COUNT.name())
                });
        // Extra entries are prepared from the enum names paired with their field ids, then added
        // one by one.
        for (FormEntry formEntry : extraEntries) {
            formSubmitter.addEntry(formEntry);
        }

        // The upload completes later, so the activity is checked again: a finishing activity must
        // not show dialogs or open the store.
        formSubmitter.submit(dataUploaded -> {
                    if (activity != null && !activity.isFinishing()) {
                        Logger.debug(TAG, "startReviewFlow() dataUploaded: " + dataUploaded);
                        if (dataUploaded) {
                            // The flag is set before the store page opens, so a later
                            // showReviewThankYouDialog call shows the thank-you once.
                            reviewCompleted = true;
                            activity.goToGooglePlayStoreAppPage();
                        } else {
                            // A failed upload shows a generic error, and reviewCompleted stays
                            // false.
                            showError(R.string.ops_something_went_wrong, R.string.try_later,
                                    activity, null);
                        }
                    } else {
                        Logger.error(TAG, "onComplete() activity not valid anymore, ignore google form " +
                                "upload result");
                    }
                }
        );
    }

    private void showVideoProgress(BillingAdsBaseActivity activity) {
        String tmpProgressMessage;
        // Offline, the activity is stored weakly and this object registers as an internet
        // listener, so execute() can resume the flow later.
        if (!App.hasInternet) {
            // no internet, wait until the connection is back
            tmpProgressMessage = errorCheckInternetText + "...";
            activityRef = new WeakReference<>(activity);
            App app = (App) activity.getApplication();
            app.addInternetListener2(new WeakReference<>(this));
        } else {
            // For example, with videosToWatch 2 the title is loadingNextVideoText, a newline,
            // remainingText, a space and "2".
            tmpProgressMessage = loadingNextVideoText + "\n" + remainingText + " " + videosToWatch;
        }

        // The dialog is created or reused before the title is set, because progressDialog may be
        // null or dismissed at this point.
        showProgressDialog(activity);
        progressDialog.setTitleText(tmpProgressMessage);
    }

    /**
     * Static and given the instance explicitly; the rewarded listener passes RewardManager.this.
     * The ad is created once, but its listener is replaced each time so it refers to the current
     * activity.
     */
    static void initInterstitialAd(RewardManager thisStaticInstance,
                                   BillingAdsBaseActivity activity) {
        Logger.debug(TAG, "initInterstitialAd()");
        if (thisStaticInstance.interstitialAd == null) {
            thisStaticInstance.interstitialAd = new InterstitialAd(activity);
            thisStaticInstance.interstitialAd.setAdUnitId(
                    activity.getString(R.string.interstitial_fu_fall_back));
        }

        thisStaticInstance.interstitialAd.setAdListener(
                new RewardInterstitialAdListener(thisStaticInstance, TAG, activity));
    }

    /**
     * Shows the progress and, once no video is left to watch, completes the reward flow.
     */
    final void continueWithTheOtherVideos(BillingAdsBaseActivity activity) {
        // Called when a completed video is closed, and by execute() after reconnecting.
        Logger.debug(TAG, "continueWithTheOtherVideos()");

        // The progress text is refreshed, and the next video requested, before the count is
        // checked. When nothing is left, the progress dialog is dismissed right after.
        showVideo(activity);

        // With three videos to unlock, the third onRewarded brings the count to 0. The close
        // callback then comes here, showVideo only refreshes the text, and this branch finishes
        // the flow.
        if (videosToWatch <= 0) {
            // The activity's custom dialog is dismissed before any result dialog is built.
            activity.dismissCustomDialog();

            Logger.debug(TAG, "onAllVideoRewarded()");
            // The listener gets the purchase id before reset() clears it.
            if (listener != null) {
                ((ProfileSettingsActivity) listener).onAllVideosRewarded(inAppPurchaseId);
            }

            // boostRequested chooses between the boost thank-you and the feature-unlocked result.
            if (boostRequested) {

                Logger.debug(TAG, "showThankYouForTheBoostDialog()");
                final String title = activity.getString(R.string.this_is_a_happy_day);
                SweetAlertDialog thankYouDialog = new SweetAlertDialog(activity,
                        SweetAlertDialog.CUSTOM_IMAGE_TYPE);
                thankYouDialog.setCustomImage(R.drawable.sun);
                thankYouDialog.setTitleText(title);
                thankYouDialog.setContentText(activity.getString(R.string.thank_you_for_the_boost));
                thankYouDialog.setConfirmText(activity.getString(R.string.close));
                thankYouDialog.setConfirmButtonTextColor(activity.getCtaTextColor());
                thankYouDialog.setConfirmButtonBackground(activity.getDrawable(R.drawable.bg_cta));
                thankYouDialog.setConfirmClickListener(new AcknowledgeDialogListener(activity));
                activity.showCustomDialog(title, thankYouDialog);
            } else {
                // Only this purchase id is stored as unlocked in Prefs under a fixed key. Other
                // ids only produce a debug toast before the same success dialog.
                if ("weight_diary_import_excel".equals(inAppPurchaseId)) {
                    // consider as purchased
                    Prefs.putBoolean(
                            "com.valvino.weightdiary" + ".FU_IMPORT_EXCEL",
                            true);
                } else {
                    String msg = "Did you forgot to unlock this item? " + inAppPurchaseId;
                    if (Logger.isDebugMode()) {
                        Toast.makeText(Logger.getAppContext(), msg, Toast.LENGTH_LONG).show();
                        Logger.trace(TAG);
                    }
                }
                Logger.debug(TAG, "showUnlockedFeatureDialog()");
                final String title = activity.getString(R.string.congratulations);
                SweetAlertDialog unlockedFeatureDialog = new SweetAlertDialog(activity,
                        SweetAlertDialog.SUCCESS_TYPE);
                unlockedFeatureDialog.setTitleText(title);
                unlockedFeatureDialog.setContentText(
                        activity.getString(R.string.you_have_unlocked_this_feature));
                unlockedFeatureDialog.setConfirmText(activity.getString(R.string.close));
                unlockedFeatureDialog.setConfirmButtonTextColor(activity.getCtaTextColor());
                unlockedFeatureDialog.setConfirmButtonBackground(
                        activity.getDrawable(R.drawable.bg_cta));
                unlockedFeatureDialog.setConfirmClickListener(new ContinueDialogListener(activity));
                activity.showCustomDialog(title, unlockedFeatureDialog);
            }

            // reset() runs last, because the dialogs above read inAppPurchaseId and
            // boostRequested.
            reset();
        }
    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static RewardManager getInstance() {
        if (instance == null) {
            instance = new RewardManager();
        }
        return instance;
    }

    /**
     * True once getInstance has been called at least once.
     */
    public static boolean isInitialized() {
        return (instance != null);
    }

    /**
     * The progress dialog is shown first. The ad, texts, request and listener are built only when
     * rewardedVideoAd is null. The anonymous listener keeps the activity passed here until reset()
     * drops the ad.
     */
    private void initVideoRewardAd(final BillingAdsBaseActivity activity) {
        Logger.debug(TAG, "initVideoRewardAd()");

        showProgressDialog(activity);

        if (rewardedVideoAd == null) {

            errorCheckInternetText = activity.getString(R.string.error_check_internet);
            loadingNextVideoText = activity.getString(R.string.loading_next_video);
            remainingText = activity.getString(R.string.remaining);

            adRequest = activity.createAdRequest();

            // The rewarded ad object comes from MobileAds for this activity. All callbacks below
            // go to the listener set next.
            rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(activity);
            rewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {

                // Per-video flag. It is false when a video starts and true when it completes, and
                // onRewardedVideoAdClosed uses it to continue or report the reward as lost.
                private boolean videoCompleted;

                /**
                 * Called when the reward video has started playing.
                 */
                @Override
                public void onRewardedVideoStarted() {
                    Logger.debug(TAG, "onRewardedVideoStarted");
                    // Counts each rewarded impression in preferences.
                    PreferenceCounters.incrementCounter("com.valvino.weightdiary.REWARDED_IMPRESSION_COUNT");
                    videoCompleted = false;
                }

                /**
                 * Called when the user has completed watching the video.
                 */
                @Override
                public void onRewardedVideoCompleted() {
                    Logger.debug(TAG, "onRewardedVideoCompleted");
                    videoCompleted = true;
                }

                /**
                 * Called when a user is eligible for a reward item.
                 */
                @Override
                public void onRewarded(RewardItem rewardItem) {
                    // rewardItem may be null; the test-lab path below passes null. The reward
                    // amount is only logged.
                    if (rewardItem != null) {
                        Logger.debug(TAG, "onRewarded() type: " +
                                rewardItem.getType() + ", amount: " + rewardItem.getAmount());
                    } else {
                        Logger.error(TAG, "onRewarded() rewardItem is null");
                    }
                    PreferenceCounters.incrementCounter("com.valvino.weightdiary.REWARDED_COUNT");
                    // Each reward lowers the count by exactly one, whatever amount the item
                    // carries. For example, 3 becomes 2 after the first video.
                    videosToWatch--;
                    Logger.debug(TAG, "onRewarded() videosToWatch: " + videosToWatch);
                }

                /**
                 * Called when an rewarded video ad left the application (user clicked on its CTA and
                 * moved to new activity)
                 */
                @Override
                public void onRewardedVideoAdLeftApplication() {
                    Logger.debug(TAG, "onRewardedVideoAdLeftApplication");
                }

                /**
                 * Called when an ad request failed
                 */
                @Override
                public void onRewardedVideoAdFailedToLoad(int errorCode) {
                    String errorDescription;
                    // This switch only builds a readable name for the log. The second switch
                    // decides what happens next.
                    switch (errorCode) {
                        case AdRequest.ERROR_CODE_INTERNAL_ERROR:
                            errorDescription = "ERROR_CODE_INTERNAL_ERROR";
                            break;
                        case AdRequest.ERROR_CODE_INVALID_REQUEST:
                            errorDescription = "ERROR_CODE_INVALID_REQUEST";
                            break;
                        case AdRequest.ERROR_CODE_NETWORK_ERROR:
                            errorDescription = "ERROR_CODE_NETWORK_ERROR";
                            break;
                        case AdRequest.ERROR_CODE_NO_FILL:
                            errorDescription = "ERROR_CODE_NO_FILL";
                            break;
                        case 8:
                            errorDescription = "ERROR_CODE_APP_ID_MISSING";
                            break;
                        default:
                            errorDescription = "Unknown error";
                    }
                    Logger.warning(TAG, "onRewardedVideoAdFailedToLoad error: " + errorCode + ", " +
                            errorDescription);
                    // NO_FILL and INVALID_REQUEST retry, NETWORK and INTERNAL errors wait for
                    // connectivity, and anything else shows an error dialog.
                    switch (errorCode) {
                        case AdRequest.ERROR_CODE_NO_FILL:
                        case AdRequest.ERROR_CODE_INVALID_REQUEST:
                            noFillCount++;
                            Logger.warning(TAG, "onRewardedVideoAdFailedToLoad() noFillError: "
                                    + noFillCount);
                            // Only NO_FILL and INVALID_REQUEST count toward this limit. The
                            // counter is cleared on every successful load and by reset(). For
                            // example, failures 1 to 4 retry the video, and the 5th sets the
                            // counter back to 0 and loads the fallback interstitial instead.
                            if (noFillCount < 5) {
                                // The retry reloads right away with the same ad unit and the same
                                // count.
                                showVideo(activity);
                            } else {
                                // 5 times no fill reset count and go to interstitial ads
                                noFillCount = 0;

                                // Passes the enclosing manager because initInterstitialAd is
                                // static.
                                initInterstitialAd(RewardManager.this, activity);

                                // The interstitial gets a fresh request from the activity, not the
                                // cached adRequest.
                                interstitialAd.loadAd(activity.createAdRequest());
                            }
                            break;
                        case AdRequest.ERROR_CODE_NETWORK_ERROR:
                        case AdRequest.ERROR_CODE_INTERNAL_ERROR:
                            Logger.warning(TAG, "onRewardedVideoAdFailedToLoad() error: "
                                    + errorCode);
                            // insert a listener and wait we reconnect to internet
                            showVideoProgress(activity);
                            break;
                        default:
                            // For unknown codes, the flow state is not reset here.
                            showError(R.string.ops_something_went_wrong, R.string.try_later,
                                    activity, null);
                            String msg = "onRewardedVideoAdFailedToLoad error: " + errorCode;
                            if (Logger.isDebugMode()) {
                                Toast.makeText(Logger.getAppContext(), msg, Toast.LENGTH_LONG).show();
                                Logger.trace(TAG);
                            }
                    }
                }

                /**
                 * Called when an ad opens an overlay that covers the screen.
                 */
                @Override
                public void onRewardedVideoAdOpened() {
                    Logger.debug(TAG, "onRewardedVideoAdOpened");
                }

                /**
                 * Called when the ad is closed. Continues with the next video if this one was
                 * completed, otherwise tells the user that the reward is lost.
                 */
                @Override
                public void onRewardedVideoAdClosed() {
                    Logger.info(TAG, "onRewardedVideoAdClosed videoCompleted: " + videoCompleted);
                    // A completed video moves the flow on; execute() uses the same path after
                    // reconnecting.
                    if (videoCompleted) {
                        continueWithTheOtherVideos(activity);
                    } else {
                        // reset() runs before the error, so count, purchase id and ad are cleared,
                        // and the next flow recreates the ad and its listener.
                        reset();

                        // ad closed by the user so notify it
                        showError(R.string.reward_lost, -1, activity, null);
                    }
                }

                /**
                 * Called when ad is loaded successfully to start a video
                 */
                @Override
                public void onRewardedVideoAdLoaded() {
                    Logger.debug(TAG, "onRewardedVideoAdLoaded");
                    // A successful load ends the run of failures, so a later no-fill starts
                    // counting from 1 again.
                    noFillCount = 0;
                    // When App.skipIfTestLab returns true, the callbacks run directly in the order
                    // a watched video produces them. The count drops by one and the flow continues
                    // without showing an ad.
                    if (App.skipIfTestLab(TAG, "initVideoRewardAd")) {
                        onRewardedVideoStarted();
                        videoCompleted = false;
                        onRewardedVideoCompleted();
                        videoCompleted = true;
                        onRewarded(null);
                        onRewardedVideoAdClosed();
                    } else {
                        rewardedVideoAd.show();
                    }
                }
            });

        }
    }

    /**
     * Try to buy a feature by watching videos.
     */
    public void showVideosForFeature(BillingAdsBaseActivity activity, int videosCount,
                                     SweetAlertDialog clickedDialog) {
        // Checks connectivity first. boostRequested stays false here, so the flow ends with the
        // unlock result. videoMessage must already be set by showWatchVideosToUnlockFeatureDialog.
        if (App.hasInternet) {
            Logger.debug(TAG, "showVideosForFeature() amount: " + videosCount);
            videosToWatch = videosCount;
            initVideoRewardAd(activity);
            showVideo(activity);
        } else {
            activity.showToast(R.string.error_check_internet);
        }
    }

    /**
     * Handles the result of the google sign in started to review the app.
     */
    public boolean onActivityResult(final BillingAdsBaseActivity activity,
                                    int requestCode, int resultCode) {
        // handle sign in state change (3005: google sign in to review)
        if (requestCode == 3005 &&
                resultCode == Activity.RESULT_OK) {
            // Sign-in succeeded. The account info is read again to decide between step 2 and a
            // retry.
            Logger.info(TAG, "onActivityResult GOOGLE_SIGN_IN_TO_REVIEW");
            loadLoginInfo(activity);
            if (hasLoginInfo) {
                //step 2 review the app
                RewardManager rewardManager = RewardManager.getInstance();
                Logger.debug(TAG, "showReviewAppStep2Dialog()");
                // The constructor is private and only getInstance assigns instance, so
                // rewardManager is this object, and hasLoginInfo was just checked.
                if (rewardManager.hasLoginInfo) {
                    String title = activity.getString(R.string.almost_done);
                    String confirmText = rewardManager.hasLoginInfo
                            ? activity.getString(R.string.step_2) + ": " +
                            activity.getString(R.string.review_the_app)
                            : activity.getString(R.string.step_1) + ": " +
                            activity.getString(R.string.login_to_google);
                    SweetAlertDialog reviewTheAppStep2 = new SweetAlertDialog(activity,
                            SweetAlertDialog.WARNING_TYPE);
                    reviewTheAppStep2.setTitleText(title);
                    reviewTheAppStep2.setConfirmText(confirmText);
                    reviewTheAppStep2.setConfirmButtonTextColor(activity.getCtaTextColor());
                    reviewTheAppStep2.setConfirmButtonBackground(
                            activity.getDrawable(R.drawable.bg_cta));
                    // Step 2 starts the review flow only when online; otherwise a toast asks the
                    // user to check the connection.
                    reviewTheAppStep2.setConfirmClickListener(clickedDialog -> {
                        if (!App.hasInternet) {
                            activity.showToast(R.string.error_check_internet);
                        } else {
                            rewardManager.startReviewFlow(activity);
                        }
                    });
                    reviewTheAppStep2.setCancelText(activity.getString(R.string.no));
                    reviewTheAppStep2.setCancelButtonTextColor(activity.getResources().getColor(R.color.grey_800));
                    reviewTheAppStep2.setCancelButtonBackground(
                            activity.getDrawable(R.drawable.bg_cta_grey));
                    reviewTheAppStep2.setCancelClickListener(new ReviewStep2CancelListener(activity));
                    activity.showCustomDialog(title, reviewTheAppStep2);
                }
            } else {
                // try again the process...
                retryPurchase(activity);
            }
            // Returns true for every OK result of this request code, whether or not login info was
            // found. Other results return false for the caller to handle.
            return true;
        }

        return false;
    }

    /**
     * Called when the activity resumes, to thank the user if the purchase started from the buy
     * dialog was completed.
     */
    public void onPurchaseDialogResumed(BillingAdsBaseActivity activity) {
        // A buy dialog still on screen on resume means the user came back from the billing flow.
        // Only the import-excel id is checked against the SKU registry.
        if (buyDialog != null && buyDialog.isShowing()) {
            switch (inAppPurchaseId) {
                case "weight_diary_import_excel":
                    if (SkuRegistry.getInstance().hasPurchase("weight_diary_import_excel")) {
                        // thank you for the coffee
                        showThankYouForPurchaseDialog(activity);
                    }
                    break;
            }
        }

    }

    public void showReviewThankYouDialog(final BillingAdsBaseActivity activity) {
        // The flag is cleared before the dialog is shown, so later resumes do not show the
        // thank-you again.
        if (reviewCompleted) {
            reviewCompleted = false;

            Logger.debug(TAG, "showReviewAppToUnlockFeatureThankYouDialog()");
            String title = activity.getString(R.string.thank_you);
            SweetAlertDialog thankYouDialog = new SweetAlertDialog(activity,
                    SweetAlertDialog.SUCCESS_TYPE);
            thankYouDialog.setTitleText(title);
            thankYouDialog.setContentText(activity.getString(
                    R.string.review_to_unlock_feature_msg_2));
            thankYouDialog.setConfirmText(activity.getString(R.string.close));
            thankYouDialog.setConfirmButtonTextColor(activity.getCtaTextColor());
            thankYouDialog.setConfirmButtonBackground(activity.getDrawable(R.drawable.bg_cta));
            thankYouDialog.setConfirmClickListener(new CloseDialogListener(activity));
            activity.showCustomDialog(title, thankYouDialog);
        }
    }

    /**
     * Show dialog to buy a feature.
     *
     * @param inAppPurchaseId String to tell us which feature was clicked by the user.
     */
    public void showBuyDialog(final BillingAdsBaseActivity activity, final String inAppPurchaseId,
                              OnRewardListener listener) {
        // The id and listener are stored first, because the review, video and retry steps read
        // them from the fields later.
        Logger.debug(TAG, "showBuyDialog() inAppPurchaseId: " + inAppPurchaseId);

        String title = activity.getString(R.string.thank_you_for_using_the_app);
        this.inAppPurchaseId = inAppPurchaseId;
        this.listener = listener;
        final SweetAlertDialog thankYouDialog = new SweetAlertDialog(activity,
                SweetAlertDialog.CUSTOM_IMAGE_TYPE);
        thankYouDialog.setCustomImage(R.drawable.money_colored);
        thankYouDialog.setTitleText(title);
        thankYouDialog.setContentText(activity.getString(R.string.this_is_a_free_app_msg) + " " +
                activity.getString(R.string.buy_dialog_msg));
        thankYouDialog.setConfirmText(activity.getString(R.string.donate_a_coffee));
        thankYouDialog.setConfirmButtonTextColor(activity.getCtaTextColor());
        thankYouDialog.setConfirmButtonBackground(activity.getDrawable(R.drawable.bg_cta));
        // Confirm starts the billing purchase for the known id. Any other id only gets a debug
        // toast.
        thankYouDialog.setConfirmClickListener(clickedDialog -> {
            Logger.debug(TAG, "showBuyDialog() clicked buy " + inAppPurchaseId);
            switch (inAppPurchaseId) {
                case "weight_diary_import_excel":
                    activity.executeBillingManagerAction(TAG, BillingManagerBase.Action.PURCHASE,
                            "weight_diary_import_excel", "inapp", null,
                            false);
                    break;
                default:
                    String msg = ("inAppPurchaseId: " + inAppPurchaseId + " not forwarded" +
                            " to billing manager. Need to be handled");
                    if (Logger.isDebugMode()) {
                        Toast.makeText(Logger.getAppContext(), msg, Toast.LENGTH_LONG).show();
                        Logger.trace(TAG);
                    }
            }
        });
        // The cancel button leads to the review route, and the neutral button to the video route.
        thankYouDialog.setCancelText(activity.getString(R.string.review_the_app));
        thankYouDialog.setCancelButtonTextColor(activity.getResources().getColor(R.color.grey_800));
        thankYouDialog.setCancelButtonBackground(activity.getDrawable(R.drawable.bg_cta_grey));
        thankYouDialog.setCancelClickListener(clickedDialog ->
                onBuyDialogReviewClicked(activity, clickedDialog));
        thankYouDialog.setNeutralText(activity.getString(R.string.not_now));
        thankYouDialog.setNeutralButtonTextColor(activity.getResources().getColor(R.color.grey_800));
        thankYouDialog.setNeutralButtonBackground(activity.getDrawable(R.drawable.bg_cta_grey));
        thankYouDialog.setNeutralClickListener(clickedDialog ->
                showWatchVideosToUnlockFeatureDialog(activity, clickedDialog));

        // Kept so onPurchaseDialogResumed can check whether this dialog is still showing.
        buyDialog = thankYouDialog;
        activity.showCustomDialog(title, thankYouDialog);
    }

    /**
     * Asks the user whether to watch 1, 2 or 3 videos to boost us.
     */
    public void showWatchVideosToBoostUsDialog(final BillingAdsBaseActivity activity) {
        // Sets the boost ad unit. The confirm, cancel and neutral buttons ask for 1, 2 and 3
        // videos.
        Logger.debug(TAG, "showWatchVideosToBoostUsDialog()");

        videoMessage = activity.getString(R.string.rewarded_video_give_us_a_boost);

        String title = activity.getString(R.string.thank_you_for_using_the_app);
        SweetAlertDialog rewardForBoostUsDialog = new SweetAlertDialog(activity,
                SweetAlertDialog.CUSTOM_IMAGE_TYPE);
        rewardForBoostUsDialog.setCustomImage(R.drawable.heart);
        rewardForBoostUsDialog.setTitleText(title);
        rewardForBoostUsDialog.setContentText(activity.getString(R.string.this_is_a_free_app_msg) + " " +
                activity.getString(R.string.give_us_a_boost_msg));
        rewardForBoostUsDialog.setConfirmText("1 - " + activity.getString(R.string.thank_you));
        rewardForBoostUsDialog.setConfirmButtonTextColor(activity.getCtaTextColor());
        rewardForBoostUsDialog.setConfirmButtonBackground(activity.getDrawable(R.drawable.bg_cta));
        rewardForBoostUsDialog.setConfirmClickListener(clickedDialog -> {
            // Each button checks connectivity on its own, because the dialog may stay open while
            // the connection changes.
            if (App.hasInternet) {
                // watch 1 video to boost us
                showVideosForBoost(activity, 1);
            } else {
                activity.showToast(R.string.error_check_internet);
            }
        });
        rewardForBoostUsDialog.setCancelText("2 - " + activity.getString(R.string.you_made_my_day));
        rewardForBoostUsDialog.setCancelButtonTextColor(activity.getCtaTextColor());
        rewardForBoostUsDialog.setCancelButtonBackground(activity.getDrawable(R.drawable.bg_cta));
        rewardForBoostUsDialog.setCancelClickListener(clickedDialog -> {
            if (App.hasInternet) {
                // watch 2 videos to boost us
                showVideosForBoost(activity, 2);
            } else {
                activity.showToast(R.string.error_check_internet);
            }
        });
        rewardForBoostUsDialog.setNeutralText("3 - " + activity.getString(R.string.you_are_the_best));
        rewardForBoostUsDialog.setNeutralButtonTextColor(activity.getCtaTextColor());
        rewardForBoostUsDialog.setNeutralButtonBackground(activity.getDrawable(R.drawable.bg_cta));
        rewardForBoostUsDialog.setNeutralClickListener(clickedDialog -> {
            if (App.hasInternet) {
                // watch 3 videos to boost us
                showVideosForBoost(activity, 3);
            } else {
                activity.showToast(R.string.error_check_internet);
            }
        });

        activity.showCustomDialog(title, rewardForBoostUsDialog);
    }

    /**
     * Starts one video to support us.
     */
    public void showWatchVideosToSupportUsDialog(BillingAdsBaseActivity activity) {
        // Starts a single boost video with the support ad unit, skipping the choice dialog and any
        // connectivity check.
        Logger.debug(TAG, "showWatchVideosToSupportUsDialog()");
        videoMessage = activity.getString(R.string.rewarded_video_support_us);
        showVideosForBoost(activity, 1);
    }

    /**
     * Resumes through continueWithTheOtherVideos rather than showVideo, so a count that already
     * reached zero still ends the flow. It resumes only if the stored activity is still alive and
     * not finishing.
     */
    @Override
    public void execute() {
        boolean conditionOfSuccess;
        String error = null;
        if (activityRef == null) {
            conditionOfSuccess = false;
            error = "tmpWeakRefToActivity is null";
        } else if (activityRef.get() == null) {
            conditionOfSuccess = false;
            error = "tmpWeakRefToActivity.get() is null";
        } else if (activityRef.get().isFinishing()) {
            conditionOfSuccess = false;
            error = "activity is finishing";
        } else {
            conditionOfSuccess = true;
        }

        if (conditionOfSuccess) {
            continueWithTheOtherVideos(activityRef.get());
        } else {
            // When the activity is gone, nothing resumes; in debug mode only the reason is shown.
            if (Logger.isDebugMode()) {
                Toast.makeText(Logger.getAppContext(), error, Toast.LENGTH_LONG).show();
                Logger.trace(TAG);
            }
        }
    }

    @Override
    public String getTag() {
        // Returns the same TAG used for logging.
        return TAG;
    }

    public void onBuyDialogReviewClicked(BillingAdsBaseActivity activity, SweetAlertDialog clickedDialog) {
        Logger.debug(TAG, "showBuyDialog() clicked review app");
        // The flag is only read in this class. When it is true, the review route is not offered
        // again.
        boolean clickedAlreadyDone = Prefs.getBoolean(
                "com.valvino.weightdiary.ALREADY_REVIEWED_THE_APP", false);
        Logger.debug(TAG, "reviewDone() " + clickedAlreadyDone);
        if (clickedAlreadyDone) {
            // review already done
            String title = activity.getString(R.string.action_already_used);

            Logger.debug(TAG, "showReviewAlreadyDone()");
            SweetAlertDialog reviewAlreadyDoneDialog = new SweetAlertDialog(activity,
                    SweetAlertDialog.WARNING_TYPE);
            reviewAlreadyDoneDialog.setTitleText(title);
            reviewAlreadyDoneDialog.setConfirmText(activity.getString(R.string.back));
            reviewAlreadyDoneDialog.setConfirmButtonTextColor(activity.getCtaTextColor());
            reviewAlreadyDoneDialog.setConfirmButtonBackground(
                    activity.getDrawable(R.drawable.bg_cta));
            // The back button rebuilds the buy dialog for the same purchase id.
            reviewAlreadyDoneDialog.setConfirmClickListener(clickedDialog1 ->
                    retryPurchase(activity));
            activity.showCustomDialog(title, reviewAlreadyDoneDialog);
        } else {
            if (App.hasInternet) {
                // 1 step - google sign in to retrieve info
                boolean isSignInNeeded = false;

                // we must sign in if it's the first time or sign in is expired or
                // user has removed info
                GoogleSignInAccount lastSignedInAccount =
                        GoogleSignIn.getLastSignedInAccount(activity);
                // Sign-in is needed when there is no cached account, when it has expired, or when
                // it lacks a name or email.
                if (lastSignedInAccount == null) {
                    Logger.debug(TAG, "isSignInNeeded() YES, account is null");
                    isSignInNeeded =
                            true;
                } else {
                    if (lastSignedInAccount.isExpired()) {
                        Logger.debug(TAG, "isSignInNeeded() YES, account is expired");
                        isSignInNeeded =
                                true;
                    } else {
                        // check and retrieve info from account. If info is missing
                        // then still needed to start sign in process
                        loadLoginInfo(
                                activity);
                        // loadLoginInfo has just set the user fields, so a later startReviewFlow
                        // call uses them directly.
                        if (!hasLoginInfo) {
                            Logger.debug(TAG, "isSignInNeeded() YES, missing login info");
                            isSignInNeeded = true;
                        }
                    }
                }

                if (isSignInNeeded) {
                    Logger.debug(TAG, "showReviewAppStep1Dialog()");
                    String title = activity.getString(R.string.how_does_it_works);
                    String message1 = activity.getString(R.string.review_to_unlock_feature_msg_1) + "\n\n"
                            + activity.getString(R.string.review_to_unlock_feature_msg_2);
                    String message2 = activity.getString(R.string.step_1) + ": " +
                            activity.getString(R.string.login_to_google);
                    final SweetAlertDialog reviewTheAppStep1 = new SweetAlertDialog(activity, SweetAlertDialog.WARNING_TYPE);
                    reviewTheAppStep1.setTitleText(title);
                    reviewTheAppStep1.setContentText(message1);
                    reviewTheAppStep1.setConfirmText(message2);
                    reviewTheAppStep1.setConfirmButtonTextColor(activity.getCtaTextColor());
                    reviewTheAppStep1.setConfirmButtonBackground(
                            activity.getDrawable(R.drawable.bg_cta));
                    // Step 1 sign-in returns through onActivityResult with request code 3005,
                    // which then offers step 2.
                    reviewTheAppStep1.setConfirmClickListener(new StartActivityListener(activity));
                    reviewTheAppStep1.setCancelText(activity.getString(R.string.no));
                    reviewTheAppStep1.setCancelButtonTextColor(activity.getResources().getColor(R.color.grey_800));
                    reviewTheAppStep1.setCancelButtonBackground(
                            activity.getDrawable(R.drawable.bg_cta_grey));
                    reviewTheAppStep1.setCancelClickListener(new ConfirmDialogListener(activity));
                    activity.showCustomDialog(title, reviewTheAppStep1);
                } else {
                    // user is signed in, go on with the review
                    startReviewFlow(activity);
                }
            } else {
                activity.showToast(R.string.error_check_internet);
            }
        }
    }

    /**
     * Always uses the import-excel video ad unit and asks for three videos, whatever the purchase
     * id. When offline, it dismisses the current custom dialog instead of showing anything.
     */
    public void showWatchVideosToUnlockFeatureDialog(final BillingAdsBaseActivity activity,
                                                     SweetAlertDialog clickedDialog) {
        if (App.hasInternet) {
            Logger.debug(TAG, "showWatchVideosToUnlockFeatureDialog()");

            videoMessage = activity.getString(R.string.rewarded_video_fu_import_excel);

            // The title string is formatted with the video count, 3, which matches the count
            // passed on confirm.
            final String title = activity.getString(R.string.watch_videos_title, 3);
            SweetAlertDialog watchVideosToUnlockThe = new SweetAlertDialog(activity,
                    SweetAlertDialog.CUSTOM_IMAGE_TYPE);
            watchVideosToUnlockThe.setCustomImage(R.drawable.video);
            watchVideosToUnlockThe.setTitleText(title);
            watchVideosToUnlockThe.setConfirmText(activity.getString(R.string.ok_sure));
            watchVideosToUnlockThe.setConfirmButtonTextColor(activity.getCtaTextColor());
            watchVideosToUnlockThe.setConfirmButtonBackground(activity.getDrawable(R.drawable.bg_cta));
            watchVideosToUnlockThe.setConfirmClickListener(clickedDialog1 ->
                    showVideosForFeature(activity, 3, clickedDialog1));
            watchVideosToUnlockThe.setCancelText(activity.getString(R.string.no));
            watchVideosToUnlockThe.setCancelButtonTextColor(activity.getResources().getColor(R.color.grey_800));
            watchVideosToUnlockThe.setCancelButtonBackground(activity.getDrawable(R.drawable.bg_cta_grey));
            // Declining uses RetryDialogListener, bound to this activity.
            watchVideosToUnlockThe.setCancelClickListener(new RetryDialogListener(activity));
            activity.showCustomDialog(title, watchVideosToUnlockThe);
        } else {
            activity.dismissCustomDialog();
        }
    }

    /**
     * Receiver of the result once all the requested videos have been watched.
     */
    public interface OnRewardListener {
    }
}

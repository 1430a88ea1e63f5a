/*
 * Base screen for the app's activities. It ties together the saved theme and locale, Google Play
 * billing, AdMob banner, interstitial and rewarded ads, ad consent, Google sign-in and the shared
 * dialogs and toasts. onCreate sets up the theme and view binding and may open sign-in or the
 * consent screen. onResume checks Play services, registers for EventBus events, queries purchases
 * and calls refreshPurchases, which updates consent, banner, spacers, interstitial and rewarded
 * video in turn. Billing requests go through executeBillingManagerAction into
 * executeBillingAction. One customDialog slot and one loadingDialog hold the dialogs on screen,
 * and Prefs keys carry ad and reminder state across screens.
 */
package com.valvino.weightdiary.view.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.app.ActivityOptionsCompat;
import androidx.viewbinding.ViewBinding;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.dalvevel.commonutils.DialogManager;
import com.dalvevel.commonutils.IntentUtils;
import com.dalvevel.commonutils.LocaleUtils;
import com.dalvevel.commonutils.ResultCallback;
import com.dalvevel.commonutils.UiUtils;
import com.dalvevel.commonutils.billing.BillingManagerBase;
import com.dalvevel.commonutils.permission.PermissionHelper;
import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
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
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.GoogleApiAvailabilityLight;
import com.google.android.gms.drive.DriveResourceClient;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.valvino.sweetalert.SweetAlertDialog;
import com.valvino.weightdiary.RequestCode;
import com.valvino.weightdiary.App;
import com.valvino.weightdiary.AppAction;
import com.valvino.weightdiary.Constants;
import com.valvino.weightdiary.R;
import com.valvino.weightdiary.controller.ProfileController;
import com.valvino.weightdiary.controller.PromoDialogHelper;
import com.valvino.weightdiary.controller.ads.SponsoredAd;
import com.valvino.weightdiary.controller.ads.SponsoredAdConfig;
import com.valvino.weightdiary.controller.analytics.FirebaseEvents;
import com.dalvevel.commonutils.billing.BillingManager;
import com.valvino.weightdiary.controller.R.SkuRegistry;
import com.valvino.weightdiary.controller.reward.RewardManager;
import com.valvino.weightdiary.controller.survey.SurveyHelper;
import com.valvino.weightdiary.controller.survey.RemoteSurveyHelper;
import com.valvino.weightdiary.controller.ResourceSyncHolder;
import com.valvino.weightdiary.event.ConstantTrueEvent;
import com.valvino.weightdiary.event.EmptyEvent;
import com.valvino.weightdiary.event.PermissionEvent;
import com.valvino.weightdiary.event.SupportUsEvent;
import com.valvino.weightdiary.model.AppSettings;
import com.valvino.weightdiary.utils.AdUtils;
import com.valvino.weightdiary.utils.DiagnosticsLogger;
import com.valvino.weightdiary.utils.FeedbackEmailer;
import com.valvino.weightdiary.utils.LanguageChecker;
import com.valvino.weightdiary.utils.LegacyConsent;
import com.valvino.weightdiary.utils.PiracyCheckRunner;
import com.valvino.weightdiary.utils.PreferenceCounters;
import com.valvino.weightdiary.view.ConsentActivity;
import com.valvino.weightdiary.view.IllegalAppActivity;
import com.valvino.weightdiary.view.chartview.ChartViewActivity;
import com.valvino.weightdiary.view.events.ExecuteBillingManagerActionEvent;
import com.valvino.weightdiary.view.listview.ListViewActivity;
import com.valvino.weightdiary.view.newsletter.SubscribeToNewsletterActivity;
import com.valvino.weightdiary.view.profile.AppThemeOption;
import com.valvino.weightdiary.view.store.StoreActivity;
import com.valvino.weightdiary.view.store.StoreV2Activity;

import common.logging.core.Logger;
import com.pixplicity.easyprefs.library.Prefs;

import java.lang.ref.WeakReference;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * VB is the subclass's view binding type. Subclasses supply the binding, tag, title view, banner
 * unit, ad container, sponsored image view and the sign-in callbacks, and may override the hooks
 * that return null, false or -1 by default.
 */
public abstract class BillingAdsBaseActivity<VB extends ViewBinding> extends BaseImagePickerActivity {

    public static final int UNSET_REQUEST_CODE = 0;

    protected FirebaseAnalytics firebaseAnalytics;
    /**
     * Starts from the flag saved under NO_ADS_IN_LAST_SESSION in onCreate. While true, banner,
     * interstitial and rewarded ads are torn down or skipped, spacers collapse and the
     * pending-payment reminder time is cleared.
     */
    protected boolean adsRemoved;
    /**
     * Progress dialog owned by showLoading and dismissLoading, so at most one exists at a time;
     * dismissAllDialogs closes it as well but leaves the field set.
     */
    protected SweetAlertDialog loadingDialog;

    /**
     * Filled by the subclass in initViewBinding. onCreate calls that before
     * setContentView(binding.getRoot()), so it must be non-null by the time that method returns.
     */
    protected VB binding;
    /**
     * Set when auto sync is being restored or when the consent screen is shown
     */
    protected boolean restoringAutoSync;
    /**
     * Google Drive SignIn
     */
    private GoogleSignInClient googleSignInClient;
    /**
     * The single dialog slot used by showCustomDialog and by the report, message and email
     * dialogs. Showing a new custom dialog first dismisses whatever this holds.
     */
    private Dialog customDialog;
    /**
     * AdMob SDK Util
     */
    private RewardedVideoAd rewardedVideoAd;
    /**
     * AdMob banner built by refreshBannerAd. While it is non-null a banner is already in the
     * container, and later refreshes keep it until removeAdView destroys and clears it.
     */
    private AdView adView;
    /**
     * Lets only one consent-info request run at a time. compareAndSet(true, false) claims it in
     * refreshAdMobConsentStatus, and the listener sets it back after a failure or after a status
     * that needs no form.
     */
    AtomicBoolean canRefreshConsent;
    /**
     * Set by requestAdMobConsent. Once it is non-null, refreshAdMobConsentStatus skips every later
     * consent check on this activity.
     */
    ConsentForm consentForm;
    private InterstitialAd interstitialAd;
    /**
     * True from the moment showInterstitialAd posts a delayed runnable until the ad is shown. It
     * blocks duplicate scheduling and stops refreshInterstitialAd and onAdLoaded from showing the
     * ad early.
     */
    private boolean interstitialAdScheduled;
    /**
     * Follows the listener's load state. It is set true in onAdLoaded, and false after the ad
     * closes, when ads are removed, or when the test-lab skip applies.
     */
    private boolean interstitialAdLoaded;
    /**
     * Created the first time an interstitial is delayed, then reused for later delays.
     */
    private Handler handler;
    /**
     * Google Billing
     */
    protected BillingManager billingManager;
    /**
     * refreshAdMobConsentStatus does nothing while this is false, so consent is only checked once
     * purchases have been reported as updated.
     */
    boolean purchasesUpdated;

    /**
     * True while showStoreV2 waits for a price refresh it started. A second call during that wait
     * opens the first store instead of starting another refresh.
     */
    boolean checkingPricesForStoreV2;
    /**
     * Arguments of a PURCHASE that found no cached SKU details, kept so onSkuDetailsCacheUpdated
     * can replay it with the same SKU id and type.
     */
    private String pendingSkuId;
    private String pendingSkuType;
    /**
     * Limits the replay to one attempt. It is set when onSkuDetailsCacheUpdated replays the
     * pending action, and cleared only when a purchase flow is actually launched.
     */
    private boolean pendingActionRetried;
    /**
     * True when a coffee purchase was started from this activity. onPurchaseRefreshed shows the
     * thank-you dialog only in that case, then clears the flag so the dialog appears once.
     */
    private boolean donationPending;
    /**
     * Set by executeAction for any non-null action and never cleared in this class. While it is
     * true, onResume skips the promo dialog.
     */
    private boolean actionExecuted;
    /**
     * Result of the promo check in onResume: false when an action already ran, otherwise the value
     * showPromoIfNeeded returned.
     */
    protected boolean surveyShown;
    /**
     * Action to retry once the SKU details have been refreshed
     */
    private BillingManagerBase.Action pendingAction;
    /**
     * Last toast shown. It is cancelled before the next one, so messages replace each other
     * instead of queueing.
     */
    private Toast toast;

    @Override
    protected abstract String getTag();

    /**
     * Every screen is built in the language the user chose (LanguagesActivity stores it and
     * restarts the app).
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        // The context returned by applySavedLocale becomes this activity's base, so resource
        // lookups go through it from the start.
        super.attachBaseContext(LocaleUtils.applySavedLocale(newBase));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        //set AppTheme before super.onCreate
        final int appTheme = ProfileController.getTheme();
        // The saved theme is an index into AppThemeOption.values(). It must be applied before
        // super.onCreate and before any view is inflated, and an index outside the enum's range
        // throws ArrayIndexOutOfBoundsException.
        setTheme(AppThemeOption.values()[appTheme].getStyle());

        super.onCreate(savedInstanceState);

        // Passed a weak reference, so the check does not keep this activity reachable after it is
        // destroyed.
        PiracyCheckRunner.runPiracyCheck(new WeakReference<>(this));

        // The subclass inflates its binding here. setContentView on the next line dereferences it,
        // so a subclass that leaves it null crashes onCreate.
        initViewBinding();
        setContentView(binding.getRoot());

        // Restores the ads-removed state stored in an earlier session. Spacers and ads are then
        // laid out from it before any billing result arrives in this one.
        adsRemoved = Prefs.getBoolean("com.valvino.weightdiary.NO_ADS_IN_LAST_SESSION", false);

        firebaseAnalytics = FirebaseAnalytics.getInstance(this);

        // Starts true, so the first refreshAdMobConsentStatus of this activity may request consent
        // info.
        canRefreshConsent = new AtomicBoolean(true);

        // User properties are sent only when the profile is complete and the USER_PROPERTY_SET
        // flag is still false; the flag is then stored, so this runs once until the preference is
        // cleared. Gender 0 is reported as man and any other value as woman.
        if (!Prefs.getBoolean("com.valvino.weightdiary.USER_PROPERTY_SET", false) && AppSettings.isProfileComplete()) {
            FirebaseEvents.setUserPropertyInt(getTag(), firebaseAnalytics, "age_in_app", ProfileController.getAge());
            FirebaseEvents.setUserProperty(getTag(), firebaseAnalytics, "gender_in_app", ProfileController.getGender() == 0 ? "man" : "woman");
            if (ProfileController.hasWeightGoal()) {
                FirebaseEvents.setUserProperty(getTag(), firebaseAnalytics, "weight_goal_path", ProfileController.getWeightGoalPathDebugStr());
            }
            FirebaseEvents.setUserPropertyInt(getTag(), firebaseAnalytics, "tot_journals", Prefs.getInt("com.valvino.weightdiary.TOT_MEASUREMENTS", 0));
            Prefs.putBoolean("com.valvino.weightdiary.USER_PROPERTY_SET", true);
        }

        // Two exclusive start paths. An intent asking to restore auto sync opens Google sign-in in
        // auto-sync mode. Otherwise a pending legacy consent opens ConsentActivity with request
        // code 3100. Both set restoringAutoSync, but onActivityResult clears it only for code
        // 3100.
        if (getIntent() != null && getIntent().getBooleanExtra("EXTRA_RESTORE_AUTO_SYNC", false)) {
            restoringAutoSync = true;
            Logger.info(getTag(), "created with restore autosync");
            onLinkAccountClicked(true);
        } else
            if (LegacyConsent.isLegacyConsentPending()) {
                restoringAutoSync = true;
                Logger.debug(getTag(), "shouldAsk for Terms and PP consent");
                Intent intent = new Intent(this, ConsentActivity.class);
                startActivityForResult(intent, 3100);
            }
    }

    protected abstract void initViewBinding();

    protected abstract TextView getTitleTextView();

    protected abstract int getBannerAdUnitResId();

    /**
     * -1 means this screen has no interstitial ad unit. refreshInterstitialAd then falls back to
     * the id stored under PENDING_INTERSTITIAL_AD_TO_SHOW, if there is one.
     */
    protected int getAdUnitResId() {
        return -1;
    }

    protected abstract RelativeLayout getAdViewContainer();

    /**
     * Custom implementation of {@link Activity#setTitle(CharSequence)} because {@link #getTitleTextView()} can be implemented
     * to define the text view containing the title
     *
     * @param title The title to set.
     */
    @Override
    public void setTitle(CharSequence title) {
        if (getTitleTextView() != null) {
            getTitleTextView().setText(title);
        } else {
            super.setTitle(title);
        }
    }

    @Override
    protected void onResume() {
        // The rewarded video is resumed before super.onResume. In onPause it is paused before
        // super.onPause, keeping the two calls symmetric.
        if (rewardedVideoAd != null) {
            rewardedVideoAd.resume(this);
        }

        super.onResume();

        if (RewardManager.isInitialized()) {
            RewardManager.getInstance().showReviewThankYouDialog(this);
        }

        final GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
        // Asks Play services whether the installed version meets the client library's level. The
        // result code is logged with its error text and with the version declared in the manifest.
        final int resultCode = googleApiAvailability.isGooglePlayServicesAvailable(this, GoogleApiAvailabilityLight.GOOGLE_PLAY_SERVICES_VERSION_CODE);
        final String resultString = googleApiAvailability.getErrorString(resultCode);
        // version of the Google Play services client library declared in the manifest meta-data
        PackageInfo packageInfo = null;
        try {
            // Package metadata is read only for the log line. A missing package, application info
            // or bundle leaves clientVersion at -1.
            packageInfo = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            // package not found, version stays unknown
        }
        int clientVersion = -1;
        if (packageInfo != null) {
            ApplicationInfo applicationInfo = packageInfo.applicationInfo;
            if (applicationInfo != null) {
                Bundle metaData = applicationInfo.metaData;
                if (metaData != null) {
                    clientVersion = metaData.getInt("com.google.android.gms.version", -1);
                }
            }
        }
        Logger.debug(getTag(), "GoogleApiAvailability - resultCode: " + resultCode + ", resultString: " + resultString + ", clientVersion: " + clientVersion);
        // Three outcomes. SUCCESS is only logged. A user-resolvable error shows a toast plus Play
        // services' own error dialog, with request code 2012. Any other error, or a resolvable one
        // that has no dialog, is recorded as a non-fatal exception when crash reporting is on.
        if (resultCode == ConnectionResult.SUCCESS) {
            Logger.logInfo(getTag(), "GoogleApiAvailability: SUCCESS", true);
        }
        else if (googleApiAvailability.isUserResolvableError(resultCode)) {
            showToast("Google play error: " + resultCode, Toast.LENGTH_SHORT);
            final Dialog dialog = googleApiAvailability.getErrorDialog(this, resultCode, 2012);
            if (dialog != null) {
                Logger.warn(getTag(), "GoogleApiAvailability: showErrorDialog");
                DialogManager.showDialog(BillingAdsBaseActivity.this, dialog);
            } else if (Logger.isCrashReportingEnabled()) {
                Logger.getCrashlytics().recordException(new RuntimeException("GoogleApiAvailability: no dialog to show. Error cannot be resolved"));
                Logger.reportTag(getTag());
            }
        }
        else if (Logger.isCrashReportingEnabled()) {
            Logger.getCrashlytics().recordException(new RuntimeException("GoogleApiAvailability: isUserResolvableError FALSE"));
            Logger.reportTag(getTag());
        }

        // Spacers are brought in line with adsRemoved on every resume, before ads are refreshed.
        refreshBottomSpacer();

        // Paired with the unregister in onPause, so the @Subscribe handlers below get events only
        // while this screen is resumed. The isRegistered check avoids the exception EventBus
        // throws on a second register.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // A cached, unexpired account is passed on as an existing sign-in (newSignIn false),
        // without opening any sign-in screen.
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(this);
        if (isAccountValid(account)) {
            handleSignedIn(account, false);
        }

        // ignoreError is true, so an unavailable billing service shows nothing to the user. When
        // no billing manager exists yet, this call is the one that creates it.
        executeBillingManagerAction(getTag(), BillingManagerBase.Action.CHECK_PURCHASES, null, null, null, true);

        refreshPurchases();

        if (AppSettings.isProfileComplete()) {
            // Prices are refreshed only when the registry, given one hour (3600000 ms), says so,
            // and never on screens whose isRefreshSkipped returns true. If the manager exists but
            // is not ready, PostponedBillingRunnable is posted for one second later instead of
            // checking now.
            if (!isRefreshSkipped()
                    && SkuRegistry.getInstance().needToRefreshSkuDetails2(3600000L)) {
                if (billingManager != null && !billingManager.isReady()) {
                    //billing manager is not ready yet, retry later
                    new Handler().postDelayed(new PostponedBillingRunnable(this), 1000L);
                } else {
                    checkPrices(true);
                }
            }

            // A screen that already ran an action gets no promo. Otherwise PromoDialogHelper
            // decides, and its result is kept in surveyShown.
            if (hasExecutedAction()) {
                surveyShown = false;
            } else {
                surveyShown = PromoDialogHelper.showPromoIfNeeded(getSupportFragmentManager(), getClass());
            }

        }
        else {
            // With an incomplete profile the ad container is hidden here, even before any banner
            // refresh.
            if (getAdViewContainer() != null) {
                getAdViewContainer().setVisibility(View.GONE);
            }
        }

    }

    @Subscribe
    public void onExecuteBillingManagerActionEventReceived(ExecuteBillingManagerActionEvent event) {
        // Any billing-action event opens the store; the event's content is not read.
        showStoreActivity(null);
    }

    @Subscribe
    public void onLinkAccountEventReceived(ConstantTrueEvent event) {
        // The event's enabled flag chooses auto-sync sign-in (true) or plain sign-in (false).
        onLinkAccountClicked(event.isEnabled());
    }

    @Subscribe
    public void onRequestPermissionEventReceived(PermissionEvent event) {
        // Forwards the permission named in the event to PermissionHelper, with this activity
        // passed as both arguments.
        PermissionHelper.requestPermission(this, this, event.getPermission());
    }

    @Subscribe
    public void onRemoteConfigurationChangedEventReceived(EmptyEvent event) {
        Logger.info(getTag(), "onRemoteConfigurationChangedEventReceived()");
        // After a remote configuration change, SKU details and purchases are queried again and the
        // state that depends on ads and purchases is rebuilt through refreshPurchases.
        checkPrices(true);
        refreshPurchases();
    }
    @Subscribe
    public void onSupportUsEventReceived(SupportUsEvent event) {
        // The support type is matched by enum ordinal: 0 starts the coffee in-app purchase and
        // marks a donation as pending, 1 opens the watch-videos dialog, and other ordinals do
        // nothing. Reordering that enum changes this mapping.
        int supportType = event.getSupportType().ordinal();
        if (supportType == 0) {
            donationPending = true;
            executeBillingManagerAction(getTag(), BillingManagerBase.Action.PURCHASE, "weight_diary_support_with_a_coffee", "inapp", null, false);
        } else if (supportType == 1) {
            RewardManager.getInstance().showWatchVideosToSupportUsDialog(this);
        }
    }

    @Override
    protected void onPause() {
        if (rewardedVideoAd != null) {
            rewardedVideoAd.pause(this);
        }
        super.onPause();

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Subclasses return true to stop onResume from refreshing SKU prices.
     */
    protected boolean isRefreshSkipped() {
        return false;
    }

    @Override
    protected void onDestroy() {
        if (rewardedVideoAd != null) {
            rewardedVideoAd.destroy(this);
        }

        if (adView != null) {
            adView.destroy();
        }

        dismissAllDialogs();

        super.onDestroy();

        // Checked after super.onDestroy. The billing manager is destroyed only when App reports an
        // activity count of zero; otherwise it is left as it is.
        if (((App) getApplication()).getActivityCount() == 0) {
            //destroy billing lib
            BillingManagerBase billingManager = this.billingManager;
            if (billingManager != null) {
                billingManager.destroy();
            }
        }
    }

    /**
     * Common override of {@link Activity#onActivityResult(int, int, Intent)}
     *
     * @param requestCode request code
     * @param resultCode  result of the action up to callers
     * @param data        Intent containing the result data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes are tested in order: 3100 for the consent screen, then RewardManager may
        // consume the result, then the two sign-in codes, then 2014 and 2013 for the two kinds of
        // survey. A result that RewardManager consumes never reaches the later branches.
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 3100) {
            Logger.info(getTag(), "onActivityResult CONSENT");
            restoringAutoSync = false;
        } else
            if (RewardManager.isInitialized() && RewardManager.getInstance().onActivityResult(this, requestCode, resultCode)) {
                // consumed
            } else if (requestCode == RequestCode.GOOGLE_SIGN_IN_AUTO_SYNC || requestCode == RequestCode.GOOGLE_SIGN_IN) {
                //came back from Google SignIn screen
                if (resultCode == Activity.RESULT_OK) {
                    Logger.info(getTag(), "onActivityResult signedIn");
                    GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(this);

                    // Only the auto-sync code turns auto sync on, and on screens that support it
                    // the changes-to-upload flag is cleared too. Both sign-in codes then forward
                    // the account as a new sign-in.
                    if (requestCode == RequestCode.GOOGLE_SIGN_IN_AUTO_SYNC) {
                        ProfileController.setAutoSync(true);
                        if (isAutoSyncSupported()) {
                            ResourceSyncHolder.getInstance().setChangesToUploadToResources(false);
                        }
                    }

                    handleSignedIn(account, true);
                } else {
                    Logger.info(getTag(), "onActivityResult failed to signIn");
                    // A failed sign-in is reported to the subclass only when this screen supports
                    // sign-in and is not finishing.
                    if (!isFinishing() && isSignedInSupported()) {
                        onSignInFailed();
                    }
                }
            } else if (requestCode == 2014) {
                SurveyHelper.onSurveyResult(getTag(), firebaseAnalytics, resultCode, data);

                // After a local survey result, the remote survey helper is initialised from
                // App.surveysPath.
                RemoteSurveyHelper.init(App.surveysPath);
            } else if (requestCode == 2013) {
                RemoteSurveyHelper.onSurveyResult(getTag(), this, firebaseAnalytics, resultCode, data);
            }

    }


    //--- BILLING ---//

    protected abstract boolean isSignedInSupported();

    /**
     * Defaults to false. When true, a successful auto-sync sign-in also clears
     * ResourceSyncHolder's changes-to-upload flag.
     */
    protected boolean isAutoSyncSupported() {
        return false;
    }

    protected abstract void onSignedIn(@NonNull GoogleSignInAccount account, boolean newSignIn);

    protected abstract void onSignInFailed();

    /**
     * Guard for sign-in entry points: on screens that do not support sign-in it throws
     * IllegalAccessError instead of going on.
     */
    private void checkSignInImplemented() {
        if (!isSignedInSupported()) {
            throw new IllegalAccessError("Override onSignedIn and onSignedOut");
        }
    }

    @SuppressWarnings("unused")
    protected void onLinkAccountClicked(boolean autoSync) {
        Logger.debug(getTag(), "onLinkAccountClicked autoSync " + autoSync);
        // getGoogleSignInClient throws on screens without sign-in support, so call this only where
        // isSignedInSupported returns true. The request code tells onActivityResult whether auto
        // sync was asked for.
        startActivityForResult(getGoogleSignInClient().getSignInIntent(), autoSync ? RequestCode.GOOGLE_SIGN_IN_AUTO_SYNC : RequestCode.GOOGLE_SIGN_IN);
    }

    public void executeBillingManagerAction(final String from, final BillingManagerBase.Action action, final @Nullable String skuId, final @Nullable String skuType, final @Nullable String token, final boolean ignoreError) {
        // The token is masked as *** only when it is non-empty; a null or empty token is logged as
        // it is.
        Logger.info(getTag(), "executeBillingManagerAction() from: " + from + " action: " + action + ", skuId: " + skuId + ", skuType: " + skuType + ", token: " + (TextUtils.isEmpty(token) ? token : "***") + ", ignoreError: " + ignoreError);
        // Decision order. If errors are not ignored and App holds billing response 3, logged as
        // BILLING_UNAVAILABLE, a toast is shown. Otherwise a missing manager is created. Response
        // 0 runs the action now. Response -1 with errors not ignored shows a try-later toast. Any
        // other code is only logged.
        if (!ignoreError && ((App) getApplication()).getBillingResponse() == 3) {
            Logger.warn(getTag(), "executeBillingManagerAction BILLING_UNAVAILABLE");
            showToast(getString(R.string.error_starting_google_play_billing), Toast.LENGTH_LONG);
        } else {
            final BillingManagerBase billingManager = this.billingManager;
            if (billingManager == null) {
                Logger.info(getTag(), "executeBillingManagerAction billingManager == null");
                Logger.info(getTag(), "initBillingManagerAndExecuteAction");
                // The action is not run here. BillingListener receives the same arguments, so the
                // request waits until the new connection reports back. The manager gets only the
                // application context, held weakly.
                this.billingManager = new BillingManager(getTag(), new WeakReference<>(getApplicationContext()), new BillingListener(this, from, action, skuId, skuType, token));
            } else if (billingManager.getBillingResponseCode() == 0) {
                executeBillingAction(from, action, skuId, skuType, token);
            } else {
                if (!ignoreError && this.billingManager.getBillingResponseCode() == -1) {
                    Logger.warn(getTag(), "executeBillingManagerAction BillingResponse SERVICE_DISCONNECTED");
                    showToast(getString(R.string.error_billing_not_available_try_later), Toast.LENGTH_LONG);
                } else {
                    Logger.warn(getTag(), "ExecuteBillingManagerAction with action: " + action + " and BillingResponse: " + BillingManagerBase.billingResponseToString(this.billingManager.getBillingResponseCode()));
                }
            }
        }
    }

    /**
     * Called after {@link #executeBillingManagerAction(String, BillingManagerBase.Action, String, String, String, boolean)}, when billing is ready to accept commands
     *
     * @param from caller TAG
     * @param action billing action to execute
     * @param skuId SKU id
     * @param skuType SKU type
     * @param token purchase token, used to consume a purchase
     */
    final void executeBillingAction(String from, BillingManagerBase.Action action, @Nullable String skuId, @Nullable String skuType, @Nullable String token) {
        // Requires billingManager to be non-null. executeBillingManagerAction reaches this only
        // once the manager exists and reports code 0.
        Logger.info(getTag(), "doExecute() " + action.name());
        switch (action) {
            // CHECK_PRICES queries in-app SKU details and then falls through to query purchases as
            // well; CHECK_PURCHASES only queries purchases.
            case CHECK_PRICES:
                billingManager.querySkuDetails("inapp", SkuRegistry.getInstance().getInAppSkuIds());
                // fall through
            case CHECK_PURCHASES:
                billingManager.queryPurchases();
                break;
            case PURCHASE:
                // A purchase needs SKU details cached in the registry, and the purchase flow is
                // given those details, not the id.
                SkuDetails skuDetails = SkuRegistry.getInstance().findSkuDetails(skuId, skuType);
                Logger.info(getTag(), "tryPurchaseFlow() skuId: " + skuId + ", skuType: " + skuType + ", skuDetails: " + skuDetails);
                //get cached sku details, if null refresh it and retry
                if (skuDetails == null) {
                    // One automatic retry per missing purchase. On the first miss, the action and
                    // its SKU are stored and prices refreshed, and onSkuDetailsCacheUpdated then
                    // replays it with pendingActionRetried set. If the replay still finds no
                    // details, pendingAction equals PURCHASE and pendingActionRetried is true, so
                    // a try-later toast is shown instead of another refresh.
                    if (pendingAction != action || !pendingActionRetried) {
                        Logger.warn(getTag(), "tryPurchaseFlow() automatically try again this action after sku details are refreshed");

                        showToast(R.string.loading);

                        this.pendingAction = action;
                        this.pendingSkuId = skuId;
                        this.pendingSkuType = skuType;
                        //refresh
                        checkPrices(false);
                    } else {
                        Logger.warn(getTag(), "tryPurchaseFlow() SKIPPED because already tried");
                        showToast(R.string.try_later);
                    }
                }
                else {
                    String extra = skuDetails.getSku() + " from " + from;
                    FirebaseEvents.logClick(getTag(), firebaseAnalytics, extra);

                    // Both coffee SKUs count as donations. Any other SKU clears donationPending,
                    // so a later purchase refresh shows no thank-you dialog for it.
                    donationPending = "weight_diary_donate_a_coffe".equals(skuDetails.getSku()) || "weight_diary_support_with_a_coffee".equals(skuDetails.getSku());
                    //cached is ok, execute the action and return
                    pendingActionRetried = false;
                    this.pendingAction = null;
                    billingManager.launchPurchaseFlow(new WeakReference<>(this), skuDetails);
                }
                break;
            case CONSUME_PURCHASE:
                // A missing token is recorded as a non-fatal exception and nothing is consumed.
                if (TextUtils.isEmpty(token)) {
                    String message = "CONSUME_PURCHASE is called without a token!!! caller: " + from;
                    if (Logger.isCrashReportingEnabled()) {
                        Logger.getCrashlytics().recordException(new RuntimeException(message));
                        Logger.reportTag(getTag());
                    }
                } else {
                    billingManager.consumePurchase(token);
                }
                break;
            case CONSUME_ALL_PURCHASES:
                // Every purchase with a token is consumed, and ones without a token are logged and
                // skipped. When the list is non-empty the registry is reset afterwards, even if
                // some purchases were skipped; a null or empty list does nothing.
                List<Purchase> purchases = SkuRegistry.getInstance().getPurchases();
                if (purchases != null && !purchases.isEmpty()) {
                    for (Purchase purchase : purchases) {
                        if (TextUtils.isEmpty(purchase.getPurchaseToken())) {
                            Logger.warn(getTag(), "CONSUME_ALL_PURCHASES found purchase with NULL token!!! " + purchase);
                        } else {
                            billingManager.consumePurchase(purchase.getPurchaseToken());
                        }
                    }

                    SkuRegistry.getInstance().reset2();
                }
                break;
            default:
                // Any other action is recorded as a non-fatal exception when crash reporting is
                // on.
                String message = "Handle billing action: " + action.name();
                if (Logger.isCrashReportingEnabled()) {
                    Logger.getCrashlytics().recordException(new RuntimeException(message));
                    Logger.reportTag(getTag());
                }
                break;
        }
    }

    @Override
    protected void onNoOp() {
    }

    @SuppressWarnings("SameParameterValue")
    protected void checkPrices(final boolean showLoading) {
        // showLoading is passed on as ignoreError: true keeps billing errors silent, false lets
        // executeBillingManagerAction show them.
        executeBillingManagerAction(getTag(), BillingManagerBase.Action.CHECK_PRICES, null, null, null, showLoading);
    }

    protected void checkPurchases() {
        executeBillingManagerAction(getTag(), BillingManagerBase.Action.CHECK_PURCHASES, null, null, null, true);
    }

    public void consumeAllPurchases() {
        executeBillingManagerAction(getTag(), BillingManagerBase.Action.CONSUME_ALL_PURCHASES, null, null, null, true);
    }

    protected void consumePurchase(final String sku) {
        // The token comes from the registry's cached purchase for this SKU. If it is null or
        // empty, executeBillingAction records a non-fatal error instead of consuming anything.
        String token = SkuRegistry.getInstance().getPurchaseToken(sku);
        executeBillingManagerAction(getTag(), BillingManagerBase.Action.CONSUME_PURCHASE, null, null, token, true);
    }

    /**
     * Called at start or at resume
     */
    final void refreshPurchases() {
        Logger.info(getTag(), "refreshPurchases()");
        // Each step runs in its own try, so an exception in one is recorded and the later steps
        // still run. The order is consent, banner, spacers, interstitial, rewarded video, then the
        // purchase callback.
        try {
            refreshAdMobConsentStatus();
        } catch (Exception e) {
            if (Logger.isCrashReportingEnabled()) {
                Logger.getCrashlytics().recordException(e);
                Logger.reportTag(getTag());
            }
        }

        try {
            refreshBannerAd(getBannerAdUnitResId());
        } catch (Exception e) {
            if (Logger.isCrashReportingEnabled()) {
                Logger.getCrashlytics().recordException(e);
                Logger.reportTag(getTag());
            }
        }

        try {
            refreshBottomSpacer();
        } catch (Exception e) {
            if (Logger.isCrashReportingEnabled()) {
                Logger.getCrashlytics().recordException(e);
                Logger.reportTag(getTag());
            }
        }

        try {
            refreshInterstitialAd(getInterstitialAdUnitResId());
        } catch (Exception e) {
            if (Logger.isCrashReportingEnabled()) {
                Logger.getCrashlytics().recordException(e);
                Logger.reportTag(getTag());
            }
        }

        try {
            // -1 is passed as the rewarded unit id, so refreshRewardedVideo takes its unit-not-set
            // branch and logs a warning.
            refreshRewardedVideo(-1);
        } catch (Exception e) {
            if (Logger.isCrashReportingEnabled()) {
                Logger.getCrashlytics().recordException(e);
                Logger.reportTag(getTag());
            }
        }

        try {
            onPurchaseRefreshed();
        } catch (Exception e) {
            if (Logger.isCrashReportingEnabled()) {
                Logger.getCrashlytics().recordException(e);
                Logger.reportTag(getTag());
            }
        }

        // The pending-payment reminder shows when ads are not removed, the registry reports a
        // subscription, and more than 24 hours (86400000 ms) have passed since the last reminder.
        // Example: a reminder at time T reappears on the first refresh after T + 86400000. A
        // stored value of 0 makes the first qualifying refresh show it.
        if (!adsRemoved &&
                SkuRegistry.getInstance().hasSubscription() &&
                Prefs.getLong("com.valvino.weightdiary.LAST_PAYMENT_PENDING_REMINDER", 0L) + 86400000L < System.currentTimeMillis()) {
            Logger.debug(getTag(), "showPendingPaymentDialog()");
            SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(this, 3);
            sweetAlertDialog.setTitleText(getString(R.string.dont_forget_to_pay));
            sweetAlertDialog.setContentText(getString(R.string.dont_forget_to_pay_msg));
            sweetAlertDialog.setConfirmText(getString(R.string.close));
            sweetAlertDialog.setConfirmButtonTextColor(getCtaTextColor());
            sweetAlertDialog.setConfirmButtonBackground(getDrawable(R.drawable.bg_cta));
            sweetAlertDialog.setConfirmClickListener(new ClosePendingPaymentListener(this));

            showCustomDialog("showPendingPaymentDialog", sweetAlertDialog);

            // The time is saved when the dialog is shown, not when it is closed.
            Prefs.putLong("com.valvino.weightdiary.LAST_PAYMENT_PENDING_REMINDER", System.currentTimeMillis());
        }
        // Removing ads clears the reminder time, so if the flag later turns false, the next
        // qualifying refresh shows the dialog at once.
        if (adsRemoved) {
            Prefs.remove("com.valvino.weightdiary.LAST_PAYMENT_PENDING_REMINDER");
        }
    }

    private void refreshBannerAd(final int adUnitResId) {
        // Under test lab the whole banner refresh is skipped, leaving the container as it was.
        if (App.skipIfTestLab(getTag(), "refreshBannerAd()")) return;

        String tag = getTag();

        // An incomplete profile gets no banner at all: any banner is destroyed and the container
        // hidden.
        if (!ProfileController.isComplete()) {
            removeAdView();
            if (getAdViewContainer() != null) {
                getAdViewContainer().setVisibility(View.GONE);
            }
        } else {
            if (getAdViewContainer() != null) {
                getAdViewContainer().setVisibility(View.VISIBLE);
            }

            // Cases in order: no container, no unit id, ads removed, a sponsored banner from the
            // remote config, a first AdMob banner, or an existing banner that is kept.
            if (getAdViewContainer() == null) {
                Logger.debug(getTag(), "refreshBannerAd() this screen doesn't contain the adViewContainer");
            } else if (adUnitResId == -1) {
                //ad unit id was not set for this activity
                Logger.warn(getTag(), "refreshBannerAd() this screen contains the adViewContainer but the ad unit id is not set!");
            } else if (adsRemoved) {
                //remove ad view
                Logger.debug(getTag(), "refreshBannerAd() remove adView");
                removeAdView();
                getAdViewContainer().setVisibility(View.GONE);
            } else {
                // A sponsored banner takes precedence over AdMob. The AdMob view is removed and
                // the layout's sponsored ImageView is shown, given its click link and resized
                // once. If the image is already visible, none of this is redone.
                final SponsoredAd sponsoredAd = SponsoredAdConfig.getBannerAd(getTag());
                if (sponsoredAd != null) {
                    final ImageView adViewSponsored = getSponsoredAdView();
                    if (adViewSponsored != null) {
                        //add sponsored ad
                        if (adViewSponsored.getVisibility() == View.VISIBLE) {
                            //nothing to do
                            Logger.debug(getTag(), "refreshBannerAd() adViewSponsored, nothing to do");
                        } else {
                            //remove adView
                            removeAdView();
                            Logger.debug(getTag(), "refreshBannerAd() add adViewSponsored");
                            adViewSponsored.setVisibility(View.VISIBLE);
                            adViewSponsored.setOnClickListener(new WebLinkClickListener(this, sponsoredAd));
                            adViewSponsored.post(new AdViewResizeRunnable(this, sponsoredAd));
                        }
                    } else {
                        // A sponsored config on a screen without the sponsored ImageView is
                        // recorded together with diagnostics, and no banner is shown.
                        if (Logger.isCrashReportingEnabled()) {
                            Logger.getCrashlytics().recordException(new RuntimeException("This banner is sponsored but adViewSponsored ImageView is missing in layout for class: " + tag));
                            DiagnosticsLogger.logDiagnostics();
                            Logger.reportTag(getTag());
                        }
                    }
                } else if (adView == null) {
                    // Switching from a sponsored banner back to AdMob hides the sponsored image
                    // first.
                    final ImageView adViewSponsored = getSponsoredAdView();
                    if (adViewSponsored != null && adViewSponsored.getVisibility() == View.VISIBLE) {
                        adViewSponsored.setVisibility(View.GONE);
                    }

                    Logger.debug(getTag(), "refreshBannerAd() add adView");

                    adView = new AdView(this);
                    adView.setAdListener(new BannerAdListenerBase(tag));

                    //adaptive banner width in dp
                    Display display = getWindowManager().getDefaultDisplay();
                    DisplayMetrics outMetrics = new DisplayMetrics();
                    display.getMetrics(outMetrics);
                    // The adaptive width is the screen width in dp, truncated. Example: 1080 px at
                    // density 2.625 gives 411.43, which the cast turns into 411.
                    int adWidth = (int) (outMetrics.widthPixels / outMetrics.density);
                    Logger.debug(tag, "getBannerAdSize() adWidth: " + adWidth);

                    adView.setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth));
                    // The unit id string resource must exist. If it does not, the exception
                    // reaches refreshPurchases, which records it.
                    adView.setAdUnitId(getString(adUnitResId));

                    getAdViewContainer().setVisibility(View.VISIBLE);
                    getAdViewContainer().addView(adView);

                    adView.loadAd(createAdRequest());
                } else {
                    Logger.debug(getTag(), "refreshBannerAd() nothing to do");
                }
            }
        }
    }

    protected abstract ImageView getSponsoredAdView();

    /**
     * The intent is started only when some app can handle it; otherwise a long toast says no app
     * was found. Under test lab a resolvable intent is not started.
     */
    public void startIntentIfResolves(Intent rate) {
        if (IntentUtils.canResolveIntent(this, rate)) {
            if (App.skipIfTestLab(getTag(), "startIntentIfResolves")) return;
            startActivity(rate);
        } else {
            showLongToast(R.string.error_no_app_found);
        }
    }

    private void removeAdView() {
        // Requires getAdViewContainer to be non-null whenever adView exists. Setting adView to
        // null lets the next refreshBannerAd build a fresh banner.
        if (adView != null) {
            adView.pause();
            getAdViewContainer().removeView(adView);
            adView.destroy();
            adView = null;
        }
    }

    /**
     * If this activity contains {@link #getSpacerMiddle()} (like {@link ChartViewActivity}),
     * two different spaces are showed in Chart View
     *
     */
    private void refreshBottomSpacer() {
        try {
            // ChartViewActivity always shows the top spacer and hides the bottom one, showing the
            // middle one only with ads. ListViewActivity shows the top one only with ads and hides
            // the other two. Other screens toggle only the bottom spacer, if they have one. Both
            // named screens must return all three spacers, since a null one throws into the catch.
            if (this instanceof ChartViewActivity) {
                if (adsRemoved) {
                    getSpacerTop().setVisibility(View.VISIBLE);
                    getSpacerMiddle().setVisibility(View.GONE);
                    getSpacerBottom().setVisibility(View.GONE);

                } else {
                    getSpacerTop().setVisibility(View.VISIBLE);
                    getSpacerMiddle().setVisibility(View.VISIBLE);
                    getSpacerBottom().setVisibility(View.GONE);
                }

            } else {
                if (this instanceof ListViewActivity) {
                    if (adsRemoved) {
                        getSpacerTop().setVisibility(View.GONE);
                    } else {
                        getSpacerTop().setVisibility(View.VISIBLE);
                    }

                    getSpacerMiddle().setVisibility(View.GONE);
                    getSpacerBottom().setVisibility(View.GONE);

                } else if (getSpacerBottom() != null) {
                    if (adsRemoved) {
                        Logger.debug(getTag(), "hide spacer");
                        getSpacerBottom().setVisibility(View.GONE);
                    } else {
                        Logger.debug(getTag(), "show spacer");
                        getSpacerBottom().setVisibility(View.VISIBLE);
                    }
                }
            }
        } catch (Exception e) {
            // A spacer exception is recorded rather than rethrown, so a layout that lacks a spacer
            // does not stop the resume.
            if (Logger.isCrashReportingEnabled()) {
                Logger.getCrashlytics().recordException(new RuntimeException("removing bottom spacer should never crash!!! Check the layouts!"));
                Logger.reportTag(getTag());
            }
        }
    }

    /**
     * Null by default. Screens with ad spacers override these getters, and refreshBottomSpacer
     * dereferences them without a null check for ChartViewActivity and ListViewActivity.
     */
    protected View getSpacerMiddle() {
        return null;
    }

    protected View getSpacerTop() {
        return null;
    }

    protected View getSpacerBottom() {
        return null;
    }

    protected boolean hasExecutedAction() {
        return this.actionExecuted;
    }

    /**
     * The base version only marks that an action ran. A null action is logged but leaves the flag
     * unchanged.
     */
    protected void executeAction(AppAction action) {
        Logger.debug(getTag(), "executeAction() " + action);
        if (action != null) {
            actionExecuted = true;
        }
    }

    protected void onAppAction(AppAction action) {
        executeAction(action);
    }

    protected boolean isRestoringData() {
        return false;
    }

    /**
     * Told when the screen's data starts (true) and ends (false) loading.
     */
    protected void onDataLoadingChanged(boolean isLoadingData) {
    }

    protected View getTutorialTarget() {
        return null;
    }

    protected boolean isNavigationEnabled() {
        return false;
    }

    protected View getHeaderView() {
        return null;
    }

    protected View getFooterView() {
        return null;
    }

    /**
     * Starts ChartViewActivity with CLEAR_TOP and NEW_TASK, so activities above an existing
     * instance of it are closed, then finishes this one.
     */
    public void restartApp() {
        Logger.info(getTag(), "restartApp()");
        Intent mStartActivity = new Intent(this, ChartViewActivity.class);
        mStartActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mStartActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(mStartActivity);
        finish();
    }

    protected void showDialogToReportProblem(String error) {
        Logger.error(getTag(), "showDialogToReportProblem()");
        showDialogToReportProblem(error, null);
    }

    protected void showDialogToReportProblem(final String extraInfo, final ResultCallback<Boolean> callback) {
        String message = "showDialogToReportProblem() with listener " + (callback != null ? " true" : " false") + ", extraInfo: " + extraInfo;
        // Every call is first recorded as a non-fatal exception, carrying the extra info and
        // whether a callback was passed.
        if (Logger.isCrashReportingEnabled()) {
            Logger.getCrashlytics().recordException(new RuntimeException(message));
            Logger.reportTag(getTag());
        }

        String title = getString(R.string.something_went_wrong);
        SweetAlertDialog dialog = new SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE);
        dialog.setTitleText(title);
        dialog.setContentText(getString(R.string.dialog_failed_to_create_excel_message));
        dialog.setConfirmText(getString(R.string.report_problem));
        dialog.setConfirmButtonBackground(getDrawable(R.drawable.bg_cta));
        dialog.setConfirmButtonTextColor(getCtaTextColor());
        // Confirm closes the current custom dialog, opens the feedback email with the same extra
        // info, and reports TRUE to the callback when one was given.
        dialog.setConfirmClickListener(clickedDialog -> {
            Logger.debug(getTag(), "clicked report problem in showDialogToReportProblem");
            DialogManager.dismissDialogs(customDialog);
            sendFeedbackViaEmail(extraInfo);
            if (callback != null) {
                callback.onComplete(Boolean.TRUE);
            }
        });

        dialog.setCancelButtonTextColor(getResources().getColor(R.color.grey_800));
        dialog.setCancelButtonBackground(getDrawable(R.drawable.bg_cta_grey));
        dialog.setCancelText(getString(R.string.close));
        dialog.setCancelClickListener(new ReportProblemCloseListener(this, callback));

        // The previous custom dialog is closed before this one takes the slot.
        dismissCustomDialog();
        customDialog = dialog;
        showCustomDialog(title, customDialog);

    }

    public void showMessageDialog(String title, String message, Activity activity, final ResultCallback<Void> callback) {
        // All dialogs, the loading one included, are closed before the message is shown.
        dismissAllDialogs();
        SweetAlertDialog dialog = new SweetAlertDialog(activity, SweetAlertDialog.ERROR_TYPE);
        dialog.setTitleText(title);
        dialog.setContentText(message);
        dialog.setConfirmText(activity.getString(R.string.close));
        dialog.setConfirmButtonTextColor(getCtaTextColor());
        dialog.setConfirmButtonBackground(getDrawable(R.drawable.bg_cta));
        // Confirm reports null to the callback before dismissing. Cancel and dismiss get their own
        // wrappers around the same callback.
        dialog.setConfirmClickListener(clickedDialog -> {
            if (callback != null) {
                callback.onComplete(null);
            }
            DialogManager.dismissDialogs(customDialog);
        });
        customDialog = dialog;
        dialog.setOnCancelListener(new DialogCancelCallback(callback));
        customDialog.setOnDismissListener(new DialogDismissCallback(callback));
        // Shown through the given activity, which may differ from this one, while the confirm
        // button styling comes from this activity's theme.
        DialogManager.showDialog(activity, customDialog);
    }

    protected void showInterstitialAd(final int delayMillis) {
        if (App.skipIfTestLab(getTag(), "showInterstitialAd()")) return;
        // When ads are on there are three cases. A positive delay while one is already scheduled
        // is ignored. A positive delay otherwise posts ResumeActionRunnable and stores the unit id
        // as pending. Zero shows the ad at once if it is loaded and the screen is not finishing.
        // Negative delays do nothing.
        if (adsRemoved) {
            Logger.debug(getTag(), "showInterstitialAd() " + delayMillis + " skipped because ads purchased");
        } else

            //avoid duplicated ads
            if (delayMillis > 0 && interstitialAdScheduled) {
                Logger.warn(getTag(), "showInterstitialAd() " + delayMillis + " skipped because interstitialAdAlreadyScheduled");
            } else if (delayMillis > 0) {
                if (handler == null) {
                    handler = new Handler();
                }
                interstitialAdScheduled = true;

                // Storing the unit id as pending lets a later refreshInterstitialAd, on any screen
                // since Prefs are shared, load and show that unit.
                Prefs.putInt("com.valvino.weightdiary.PENDING_INTERSTITIAL_AD_TO_SHOW", getInterstitialAdUnitResId());

                Logger.debug(getTag(), "showInterstitialAd() " + delayMillis + " SCHEDULED");
                handler.postDelayed(new ResumeActionRunnable(this), delayMillis);
            } else if (delayMillis == 0
                    && !isFinishing()) {
                interstitialAdScheduled = false;
                // If the interstitial was never created, isLoaded throws, and the catch only logs
                // it.
                try {
                    if (interstitialAd.isLoaded()) {
                        Logger.debug(getTag(), "showInterstitialAd()");
                        Prefs.putInt("com.valvino.weightdiary.PENDING_INTERSTITIAL_AD_TO_SHOW", getInterstitialAdUnitResId());
                        showInterstitialAdNow();
                    } else {
                        Logger.debug(getTag(), "The interstitial wasn't loaded yet");
                    }
                } catch (Exception e) {
                    Logger.errorWithThrowable(getTag(), "Exception showInterstitialAd()", e);
                }
            }
    }

    private void showInterstitialAdNow() {
        // Shows only when a pending unit id is stored, then clears both the scheduled flag and the
        // pending key, so each stored request leads to at most one display.
        final boolean pendingToShow = Prefs.contains("com.valvino.weightdiary.PENDING_INTERSTITIAL_AD_TO_SHOW");
        if (!adsRemoved && pendingToShow) {
            Logger.info(getTag(), "showIA()");
            interstitialAd.show();
            interstitialAdScheduled = false;
            Prefs.remove("com.valvino.weightdiary.PENDING_INTERSTITIAL_AD_TO_SHOW");
        } else {
            Logger.warn(getTag(), "showIA() SKIPPED, no pending ads to show");
        }
    }

    private void refreshInterstitialAd(int adUnitId) {
        // Under test lab the loaded flag is cleared and nothing else happens.
        if (App.skipIfTestLab(getTag(), "refreshInterstitialAd()")) {
            setInterstitialAdLoaded(false);
            return;
        }

        final String tag = getTag();
        // Removing ads discards the pending request and detaches the interstitial's listener
        // before the reference is dropped.
        if (adsRemoved) {
            Logger.debug(tag, "refreshInterstitialAd() skipped because purchased");

            Prefs.remove("com.valvino.weightdiary.PENDING_INTERSTITIAL_AD_TO_SHOW");

            //destroy if exists
            if (interstitialAd != null) {
                interstitialAd.setAdListener(null);
                interstitialAd = null;
            }

            setInterstitialAdLoaded(false);
        } else if (interstitialAdScheduled) {
            Logger.warn(getTag(), "refreshInterstitialAd() skipped because interstitialAdAlreadyScheduled");
        } else {

            boolean pending = false;
            //try AdUnit id still pending
            if (adUnitId == -1
                    && (adUnitId = Prefs.getInt("com.valvino.weightdiary.PENDING_INTERSTITIAL_AD_TO_SHOW", -1)) != -1) {
                pending = true;
            }

            Logger.debug(getTag(), "refreshInterstitialAd() pending " + pending);

            if (adUnitId == -1) {
                Logger.debug(getTag(), "refreshInterstitialAd() nothing to do");
            } else {
                boolean adUnitIdValid = false;
                // A resource id that does not exist makes getString throw. It is logged and
                // treated as invalid, the same as an empty string.
                try {
                    adUnitIdValid = !TextUtils.isEmpty(getString(adUnitId));
                } catch (Exception e) {
                    //id is missing
                    Logger.logException(getTag(), e);
                }
                if (!adUnitIdValid) {
                    Logger.warn(tag, "isAdUnitIdValid() FALSE!!!");
                } else {

                    // The ad object is created once per activity with the first valid unit id;
                    // later ids are not applied to it.
                    if (interstitialAd == null) {
                        Logger.debug(getTag(), "refreshInterstitialAd() create");
                        interstitialAd = new InterstitialAd(this);
                        interstitialAd.setAdUnitId(getString(adUnitId));
                    }

                    // The listener is attached only once; a null listener means none has been set
                    // yet.
                    if (interstitialAd.getAdListener() == null) {
                        Logger.debug(getTag(), "refreshInterstitialAd() add listener");
                        interstitialAd.setAdListener(new InterstitialAdListenerBase(tag) {

                            @Override
                            public void onAdClosed() {
                                super.onAdClosed();
                                Logger.info(BillingAdsBaseActivity.this.getTag(), "onAdClosed, load next ad");
                                // The loaded flag is cleared because the ad was just shown, and
                                // the next ad is requested immediately.
                                setInterstitialAdLoaded(false);

                                interstitialAd.loadAd(createAdRequest());
                            }

                            @Override
                            public void onAdLoaded() {
                                super.onAdLoaded();
                                setInterstitialAdLoaded(true);

                                // After a load, the ad is shown only if a request is still pending
                                // and no delay is already running, and even then after a
                                // one-second delay.
                                final boolean pendingToShow = Prefs.contains("com.valvino.weightdiary.PENDING_INTERSTITIAL_AD_TO_SHOW");

                                if (interstitialAdScheduled) {
                                    Logger.info(BillingAdsBaseActivity.this.getTag(), "onAdLoaded skip show because already scheduled");
                                } else if (!pendingToShow) {
                                    Logger.info(BillingAdsBaseActivity.this.getTag(), "onAdLoaded skip show because nothing pending");
                                } else {
                                    //if not already waiting to be shown -> show
                                    Logger.info(BillingAdsBaseActivity.this.getTag(), "onAdLoaded show because not scheduled yet and still pending, but with delay");
                                    showInterstitialAd(1000);
                                }
                            }
                        });
                    }

                    // An ad that is already loaded is shown at once unless a delayed show is
                    // scheduled, and showInterstitialAdNow still requires the pending key.
                    if (interstitialAd.isLoaded()) {
                        Logger.debug(getTag(), "refreshInterstitialAd() isLoaded, interstitialAdAlreadyScheduled " + interstitialAdScheduled);
                        if (!interstitialAdScheduled) {
                            Logger.debug(getTag(), "refreshInterstitialAd() show");
                            showInterstitialAdNow();
                        }
                    } else if (interstitialAd.isLoading()) {
                        Logger.debug(getTag(), "refreshInterstitialAd() isLoading");
                    } else {
                        Logger.debug(getTag(), "refreshInterstitialAd() load");

                        // Loading starts only when the ad is neither loaded nor loading.
                        interstitialAd.loadAd(createAdRequest());
                    }
                }
            }

        }
    }

    /**
     * -1 stands for no text and maps to null, which showConfiguredDialog treats as leaving that
     * part out.
     */
    private String getStringOrNull(@StringRes int stringId) {
        return stringId == -1 ? null : getString(stringId);
    }


    /**
     * @param dialogType     type of dialog
     * @param includeLogging if true cancel and dismiss are logged, otherwise the dialog is not cancelable
     * @return the reference to the created {@link Dialog}
     */
    @SuppressWarnings({"SameParameterValue", "WeakerAccess"})
    @CheckResult
    public Dialog showConfiguredDialog(final int dialogType, @StringRes final int titleId, @StringRes final int contentId,
                                       @StringRes final int confirmId, final SweetAlertDialog.SweetClickListener confirmListener,
                                       @StringRes final int cancelId, final SweetAlertDialog.SweetClickListener cancelListener,
                                       boolean includeLogging) {

        // Each part is set only when its text is non-empty. Passing -1 for a button id leaves that
        // button out, and its listener is not attached either.
        String customDialogTitle = getStringOrNull(titleId);
        String content = getStringOrNull(contentId);
        String confirmText = getStringOrNull(confirmId);
        String cancelText = getStringOrNull(cancelId);
        String neutralText = null;

        SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(this, dialogType);

        if (!TextUtils.isEmpty(customDialogTitle)) {
            sweetAlertDialog.setTitleText(customDialogTitle);
        }
        if (!TextUtils.isEmpty(content)) {
            sweetAlertDialog.setContentText(content);
        }
        if (!TextUtils.isEmpty(confirmText)) {
            sweetAlertDialog.setConfirmText(confirmText);
        }

        // The caller's listener is wrapped together with the dialog before it is attached.
        if (!TextUtils.isEmpty(confirmText)) {
            sweetAlertDialog.setConfirmButtonBackground(getDrawable(R.drawable.bg_cta));
            sweetAlertDialog.setConfirmButtonTextColor(getCtaTextColor());
            sweetAlertDialog.setConfirmClickListener(new ConfirmDialogListener(this, sweetAlertDialog, confirmListener));
        }
        if (!TextUtils.isEmpty(cancelText)) {
            sweetAlertDialog.setCancelButtonTextColor(getResources().getColor(R.color.grey_800));
            sweetAlertDialog.setCancelButtonBackground(getDrawable(R.drawable.bg_cta_grey));
            sweetAlertDialog.setCancelText(cancelText);
            sweetAlertDialog.setCancelClickListener(new DialogCancelButtonListener(this, sweetAlertDialog, cancelListener));
        }
        if (!TextUtils.isEmpty(neutralText)) {
            sweetAlertDialog.setNeutralButtonTextColor(getCtaTextColor());
            sweetAlertDialog.setNeutralButtonBackground(getDrawable(R.drawable.bg_cta));
            sweetAlertDialog.setNeutralText(neutralText);
            sweetAlertDialog.setNeutralClickListener(new DialogIgnoreButtonListener(this, sweetAlertDialog, null));
        }

        // With logging, the dialog stays cancelable and cancel or dismiss goes to the logging
        // listeners. Without it, the back key and outside touches cannot close the dialog.
        if (includeLogging) {
            sweetAlertDialog.setOnCancelListener(new LoggingCancelListener(this));
            sweetAlertDialog.setOnDismissListener(new LoggingDismissListener(this));
        } else {
            sweetAlertDialog.setCancelable(false);
        }

        // Shown through the shared slot, so any earlier custom dialog is dismissed.
        final Dialog dialog = showCustomDialog(customDialogTitle, sweetAlertDialog);
        return dialog;
    }

    private void refreshAdMobConsentStatus() {
        // Consent is checked only when every gate passes, in this order: complete profile, not the
        // newsletter screen, purchases updated, remove-ads SKU details cached, ads not removed, no
        // form yet, at least 20 minutes (1200000 ms) since the last successful check, and the
        // in-flight flag claimed. Example: a success 10 minutes ago gives 600000 < 1200000, so the
        // check is skipped.
        if (!AppSettings.isProfileComplete()) {
            Logger.warn(getTag(), "refreshAdMobConsentStatus() SKIPPED, no profile set");
        } else
            if (this instanceof SubscribeToNewsletterActivity) {
                Logger.warn(getTag(), "refreshAdMobConsentStatus() SKIPPED, this is SubscribeToNewsletterActivity");
            } else if (!purchasesUpdated) {
                Logger.warn(getTag(), "refreshAdMobConsentStatus() SKIPPED, purchases not updated yet");
            } else
                if (SkuRegistry.getInstance().findSkuDetails("weight_diary_remove_ads", "inapp") == null) {
                    Logger.warn(getTag(), "refreshAdMobConsentStatus() SKIPPED, IN_APP_PURCHASE_REMOVE_ADS not received yet");
                } else if (adsRemoved) {
                    //purchased -> no need to ask consent
                    Logger.debug(getTag(), "refreshAdMobConsentStatus() SKIPPED, ads removed already");
                } else if (consentForm != null) {
                    Logger.debug(getTag(), "refreshAdMobConsentStatus() SKIPPED, form already created");
                } else if (System.currentTimeMillis() - Prefs.getLong("com.valvino.weightdiary.LAST_REFRESH_AD_MOB_CONSENT_TIMESTAMP", 0L) < 1200000L) {
                    Logger.debug(getTag(), "refreshAdMobConsentStatus() SKIPPED, less than 20 min from last successful check");
                } else if (canRefreshConsent.compareAndSet(true, false)) {
                    Logger.debug(getTag(), "refreshAdMobConsentStatus()");

                    Logger.info(getTag(), "AdMobConsent update()");
                    ConsentInformation consentInformation = ConsentInformation.getInstance(this);
                    String[] publisherIds = {AdUtils.runUtil3()};
                    consentInformation.requestConsentInfoUpdate(publisherIds, new ConsentInfoUpdateListener() {
                        @Override
                        public void onConsentInfoUpdated(final ConsentStatus consentStatus) {
                            if (!isFinishing()) {
                                Logger.debug(getTag(), "AdMobConsent onConsentInfoUpdated() consentStatus: " + consentStatus);
                                boolean isEea = ConsentInformation.getInstance(BillingAdsBaseActivity.this).isRequestLocationInEeaOrUnknown();
                                Logger.debug(getTag(), "AdMobConsent isInEea: " + isEea);
                                AppSettings.setAdMobConsentStatus(consentStatus.name());
                                // An UNKNOWN status inside the EEA, or with an unknown location,
                                // leads to the consent form, and the in-flight flag stays false so
                                // no further request starts. Any other status frees the flag and
                                // saves the success time.
                                if (consentStatus == ConsentStatus.UNKNOWN && isEea) {
                                    requestAdMobConsent(BillingAdsBaseActivity.this);
                                } else {
                                    canRefreshConsent.set(true);
                                    //save timestamp of the successful check
                                    Prefs.putLong("com.valvino.weightdiary.LAST_REFRESH_AD_MOB_CONSENT_TIMESTAMP", System.currentTimeMillis());
                                }
                            }
                        }

                        @Override
                        public void onFailedToUpdateConsentInfo(String errorDescription) {
                            // A failure frees the flag but saves no time, so the next refresh may
                            // try again at once. A callback that arrives while the screen is
                            // finishing changes nothing, and the flag stays claimed.
                            if (!isFinishing()) {
                                Logger.debug(getTag(), "AdMobConsent onFailedToUpdateConsentInfo() error: " + errorDescription);
                                canRefreshConsent.set(true);
                            }
                        }
                    });

                } else {
                    Logger.debug(getTag(), "refreshAdMobConsentStatus() cannot check now");
                }
    }

    /**
     * Static and given the activity explicitly, so the form is built for, and stored on, that
     * activity. The form offers both personalised and non-personalised ads and is loaded here, and
     * its listener receives the form's events.
     */
    static void requestAdMobConsent(final BillingAdsBaseActivity activity) {
        if (!activity.isFinishing()) {
            Logger.info(activity.getTag(), "AdMobConsent ask()");
            URL privacyUrl = null;
            try {
                // If the URL cannot be built, privacyUrl stays null and no form is built.
                privacyUrl = new URL("https://app.example/privacy_policy/");
            } catch (MalformedURLException e) {
                Logger.errorWithThrowable(activity.getTag(), "AdMobConsent", e);
            }

            if (privacyUrl != null) {
                try {
                    activity.consentForm = new ConsentForm.Builder(activity, privacyUrl)
                            .withListener(new AdMobConsentFormListener(activity, "AdMobConsent"))
                            .withPersonalizedAdsOption()
                            .withNonPersonalizedAdsOption()
                            .build();

                    activity.consentForm.load();
                } catch (Exception e) {
                    if (Logger.isCrashReportingEnabled()) {
                        Logger.getCrashlytics().recordException(e);
                        Logger.reportTag(activity.getTag());
                    }
                }
            }
        }
    }

    public void sendFeedbackViaEmail(String extraInfo) {
        if (App.skipIfTestLab(getTag(), "sendFeedbackViaEmail()")) return;
        // When no email app can be opened, a warning dialog shows the support address instead,
        // replacing the current custom dialog.
        final boolean openIntentCorrectly = FeedbackEmailer.sendFeedbackEmail(BillingAdsBaseActivity.this, extraInfo);
        if (!openIntentCorrectly) {

            String title = getString(R.string.something_went_wrong);
            SweetAlertDialog confirmDialog = new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE);
            confirmDialog.setTitleText(title);
            confirmDialog.setContentText(getString(R.string.error_email_app_missing, "support@app.example"));
            confirmDialog.setConfirmText(getString(R.string.ok));
            confirmDialog.setConfirmButtonBackground(getDrawable(R.drawable.bg_cta));
            confirmDialog.setConfirmButtonTextColor(getCtaTextColor());
            confirmDialog.setConfirmClickListener(clickedDialog -> {
                Logger.debug(getTag(), "clicked OK sweetDialog of sendFeedbackViaEmail");
                DialogManager.dismissDialogs(customDialog);
            });


            dismissCustomDialog();
            customDialog = confirmDialog;
            showCustomDialog(title, customDialog);
        }
    }

    public void reportTranslationIssue() {
        if (App.skipIfTestLab(getTag(), "reportTranslationIssue()")) return;

        // Same fallback as sendFeedbackViaEmail; showCustomDialog replaces any current custom
        // dialog.
        final boolean openIntentCorrectly = FeedbackEmailer.sendTranslationIssueEmail(BillingAdsBaseActivity.this);
        if (!openIntentCorrectly) {

            String title = getString(R.string.something_went_wrong);
            SweetAlertDialog confirmDialog = new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE);
            confirmDialog.setTitleText(title);
            confirmDialog.setContentText(getString(R.string.error_email_app_missing, "support@app.example"));
            confirmDialog.setConfirmText("Ok");
            confirmDialog.setConfirmButtonBackground(getDrawable(R.drawable.bg_cta));
            confirmDialog.setConfirmButtonTextColor(getCtaTextColor());
            confirmDialog.setConfirmClickListener(new ReportTranslationIssueClickListener(this));

            showCustomDialog(title, confirmDialog);
        }
    }

    public void sendCantAffordEmail() {
        if (App.skipIfTestLab(getTag(), "sendCantAffordEmail()")) return;
        // Same fallback pattern for the can't-afford email, again through the single custom dialog
        // slot.
        final boolean openIntentCorrectly = FeedbackEmailer.sendCantAffordEmail(BillingAdsBaseActivity.this);
        if (!openIntentCorrectly) {

            String title = getString(R.string.something_went_wrong);
            SweetAlertDialog confirmDialog = new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE);
            confirmDialog.setTitleText(title);
            confirmDialog.setContentText(getString(R.string.error_email_app_missing, "support@app.example"));
            confirmDialog.setConfirmText("Ok");
            confirmDialog.setConfirmButtonBackground(getDrawable(R.drawable.bg_cta));
            confirmDialog.setConfirmButtonTextColor(getCtaTextColor());
            confirmDialog.setConfirmClickListener(clickedDialog -> {
                Logger.debug(getTag(), "clicked OK sweetDialog of sendCantAffordEmail");
                DialogManager.dismissDialogs(customDialog);
            });

            dismissCustomDialog();
            customDialog = confirmDialog;

            showCustomDialog(title, customDialog);
        }
    }

    public void goToGooglePlayStoreAppPage() {
        if (App.skipIfTestLab(getTag(), "goToGooglePlayStoreAppPage()")) return;

        try {
            //to not show the rate app message twice in Main
            Prefs.putBoolean("com.valvino.weightdiary.ALREADY_REVIEWED_THE_APP", true);

            // The reviewed flag is stored before the intent starts, so it stays set even when no
            // store app is found.
            startActivity(IntentUtils.createRateAppIntent(this));
        } catch (ActivityNotFoundException anfe) {
            //Google Play is missing
            try {
                // The toast has its own try, so a failure to show it is only logged.
                showToast(R.string.market_not_reachable);
            } catch (Exception e) {
                Logger.error(getTag(), "Cannot show toast in createGoToPlayStoreAppPageIntent()");
            }
        }
    }

    public void goToSignupForTranslationsForm() {
        if (App.skipIfTestLab(getTag(), "goToSignupForTranslationsForm()")) return;
        Logger.debug(getTag(), "goToSignupForTranslationsForm()");
        try {
            // Opens the form's address through IntentUtils. Without an app to open it, a generic
            // error toast is shown.
            startActivity(IntentUtils.createOpenUrlIntent("https://forms.gle/exampleTranslationForm"));
        } catch (ActivityNotFoundException anfe) {
            //no app can open the url
            try {
                showToast(R.string.ops_something_went_wrong);
            } catch (Exception e) {
                Logger.error(getTag(), "Cannot show toast in createGoToPlayStoreAppPageIntent()");
            }
        }
    }

    /**
     * Reflects the listener callbacks, not a live query of the ad.
     */
    public boolean isInterstitialAdLoaded() {
        return interstitialAdLoaded;
    }

    protected void setInterstitialAdLoaded(boolean interstitialAdLoaded) {
        this.interstitialAdLoaded = interstitialAdLoaded;
    }

    private void refreshRewardedVideo(int videoId) {
        if (App.skipIfTestLab(getTag(), "refreshRewardedVideo()")) return;
        // Nothing loads for -1. Otherwise, unless ads are removed, the rewarded ad instance is
        // fetched from MobileAds once, given a logging listener, and asked to load the given unit.
        if (videoId == -1) {
            Logger.warn(getTag(), "refreshRewardedVideo() ad unit id is not set!");
        } else
        if (!adsRemoved) {
            Logger.debug(getTag(), "refreshRewardedVideo() prepare video");

            if (rewardedVideoAd == null) {
                rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
                rewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
                    @Override
                    public void onRewardedVideoAdLoaded() {
                        Logger.debug(getTag(), "onRewardedVideoAdLoaded");
                    }

                    @Override
                    public void onRewardedVideoAdOpened() {
                        Logger.debug(getTag(), "onRewardedVideoAdOpened");
                    }

                    @Override
                    public void onRewardedVideoStarted() {
                        Logger.debug(getTag(), "onRewardedVideoStarted");
                        // Each started video increments the impression counter in preferences.
                        PreferenceCounters.incrementCounter("com.valvino.weightdiary.REWARDED_IMPRESSION_COUNT");
                    }

                    @Override
                    public void onRewardedVideoAdClosed() {
                        Logger.debug(getTag(), "onRewardedVideoAdClosed");
                    }

                    @Override
                    public void onRewarded(RewardItem rewardItem) {
                        Logger.debug(getTag(), "onRewarded type: " + rewardItem.getType() + ", amount: " + rewardItem.getAmount());

                        // Rewards are counted only while the screen is not finishing.
                        if (!isFinishing()){
                            PreferenceCounters.incrementCounter("com.valvino.weightdiary.REWARDED_COUNT");
                        }
                    }

                    @Override
                    public void onRewardedVideoAdLeftApplication() {
                        Logger.debug(getTag(), "onRewardedVideoAdLeftApplication");
                    }

                    @Override
                    public void onRewardedVideoAdFailedToLoad(int i) {
                        Logger.debug(getTag(), "onRewardedVideoAdFailedToLoad i: " + i);
                    }

                    @Override
                    public void onRewardedVideoCompleted() {
                        Logger.debug(getTag(), "onRewardedVideoCompleted");
                    }
                });

            }

            rewardedVideoAd.loadAd(getString(videoId), createAdRequest());
        } else {
            Logger.debug(getTag(), "refreshRewardedVideo() nothing to do, ads removed");
        }
    }

    /**
     * Consuming the coffee SKUs makes them purchasable again. The support SKU is checked first, so
     * when both are purchased a single refresh consumes only that one.
     */
    protected void onPurchaseRefreshed() {
        Logger.debug(getTag(), "onPurchaseRefreshed()");
        if (RewardManager.isInitialized()) {
            RewardManager.getInstance().onPurchaseDialogResumed(this);
        }

        if (SkuRegistry.getInstance().isPurchased("weight_diary_support_with_a_coffee")) {
            consumePurchase("weight_diary_support_with_a_coffee");
            // The thank-you dialog appears once, and only for a donation started from this screen.
            if (donationPending){
                donationPending = false;
                RewardManager.showThankYouForPurchaseDialog(this);
            }
        } else
        if (SkuRegistry.getInstance().isPurchased("weight_diary_donate_a_coffe")) {
            consumePurchase("weight_diary_donate_a_coffe");
            if (donationPending){
                donationPending = false;
                RewardManager.showThankYouForPurchaseDialog(this);
            }
        }
        // The subclass hook runs after the donation handling.
        onPurchaseRefreshed2();
    }

    /**
     * Runs after onPurchaseRefreshed, for the screen to show what the refresh changed.
     */
    protected void onPurchaseRefreshed2() {
    }

    protected void onSkuDetailsCacheUpdated() {
        Logger.debug(getTag(), "onSkuDetailsCacheUpdated()");
        // Replays the stored purchase at most once. It calls executeBillingAction directly,
        // skipping the response-code checks, and passes this screen's tag as the caller.
        if (pendingAction != null && !pendingActionRetried) {
            //retry this option, now that sku details should be available
            Logger.info(getTag(), "onSkuDetailsCacheUpdated() found pending action " + pendingAction);
            pendingActionRetried = true;

            executeBillingAction(getTag(), pendingAction, pendingSkuId, pendingSkuType, null);
        }
    }


    /**
     * @see #showConfiguredDialog(int, int, int, int, SweetAlertDialog.SweetClickListener, int, SweetAlertDialog.SweetClickListener, boolean)
     */
    public Dialog showCustomDialog(String title, Dialog dialog) {
        // Single-slot rule: the current custom dialog is dismissed, then the new one takes its
        // place and is shown.
        dismissCustomDialog();
        Logger.debug(getTag(), "showCustomDialog() " + title);
        customDialog = dialog;
        DialogManager.showDialog(BillingAdsBaseActivity.this, customDialog);
        return dialog;
    }

    public void dismissCustomDialog() {
        // DialogManager is called only when a dialog is held, and the field keeps its reference
        // after dismissal.
        if (customDialog != null) {
            Logger.debug(getTag(), "dismissCustomDialog()");
            DialogManager.dismissDialogs(customDialog);
        }
    }

    /**
     * Dismisses the custom dialog and shows the given dialog, otherwise use {@link #showCustomDialog(String, Dialog)}
     *
     * @param alertDialog dialog to show
     */
    @Deprecated
    public void showAlertDialog(androidx.appcompat.app.AlertDialog alertDialog) {
        // The alert dialog is not stored in customDialog, so later custom dialogs do not dismiss
        // it.
        dismissCustomDialog();
        Logger.debug(getTag(), "showAlertDialog() " + alertDialog);
        DialogManager.showAlertDialog(BillingAdsBaseActivity.this, alertDialog);
    }

    public void dismissAllDialogs() {
        // Closes the loading and custom dialogs in one DialogManager call; neither field is
        // cleared.
        DialogManager.dismissDialogs(null, loadingDialog, customDialog);
    }

    protected DriveResourceClient getDriveResourceClient() {
        // Throws IllegalAccessError where sign-in is not supported, and returns null otherwise.
        checkSignInImplemented();
        return null;
    }

    public void showLoading(boolean cancelable) {
        Logger.debug(getTag(), "showLoading()");

        // A dialog that is already showing is reused, and the new cancelable value is ignored. A
        // leftover dialog that is not showing is dismissed and replaced.
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                return;
            } else {
                loadingDialog.dismiss();
                loadingDialog = null;
            }
        }

        loadingDialog = new SweetAlertDialog(BillingAdsBaseActivity.this, SweetAlertDialog.PROGRESS_TYPE);
        loadingDialog.setCancelable(cancelable);
        loadingDialog.show();
    }

    public void dismissLoading() {
        Logger.debug(getTag(), "dismissLoading()");
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * A null or expired account is invalid; onResume forwards only valid ones.
     */
    protected boolean isAccountValid(@Nullable final GoogleSignInAccount account) {
        if (account == null) {
            Logger.debug(getTag(), "isAccountValid: account is null");
            return false;
        } else if (account.isExpired()) {
            Logger.debug(getTag(), "isAccountValid: account is expired");
            return false;
        } else {
            return true;
        }
    }

    /**
     * @param account  signed in account, if null, it is ignored
     * @param autoSync true if this is a new sign in
     */
    @SuppressWarnings("WeakerAccess")
    private void handleSignedIn(@Nullable GoogleSignInAccount account, boolean autoSync) {
        // The autoSync argument is forwarded as newSignIn: true from onActivityResult, false from
        // onResume. Finishing screens and screens without sign-in support ignore the call, and a
        // null account is dropped.
        if (isFinishing() || !isSignedInSupported()) {
            return;
        }

        Logger.debug(getTag(), "onSignedIn " + (account != null) + " newSignIn " + autoSync);

        if (account != null) {
            onSignedIn(account, autoSync);
        }
    }

    public int getCtaTextColor() {
        //resolve attribute
        TypedValue typedValue = new TypedValue();
        // Resolves the theme attribute with references followed and returns the raw data, so the
        // theme should set cta_text_color to a colour. If the attribute is missing, the new
        // TypedValue's data of 0 is returned.
        getTheme().resolveAttribute(R.attr.cta_text_color, typedValue, true);
        return typedValue.data;
    }

    protected int getPrimaryColor() {
        //resolve attribute
        TypedValue typedValue = new TypedValue();
        getTheme().resolveAttribute(R.attr.colorPrimary, typedValue, true);
        return typedValue.data;
    }

    public void showToast(String msg, int length) {
        // Skipped while finishing. Otherwise the previous toast is cancelled, and LENGTH_LONG
        // picks the long helper while any other value picks the short one.
        if (!isFinishing()) {
            Logger.debug(getTag(), "showToast() " + msg);

            if (toast != null) {
                toast.cancel();
            }

            if (length == Toast.LENGTH_LONG) {
                toast = UiUtils.showLongToast(this, msg);
            } else {
                toast = UiUtils.showShortToast(this, msg);
            }
        } else {
            Logger.debug(getTag(), "showToast() " + msg + " SKIPPED because activity is finishing");
        }
    }

    public void showToast(@StringRes final int msgId) {
        showToast(getString(msgId), Toast.LENGTH_SHORT);
    }

    public void showLongToast(@StringRes final int msgId) {
        showToast(getString(msgId), Toast.LENGTH_LONG);
    }

    public void showStoreActivity(ImageView view) {
        // Entitlements take priority over the store version. The remove-ads entitlement opens
        // IllegalAppActivity and unlock-features opens the first store. After that, version 0 or 1
        // (default 1) opens the first store, 2 goes through showStoreV2, and any other value is
        // recorded and falls back to the first store.
        int storeVersion = Prefs.getInt("com.valvino.weightdiary.STORE_VERSION", 1);
        Logger.debug(getTag(), "showStoreActivity() storeVersion: " + storeVersion);

        if (SkuRegistry.getInstance().hasRemoveAdsEntitlement()) {
            startActivity(new Intent(this, IllegalAppActivity.class));
        } else if (SkuRegistry.getInstance().hasUnlockFeaturesEntitlement()) {
            startActivity(new Intent(this, StoreActivity.class));
        } else if (storeVersion == 0
                || storeVersion == 1) {
            //store v1
            startActivity(new Intent(this, StoreActivity.class));
        } else if (storeVersion
                == 2) {
            //store v2
            showStoreV2(view);
        } else {
            String msg = "store version " + storeVersion + " NOT HANDLED YET, so showing version 1 for now. FIX IT";
            if (Logger.isCrashReportingEnabled()) {
                Logger.getCrashlytics().recordException(new RuntimeException(msg));
                Logger.reportTag(getTag());
            }
            startActivity(new Intent(this, StoreActivity.class));
        }
    }

    final void showStoreV2(final ImageView view) {
        //store v2
        Logger.debug(getTag(), "doShowStoreV2()");

        // With cached details, StoreV2Activity opens, using a shared-element transition from the
        // given view when there is one. With no details, internet available and no refresh
        // running, a cancelable loading dialog is shown and prices refreshed. Otherwise the wait
        // flag is cleared and the first store opens. Example: a first call without details starts
        // a refresh, and a second call before details arrive opens StoreActivity.
        final boolean hasSkuDetails = StoreV2Activity.hasSkuDetails(checkingPricesForStoreV2);
        if (hasSkuDetails) {
            Intent intent = new Intent(this, StoreV2Activity.class);

            if (view != null) {
                @SuppressWarnings({"unchecked", "SpellCheckingInspection"})
                ActivityOptionsCompat options = ActivityOptionsCompat.
                        makeSceneTransitionAnimation(this, view, getString(R.string.premium_image_transition));
                startActivity(intent, options.toBundle());
            } else {
                //do without animation
                startActivity(new Intent(this, StoreV2Activity.class));
            }
        } else if (!checkingPricesForStoreV2
                && App.hasInternet
        ) {
            //try to refresh
            Logger.warn(getTag(), "doShowStoreV2() checkPricesAndShowStoreV2");
            checkingPricesForStoreV2 = true;
            showLoading(true);
            checkPrices(false);
        } else {
            checkingPricesForStoreV2 = false;
            String msg = "doShowStoreV2() store version 2 but sku details are missing, so showing version 1 for now. FIX IT";
            if (Logger.isCrashReportingEnabled()) {
                Logger.getCrashlytics().recordException(new RuntimeException(msg));
                Logger.reportTag(getTag());
            }
            startActivity(new Intent(this, StoreActivity.class));
        }
    }

    /**
     * Every ad load here uses the request built by App.
     */
    public AdRequest createAdRequest() {
        App app = (App) getApplication();
        return app.getAdRequest();
    }


    public void tryToShowSubscribeToNewsletter() {
        // Shown only when the user was not asked before, the profile is complete, the v2 enable
        // flag is set and the UI language is British or US English. The extras carry string
        // resource ids, not text.
        if (!Prefs.getBoolean("com.valvino.weightdiary.ALREADY_ASKED_TO_SUBSCRIBE_TO_NEWSLETTER", false)
                && ProfileController.isComplete()
                && Prefs.getBoolean("com.valvino.weightdiary.SUB_NEWS_ENABLED_v2", false)
                && LanguageChecker.isCurrentLanguageIn(this, Constants.Language.ENGLISH_GB, Constants.Language.ENGLISH_US)) {
            Logger.info(getTag(), "tryToShowSubscribeToNewsletterActivity() SUCCESS");
            Intent intent = new Intent(this, SubscribeToNewsletterActivity.class);
            intent.putExtra("EXTRA_SCREEN_TITLE", R.string.hello);
            intent.putExtra("EXTRA_CARD_TITLE", R.string.before_we_get_started);
            intent.putExtra("EXTRA_BODY", R.string.newsletter_body_after_registration);
            startActivity(intent);
        } else {
            Logger.warn(getTag(), "tryToShowSubscribeToNewsletterActivity() SKIPPED");
        }
    }

    public GoogleSignInClient getGoogleSignInClient() {
        checkSignInImplemented();

        // Built lazily once per activity with default sign-in plus email, then reused.
        // checkSignInImplemented above throws first where sign-in is unsupported.
        if (googleSignInClient == null) {
            GoogleSignInOptions.Builder builder = new GoogleSignInOptions
                    .Builder(GoogleSignInOptions.DEFAULT_SIGN_IN);
            builder.requestEmail();
            googleSignInClient = GoogleSignIn.getClient(this, builder.build());
        }

        return googleSignInClient;
    }

    private int getInterstitialAdUnitResId() {
        // Returns getAdUnitResId unchanged, where -1 means no interstitial unit.
        return getAdUnitResId() == -1 ? -1 : getAdUnitResId();
    }
}

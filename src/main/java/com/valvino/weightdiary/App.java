/*
 * Application class that prepares process-wide services before any screen runs: preferences, the
 * Picasso image loader, logging tied to a stable support id, a connectivity monitor, folders under
 * the files directory, a crash handler, mobile ads and saved store SKU ids. Connectivity callbacks
 * update the static hasInternet flag and, on reconnect, fetch remote config and run each waiting
 * TaggedTask once before clearing the list. It also counts started activities to log foreground
 * and background changes, and caches an AdRequest until the stored consent status changes.
 * Prefs.initPrefs runs first in onCreate because later steps read and write Prefs.
 */
package com.valvino.weightdiary;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;

import com.dalvevel.commonutils.AppInfoUtils;
import com.dalvevel.commonutils.LocaleUtils;
import com.dalvevel.commonutils.StorageUtils;
import com.dalvevel.commonutils.billing.BillingManagerBase;
import com.dalvevel.commonutils.masurementunit.UnitFormatter;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.gson.Gson;
import com.novoda.merlin.Merlin;
import com.novoda.merlin.MerlinBuilder;
import com.valvino.sweetalert.AppUtils;
import com.valvino.weightdiary.controller.AppLifecycleHelper;
import com.valvino.weightdiary.controller.RemoteConfigFetcher;
import com.valvino.weightdiary.controller.ads.AdUsageTracker;
import com.valvino.weightdiary.controller.analytics.FacebookInitializer;
import com.valvino.weightdiary.controller.R.SkuRegistry;
import com.valvino.weightdiary.controller.survey.RemoteSurveyHelper;
import com.valvino.weightdiary.controller.sync.DriveSyncManager;
import com.valvino.weightdiary.model.AppSettings;
import com.valvino.weightdiary.utils.DiagnosticsLogger;
import com.valvino.weightdiary.utils.LegacyConsent;
import com.valvino.weightdiary.utils.NotificationUtil;
import com.valvino.weightdiary.utils.PreferenceCounters;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.OkHttp3Downloader;

import common.logging.core.Logger;
import com.pixplicity.easyprefs.library.Prefs;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

/**
 * Application class of the weight diary.
 */

public class App extends Application implements Application.ActivityLifecycleCallbacks {

    static final String TAG = App.class.getSimpleName();
    /**
     * Set by initMobileAds from a system setting and read by skipIfTestLab; false until
     * initMobileAds has run.
     */
    private static boolean isTestLab;

    private Gson gson;
    /**
     * -1 until setBillingResponse records a billing result code.
     */
    private int billingResponse = -1;

    /**
     * Updated by onInternetChanged from the connectivity callbacks; false until the first connect
     * callback.
     */
    public static boolean hasInternet;
    private Merlin connectivityMonitor;

    private SimpleDateFormat timeFormat;

    /**
     * Keyed by task tag, so adding a task whose tag is already present replaces the earlier one;
     * weak references let a task be collected before it runs, and such entries are skipped.
     */
    private Map<String, WeakReference<TaggedTask>> internetListeners;
    /**
     * Set in onCreate; getFilesDirectory returns null before that.
     */
    private static File filesDir;
    public static String surveysPath;
    private AdRequest adRequest;
    private ConsentStatus consentStatus;

    /**
     * Started-but-not-stopped activities; together with isChangingConfigurations it tells a real
     * move to foreground or background from an activity being recreated.
     */
    private int activityCount = 0;
    private boolean isChangingConfigurations = false;

    static {
        // Loaded when the class is initialised, before attachBaseContext and onCreate run.
        System.loadLibrary("native-lib");
    }

    public static File getFilesDirectory() {
        return filesDir;
    }

    /**
     * Returns a random UUID that is saved in Prefs on the first call and reused afterwards, so
     * crash reports from later runs share one id; Prefs must already be initialised, which
     * onCreate does before calling it.
     */
    public static String getSupportId2() {
        String logTag = TAG;
        String supportId = Prefs.getString("com.valvino.weightdiary.SUPPORT_ID", null);
        if (TextUtils.isEmpty(supportId)) {
            supportId = UUID.randomUUID().toString();
            Prefs.putString("com.valvino.weightdiary.SUPPORT_ID", supportId);
            Logger.log(logTag, "getSupportId() CREATED: " + supportId, true);
        } else {
            Logger.log(logTag, "getSupportId(): " + supportId, true);
        }
        return supportId;
    }

    /**
     * Reads the firebase.test.lab system setting; inside Test Lab ads are never initialised and
     * skipIfTestLab then returns true. The referent must still be reachable, since get() is used
     * for both the setting and the initialise call. Failures from initialize or from logging its
     * status are recorded to Crashlytics when enabled and never rethrown.
     */
    public static void initMobileAds(WeakReference<Context> contextWeakReference, String logTag) {
        Logger.debug(logTag, "MobileAds.initialize");

        // detect Firebase Test Lab
        isTestLab = "true".equals(Settings.System.getString(contextWeakReference.get().getContentResolver(), "firebase.test.lab"));

        if (isTestLab) {
            Logger.log(TAG, "ADS DISABLED IN FIREBASE TEST LAB", true);
        } else {
            try {
                MobileAds.initialize(contextWeakReference.get(), initializationStatus -> {
                    try {
                        AppUtils.logAdsInitStatus(logTag, initializationStatus);
                    } catch (Exception e) {
                        if (Logger.isCrashlyticsEnabled()) {
                            DiagnosticsLogger.logDiagnostics();
                            Logger.crashlytics().recordException(e);
                            Logger.onExceptionRecorded(TAG);
                        }
                    }
                });
                // Ad audio plays at 0.2 on the 0 to 1 scale of the app volume.
                MobileAds.setAppVolume(0.2f);
            } catch (Exception e) {
                if (Logger.isCrashlyticsEnabled()) {
                    DiagnosticsLogger.logDiagnostics();
                    Logger.crashlytics().recordException(e);
                    Logger.onExceptionRecorded(TAG);
                }
            }
        }
    }

    /**
     * Returns the flag set by initMobileAds, warning when a caller is skipped; before
     * initMobileAds runs it returns false.
     */
    public static boolean skipIfTestLab(String logTag, String objectName) {
        if (isTestLab)
            Logger.warn(logTag, objectName + " SKIPPED because isRunningInFirebaseTestLab");
        return isTestLab;
    }

    /**
     * On connect, fetches remote config and runs each waiting task whose reference is still alive,
     * then clears the map so a task runs at most once; a disconnect only updates hasInternet.
     * Tasks run in HashMap order, which follows no insertion order.
     */
    @SuppressLint("MissingPermission")
    private void onInternetChanged(boolean connected) {
        Logger.debug(TAG, "setHasInternet() " + connected);
        App.hasInternet = connected;
        if (connected) {
            RemoteConfigFetcher.fetchRemoteConfig2();

            if (internetListeners != null) {
                for (WeakReference<TaggedTask> taggedTaskWeakReference : internetListeners.values()) {
                    TaggedTask internetListener = taggedTaskWeakReference.get();
                    if (internetListener != null) {
                        Logger.debug(TAG, "setHasInternet() notify listener " + internetListener.getTag());
                        internetListener.execute();
                    }
                }
                internetListeners.clear();
            }
        }
    }

    /**
     * The referent must still be alive, since its tag is read at once; the task is not run now
     * even when hasInternet is already true, only at the next connect callback.
     */
    public void addInternetListener2(WeakReference<TaggedTask> taggedTaskWeakReference) {
        String tag = taggedTaskWeakReference.get().getTag();
        Logger.debug(TAG, "addInternetListener() " + tag);

        if (internetListeners == null)
            internetListeners = new HashMap<>();
        internetListeners.put(tag, taggedTaskWeakReference);
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    protected void attachBaseContext(Context base) {
        // Wraps the base context with the saved locale, so resources resolve in the chosen
        // language from the first lookup.
        super.attachBaseContext(LocaleUtils.applySavedLocale(base));
        Logger.debug(TAG, "attachBaseContext");
    }

    /**
     * Logs the URI and the exception of a failed image load.
     */
    static void onImageLoadFailed(Picasso picasso, android.net.Uri uri, Exception exception) {
        Logger.error(TAG, "Picasso.onImageLoadFailed: " + uri, exception);
    }

    public int getActivityCount() {
        return activityCount;
    }

    /**
     * Rebuilds the request on first use or when the stored consent status differs from the one
     * used last time, otherwise returns the cached one. Example: built with PERSONALIZED, then the
     * user switches to NON_PERSONALIZED, so the next call builds and caches a generic request. Any
     * status other than PERSONALIZED, UNKNOWN included, gives a generic request.
     */
    public AdRequest getAdRequest() {

        //retrieve current settings
        ConsentStatus currentConsentStatus = AppSettings.getAdMobConsentStatus();

        //default to true
        boolean createNewRequest = true;

        //check if ad request has not been created yet
        if (adRequest == null)
            Logger.debug(TAG, "getAdRequest() adRequest is null");
        else if (currentConsentStatus != consentStatus) {
            Logger.warn(TAG, "getAdRequest() consent changed: " + consentStatus + " -> " + currentConsentStatus);
        } else {
            createNewRequest = false;  //nothing has changed
        }

        if (createNewRequest) {
            consentStatus = currentConsentStatus;

            if (currentConsentStatus == ConsentStatus.PERSONALIZED) {   //use personalised ads
                Logger.info(TAG, "getAdRequest() create personalized ad!");
                adRequest = new AdRequest.Builder()
                        .build();
            } else {  //use generic ads
                Logger.info(TAG, "getAdRequest() create generic ad!");
                // The AdMob adapter extras bundle marks this request as the generic,
                // non-personalised kind.
                Bundle extras = new Bundle();
                extras.putString("npa", "1");

                adRequest = new AdRequest.Builder()
                        .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                        .build();
            }
        }

        return adRequest;
    }

    public int getBillingResponse() {
        return billingResponse;
    }

    public Gson getGson() {
        if (gson == null)
            gson = new Gson();

        return gson;
    }

    /**
     * Built once on the first call with the time zone current at that moment; the cached instance
     * keeps that zone even if the device's zone changes later.
     */
    @SuppressLint("SimpleDateFormat")
    public SimpleDateFormat getTimeFormat() {
        if (timeFormat == null) {
            TimeZone timeZone = Calendar.getInstance().getTimeZone();
            timeFormat = new SimpleDateFormat("HH:mm:ss");
            timeFormat.setTimeZone(timeZone);
        }
        return timeFormat;
    }

    public void setBillingResponse(int responseCode) {
        Logger.debug(TAG, "setBillingResponse " + BillingManagerBase.responseCodeToString(responseCode));
        billingResponse = responseCode;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    /**
     * Going from 0 to 1 started activity logs foreground unless the last stop was a configuration
     * change. Example: rotation stops A (1 to 0, changing true, no log), then the new A starts (0
     * to 1, still true, no log).
     */
    @Override
    public void onActivityStarted(Activity activity) {
        if (++activityCount == 1 && !isChangingConfigurations)
            Logger.debug(TAG, "App enters foreground");
    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Stored before the decrement so the next start can also tell recreation from a real
        // return.
        isChangingConfigurations = activity.isChangingConfigurations();
        if (--activityCount == 0 && !isChangingConfigurations)
            Logger.debug(TAG, "App enters background");
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        Logger.debug(App.TAG, "onActivityDestroyed: " + activity.getClass().getSimpleName());
        Logger.debug(TAG, "activityReferences: " + activityCount);
    }

    /**
     * Reapplies the saved locale to the application after the system configuration changes.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LocaleUtils.applySavedLocale(this);
        Logger.debug(TAG, "onConfigurationChanged: " + newConfig.locale.getLanguage());
    }

    @SuppressLint("MissingPermission")
    @Override
    public void onCreate() {

        super.onCreate();

        // Must come before getSupportId2, the first-run markers and the settings reads below.
        Prefs.initPrefs(this);

        //init Picasso
        Picasso.Builder picAssoBuilder = new Picasso.Builder(getApplicationContext());
        // The builder is installed as Picasso's singleton; setSingletonInstance throws if a
        // default instance was already created by an earlier Picasso.get().
        picAssoBuilder.downloader(new OkHttp3Downloader(getApplicationContext()));
        picAssoBuilder.listener(ImageLoadErrorListener.INSTANCE);
        picAssoBuilder.indicatorsEnabled(false);

        Picasso.setSingletonInstance(picAssoBuilder.build());

        // Logging is set up before the support id becomes the crash-report user id.
        Logger.init(false, true);
        Logger.crashlytics().setUserId(getSupportId2());

        Logger.info(TAG + ".onCreate()", "[ start ]");

        // The first-run timestamp key doubles as the first-run flag, and the version code stored
        // with it later picks the default chart zoom.
        boolean isFirstAppRun = !Prefs.contains("com.valvino.weightdiary.TIMESTAMP_FIRST_APP_RUN");
        if (isFirstAppRun) {
            PreferenceCounters.saveCurrentTimestamp("com.valvino.weightdiary.TIMESTAMP_FIRST_APP_RUN");
            Prefs.putInt("com.valvino.weightdiary.VERSION_CODE_FIRST_APP_RUN", 238);
        }

        // The running version string is rewritten on each start.
        Prefs.putString("com.valvino.weightdiary.APP_VERSION", "3.6.3 (238)");

        registerActivityLifecycleCallbacks(this);

        // init connectivity monitor
        MerlinBuilder merlinBuilder = new Merlin.Builder();
        // Connect and disconnect callbacks both go to onInternetChanged; bind starts monitoring
        // and onTerminate unbinds.
        merlinBuilder.withConnectableCallbacks();
        merlinBuilder.withDisconnectableCallbacks();
        connectivityMonitor = merlinBuilder.build(this);
        connectivityMonitor.registerConnectable(() -> onInternetChanged(true));
        connectivityMonitor.registerDisconnectable(() -> onInternetChanged(false));
        connectivityMonitor.bind();

        // Number formatting takes the stored decimal setting from startup on.
        UnitFormatter.setDecimalPositions(AppSettings.getDecimalPositions());

        //import legacy consent
        LegacyConsent.checkLegacyConsent(this);

        // defer the AdMob ad consent if the user has not completed the profile yet
        if (!AppSettings.isProfileComplete()) {
            // Stores a timestamp 600,000 ms (1000 × 60 × 10, ten minutes) before now and sets
            // consent to PERSONALIZED while the profile is incomplete.
            Logger.debug(TAG, "LAST_REFRESH_AD_MOB_CONSENT_TIMESTAMP postponed");
            Prefs.putLong("com.valvino.weightdiary.LAST_REFRESH_AD_MOB_CONSENT_TIMESTAMP", System.currentTimeMillis() - (1000 * 60 * 10));  //postpone by 10 minutes
            AppSettings.setAdMobConsentStatus(ConsentStatus.PERSONALIZED.name());
        }

        // log app signatures
        AppInfoUtils.logAppSignatures(this, "com.valvino.weightdiary");

        // mark the drive as not yet synced in this session
        DriveSyncManager.getInstance().setNeverSyncedInThisSession();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Create the NotificationChannels, only on API 26+
            NotificationUtil.createChannels(this);
        }

        // create local folders for persistent files
        filesDir = getFilesDir();
        // Paths are published through the static StorageUtils fields before the folders are
        // created; photo, temp and export folders sit under media.
        String cacheFolderPath = filesDir.getPath();
        StorageUtils.cacheDirectory = cacheFolderPath + File.separator + "media";
        StorageUtils.photoDirectory = StorageUtils.cacheDirectory + File.separator + "images";
        StorageUtils.tempDirectory = StorageUtils.cacheDirectory + File.separator + "videos";
        StorageUtils.exportDirectory = StorageUtils.cacheDirectory + File.separator + "audio";
        StorageUtils.createFolder(cacheFolderPath);
        StorageUtils.createFolder(StorageUtils.cacheDirectory);
        StorageUtils.createFolder(StorageUtils.photoDirectory);
        StorageUtils.createFolder(StorageUtils.tempDirectory);
        StorageUtils.createFolder(StorageUtils.exportDirectory);

        StorageUtils.createFolder(getFilesDir().getPath());
        StorageUtils.createFolder(getFilesDir() + "/compressed");
        // Published in the static surveysPath and passed to RemoteSurveyHelper.init once the
        // folder exists.
        surveysPath = getFilesDir() + "/surveys";
        StorageUtils.createFolder(surveysPath);

        // init surveys
        RemoteSurveyHelper.init(surveysPath);

        // The previous default handler is captured and handed to CrashLoggingHandler with this
        // context before the new handler is installed.
        Thread.UncaughtExceptionHandler originalExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new CrashLoggingHandler(this, originalExceptionHandler));

        AdUsageTracker.onStartUp();

        // A startup failure in AppLifecycleHelper is recorded when Crashlytics is enabled and does
        // not stop the rest of onCreate.
        try {
            AppLifecycleHelper.onStartUp(this);
        } catch (Exception e) {
            if (Logger.isCrashlyticsEnabled()) {
                Logger.crashlytics().recordException(e);
                DiagnosticsLogger.logDiagnostics();
                Logger.onExceptionRecorded(TAG);
            }
        }

        // init Mobile Ads
        initMobileAds(new WeakReference<>(this), TAG);

        // disable Words of Encouragement unless the dialog was seen or a translation exists
        if (!(AppSettings.isWordsOfEncouragementDialogSeen() || AppSettings.hasEncouragementTranslation())) {
            // Marks the dialog as seen and switches the feature off.
            Prefs.putBoolean("com.valvino.weightdiary.WORDS_OF_ENCOURAGEMENT_DIALOG", true);
            Prefs.putBoolean("com.valvino.weightdiary.WORDS_OF_ENCOURAGEMENT", false);
        }

        // enable Facebook SDK once the user has agreed
        if (Prefs.contains("com.valvino.weightdiary.AGREEMENT_TIMESTAMP")) {
            FacebookInitializer.enableFacebookSdk(this);
        }

        // default chart zoom depends on the version code of the first app run
        if (!Prefs.contains("com.valvino.weightdiary.CURRENT_ZOOM_OPTION_INDEX")) {
            int versionCodeFirstAppRun = Prefs.getInt("com.valvino.weightdiary.VERSION_CODE_FIRST_APP_RUN", 0);
            // First runs with version code below 214 get the low zoom: a first run at 200 gives
            // LOW, one at 238 gives HIGH. A missing version key reads as 0 and also gives LOW.
            ZoomOption defaultOption = versionCodeFirstAppRun < 214 ? ZoomOption.DEFAULT_ZOOM_LEVEL_LOW
                    : ZoomOption.DEFAULT_ZOOM_LEVEL_HIGH;

            // Stored as the enum ordinal, so reordering ZoomOption changes what saved indexes
            // mean.
            Prefs.putInt("com.valvino.weightdiary.CURRENT_ZOOM_OPTION_INDEX", defaultOption.ordinal());
        }

        // SKU ids saved in Prefs are pushed into SkuRegistry at startup; a missing key leaves the
        // registry untouched.
        String removeAdsSkuId = Prefs.getString("com.valvino.weightdiary.STORE_ITEMS_REMOVE_ADS_SKU_ID", null);
        if (removeAdsSkuId != null) {
            SkuRegistry.getInstance().putRemoveAdsSkuId2(removeAdsSkuId);
        }

        String unlockFeaturesSkuId = Prefs.getString("com.valvino.weightdiary.STORE_ITEMS_UNLOCK_FEATURES_SKU_ID", null);
        if (unlockFeaturesSkuId != null) {
            SkuRegistry.getInstance().putUnlockFeaturesSkuId2(unlockFeaturesSkuId);
        }

        String premiumSkuId = Prefs.getString("com.valvino.weightdiary.STORE_ITEMS_PREMIUM_SKU_ID", null);
        if (premiumSkuId != null) {
            SkuRegistry.getInstance().putPremiumSkuId2(premiumSkuId);
        }

        Logger.info(TAG + ".onCreate()", "[ end ]");
    }

    @Override
    public void onTerminate() {
        // Releases the monitor bound in onCreate.
        connectivityMonitor.unbind();
        super.onTerminate();
    }

}

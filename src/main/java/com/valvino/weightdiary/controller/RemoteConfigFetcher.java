/*
 * Fetches Firebase Remote Config and, on success, mirrors selected keys into local preferences. It
 * also pushes store SKU ids into SkuRegistry and refreshes the newsletter and survey settings.
 * fetchRemoteConfig2 starts an asynchronous fetch-and-activate whose result arrives in
 * onFetchComplete. onFetchComplete posts an EmptyEvent after a successful fetch and decides which
 * failures go to crash reporting.
 */
package com.valvino.weightdiary.controller;

import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigServerException;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.valvino.weightdiary.App;
import com.valvino.weightdiary.controller.R.SkuRegistry;
import com.valvino.weightdiary.controller.survey.RemoteSurveyHelper;
import com.valvino.weightdiary.event.EmptyEvent;
import com.valvino.weightdiary.utils.DiagnosticsLogger;

import org.greenrobot.eventbus.EventBus;

import common.logging.core.Logger;
import com.pixplicity.easyprefs.library.Prefs;

public class RemoteConfigFetcher extends RemoteConfigBase {
    private static final String TAG = RemoteConfigFetcher.class.getSimpleName();

    /**
     * Sets a minimum fetch interval of 3600 seconds, so a fetch within an hour of the last one can
     * be served from cached values. The settings call is not awaited before fetchAndActivate.
     */
    public static void fetchRemoteConfig2() {
        try {
            Logger.d(TAG, "fetchRemoteConfig()");

            FirebaseRemoteConfig firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();

            FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                    .setMinimumFetchIntervalInSeconds(3600)
                    .build();

            firebaseRemoteConfig.setConfigSettingsAsync(configSettings);

            firebaseRemoteConfig.fetchAndActivate()
                    .addOnCompleteListener(RemoteConfigFetcher::onFetchComplete);
        } catch (Exception e) {
            // Only exceptions thrown while starting the fetch land here, and they are reported
            // only when reporting is enabled.
            if (Logger.isReportingEnabled()) {
                Logger.getCrashlytics().recordException(e);
                DiagnosticsLogger.logDiagnostics();
                Logger.logReported(TAG);
            }
        }
    }

    static void onFetchComplete(Task task) {
        Logger.d(TAG, "fetchRemoteConfig " + (task.isSuccessful() ? "SUCCEEDED" : "FAILED"));

        if (task.isSuccessful()) {
            // These refreshes run outside the try block, so an exception from them skips every
            // preference copy and the EmptyEvent.
            NewsletterSettings.refreshNewsletterEnabled();
            RemoteSurveyHelper.refreshSurvey();

            try {
                FirebaseRemoteConfig firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();

                // ----------------- OPERATIONAL -----------------------------
                if (Prefs.getInt("com.valvino.weightdiary.VERSION_CODE_FIRST_APP_RUN", 0) >= 214) {
                    // Only written when the version code stored at first app run is 214 or higher.
                    // Earlier installs keep whatever value they already have.
                    saveBoolIfFound2(firebaseRemoteConfig, "exit_screen_same_as_home", "com.valvino.weightdiary.EXIT_SCREEN_SAME_AS_HOME");
                }
                saveBoolIfFound2(firebaseRemoteConfig, "show_cant_afford", "com.valvino.weightdiary.SHOW_CANT_AFFORD");
                saveBoolIfFound2(firebaseRemoteConfig, "is_inbox_enabled", "com.valvino.weightdiary.IS_INBOX_ENABLED");
                saveBoolIfFound2(firebaseRemoteConfig, "is_in_review_enabled", "com.valvino.weightdiary.IS_IN_REVIEW_ENABLED");
                saveIntIfFound2(firebaseRemoteConfig, "store_version", "com.valvino.weightdiary.STORE_VERSION");
                saveStringIfFound2(firebaseRemoteConfig, "sub_to_news_web_url", "com.valvino.weightdiary.SUB_TO_NEWS_WEB_URL");
                saveBoolIfFound2(firebaseRemoteConfig, "use_sub_to_news_via_web", "com.valvino.weightdiary.USE_SUB_TO_NEWS_VIA_WEB");

                // ----------------- STORE ITEMS SKU ID -----------------------------
                String skuId;
                // Each SKU id goes into SkuRegistry only when the remote value was found, so the
                // registry keeps its previous id for missing keys.
                skuId = saveStringIfFound2(firebaseRemoteConfig, "store_item_remove_ads_sku_id", "com.valvino.weightdiary.STORE_ITEMS_REMOVE_ADS_SKU_ID");
                if (skuId != null) {
                    SkuRegistry.getInstance().putRemoveAdsSkuId2(skuId);
                }

                skuId = saveStringIfFound2(firebaseRemoteConfig, "store_item_unlock_features_sku_id", "com.valvino.weightdiary.STORE_ITEMS_UNLOCK_FEATURES_SKU_ID");
                if (skuId != null) {
                    SkuRegistry.getInstance().putUnlockFeaturesSkuId2(skuId);
                }

                skuId = saveStringIfFound2(firebaseRemoteConfig, "store_item_premium_sku_id", "com.valvino.weightdiary.STORE_ITEMS_PREMIUM_SKU_ID");
                if (skuId != null) {
                    SkuRegistry.getInstance().putPremiumSkuId2(skuId);
                }

                // ----------------- GUI -----------------------------
                saveStringIfFound2(firebaseRemoteConfig, "premium_price_color", "com.valvino.weightdiary.PREMIUM_PRICE_RED");
                saveIntIfFound2(firebaseRemoteConfig, "premium_price_size_sp", "com.valvino.weightdiary.PREMIUM_PRICE_SIZE_SP");
                saveBoolIfFound2(firebaseRemoteConfig, "premium_img_shown", "com.valvino.weightdiary.PREMIUM_IMG_SHOWN");
                saveBoolIfFound2(firebaseRemoteConfig, "premium_footer_shown", "com.valvino.weightdiary.PREMIUM_FOOTER_SHOWN");
                saveBoolIfFound2(firebaseRemoteConfig, "premium_old_price_shown", "com.valvino.weightdiary.PREMIUM_OLD_PRICE_SHOWN");
                saveBoolIfFound2(firebaseRemoteConfig, "show_promo_card", "com.valvino.weightdiary.SHOW_PROMO_CARD");

            } catch (Exception e) {
                // An exception stops the copy at the failing key, so later keys keep their old
                // preference values.
                if (Logger.isReportingEnabled()) {
                    Logger.getCrashlytics().recordException(e);
                    DiagnosticsLogger.logDiagnostics();
                    Logger.logReported(TAG);
                }
            }
            // Posted on every successful fetch, even when the copy block above threw, so
            // subscribers get no signal of a partial copy.
            EventBus.getDefault().post(new EmptyEvent());
        } else {
            if (!App.hasInternet) { // the failure may be caused by a lost connection, so it is not reported
                Logger.w(TAG, "fetchRemoteConfig() SKIP reporting because error might be caused by connection lost");
            } else {
                // Only FirebaseRemoteConfigServerException is sent to crash reporting, and other
                // exceptions are just logged. A failure with no exception at all is reported as a
                // generic fetchRemoteConfig FAILED exception.
                if (task.getException() != null) {
                    if (task.getException() instanceof FirebaseRemoteConfigServerException) {
                        if (Logger.isReportingEnabled()) {
                            Logger.getCrashlytics().recordException(task.getException());
                            DiagnosticsLogger.logDiagnostics();
                            Logger.logReported(TAG);
                        }
                    } else {
                        Logger.e(TAG, "NOT REPORTED", task.getException());
                    }
                } else {
                    if (Logger.isReportingEnabled()) {
                        Logger.getCrashlytics().recordException(new Exception("fetchRemoteConfig FAILED"));
                        DiagnosticsLogger.logDiagnostics();
                        Logger.logReported(TAG);
                    }
                }
            }
        }
    }
}

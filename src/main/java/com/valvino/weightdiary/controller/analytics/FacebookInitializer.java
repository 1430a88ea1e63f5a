/*
 * Switches the Facebook SDK on for the whole Application. It activates app-event tracking, enables
 * auto-init and completes initialization, then turns on automatic app-event logging and advertiser
 * ID collection.
 */
package com.valvino.weightdiary.controller.analytics;

import android.app.Application;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;

import common.logging.core.Logger;

public class FacebookInitializer {

    private static final String TAG = FacebookInitializer.class.getSimpleName();

    public static void enableFacebookSdk(Application application) {
        Logger.debug(TAG, "onCreate() enable FacebookSdk");

        AppEventsLogger.activateApp(application);
        FacebookSdk.setAutoInitEnabled(true);
        FacebookSdk.fullyInitialize();
        FacebookSdk.setAutoLogAppEventsEnabled(true);
        FacebookSdk.setAdvertiserIDCollectionEnabled(true);
    }
}

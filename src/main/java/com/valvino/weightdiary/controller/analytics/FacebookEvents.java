/*
 * Sends Facebook app events through a caller-supplied AppEventsLogger: a contact event, a
 * completed registration and a tutorial completion. Each method returns without effect when
 * App.skipIfTestLab reports true. Registration takes two calls in order. setRegistrationMethod
 * stores the method in Prefs. logRegistrationCompleted2 then reads it, sends it with the currency
 * and removes the key, so a later completion without a new setRegistrationMethod reports "???".
 */
package com.valvino.weightdiary.controller.analytics;

import android.os.Bundle;

import com.facebook.appevents.AppEventsConstants;
import com.facebook.appevents.AppEventsLogger;
import com.valvino.weightdiary.App;

import com.pixplicity.easyprefs.library.Prefs;
import common.logging.core.Logger;

public class FacebookEvents {

    private static final String TAG = FacebookEvents.class.getSimpleName();

    /**
     * Passed as the numeric value argument of logEvent in logTutorialCompleted, so tutorial events
     * carry a value of 0.
     */
    public static final int DEFAULT_FLAGS = 0;

    public static void logContactUs(AppEventsLogger logger) {
        if (App.skipIfTestLab(TAG, "logContactUs")) {
            return;
        }
        logger.logEvent("Contact");
    }

    public static void logRegistrationCompleted2(AppEventsLogger fbLogger, String currencyCode) {
        if (App.skipIfTestLab(TAG, "logRegistrationCompleted")) {
            return;
        }

        String method = Prefs.getString("com.valvino.weightdiary.FB_REGISTRATION_EVENT_METHOD_TO_SEND", "???");
        Bundle parameters = new Bundle();
        parameters.putString("fb_currency", currencyCode);
        parameters.putString("fb_registration_method", method);
        fbLogger.logEvent(AppEventsConstants.EVENT_NAME_COMPLETED_REGISTRATION, 0, parameters);
        // The key is removed only after the event is sent, so a stored method feeds at most one
        // completion event.
        Prefs.remove("com.valvino.weightdiary.FB_REGISTRATION_EVENT_METHOD_TO_SEND");

        Logger.debug(TAG, "logRegistrationCompleted() method: " + method + ", currencyCode: " + currencyCode);
    }

    public static void setRegistrationMethod(String method) {
        if (App.skipIfTestLab(TAG, "logRegistrationCompleted")) {
            return;
        }
        Prefs.putString("com.valvino.weightdiary.FB_REGISTRATION_EVENT_METHOD_TO_SEND", method);
    }

    public static void logTutorialCompleted(AppEventsLogger fbLogger, String tutorialName, boolean success) {
        if (App.skipIfTestLab(TAG, "logTutorialCompleted")) {
            return;
        }
        Bundle parameters = new Bundle();
        parameters.putString("fb_content_id", tutorialName);
        parameters.putBoolean("fb_success", success);
        fbLogger.logEvent("fb_mobile_tutorial_completion",
                DEFAULT_FLAGS, parameters);
    }

}

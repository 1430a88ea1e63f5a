/*
 * Copies a remote config flag for the newsletter into a shared preference boolean.
 */
package com.valvino.weightdiary.controller;

import android.text.TextUtils;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import common.logging.core.Logger;
import com.pixplicity.easyprefs.library.Prefs;

public class NewsletterSettings
{
    private static final String TAG = "J";

    public static final int DEFAULT_ZERO = 0;

    /**
     * Reads "is_newsletter_enabled_v2" from remote config and stores whether the newsletter is enabled.
     */
    public static void refreshNewsletterEnabled() {
        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        String rawValue = remoteConfig.getString("is_newsletter_enabled_v2");
        Logger.debug(TAG, "getIsEnabled() value: " + rawValue);

        // Only the exact, case-sensitive string "true" enables it; an empty value, "TRUE" or "yes"
        // all store false.
        boolean enabled = !TextUtils.isEmpty(rawValue) && rawValue.equals("true");

        Logger.info(TAG, "getIsEnabled() res: " + enabled);
        // The value is overwritten on every call, so a later refresh can turn it off.
        Prefs.putBoolean("com.valvino.weightdiary.SUB_NEWS_ENABLED_v2", enabled);
    }
}

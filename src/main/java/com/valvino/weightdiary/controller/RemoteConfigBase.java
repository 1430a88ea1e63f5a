/*
 * Helpers that copy one Firebase Remote Config value into a local preference. The copy happens
 * only when the remote value's string form is non-empty. Otherwise the existing preference is left
 * untouched and a NOT FOUND line is logged.
 */
package com.valvino.weightdiary.controller;

import android.text.TextUtils;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import common.logging.core.Logger;
import com.pixplicity.easyprefs.library.Prefs;

public abstract class RemoteConfigBase {
    private static final String TAG = RemoteConfigBase.class.getSimpleName();

    protected static void saveBoolIfFound2(FirebaseRemoteConfig firebaseRemoteConfig, String remoteKey, String prefKey) {
        // The empty-string check separates an absent key from a real false, which getBoolean alone
        // would report the same way.
        if (!TextUtils.isEmpty(firebaseRemoteConfig.getValue(remoteKey).asString())) {
            boolean value = firebaseRemoteConfig.getBoolean(remoteKey);
            Logger.d(TAG, "saveBoolIfFound() " + remoteKey + ": \"" + value + "\"");
            Prefs.putBoolean(prefKey, value);
        } else {
            Logger.d(TAG, "saveBoolIfFound() NOT FOUND: " + remoteKey);
        }
    }

    protected static void saveIntIfFound2(FirebaseRemoteConfig firebaseRemoteConfig, String remoteKey, String prefKey) {
        if (!TextUtils.isEmpty(firebaseRemoteConfig.getValue(remoteKey).asString())) {
            // The long is narrowed to int, so remote values outside the int range wrap around
            // instead of failing.
            int value = (int) firebaseRemoteConfig.getLong(remoteKey);
            Logger.d(TAG, "saveIntIfFound() " + remoteKey + ": \"" + value + "\"");
            Prefs.putInt(prefKey, value);
        } else {
            Logger.d(TAG, "saveIntIfFound() NOT FOUND: " + remoteKey);
        }
    }

    /**
     * Returns the stored value so callers can act on it as well, or null when nothing was written.
     */
    protected static String saveStringIfFound2(FirebaseRemoteConfig firebaseRemoteConfig, String remoteKey, String prefKey) {
        String value = firebaseRemoteConfig.getValue(remoteKey).asString();
        if (!TextUtils.isEmpty(value)) {
            Logger.d(TAG, "saveStringIfFound() " + remoteKey + ": \"" + value + "\"");
            Prefs.putString(prefKey, value);
            return value;
        } else {
            Logger.d(TAG, "saveStringIfFound() NOT FOUND: " + remoteKey);
            return null;
        }
    }
}

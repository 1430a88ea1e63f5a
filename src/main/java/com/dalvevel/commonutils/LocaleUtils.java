/*
 * Stores a chosen language and region in default shared preferences under keys prefixed by the
 * package name and applies them to a Context's resources. applySavedLocale reads the stored pair,
 * seeding it from the JVM default locale on first use, while applyNewLocale saves a new pair
 * first. Both end in updateResources, and callers must use the Context it returns, since on API 24
 * and up only that new Context carries the locale.
 */
package com.dalvevel.commonutils;

import static common.logging.core.Logger.debug;
import static common.logging.core.Logger.info;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import java.util.Locale;

public class LocaleUtils {

    private static final String TAG = "y";

    // ---------------------------------------------------------------------------------------------
    // LANGUAGE

    @SuppressLint("ApplySharedPref")
    public static LocalePair getSavedLocale(Context context) {
        // The default locale may already have been replaced by an earlier updateResources call, so
        // these values reflect the last applied locale.
        String currentLanguage = Locale.getDefault().getLanguage();
        String currentCountry = Locale.getDefault().getCountry();

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        String savedLanguage = prefs.getString(context.getPackageName() + "language_key", null);
        String savedRegion = prefs.getString(context.getPackageName() + "region_key", null);
        debug(TAG, "getLanguage() current " + currentLanguage + " " + currentCountry + ", saved " + savedLanguage + " " + savedRegion);
        // Only the language decides whether a saved value exists; a saved language with no stored
        // region returns a null region.
        if (!TextUtils.isEmpty(savedLanguage)) {
            return new LocalePair(savedLanguage, savedRegion);
        } else {
            saveLocale(context, currentLanguage, currentCountry);
            return new LocalePair(currentLanguage, currentCountry);
        }
    }

    public static Locale getLocale(Resources resources) {
        final Configuration config = resources.getConfiguration();
        // API 24 and up read the first entry of the configuration's locale list; older versions
        // read the single locale field.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? config.getLocales().get(0) : config.locale;
    }

    @SuppressLint("ApplySharedPref")
    private static void saveLocale(Context context, String newLanguage, String newRegion) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // Two separate synchronous commits. If only the first lands, the region reads back as
        // null, and updateResources then uses the language alone.
        prefs.edit().putString(context.getPackageName() + "language_key", newLanguage).commit();
        prefs.edit().putString(context.getPackageName() + "region_key", newRegion).commit();
    }

    public static Context applySavedLocale(Context context) {
        info(TAG, "setLocale() current: " + getLocale(context.getResources()).getLanguage());
        LocalePair localePair = LocaleUtils.getSavedLocale(context);
        return updateResources(context, localePair.language, localePair.region);
    }

    public static Context applyNewLocale(Context context, String language, String region) {
        info(TAG, "setNewLocale() " + language + ", " + region);
        saveLocale(context, language, region);
        return updateResources(context, language, region);
    }

    private static Context updateResources(Context context, String language, String region) {
        // A null or empty region yields a language-only locale, e.g. ("en", null) gives en rather
        // than a country variant.
        final Locale locale = TextUtils.isEmpty(region) ? new Locale(language) : new Locale(language, region);
        // Sets the process-wide default, which changes default-locale formatting and the current
        // values read in getSavedLocale.
        Locale.setDefault(locale);
        Resources res = context.getResources();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            debug(TAG, "updateResources() 1 - " + language + " " + region);
            Configuration configuration = new Configuration(res.getConfiguration());
            configuration.setLocale(locale);
            // A copied Configuration leaves the original Resources untouched; only the returned
            // Context carries the new locale.
            context = context.createConfigurationContext(configuration);
        } else {
            debug(TAG, "updateResources() 2 - " + language + " " + region);
            // Before API 24 the live Configuration is mutated and pushed back, changing the
            // existing Resources in place, and the original Context is returned.
            Configuration configuration = res.getConfiguration();
            configuration.locale = locale;
            res.updateConfiguration(configuration, res.getDisplayMetrics());
        }
        return context;
    }

    public static class LocalePair {
        String language;
        String region;

        public LocalePair(String language, String region) {
            this.language = language;
            this.region = region;
        }

        public String getLanguage() {
            return language;
        }
    }

}

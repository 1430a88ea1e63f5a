/*
 * Picks, among the last known fixes of a LocationManager's providers, the one with the smallest
 * accuracy radius, without requesting new fixes.
 */
package com.dalvevel.commonutils;

import static common.logging.core.Logger.debug;

import android.annotation.SuppressLint;
import android.location.Location;
import android.location.LocationManager;

import java.util.List;
import java.util.Locale;

public class LocationUtils {

    private static String TAG = "z";
    private static Locale locale = Locale.UK;

    /**
     * Returns the most accurate last known location among all providers, or null if none is known.
     */
    public static Location getBestLastKnownLocation(LocationManager locationManager) {
        Location bestResult = null;
        String bestProvider = null;

        // false asks for every provider, enabled or not, so cached fixes from disabled providers
        // are also considered.
        @SuppressLint("MissingPermission") List<String> matchingProviders = locationManager.getProviders(false);
        for (String provider : matchingProviders) {
            @SuppressLint("MissingPermission") Location location = locationManager.getLastKnownLocation(provider);
            if (location != null) {
                float accuracy = location.getAccuracy();
                // A smaller accuracy value means a tighter radius, e.g. 10 m beats 25 m; on a tie
                // the earlier provider is kept.
                if (bestResult == null || accuracy < bestResult.getAccuracy()) {
                    bestResult = location;
                    bestProvider = provider;
                }
            }
        }
        debug(TAG, "getLastKnownLocation() " + (bestResult == null ? "unknown" : bestProvider + " " + bestResult));
        return bestResult;
    }

}

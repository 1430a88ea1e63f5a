/*
 * Turns the survey extras of a form into FormEntry id/value pairs read from Prefs. Each
 * IdNamePair's name is looked up as a GoogleFormExtra constant, whose type code picks how its pref
 * is read and formatted. The pair's id becomes the entry id. Failures are handled per extra inside
 * the loop, so one bad name or type skips only that entry, and both are reported when crash
 * reporting is enabled. A null or empty array yields an empty list, and entries keep the order of
 * the array.
 */
package com.valvino.weightdiary.controller.analytics;

import android.text.TextUtils;

import com.dalvevel.commonutils.TextAndDateUtils;
import com.valvino.survey.FormEntry;
import com.valvino.survey.IdNamePair;
import com.valvino.weightdiary.utils.DiagnosticsLogger;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import com.pixplicity.easyprefs.library.Prefs;
import common.logging.core.Logger;

public class GoogleFormEntries {

    private static final String TAG = GoogleFormEntries.class.getSimpleName();

    /**
     * Calculates the form entries to submit to the google form. Only not null extra will be send.
     *
     * @return a list of {@link FormEntry} to submit.
     */
    public static List<FormEntry> prepareExtraFormEntries(IdNamePair[] extras) {
        List<FormEntry> formEntries = new ArrayList<>();
        String valueStr;
        if (extras != null && extras.length > 0) {
            // One formatter and one Date are reused for every date entry. The US locale keeps the
            // month/day/four-digit-year output in ASCII digits whatever the device locale.
            SimpleDateFormat dt = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
            Date date = new Date();
            for (IdNamePair extra : extras) {
                try {
                    Logger.info(TAG, "prepareExtraFormEntry() for name: " + extra.getName());
                    // valueOf needs an exact, case-sensitive constant name and throws otherwise.
                    // The catch below then skips that extra and the loop goes on.
                    GoogleFormExtra googleFormExtra = GoogleFormExtra.valueOf(extra.getName());
                    switch (googleFormExtra.getType()) {
                        case 2: // boolean
                            // A missing key reads as false, so the entry is always "true" or
                            // "false".
                            boolean valueBoolean = Prefs.getBoolean(googleFormExtra.getPrefKey(), false);
                            valueStr = "" + valueBoolean;
                            formEntries.add(new FormEntry(extra.getId(), valueStr));
                            break;

                        case 1: // integer
                            // A missing key sends "0".
                            int valueInt = Prefs.getInt(googleFormExtra.getPrefKey(), 0);
                            valueStr = "" + valueInt;
                            formEntries.add(new FormEntry(extra.getId(), valueStr));
                            break;

                        // A date entry is left out entirely when Prefs.contains(key) returns false.
                        case 4: // date
                            if (Prefs.contains(googleFormExtra.getPrefKey())) {
                                long timestamp = Prefs.getLong(googleFormExtra.getPrefKey(), 0L);
                                date.setTime(timestamp);
                                String dateStr = dt.format(date);
                                formEntries.add(new FormEntry(extra.getId(), dateStr));
                            }
                            break;

                        // A day-count entry is always added, with "0" when Prefs.contains(key) returns false.
                        case 5: // days from the stored timestamp until now
                            valueStr = "0";
                            if (Prefs.contains(googleFormExtra.getPrefKey())) {
                                long timestamp = Prefs.getLong(googleFormExtra.getPrefKey(), 0L);
                                valueStr = "" + TextAndDateUtils.daysBetween(timestamp, System.currentTimeMillis());
                            }
                            formEntries.add(new FormEntry(extra.getId(), valueStr));
                            break;

                        case 3: // string
                            // Read with a null default, so a missing key and an empty string both
                            // leave the entry out.
                            String valueStr2 = Prefs.getString(googleFormExtra.getPrefKey(), null);
                            Logger.debug(TAG, "prepareExtraFormEntry() valueStr: " + valueStr2);
                            if (!TextUtils.isEmpty(valueStr2)) {
                                formEntries.add(new FormEntry(extra.getId(), valueStr2));
                            }
                            break;

                        default:
                            // Reached only for type codes outside 1 to 5. Without crash reporting
                            // the error goes to the local log instead.
                            String errMsg = "prepareExtraFormEntry() UNHANDLED TYPE: " + googleFormExtra.getType();
                            if (Logger.isCrashReportingEnabled()) {
                                Logger.getCrashlytics().recordException(new RuntimeException(errMsg));
                                DiagnosticsLogger.logDiagnostics();
                                Logger.reportTag(TAG);
                            } else {
                                Logger.error(TAG, errMsg);
                            }
                            break;
                    }
                } catch (Exception e) {
                    // Any exception in the branch lands here, not only a failed lookup, and is
                    // reported as EXTRA NOT FOUND. With crash reporting off, the extra is dropped
                    // with no record.
                    if (Logger.isCrashReportingEnabled()) {
                        Logger.getCrashlytics().recordException(new RuntimeException("prepareExtraFormEntry() EXTRA NOT FOUND for name: " + extra.getName()));
                        DiagnosticsLogger.logDiagnostics();
                        Logger.reportTag(TAG);
                    }
                }
            }
        }

        return formEntries;
    }

}

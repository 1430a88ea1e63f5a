/*
 * A HockeyApp crash listener that uploads reports without showing a dialog. It reports each upload
 * outcome to the callback as a short status string: sent, none found, or not sent. getDescription
 * builds the report text from the traces held by Logger, walking the array from its last index to
 * its first. If anything throws while building that text, it returns an error message instead of
 * the traces.
 */
package com.dalvevel.commonutils.hokeyapp.crash;

import com.dalvevel.commonutils.OnCompletionListener;
import com.dalvevel.commonutils.logger.LogTrace;
import com.dalvevel.commonutils.logger.Logger;

import java.util.Locale;

import net.hockeyapp.android.CrashManagerListener;

/**
 * Manages Crash info and collects all data for reporting crashes to HockeyApp
 */
public class CustomCrashManagerListener extends CrashManagerListener {
    private static String TAG = "HOCKEYAPP: " + CustomCrashManagerListener.class.getSimpleName();

    private OnCompletionListener<String> onCompletionListener;
    /**
     * The callback is invoked without a null check in all three outcome methods, so it must be
     * non-null.
     */
    public CustomCrashManagerListener(OnCompletionListener<String> onCompletionListener) {
        this.onCompletionListener = onCompletionListener;
    }

    /**
     * Return true if the crash report dialog must be skipped and automatically
     * send crash data.
     *
     * @return true if the system must skip crash data dialog and directly send
     * reports
     */
    @Override
    public boolean shouldAutoUploadCrashes() {
        Logger.i(TAG, "shouldAutoUploadCrashes()");
        return true;
    }

    @Override
    public void onCrashesSent() {
        Logger.i(TAG, "onCrashesSent()");
        onCompletionListener.onComplete("crash reports sent.");
    }

    @Override
    public void onNoCrashesFound() {
        super.onNoCrashesFound();
        Logger.i(TAG, "onNoCrashesFound()");
        onCompletionListener.onComplete("no crash report found.");
    }

    @Override
    public void onCrashesNotSent() {
        super.onCrashesNotSent();
        Logger.i(TAG, "onCrashesNotSent()");
        onCompletionListener.onComplete("failed to sent crash reports.");
    }

    @Override
    public String getDescription() {

        Logger.i(TAG, "getDescription()");

        // This stays empty only until one of the two paths below replaces it, so the method never
        // returns an empty string.
        String crashDetails = "";

        try {
            LogTrace[] logTraces = Logger.getLogTraces();
            int size = logTraces.length;

            Logger.d(TAG, "Attaching " + size + " log traces...");
            Logger.d(TAG, "..................");
            // The locale details go only to the log, not into the returned description.
            Logger.d(TAG, "Locale " + Locale.getDefault());
            Logger.d(TAG, "DisplayLanguage " + Locale.getDefault().getDisplayLanguage());
            Logger.d(TAG, "DisplayCountry " + Locale.getDefault().getDisplayCountry());
            Logger.d(TAG, "..................\n");

            StringBuilder logTraceStringBuilder = new StringBuilder();

            logTraceStringBuilder.append("LOG TRACES: ")
                    .append(size)
                    .append('\n')
                    .append('\n')
                    .append("Beginning of REVERSE log trace:")
                    .append('\n')
                    .append('\n');

            // Walks the array backwards. For example, with three traces it appends index 2, then
            // 1, then 0. Null slots are skipped, but they still count in the size header.
            for (int i = size - 1; i >= 0; i--) {

                LogTrace logTrace = logTraces[i];
                if (logTrace != null) {
                    logTraceStringBuilder.append(logTrace.getTimestamp())
                            .append("/")
                            .append(" ")
                            .append(logTrace.getLogLevel())
                            .append("/")
                            .append(logTrace.getSource())
                            .append(": ")
                            .append(logTrace.getMessage())
                            .append('\n');
                }
            }
            crashDetails = logTraceStringBuilder.toString();

        } catch (Exception e) {
            // On any failure, the description becomes this error text, so the report still carries
            // something.
            String message = "Error in attaching log trace" + e.getMessage() + e.getCause();
            crashDetails = message;
            Logger.e(TAG, message, e);
        }

        return crashDetails;
    }
}

/*
 * Static logging shortcuts with no state of their own, each handing its call on to Logger or
 * straight to a given Crashlytics instance. The value helpers join prefix and value into one debug
 * line, and the four exception helpers all end in Logger.exception under this class's tag.
 */
package common.build.support.outline;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import common.logging.core.Logger;

/**
 * Small shared logging helpers (message, value and exception lines). The code calls them under
 * several names; they all point here.
 */
public class OutlineSupport {

    private static final String TAG = "OutlineSupport";

    /**
     * Only adds the message to the crash report's log, so nothing reaches the platform log;
     * crashlytics must not be null.
     */
    public static void logMessage(String msg, FirebaseCrashlytics crashlytics) {
        crashlytics.log(msg);
    }

    public static void logMessage(String msg, FirebaseCrashlytics crashlytics, String tag) {
        Logger.debug(tag, msg);
        crashlytics.log(msg);
    }

    /**
     * Written at error level through the static Logger; the logger argument plays no part.
     */
    public static void logMessage(String msg, Logger logger, String tag) {
        Logger.error(tag, msg);
    }

    public static void addMessage(String msg, Logger logger) {
        Logger.info(TAG, msg);
    }

    public static void describeError(String msg, String tag) {
        Logger.error(tag, msg);
    }

    /**
     * For example prefix "count=" and value 3 give the line "count=3".
     */
    public static void logValue(String prefix, int value, String tag) {
        Logger.debug(tag, prefix + value);
    }

    public static void logValue(String prefix, long value, String tag) {
        Logger.debug(tag, prefix + value);
    }

    public static void logValue(String prefix, boolean value, String tag) {
        Logger.debug(tag, prefix + value);
    }

    public static void logText(String prefix, Object value, String tag) {
        Logger.debug(tag, prefix + value);
    }

    /**
     * t must not be null, since Logger.exception reads its message before logging the stack trace
     * and recording it.
     */
    public static void logException(Throwable t) {
        Logger.exception(TAG, t);
    }

    public static void describeException(Throwable t) {
        logException(t);
    }

    public static void addThrowable(Throwable t) {
        logException(t);
    }

    public static void printStackTrace(Throwable t) {
        logException(t);
    }
}

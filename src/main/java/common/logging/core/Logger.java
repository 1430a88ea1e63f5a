/*
 * Static logging methods, most of them aliases that funnel into four levels: debug, info, warn and
 * error. Each level writes the same tag and message to android.util.Log and to the commonutils
 * logger. Two static flags, set only by init, carry all state. crashReporting gates every
 * Crashlytics call (crash-log lines, recorded exceptions and custom keys), so nothing reaches
 * Crashlytics before init turns it on. Calls taking a Throwable append its stack trace to the
 * message; only the error path also records it.
 */
package common.logging.core;

import android.content.Context;
import android.util.Log;

import com.google.firebase.FirebaseApp;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

/**
 * The app's logging facade: writes to the platform log and the in-memory log trace
 * (com.dalvevel.commonutils.logger.Logger), and hands exceptions to Crashlytics when crash
 * reporting is on. The code calls it under several names; they all point here.
 */
public class Logger {

    private static final String TAG = "Logger";

    /**
     * Read only by isDebugMode and isLoggable; the level methods write regardless of it.
     */
    private static boolean debugMode;
    /**
     * False until init, so crash-log lines, recorded exceptions and custom keys are dropped before
     * then.
     */
    private static boolean crashReporting;

    /**
     * Calling again overwrites both flags and initialises the commonutils logger again.
     */
    public static void init(boolean debug, boolean crashReportingEnabled) {
        debugMode = debug;
        crashReporting = crashReportingEnabled;
        com.dalvevel.commonutils.logger.Logger.init(debug);
    }

    /**
     * Returns a new object on each call; as all state is static, every instance behaves the same.
     */
    public static Logger getInstance() {
        return new Logger();
    }

    public static Logger getPrinter() {
        return getInstance();
    }

    public static Logger getLoggers() {
        return getInstance();
    }

    public static String getTag() {
        return TAG;
    }

    /**
     * FirebaseApp.getInstance throws IllegalStateException when the default Firebase app has not
     * been initialised.
     */
    public static Context getAppContext() {
        return FirebaseApp.getInstance().getApplicationContext();
    }

    /**
     * The three getters that follow return this same flag.
     */
    public static boolean isCrashReportingEnabled() {
        return crashReporting;
    }

    public static boolean isEnabled() {
        return crashReporting;
    }

    public static boolean isCrashlyticsEnabled() {
        return crashReporting;
    }

    public static boolean isReportingEnabled() {
        return crashReporting;
    }

    public static boolean isDebugMode() {
        return debugMode;
    }

    public static boolean isLoggable() {
        return debugMode;
    }

    /**
     * Returns the instance whatever crashReporting says; this class checks the flag itself before
     * each use.
     */
    public static FirebaseCrashlytics getCrashlytics() {
        return FirebaseCrashlytics.getInstance();
    }

    public static FirebaseCrashlytics crashlytics() {
        return getCrashlytics();
    }

    // debug
    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
        com.dalvevel.commonutils.logger.Logger.d(tag, msg);
    }

    /**
     * Message, newline, then the stack trace; Log.getStackTraceString gives an empty string for a
     * null t.
     */
    public static void debug(String tag, String msg, Throwable t) {
        debug(tag, msg + "\n" + Log.getStackTraceString(t));
    }

    public static void d(String tag, String msg) {
        debug(tag, msg);
    }

    public static void d(String tag, String msg, Throwable t) {
        debug(tag, msg, t);
    }

    /**
     * Verbose calls go out at debug level, not through Log.v.
     */
    public static void v(String tag, String msg) {
        debug(tag, msg);
    }

    public static void verbose(String tag, String msg) {
        debug(tag, msg);
    }

    // info
    public static void info(String tag, String msg) {
        Log.i(tag, msg);
        com.dalvevel.commonutils.logger.Logger.i(tag, msg);
    }

    /** Also writes the message into the crash report's log when toCrashLog is set. */
    public static void logInfo(String tag, String msg, boolean toCrashLog) {
        info(tag, msg);
        // Both the argument and crash reporting must be on. Tag "Store" and message "opened"
        // become the crash-log line "Store: opened".
        if (toCrashLog && crashReporting) {
            getCrashlytics().log(tag + ": " + msg);
        }
    }

    /**
     * This two-argument form writes at debug level, while the three-argument form below goes
     * through logInfo at info level.
     */
    public static void log(String tag, String msg) {
        debug(tag, msg);
    }

    public static void log(String tag, String msg, boolean toCrashLog) {
        logInfo(tag, msg, toCrashLog);
    }

    public static void i(String tag, String msg) {
        info(tag, msg);
    }

    public static void i(String tag, String msg, boolean toCrashLog) {
        logInfo(tag, msg, toCrashLog);
    }

    // warn
    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
        com.dalvevel.commonutils.logger.Logger.w(tag, msg);
    }

    public static void warn(String tag, String msg, Throwable t) {
        // Unlike the error path, the throwable is only written out and never recorded to
        // Crashlytics.
        warn(tag, msg + "\n" + Log.getStackTraceString(t));
    }

    public static void warning(String tag, String msg) {
        warn(tag, msg);
    }

    public static void warning(String tag, String msg, Throwable t) {
        warn(tag, msg, t);
    }

    public static void w(String tag, String msg) {
        warn(tag, msg);
    }

    public static void notice(String tag, String msg) {
        warn(tag, msg);
    }

    public static void failure(String tag, String msg) {
        warn(tag, msg);
    }

    public static void failure(String tag, String msg, Throwable t) {
        warn(tag, msg, t);
    }

    /**
     * Goes out at warn level, not through Log.wtf.
     */
    public static void wtf(String tag, String msg) {
        warn(tag, msg);
    }

    // error
    public static void error(String tag) {
        error(tag, "error");
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
        com.dalvevel.commonutils.logger.Logger.e(tag, msg);
    }

    public static void error(String tag, String msg, Throwable t) {
        // The text is written first, then record hands the throwable to Crashlytics when reporting
        // is on.
        error(tag, msg + "\n" + Log.getStackTraceString(t));
        record(t);
    }

    public static void e(String tag, String msg) {
        error(tag, msg);
    }

    public static void e(String tag, String msg, Throwable t) {
        error(tag, msg, t);
    }

    public static void errorWithCause(String tag, String msg, Throwable t) {
        error(tag, msg, t);
    }

    public static void errorWithThrowable(String tag, String msg, Throwable t) {
        error(tag, msg, t);
    }

    public static void errorWithThrowable(String tag, Throwable t) {
        // Uses the throwable's own message as the text, through exception.
        exception(tag, t);
    }

    public static void logError(String tag, String msg, Throwable t) {
        error(tag, msg, t);
    }

    // exceptions
    public static void exception(String tag, Throwable t) {
        // String.valueOf turns a null message into the text "null"; t itself must not be null,
        // since getMessage is called on it.
        error(tag, String.valueOf(t.getMessage()), t);
    }

    public static void logException(String tag, Throwable t) {
        exception(tag, t);
    }

    public static void caughtException(String tag, Throwable t) {
        exception(tag, t);
    }

    public static void warnException(String tag, Throwable t) {
        exception(tag, t);
    }

    public static void reportException(String tag, Throwable t) {
        exception(tag, t);
    }

    /**
     * Records only: no line reaches the platform log.
     */
    public static void recordException(Throwable t) {
        record(t);
    }

    private static void record(Throwable t) {
        // A null throwable is skipped even with reporting on.
        if (crashReporting && t != null) {
            getCrashlytics().recordException(t);
        }
    }

    public static void setCustomKey(String tag, String key, Object value) {
        // The debug line is always written; key "units" with value 2 gives "units = 2".
        // Crashlytics gets String.valueOf(value), so null is stored as "null".
        debug(tag, key + " = " + value);
        if (crashReporting) {
            getCrashlytics().setCustomKey(key, String.valueOf(value));
        }
    }

    // after an exception was handed to the crash report
    public static void reportTag(String tag) {
        // This and each alias below only write the debug line "reported" under the tag; nothing is
        // sent.
        debug(tag, "reported");
    }

    public static void flushLogs(String tag) {
        reportTag(tag);
    }

    public static void sendCrashReport(String tag) {
        reportTag(tag);
    }

    public static void sendReport(String tag) {
        reportTag(tag);
    }

    public static void logReported(String tag) {
        reportTag(tag);
    }

    public static void onErrorRecorded(String tag) {
        reportTag(tag);
    }

    public static void onExceptionRecorded(String tag) {
        reportTag(tag);
    }

    public static void logExceptionRecorded(String tag) {
        reportTag(tag);
    }

    public static void markFailure(String tag) {
        reportTag(tag);
    }

    public static void emit(String tag) {
        reportTag(tag);
    }

    public static void printError(String tag) {
        reportTag(tag);
    }

    public static void logStackTrace(String tag) {
        reportTag(tag);
    }

    public static void trace(String tag) {
        reportTag(tag);
    }
}

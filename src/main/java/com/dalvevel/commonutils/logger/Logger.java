/*
 * Keeps an in-memory ring of timestamped log entries. The level methods v, d, i, w and e all go
 * through log, which stores an entry only while tracing is enabled. init must run first: it sizes
 * the ring, builds the UTC timestamp formatter and the reused buffer, resets the position and sets
 * the tracing flag. getLogTraces and setLogTraces let callers read the live array or hand back a
 * saved one together with its position.
 */
package com.dalvevel.commonutils.logger;

import android.text.TextUtils;
import android.util.Log;

import java.text.FieldPosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class Logger {

    private static final String TAG = "L.";

    private static final int MAX_LENGTH = 15000;
    /**
     * max is the ring size set by init; count is the slot of the newest entry.
     */
    private static int max, count;
    private static boolean sStoreLogTrace;
    /**
     * Set while log writes a banner through w, so that nested call stores the banner without
     * trying to write another one.
     */
    private static boolean sLoggingBanner;

    private static LogTrace[] traces;
    private static LogTrace[] logTraces;

    // Reused for every trace to avoid allocations while logging
    private static Date date;
    private static SimpleDateFormat sDateFormat;
    private static StringBuffer strBuffer;
    private static FieldPosition fieldPosition;

    public static void init() {
        init(MAX_LENGTH, false);
    }

    public static void init(boolean storeLogTrace) {
        init(MAX_LENGTH, storeLogTrace);
    }

    public static void init(int maxLogsLength, boolean storeLogTrace) {
        max = maxLogsLength;
        traces = new LogTrace[max];

        date = new Date();
        strBuffer = new StringBuffer();
        fieldPosition = new FieldPosition(0);
        sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
        sDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

        count = 0;
        enableLogTrace(storeLogTrace);
    }

    private static void log(String logType, String tag, String msg) {
        if (sStoreLogTrace) {
            // An empty or null tag or message goes to the system log and is not stored; e(tag, t)
            // hits this when the throwable has no message.
            if (TextUtils.isEmpty(tag)) {
                Log.e(TAG, "Trying to log a message with null tag");
            } else if (TextUtils.isEmpty(msg)) {
                Log.e(TAG, "Trying to log a null message");
            } else {
                if (!sLoggingBanner) {
                    // Previews the slot this entry will take. Example with max 15000: count 14999
                    // gives next 0, so the start banner lands in slot 0 and this message in slot
                    // 1; count 499 gives next 500, so the count line takes slot 500 and the
                    // message 501.
                    int next = count >= max - 1 ? 0 : count + 1;
                    sLoggingBanner = true;
                    if (next == 0) {
                        w(TAG, "\n\n################################\n" +
                                   "           !!!!!!   LOG TRACE START   !!!!!!\n" +
                                   "################################\n");
                    } else if (next % 500 == 0) {
                        w(TAG, "LogTrace count: " + next);
                    }
                    sLoggingBanner = false;
                }

                // Wrap around before going past the end of the traces array
                if (count >= max - 1) {
                    count = 0;
                } else {
                    ++count;
                }

                date.setTime(System.currentTimeMillis());

                strBuffer.delete(0, strBuffer.length());
                // format appends into the buffer cleared just above, so no new buffer is made per
                // entry.
                traces[count] = new LogTrace(logType, sDateFormat.format(date, strBuffer, fieldPosition).toString(), tag, msg);
            }
        }
    }

    public static void v(String tag, String msg) {
        log("V", tag, msg);
    }

    public static void d(String tag, String msg) {
        log("D", tag, msg);
    }

    public static void i(String tag, String msg) {
        log("I", tag, msg);
    }

    public static void w(String tag, String msg) {
        log("W", tag, msg);
    }

    public static void e(String tag, String msg) {
        log("E", tag, msg);
    }

    public static void e(String tag, Throwable t) {
        e(tag, t.getMessage(), t);
    }

    public static void e(String tag, String msg, Throwable t) {
        log("E", tag, msg);
    }

    public static void e(String tag, String msg, Exception e) {
        log("E", tag, msg);
    }

    /**
     * Returns the live array, not a copy, so later writes show through; slots not yet written are
     * null.
     */
    public static LogTrace[] getLogTraces() {
        return traces;
    }

    /**
     * count is not reset, so writing continues from the old position in the fresh array.
     */
    public static void clear() {
        if (traces != null) {
            traces = new LogTrace[max];
            Log.w(TAG, "traces cleared");
        }
    }

    public static void enableLogTrace(boolean storeLogTrace) {
        sStoreLogTrace = storeLogTrace;
        i(TAG, "enableLogTrace() " + storeLogTrace);
    }

    public static int getMax() {
        return max;
    }

    /**
     * The given array becomes the ring and writing resumes at count + 1, with wrapping still
     * driven by max; the restore banner goes through w and is stored itself when tracing is on.
     */
    public static void setLogTraces(LogTrace[] logTraces, int count) {
        Logger.logTraces = logTraces;
        traces = logTraces;
        Logger.count = count;
        w(TAG, "\n\n################################\n" +
                "           !!!!!!   LOG TRACE RESTORED, START NEW TRACE   !!!!!!\n" +
                "################################\n");
    }
}

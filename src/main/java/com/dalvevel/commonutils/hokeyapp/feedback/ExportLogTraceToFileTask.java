/*
 * Writes the given log traces into a named file in the app's cache directory on a background
 * thread and hands the file's Uri to the callback. If the file already exists, the cache is
 * trimmed first, and the file is written again only if trimming removed it. The Uri is returned
 * whether or not the write succeeded. Cancelling stops building the text, skips the write and
 * trims the cache.
 */
package com.dalvevel.commonutils.hokeyapp.feedback;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;

import com.dalvevel.commonutils.CacheUtils;
import com.dalvevel.commonutils.FileUtils;
import com.dalvevel.commonutils.OnCompletionListener;
import com.dalvevel.commonutils.logger.LogTrace;
import com.dalvevel.commonutils.logger.Logger;

import java.io.File;
import java.io.IOException;

/**
 * Async task that export all the log traces into the cache directory
 */

class ExportLogTraceToFileTask extends AsyncTask<Void, Integer, Uri> {

    private static final char NEW_LINE = '\n';
    private static final String TAG = "ExportLogTraceToFileTask";
    private final OnCompletionListener<Uri> onCompletionListener;
    private final LogTrace[] logTraces;
    private final String filename;
    /**
     * The context is kept for the task's lifetime so the background thread and onCancelled can
     * reach the cache directory.
     */
    @SuppressLint("StaticFieldLeak")
    private Context context;

    public ExportLogTraceToFileTask(Context context, String filename, LogTrace[] logTraces,
                                    OnCompletionListener<Uri> onCompletionListener) {
        this.context = context;
        this.filename = filename;
        this.logTraces = logTraces;
        this.onCompletionListener = onCompletionListener;
    }

    @Override
    protected Uri doInBackground(Void... params) {

        //target file in the cache directory
        File file = new File(context.getCacheDir(), filename);

        Logger.i(TAG, "PATH: " + file.getAbsolutePath());

        // An earlier export is not reused directly; trimCache is asked to clear the cache first.
        if (file.exists()){
            Logger.d(TAG, filename + " already exists");
            CacheUtils.trimCache(TAG, context);
        }

        //if does not exists
        if (!file.exists()) {
            Logger.d(TAG, "Creating file " + filename);
            // The header reports the array length, including null slots that are skipped below.
            int size = logTraces.length;

            Logger.d(TAG, "Exporting log traces...");
            StringBuilder logTraceStringBuilder = new StringBuilder();

            logTraceStringBuilder.append("LOG TRACES: max ")
                    .append(size)
                    .append(NEW_LINE)
                    .append(NEW_LINE);

            //adds the logTraces to the StringBuilder
            for (int i = 0; i < size && !isCancelled(); i++) {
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
                            .append(NEW_LINE);
                }
            }

            // A cancelled task writes nothing, even if every trace was already appended.
            if (isCancelled()) {
                Logger.e(TAG, "isCancelled");
            } else {
                /*
                 Writes all content of StringBuilder to the file
                 */
                try {
                    FileUtils.writeInFile(file, logTraceStringBuilder.toString());
                    Logger.d(TAG, "...log traces exported to file.");
                } catch (IOException e) {
                    Logger.e(TAG, "Error writing in file", e);
                    // The cache is trimmed after a failed write, yet the Uri below is still
                    // returned to the callback.
                    CacheUtils.trimCache(TAG, context);
                }
            }
        }

        return Uri.fromFile(file);
    }


    @Override
    protected void onPostExecute(Uri uri) {
        super.onPostExecute(uri);

        // AsyncTask runs onCancelled instead of this method after cancellation, so the callback is
        // not invoked in that case.
        onCompletionListener.onComplete(uri);
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        Logger.e(TAG, "onCancelled()");
        // Trimming on cancel removes the cache contents the export may have left there.
        CacheUtils.trimCache(TAG, context);
    }
}

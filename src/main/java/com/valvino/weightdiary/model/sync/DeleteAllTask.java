/*
 * Empties the measurement and message tables on a background thread and then notifies an optional
 * callback with null; Repository.reset queues it after clearing the files folder.
 */
package com.valvino.weightdiary.model.sync;

import android.os.AsyncTask;

import com.dalvevel.commonutils.ResultCallback;
import com.valvino.weightdiary.inbox.model.MessageDao;
import com.valvino.weightdiary.model.MeasurementDao;

import common.logging.core.Logger;

public class DeleteAllTask extends AsyncTask<Void, Void, Void> {

    private static final String TAG = DeleteAllTask.class.getSimpleName();

    private MeasurementDao dataSource;
    private MessageDao messageSource;
    private ResultCallback callback;

    // Constructor
    public DeleteAllTask(MeasurementDao dataSource, MessageDao messageSource, ResultCallback callback) {
        this.dataSource = dataSource;
        this.messageSource = messageSource;
        this.callback = callback;
    }

    @Override
    protected Void doInBackground(Void... params) {
        Logger.debug(TAG, "DeleteAllAsyncTask - START");
        // Measurements are cleared before messages; if the first deleteAll throws, the second
        // never runs.
        dataSource.deleteAll();
        messageSource.deleteAll();
        Logger.debug(TAG, "DeleteAllAsyncTask - END");
        return null;
    }


    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
        // Under AsyncTask, onPostExecute runs on the main thread, so callback runs there too.
        if (callback != null) {
            callback.onComplete(null);
        }
    }

}

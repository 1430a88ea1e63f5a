/*
 * Relays a photo import's progress and final result unchanged to the wrapped listener, logging the
 * source path when the result arrives; Repository.importData hands one to CopyJournalsTask.
 */
package com.valvino.weightdiary.model;

import com.dalvevel.commonutils.Result;

import common.logging.core.Logger;

class PhotoImportCallback implements DataListener {

    final DataListener callback;
    final String path;

    PhotoImportCallback(Repository repository, String path, DataListener callback) {
        this.path = path;
        this.callback = callback;
    }

    @Override
    public void onResult(Result result) {
        Logger.info(Repository.TAG, "importPhotosFrom() - onComplete()" + path);
        callback.onResult(result);
    }


    @Override
    public void onRangeChanged(int rangeCount, int currentIndex) {
        // Both arguments pass through in the order received.
        callback.onRangeChanged(rangeCount, currentIndex);
    }
}

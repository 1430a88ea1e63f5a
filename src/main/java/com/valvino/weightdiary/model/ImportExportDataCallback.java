/*
 * Callback for import or export work, reporting progress as counter out of total and the outcome
 * as a Result.
 */
package com.valvino.weightdiary.model;

import com.dalvevel.commonutils.Result;

public interface ImportExportDataCallback {
    void onComplete(Result result);
    void onProgressUpdate(int counter, int total);
}

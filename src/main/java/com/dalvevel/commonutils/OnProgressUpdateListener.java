/*
 * Callback that receives an intermediate value of type R as progress is reported.
 */
package com.dalvevel.commonutils;

public interface OnProgressUpdateListener<R> {
    void onProgressUpdate(R result);
}

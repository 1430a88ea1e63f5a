/*
 * Callback that receives a single result of type R when work finishes.
 */
package com.dalvevel.commonutils;

public interface OnCompletionListener<R> {
    void onComplete(R result);
}

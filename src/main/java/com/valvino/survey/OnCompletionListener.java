/*
 * Single-method callback that carries a result of type R, used here for file reads and form
 * uploads.
 */
package com.valvino.survey;

public interface OnCompletionListener<R> {
    void onComplete(R result);
}

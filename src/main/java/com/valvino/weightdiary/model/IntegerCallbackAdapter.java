/*
 * Forwards completion to the wrapped ResultCallback but replaces whatever items arrive with the
 * Integer fixed at construction; the incoming items are ignored.
 */
package com.valvino.weightdiary.model;

import com.dalvevel.commonutils.ResultCallback;

/**
 * Useful for chain 2 {@link ResultCallback}, of different type.
 */
public final class IntegerCallbackAdapter implements ResultCallback {

    public final Integer value;
    public final ResultCallback callback;

    public IntegerCallbackAdapter(ResultCallback callback, Integer value) {
        this.callback = callback;
        this.value = value;
    }

    @Override
    public void onComplete(Object items) {
        callback.onComplete(value);
    }

}

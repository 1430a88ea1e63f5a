package com.dalvevel.commonutils;

/**
 * Receives the outcome of an asynchronous operation.
 *
 * @param <T> type of the value passed on completion
 */
public interface ResultCallback<T> {

	void onComplete(T result);
}

/*
 * Runs AsyncTasks and Callables on one shared executor: the static custom executor if one has been
 * set, otherwise AsyncTask.THREAD_POOL_EXECUTOR.
 */
package com.dalvevel.commonutils;

import android.os.AsyncTask;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.FutureTask;

public class AsyncTaskUtils {

	/**
	 * The value is read on every execute call, and setting it to null brings back the default
	 * pool.
	 */
	private static Executor sCustomExecutor;

	public static void execute(AsyncTask<Void, ?, ?> asyncTask) {

		Executor executor = sCustomExecutor != null ? sCustomExecutor :AsyncTask.THREAD_POOL_EXECUTOR;
		asyncTask.executeOnExecutor(executor);
	}

	public static <T> FutureTask<T> execute(Callable<T> callable) {

		Executor executor = sCustomExecutor != null ? sCustomExecutor :AsyncTask.THREAD_POOL_EXECUTOR;
		FutureTask<T> taskFuture = new FutureTask<>(callable);
		// The returned FutureTask lets the caller wait or cancel; anything the callable throws
		// comes out of get().
		executor.execute(taskFuture);

		return taskFuture;
	}

	public static Executor getCustomExecutor() {

		return sCustomExecutor;
	}

	public static void setCustomExecutor(Executor executor) {

		AsyncTaskUtils.sCustomExecutor = executor;
	}
}

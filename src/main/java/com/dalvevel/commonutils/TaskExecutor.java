package com.dalvevel.commonutils;

import android.os.AsyncTask;

/**
 * Starts background tasks on the shared AsyncTask thread pool, so they run in parallel rather
 * than one after another on the default serial executor.
 */
public class TaskExecutor {

	private TaskExecutor() {
	}

	public static void executeAsync(AsyncTask<Void, ?, ?> task) {
		task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}
}

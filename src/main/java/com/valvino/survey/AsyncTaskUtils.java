package com.valvino.survey;

import android.os.AsyncTask;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.FutureTask;

public class AsyncTaskUtils {

  private static Executor sCustomExecutor;

  /**
   * Falls back to AsyncTask's shared thread pool when no custom executor is set; the returned task
   * can be awaited or cancelled.
   */
  public static <T> FutureTask<T> execute(Callable<T> callable) {

    // Read the static field once so a concurrent setCustomExecutor call cannot swap it between the
    // null check and its use.
    final Executor customExecutor = sCustomExecutor;
    final Executor usedExecutor = customExecutor == null ? AsyncTask.THREAD_POOL_EXECUTOR : customExecutor;
    FutureTask<T> futureTask = new FutureTask<>(callable);
    usedExecutor.execute(futureTask);
    return futureTask;

  }

  public static void execute(AsyncTask<Void, ?, ?> asyncTask) {
    final Executor customExecutor = sCustomExecutor;
    final Executor usedExecutor = customExecutor == null ? AsyncTask.THREAD_POOL_EXECUTOR : customExecutor;
    // An AsyncTask runs only once; passing one already started throws IllegalStateException.
    asyncTask.executeOnExecutor(usedExecutor);
  }

  public static Executor getCustomExecutor() {
    return sCustomExecutor;
  }

  /**
   * If set to a specific Executor, this one will be the preferred one when executing AsyncTask
   * instances and Callable submitted via the {@link #execute(Callable)} method. If not set, this Object
   * will use the default Executor(s) of the AsyncTask class(es).
   *
   * @param sCustomExecutor The Executor to use as default when starting a AsyncTask or when executing a Callable,
   *                        not specific to any particular AsyncTask. If set to null, no custom Executor will be used,
   *                        and the default AsyncTask Executor(s) will be used.
   */
  public static void setCustomExecutor(Executor sCustomExecutor) {
    AsyncTaskUtils.sCustomExecutor = sCustomExecutor;
  }
}

package com.dalvevel.commonutils.command.task;

import android.os.AsyncTask;

import com.dalvevel.commonutils.ResultCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Background task whose input is set with setParam() before it starts, so the AsyncTask
 * parameter type is Void. When it finishes, every listener added with addCompleteListener()
 * receives the result on the UI thread, in the order they were added.
 *
 * @param <Param>    type of the input read with getParam()
 * @param <Progress> type of the values passed to publishProgress()
 * @param <Result>   type of the result passed to the listeners
 */
public abstract class CommandTask<Param, Progress, Result> extends AsyncTask<Void, Progress, Result> {

	private Param param;
	private List<ResultCallback<Result>> completeListeners;

	/**
	 * Does the work off the UI thread, reading its input with getParam(). Declared here with Void
	 * so that subclasses written against the raw type still override it.
	 */
	@Override
	protected abstract Result doInBackground(Void... voids);

	public Param getParam() {
		return param;
	}

	public CommandTask<Param, Progress, Result> setParam(Param param) {
		this.param = param;
		return this;
	}

	/**
	 * Null listeners are ignored. Returns this so calls can be chained.
	 */
	public CommandTask<Param, Progress, Result> addCompleteListener(ResultCallback<Result> listener) {
		if (listener != null) {
			if (completeListeners == null) {
				completeListeners = new ArrayList<>();
			}
			completeListeners.add(listener);
		}
		return this;
	}

	@Override
	protected void onPostExecute(Result result) {
		super.onPostExecute(result);
		if (completeListeners != null) {
			for (ResultCallback<Result> listener : completeListeners) {
				listener.onComplete(result);
			}
		}
	}
}

package com.dalvevel.commonutils;

import android.text.TextUtils;

import common.logging.core.Logger;

/**
 * Outcome of an operation: whether it succeeded, an optional message (usually the failure reason)
 * and an optional payload.
 *
 * @param <T> type of the payload
 */
public class Result<T> {

	private boolean success;
	private String msg;
	private T data;

	/**
	 * An empty result starts as not successful, with no message and no data. Callers that collect
	 * several steps into one result set it to success first.
	 */
	public Result() {
	}

	public Result(boolean success, String msg) {
		this(success, msg, null);
	}

	public Result(boolean success, String msg, T data) {
		this.success = success;
		this.msg = msg;
		this.data = data;
	}

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public T getData() {
		return data;
	}

	/**
	 * Takes over the outcome of the last step: its success flag, message and data replace the
	 * current ones. A failed step is logged under the caller's tag. A null step changes nothing.
	 */
	public void update(String tag, Result<? extends T> other) {
		if (other == null) {
			return;
		}
		success = other.success;
		msg = other.msg;
		data = other.data;
		if (!other.success) {
			Logger.w(tag, "step failed: " + other.msg);
		}
	}

	/**
	 * Merges the outcome of another step: its success flag replaces the current one, its message
	 * is appended on a new line to the messages gathered so far (so several failures are all
	 * reported), and its data replaces the current data only when it has some. A failed step is
	 * logged under the caller's tag. A null step changes nothing.
	 */
	public void merge(String tag, Result<?> other) {
		if (other == null) {
			return;
		}
		success = other.success;
		if (!TextUtils.isEmpty(other.msg)) {
			msg = TextUtils.isEmpty(msg) ? other.msg : msg + "\n" + other.msg;
		}
		if (other.data != null) {
			@SuppressWarnings("unchecked")
			T otherData = (T) other.data;
			data = otherData;
		}
		if (!other.success) {
			Logger.w(tag, "step failed: " + other.msg);
		}
	}

	@Override
	public String toString() {
		return "Result{success=" + success + ", msg=" + msg + ", data=" + data + "}";
	}
}

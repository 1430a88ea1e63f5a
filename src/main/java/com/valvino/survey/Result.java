package com.valvino.survey;

/**
 * Outcome of a survey operation (a file copy, an upload): whether it succeeded, a message (the
 * failure reason) and an optional payload.
 *
 * @param <T> type of the payload
 */
public class Result<T> {

    private final boolean success;
    private final String msg;
    private final T data;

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

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    @Override
    public String toString() {
        return "Result{success=" + success + ", msg=" + msg + ", data=" + data + "}";
    }
}

/*
 * An AsyncTask base that takes no execute arguments and reads its input from a field set through
 * setInput. After the task finishes, onPostExecute passes the result to each non-null listener
 * that was added, in the order they were added. Both setters return the same instance, so calls
 * can be chained before execution.
 */
package com.dalvevel.commonutils.command.base;

import android.os.AsyncTask;

import com.dalvevel.commonutils.OnCompletionListener;

import java.util.ArrayList;
import java.util.List;

public abstract class Command<Param, Progress, Result> extends AsyncTask<Void, Progress, Result> {

    List<OnCompletionListener<Result>> listeners;
    Param input;

    public Param getInput() {
        return input;
    }

    public Command<Param, Progress, Result> addListener(OnCompletionListener<Result> listener) {
        // The list is created on first use, so a command with no listeners keeps it null and
        // onPostExecute skips the loop.
        if (listeners == null){
            listeners = new ArrayList<>();
        }
        listeners.add(listener);

        return this;
    }

    public Command<Param, Progress, Result> setInput(Param input) {
        this.input = input;
        return this;
    }

    @Override
    protected void onPostExecute(Result result) {
        super.onPostExecute(result);

        if (listeners != null) {
            for (OnCompletionListener<Result> listener : listeners) {
                if (listener != null)
                    listener.onComplete(result);
            }
        }
    }
}

/*
 * Runs a chain of commands as one command, passing each command's result along as the next
 * command's input. doInBackground starts the first command with this command's input, then returns
 * null without waiting, because sub-commands are launched through AsyncTaskUtils.execute. Each
 * command except the last gets a listener that polls and starts the next. The last gets
 * onFinalCommandListener, which hands its result to the listeners registered through
 * addSerialCommandCompletitionListener. This task's own onPostExecute is empty, so completion is
 * reported only by the last chained command.
 */
package com.dalvevel.commonutils.command.base;

import com.dalvevel.commonutils.AsyncTaskUtils;
import com.dalvevel.commonutils.OnCompletionListener;
import com.dalvevel.commonutils.logger.Logger;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class SerialCommand<Param, Progress, Result> extends Command<Param, Progress, Result> {

    private static final String TAG = "SerialCommand";
    LinkedList<Command> queue = new LinkedList<>();
    List<OnCompletionListener<Result>> onSerialCommandCompletionListeners = new ArrayList<>();

    public SerialCommand(Command<Param, Progress, Result>... commands) {

        // No input has been set yet inside the constructor, so the first command's input becomes
        // the default. With zero commands, input stays null.
        if ((getInput() == null) && (commands.length > 0))
            setInput(commands[0].getInput());

        for (Command<Param, Progress, Result> command : commands)
            queue.add(command);

        Logger.d(TAG, "created serial command of size " + commands.length);
    }

    /**
     * Receives an intermediate command's result and hands it on, so it becomes the next polled
     * command's input.
     */
    OnCompletionListener<Param> onSingleCommandCompletionListener = result -> executeCommand(result);

    public void addSerialCommandCompletitionListener(OnCompletionListener<Result> listener) {
        onSerialCommandCompletionListeners.add(listener);
    }

    @Override
    public Command<Param, Progress, Result> addListener(OnCompletionListener<Result> listener) {
        // Plain listeners would never fire, because this class's onPostExecute does nothing.
        // Completion comes only through the serial listener list.
        throw new IllegalAccessError("Use SerialCommand.addSerialCommandCompletitionListener() instead!!!");
    }

    private OnCompletionListener<Result> onFinalCommandListener = result -> {

        Logger.d(TAG, "Current serial command size: " + queue.size());

        // The listeners fire only after the last command has been polled. If none are registered,
        // the result is dropped.
        if ((queue.size() == 0) && !onSerialCommandCompletionListeners.isEmpty()) {
            for (OnCompletionListener<Result> listener : onSerialCommandCompletionListeners) {
                listener.onComplete(result);
            }
        }
    };

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onPostExecute(final Result result) {
        //do nothing.
    }

    @Override
    protected Result doInBackground(Void... params) {
        Logger.d(TAG, "Starting serial command with size: " + queue.size());
        executeCommand(getInput());
        return null;
    }

    private static void addCompletionListener(Command command, OnCompletionListener listener) {
        if (command instanceof SerialCommand)
            ((SerialCommand) command).addSerialCommandCompletitionListener(listener);
        else
            command.addListener(listener);
    }

    private void executeCommand(Param input) {
        Logger.d(TAG, "Current serial command size: " + queue.size());
        Command command = queue.poll();
        if (command != null) {
            // An empty queue after polling marks this command as the last one. For example, with
            // three commands the third poll leaves size 0, so that command gets the final
            // listener.
            if (queue.isEmpty())
                addCompletionListener(command, onFinalCommandListener);
            else
                addCompletionListener(command, onSingleCommandCompletionListener);

            Logger.d(TAG, "schedule command()");
            command.setInput(input);
            AsyncTaskUtils.execute(command);
        } else {
            // This branch is reached when the queue was already empty, for example for a serial
            // command built with no commands; then no completion listener ever runs.
            Logger.e(TAG, "found null in the queue");
        }
    }
}

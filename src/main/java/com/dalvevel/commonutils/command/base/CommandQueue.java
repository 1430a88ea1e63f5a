/*
 * Runs commands one at a time through a single shared instance. add enqueues a command and starts
 * it if nothing is running. Each started command gets a shared listener that, when the command
 * completes, polls and starts the next one. The running flag stays true from the first poll until
 * a poll finds the queue empty.
 */
package com.dalvevel.commonutils.command.base;

import com.dalvevel.commonutils.AsyncTaskUtils;
import com.dalvevel.commonutils.OnCompletionListener;
import com.dalvevel.commonutils.logger.Logger;

import java.util.LinkedList;
import java.util.Queue;

public class CommandQueue {

    private static final String TAG = "CommandQueue";
    private static CommandQueue instance;

    public static CommandQueue getInstance() {
        if (instance == null) {
            instance = new CommandQueue();
        }

        return instance;
    }

    /**
     * This one listener is attached to every dispatched command and re-enters executeCommand to
     * chain the next command.
     */
    OnCompletionListener onCompletionListener = o -> {
        Logger.d(TAG, "onCompletionListener");
        executeCommand();
    };
    private Queue<Command> queue;
    private boolean running;
    private CommandQueue() {
        queue = new LinkedList<>();
        running = false;
        Logger.d(TAG, "CommandQueue initialized");
    }

    public synchronized void add(Command command) {
        queue.add(command);

        Logger.d(TAG, "add() - current queue size: " + queue.size());

        if (!running)
            executeCommand();
    }

    private synchronized void executeCommand() {
        running = true;
        Command command = queue.poll();
        if (command != null) {
            Logger.d(TAG, "executeCommand() - current queue size: " + queue.size());

            // SerialCommand throws from addListener, so it must be hooked through its own
            // registration method.
            if (command instanceof SerialCommand)
                ((SerialCommand) command).addSerialCommandCompletitionListener(onCompletionListener);
            else
                command.addListener(onCompletionListener);
            AsyncTaskUtils.execute(command);
        } else {
            // Clearing the flag here is what lets the next add call start execution again.
            running = false;
        }
    }
}

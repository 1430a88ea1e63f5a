/*
 * Uncaught-exception hook that wraps the hand-off in log lines: it logs a start marker, passes the
 * thread and throwable unchanged to the handler captured at construction, and logs an end marker
 * once that call returns.
 */
package com.valvino.weightdiary;

import common.logging.core.Logger;

class CrashLoggingHandler implements Thread.UncaughtExceptionHandler {

    final Thread.UncaughtExceptionHandler defaultHandler;

    CrashLoggingHandler(App app, final Thread.UncaughtExceptionHandler defaultHandler) {
        this.defaultHandler = defaultHandler;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        Logger.log("MyCustomCrashHandler", "[ start ]");

        Logger.log("MyCustomCrashHandler", "let crash to default handler");
        // There is no null check here: defaultHandler must be non-null at construction, or this
        // line throws inside the crash path.
        defaultHandler.uncaughtException(thread, throwable);

        Logger.log("MyCustomCrashHandler", "[ end ]");
    }
}

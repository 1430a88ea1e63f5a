package com.valvino.weightdiary;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.valvino.weightdiary.model.Database;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/** Shared set-up of the Robolectric tests: background waits and a fresh database. */
public final class TestSupport {

    private TestSupport() {
    }

    /** Runs a Room query off the main thread, as the app does. */
    public static <T> T offMain(Callable<T> work) throws Exception {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        try {
            return executor.submit(work).get(10, TimeUnit.SECONDS);
        } finally {
            executor.shutdown();
        }
    }

    /** Idles the main looper until the condition holds (background tasks post back to it). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(25);
        }
        throw new AssertionError("condition not reached");
    }

    /** Each test opens its own database file, as a freshly installed app does. */
    public static void closeDatabase() {
        Database.invalidate("test");
    }
}

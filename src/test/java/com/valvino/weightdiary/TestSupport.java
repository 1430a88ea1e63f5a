package com.valvino.weightdiary;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.pixplicity.easyprefs.library.Prefs;
import com.valvino.weightdiary.controller.ProfileController;
import com.valvino.weightdiary.model.Database;

import org.robolectric.shadows.ShadowActivity;

import java.util.Calendar;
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

    /** A user past the first run, with a complete profile (180 cm, 40 years), who agreed to the terms. */
    public static void returningUser() {
        ProfileController.setHeight(0, 180.0);
        ProfileController.setGender(0);
        ProfileController.setYearOfBirth(Calendar.getInstance().get(Calendar.YEAR) - 40);
        Prefs.putBoolean("com.valvino.weightdiary.IS_FIRST_APP_RUN", false);
        Prefs.putLong("com.valvino.weightdiary.AGREEMENT_TIMESTAMP", System.currentTimeMillis());
    }

    /** Each test opens its own database file, as a freshly installed app does. */
    public static void closeDatabase() {
        Database.invalidate("test");
    }

    /** The next screen of that class the activity started, for a result or not (others are passed over). */
    public static ShadowActivity.IntentForResult nextStarted(Activity activity, Class<?> screen) throws Exception {
        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.IntentForResult[] found = new ShadowActivity.IntentForResult[1];
        waitFor(() -> {
            ShadowActivity.IntentForResult next;
            while ((next = shadow.getNextStartedActivityForResult()) != null) {
                if (next.intent.getComponent() != null
                        && screen.getName().equals(next.intent.getComponent().getClassName())) {
                    found[0] = next;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }
}

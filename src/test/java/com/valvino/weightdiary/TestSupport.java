package com.valvino.weightdiary;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.pixplicity.easyprefs.library.Prefs;
import com.valvino.weightdiary.controller.ProfileController;
import com.valvino.weightdiary.model.Database;
import com.valvino.weightdiary.model.Measurement;
import com.valvino.weightdiary.model.Repository;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import org.robolectric.shadows.ShadowActivity;

import java.util.Calendar;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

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

    /** The intent of the next screen of that class the activity started (others it started are passed over). */
    public static Intent nextStarted(Activity activity, Class<?> screen) throws Exception {
        Intent[] found = new Intent[1];
        waitFor(() -> {
            Intent next;
            while ((next = shadowOf(activity).getNextStartedActivity()) != null) {
                if (next.getComponent() != null && screen.getName().equals(next.getComponent().getClassName())) {
                    found[0] = next;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** Opens the next screen of that class the activity started, with the intent it was given. */
    public static <T extends Activity> T launchStarted(Activity from, Class<T> screen) throws Exception {
        return Robolectric.buildActivity(screen, nextStarted(from, screen)).setup().get();
    }

    /** A measurement of the given weight (kg) taken the given number of days ago, at this time of day. */
    public static Measurement weighed(int daysAgo, double kg) {
        return measurement(System.currentTimeMillis() - daysAgo * 86400000L, kg);
    }

    /** Stores the measurements through the app's repository (as an import does) and waits until it reports them stored. */
    public static void store(Measurement... measurements) throws Exception {
        Repository repository = new Repository("test", 0, RuntimeEnvironment.getApplication(), false);
        AtomicBoolean stored = new AtomicBoolean();
        repository.addMeasurements(0, measurements, count -> stored.set(true));
        waitFor(stored::get);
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

    /** A measurement in kg at the given time, as the add screen builds it. */
    public static Measurement measurement(long timestamp, double kg) {
        Measurement measurement = new Measurement();
        measurement.setTimestamp(timestamp);
        measurement.setValue(0, kg);
        return measurement;
    }

    /** The stored measurements, newest first. */
    public static List<Measurement> stored(Context context) throws Exception {
        Repository repository = new Repository("test", 0, context, false);
        return offMain(repository::getAllMeasurements);
    }

    /** Stores measurements through the repository, as saving them in the app does. */
    public static void store(Context context, Measurement... measurements) throws Exception {
        store(measurements);
    }

    /** The next screen of that class the activity started, for a result or not (others are passed over). */
    public static ShadowActivity.IntentForResult nextStartedForResult(Activity activity, Class<?> screen) throws Exception {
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

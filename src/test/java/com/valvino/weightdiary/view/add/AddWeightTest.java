/*
 * Exercises AddWeightActivity both through the chart tab and on its own. In the main test, the
 * tab's add button starts the add screen for a result, the add screen is built from that recorded
 * intent and its wheels and date are set. The result is fed back to the tab with receiveResult,
 * which is what gets the measurement stored. On the second weight, the tab also starts the
 * progress card, whose texts are checked. The other tests build the add screen directly: they
 * check refused custom values, the wheel's upper bound and the delete result of an edit. setUp
 * gives a complete profile so stored rows get a BMI.
 */
package com.valvino.weightdiary.view.add;

import com.valvino.weightdiary.AppTestRunner;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.aigestudio.wheelpicker.WheelPicker;
import com.valvino.weightdiary.R;
import com.valvino.weightdiary.TestSupport;
import com.valvino.weightdiary.controller.ProfileController;
import com.valvino.weightdiary.model.Database;
import com.valvino.weightdiary.model.Measurement;
import com.valvino.weightdiary.view.achievement.OverviewNewMeasurementActivity;
import com.valvino.weightdiary.view.chartview.ChartViewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.List;

/**
 * Recording a weight from the add button of the tab screen, and what the add screen refuses.
 */
@RunWith(AppTestRunner.class)
public class AddWeightTest {

    @Before
    public void setUp() {
        TestSupport.closeDatabase();
        // a complete profile, so the saved measurements get their BMI
        ProfileController.setHeight(0, 180.0);
        ProfileController.setGender(0);
        ProfileController.setYearOfBirth(Calendar.getInstance().get(Calendar.YEAR) - 40);
    }

    @After
    public void tearDown() {
        TestSupport.closeDatabase();
    }

    @Test
    public void twoMeasurementsFromTheAddButtonAreStoredAndTheSecondShowsTheProgress() throws Exception {
        ChartViewActivity tab = Robolectric.buildActivity(ChartViewActivity.class).setup().get();
        ShadowActivity shadowTab = shadowOf(tab);

        // first weight, three days ago: 80.0 kg
        Intent addIntent = clickAdd(tab);
        // With nothing stored yet, the current-value extra parses to null: Gson returns null for a
        // null or "null" string.
        assertNull(new com.google.gson.Gson().fromJson(addIntent.getStringExtra("EXTRA_CURRENT_VALUE"), Measurement.class));
        AddWeightActivity add = Robolectric.buildActivity(AddWeightActivity.class, addIntent).setup().get();
        selectWeight(add, 80, 0);
        Calendar threeDaysAgo = Calendar.getInstance();
        threeDaysAgo.add(Calendar.DAY_OF_YEAR, -3);
        chooseDate(add, threeDaysAgo);
        add.findViewById(R.id.confirm_iv).performClick();
        assertTrue(add.isFinishing());
        // Hands the add screen's result back to the tab as an activity result; storing the
        // measurement happens only after this.
        shadowTab.receiveResult(addIntent, Activity.RESULT_OK, shadowOf(add).getResultIntent());
        TestSupport.waitFor(() -> storedMeasurements(tab).size() == 1);

        // second weight, now: 79.2 kg; it is compared with the first one
        addIntent = clickAdd(tab);
        // Now that a weight exists, the tab passes it along with the second add intent.
        assertNotNull(addIntent.getStringExtra("EXTRA_CURRENT_VALUE"));
        add = Robolectric.buildActivity(AddWeightActivity.class, addIntent).setup().get();
        // the wheels start from the last weight
        assertEquals(80.0, add.weightWheelsView.getSelectedValue(), 0.001);
        selectWeight(add, 79, 2);
        add.findViewById(R.id.confirm_iv).performClick();
        Intent result = shadowOf(add).getResultIntent();
        // The add screen returns the current value it was given unchanged in its result.
        assertEquals(addIntent.getStringExtra("EXTRA_CURRENT_VALUE"), result.getStringExtra("EXTRA_CURRENT_VALUE"));
        shadowTab.receiveResult(addIntent, Activity.RESULT_OK, result);

        // The progress card is started only after the second result comes back, with request code
        // 2006.
        ShadowActivity.IntentForResult overview = nextStarted(tab, OverviewNewMeasurementActivity.class);
        assertEquals(2006, overview.requestCode);
        // Worked: 79.2 - 80.0 = -0.8, the new weight minus the previous one.
        assertEquals(-0.8, overview.intent.getDoubleExtra("EXTRA_VALUE_DIFF", 0), 0.001);

        OverviewNewMeasurementActivity card = Robolectric.buildActivity(OverviewNewMeasurementActivity.class,
                overview.intent).setup().get();
        assertEquals("-0.8kg", ((TextView) card.findViewById(R.id.ach_line_0)).getText().toString());
        // The span shown is three days because the first weight was dated three days ago.
        assertEquals("in 3 days", ((TextView) card.findViewById(R.id.ach_line_1)).getText().toString());
        // the card starts from the first weight and its date
        assertEquals("80.0kg", ((TextView) card.findViewById(R.id.start_weight_tv)).getText().toString());
        assertEquals(android.text.format.DateFormat.getMediumDateFormat(card).format(threeDaysAgo.getTime()),
                ((TextView) card.findViewById(R.id.start_date_tv)).getText().toString());

        TestSupport.waitFor(() -> storedMeasurements(tab).size() == 2);
        List<Measurement> stored = storedMeasurements(tab);
        for (Measurement measurement : stored) {
            // Both rows get a computed BMI from the profile set in setUp, never a user-set one.
            assertTrue(measurement.hasBmi());
            assertFalse(measurement.isCustomBmi());
        }
        // Max and min are taken so the check does not depend on the order the rows come back in.
        double first = Math.max(stored.get(0).getValueKg(), stored.get(1).getValueKg());
        double second = Math.min(stored.get(0).getValueKg(), stored.get(1).getValueKg());
        assertEquals(80.0, first, 0.001);
        assertEquals(79.2, second, 0.001);
        // 80 kg at 1.80 m
        assertEquals(80.0 / (1.8 * 1.8), stored.get(0).getValueKg() == 80.0
                ? stored.get(0).getBmi() : stored.get(1).getBmi(), 0.01);
    }

    @Test
    public void customBmiAndFatOutOfRangeAreRefused() {
        // An intent with no extras opens the screen for a new weight.
        AddWeightActivity add = Robolectric.buildActivity(AddWeightActivity.class, newWeightIntent()).setup().get();
        EditText bmi = add.findViewById(R.id.bmi_et);
        EditText fat = add.findViewById(R.id.bft_et);

        // A BMI of 0 and a fat of 150 are both refused: each field gets an error and the screen
        // stays open.
        bmi.setText("0");
        fat.setText("150");
        add.findViewById(R.id.confirm_iv).performClick();
        assertFalse(add.isFinishing());
        assertNotNull(bmi.getError());
        assertNotNull(fat.getError());

        // the clear buttons empty the fields, and valid values are kept as the user's own
        add.findViewById(R.id.clear_custom_fat_bt).performClick();
        // The BMI field still holds "0" from above, so it is replaced with a valid 24.5 before
        // confirming again.
        bmi.setText("24.5");
        add.findViewById(R.id.confirm_iv).performClick();
        assertTrue(add.isFinishing());
        Measurement saved = new com.google.gson.Gson().fromJson(
                shadowOf(add).getResultIntent().getStringExtra("EXTRA_JSON_MEASUREMENT_RESULT"), Measurement.class);
        assertTrue(saved.isCustomBmi());
        assertEquals(24.5, saved.getBmi(), 0.001);
        // The fat field was emptied by its clear button, so no user fat value is saved.
        assertFalse(saved.isCustomFatPerc());
    }

    @Test
    public void theWheelsStopAtTheirLastWeight() {
        AddWeightActivity add = Robolectric.buildActivity(AddWeightActivity.class, newWeightIntent()).setup().get();
        WheelPicker intWheel = add.weightWheelsView.findViewById(R.id.int_picker);
        // kg wheel: 0 to 300
        assertEquals(301, intWheel.getData().size());
        // Position 450 lies past the last index, 300; the saved weight still floors to 300.
        intWheel.setSelectedItemPosition(450);
        add.findViewById(R.id.confirm_iv).performClick();
        Measurement saved = new com.google.gson.Gson().fromJson(
                shadowOf(add).getResultIntent().getStringExtra("EXTRA_JSON_MEASUREMENT_RESULT"), Measurement.class);
        assertEquals(300.0, Math.floor(saved.getValueKg()), 0.001);
    }

    @Test
    public void anEditCanBeDeleted() {
        Measurement stored = new Measurement();
        // The id 7 travels inside the JSON extra and must come back unchanged in the delete
        // result.
        stored.setId(7);
        stored.setTimestamp(System.currentTimeMillis());
        stored.setValue(0, 75.5);
        Intent edit = new Intent(RuntimeEnvironment.getApplication(), AddWeightActivity.class);
        edit.putExtra("EXTRA_JSON_MEASUREMENT", new com.google.gson.Gson().toJson(stored));

        AddWeightActivity add = Robolectric.buildActivity(AddWeightActivity.class, edit).setup().get();
        // Opening with a measurement makes the wheels start from its 75.5 kg.
        assertEquals(75.5, add.weightWheelsView.getSelectedValue(), 0.001);
        add.findViewById(R.id.delete_iv).performClick();
        Intent result = shadowOf(add).getResultIntent();
        assertTrue(result.getBooleanExtra("EXTRA_DELETE", false));
        Measurement deleted = new com.google.gson.Gson().fromJson(
                result.getStringExtra("EXTRA_JSON_MEASUREMENT_RESULT"), Measurement.class);
        assertEquals(7, deleted.getId());
    }

    private static Intent newWeightIntent() {
        return new Intent(RuntimeEnvironment.getApplication(), AddWeightActivity.class);
    }

    /** Taps the add button of the tab screen and returns the add screen it opened (request 2001). */
    private static Intent clickAdd(Activity tab) throws Exception {
        tab.findViewById(R.id.add_iv).performClick();
        ShadowActivity.IntentForResult started = nextStarted(tab, AddWeightActivity.class);
        assertEquals(2001, started.requestCode);
        return started.intent;
    }

    /** The next screen of that class the activity started for a result (others are passed over). */
    private static ShadowActivity.IntentForResult nextStarted(Activity activity, Class<?> screen) throws Exception {
        ShadowActivity shadow = shadowOf(activity);
        // A one-element array lets the lambda hand its match out, since a captured local must be
        // effectively final.
        final ShadowActivity.IntentForResult[] found = new ShadowActivity.IntentForResult[1];
        TestSupport.waitFor(() -> {
            ShadowActivity.IntentForResult next;
            // Drains the queue of recorded starts; starts of other classes are consumed here, so a
            // later call will not see them again.
            while ((next = shadow.getNextStartedActivityForResult()) != null) {
                // The component check skips intents without an explicit component.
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

    /** Turns the kg wheels to whole.fraction. */
    private static void selectWeight(AddWeightActivity add, int whole, int fraction) {
        WheelPicker intWheel = add.weightWheelsView.findViewById(R.id.int_picker);
        WheelPicker fractionWheel = add.weightWheelsView.findViewById(R.id.fraction_picker);
        // Positions map straight to values: the whole wheel lists 0 to 300 in order, so position
        // 79 with fraction position 2 is 79.2 kg.
        intWheel.setSelectedItemPosition(whole);
        fractionWheel.setSelectedItemPosition(fraction);
    }

    /** Opens the date picker from the date row and confirms the given day. */
    private static void chooseDate(AddWeightActivity add, Calendar day) {
        add.findViewById(R.id.dateView).performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Calendar.MONTH is zero-based, the same as updateDate expects, so it is passed without
        // adjustment.
        dialog.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // the dialog hands the click to its listener through the main looper
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<Measurement> storedMeasurements(Activity activity) throws Exception {
        // Looked up on each call, so every poll of waitFor reads the current rows.
        return TestSupport.offMain(() -> Database.getInstance("test", activity).measurementDao().getAllMeasurements());
    }
}

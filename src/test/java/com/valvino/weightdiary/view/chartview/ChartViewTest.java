/*
 * Checks the launcher's chart screen and the tile screens it opens, using measurements stored
 * through TestSupport and the 180 cm profile set in setUp. The chart redraws asynchronously, so
 * pointsWhenDrawn polls until the first data set has the expected number of entries and then
 * returns their weights, oldest first. The tests assert on those weights and on the goal line,
 * which is held as a second data set. The tile tests follow the started intent into BmiActivity,
 * WeightChangeActivity or WeightGoalActivity. The goal test pauses the chart around the goal
 * screen and resumes it to see the chart redraw.
 */
package com.valvino.weightdiary.view.chartview;

import static com.valvino.weightdiary.TestSupport.weighed;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.text.format.DateFormat;
import android.widget.TextView;

import com.aigestudio.wheelpicker.WheelPicker;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.valvino.weightdiary.AppTestRunner;
import com.valvino.weightdiary.R;
import com.valvino.weightdiary.TestSupport;
import com.valvino.weightdiary.controller.ProfileController;
import com.valvino.weightdiary.model.Measurement;
import com.valvino.weightdiary.view.chartview.widgets.BmiActivity;
import com.valvino.weightdiary.view.chartview.widgets.WeightChangeActivity;
import com.valvino.weightdiary.view.profile.goal.WeightGoalActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The launcher's chart over the chosen period with the goal line, and the widget screens its
 * tiles open: BMI, weight change and the goal.
 */
@RunWith(AppTestRunner.class)
public class ChartViewTest {

    @Before
    public void setUp() {
        // The BMI test divides by this height of 180 cm; gender and age are fixed as well, so the
        // results do not depend on the previous test.
        TestSupport.closeDatabase();
        ProfileController.setHeight(0, 180.0);
        ProfileController.setGender(0);
        ProfileController.setYearOfBirth(Calendar.getInstance().get(Calendar.YEAR) - 40);
    }

    @After
    public void tearDown() {
        TestSupport.closeDatabase();
    }

    @Test
    public void theChartHoldsThePointsOfTheChosenPeriodAndTheGoalLine() throws Exception {
        // one weight a week over two months, 80.0 down to 76.0 kg
        List<Measurement> weights = new ArrayList<>();
        // Entry i is 59 - 7i days back at 80.0 - 0.5i kg, which gives days 59, 52, 45, 38, 31, 24,
        // 17, 10 and 3, weighing from 80.0 kg down to 76.0 kg.
        for (int i = 0; i < 9; i++) {
            weights.add(weighed(59 - 7 * i, 80.0 - 0.5 * i));
        }
        TestSupport.store(weights.toArray(new Measurement[0]));
        // The first argument, 72.0 kg, is the height at which the goal line is drawn; the other
        // arguments are not checked here.
        ProfileController.setWeightGoal(72.0, 158.7, 11.3, 0L);

        ChartViewActivity chart = Robolectric.buildActivity(ChartViewActivity.class).setup().get();
        assertEquals(9, pointsWhenDrawn(chart, 9).size());
        // the period stays open, the extra options stay locked without the chart-options item
        assertTrue(chart.findViewById(R.id.cip_2w).isEnabled());
        assertFalse(chart.findViewById(R.id.cip_linear).isEnabled());

        chart.findViewById(R.id.cip_1m).performClick();
        // One month keeps the weights from 24, 17, 10 and 3 days ago (77.5 down to 76.0 kg); the
        // weight from 31 days ago falls outside the period.
        assertEquals(List.of(77.5f, 77.0f, 76.5f, 76.0f), pointsWhenDrawn(chart, 4));
        // the goal line spans the shown points at the goal
        LineData data = lineChart(chart).getData();
        // Data set 0 holds the weights and data set 1 holds the goal: a two-point line at 72.0 kg
        // that runs from the smallest to the largest x of the weights.
        assertEquals(2, data.getDataSetCount());
        List<Entry> goal = data.getDataSetByIndex(1).getValues();
        assertEquals(72.0f, goal.get(0).getY(), 0.001f);
        assertEquals(72.0f, goal.get(1).getY(), 0.001f);
        assertEquals(data.getDataSetByIndex(0).getXMin(), goal.get(0).getX(), 0.001f);
        assertEquals(data.getDataSetByIndex(0).getXMax(), goal.get(1).getX(), 0.001f);

        // two weeks: the weights of 10 and 3 days ago
        chart.findViewById(R.id.cip_2w).performClick();
        assertEquals(List.of(76.5f, 76.0f), pointsWhenDrawn(chart, 2));
    }

    @Test
    public void theBmiTileOpensTheBmiOfTheLatestWeightForTheProfilesHeight() throws Exception {
        // The BMI tile uses the latest weight, 90.0 kg, not the older 70.0 kg.
        TestSupport.store(weighed(3, 70.0), weighed(0, 90.0));
        ChartViewActivity chart = Robolectric.buildActivity(ChartViewActivity.class).setup().get();
        pointsWhenDrawn(chart, 2);

        chart.findViewById(R.id.chart_bmi_widget).performClick();
        Intent intent = TestSupport.nextStarted(chart, BmiActivity.class);
        BmiActivity bmi = Robolectric.buildActivity(BmiActivity.class, intent).setup().get();

        // 90 kg at 1.80 m
        assertEquals("27.8", text(bmi, R.id.bmi_value_tv));
        // 90 / 3.24 ≈ 27.78, shown to one decimal place as 27.8, and that value falls in the
        // overweight category.
        assertEquals(bmi.getString(R.string.overweight), text(bmi, R.id.bmi_category_tv));
    }

    @Test
    public void theWeightChangeScreenShowsTheDifferenceFromTheChosenStart() throws Exception {
        TestSupport.store(weighed(40, 82.0), weighed(20, 80.4), weighed(1, 78.9));
        // the weight change counts from 30 days ago: the weight of 20 days ago
        ProfileController.setStartTimestampForWeightChange(System.currentTimeMillis() - 30 * 86400000L);
        ChartViewActivity chart = Robolectric.buildActivity(ChartViewActivity.class).setup().get();
        pointsWhenDrawn(chart, 3);
        // The first weight on or after the start is 80.4 kg from 20 days ago, and the latest is
        // 78.9 kg, so 78.9 - 80.4 = -1.5 kg; the 82.0 kg from 40 days ago is before the start and
        // is ignored.
        assertEquals("-1.5kg", text(chart, R.id.chart_weight_change_value_tv));

        chart.findViewById(R.id.chart_weight_change_widget).performClick();
        Intent intent = TestSupport.nextStarted(chart, WeightChangeActivity.class);
        WeightChangeActivity change = Robolectric.buildActivity(WeightChangeActivity.class, intent).setup().get();

        assertEquals("-1.5kg", text(change, R.id.diff_tv));
        java.text.DateFormat dates = DateFormat.getMediumDateFormat(change);
        // weighed(20, 0) is used only for its date, which must match the date of the start weight.
        assertEquals(dates.format(weighed(20, 0).getDate()), text(change, R.id.start_date_tv));
        assertEquals(dates.format(weighed(1, 0).getDate()), text(change, R.id.end_date_tv));
        assertEquals("80.4kg", text(change, R.id.start_weight_tv));
        assertEquals("78.9kg", text(change, R.id.end_weight_tv));
    }

    @Test
    public void aGoalSetOnTheGoalScreenIsStoredAndDrawn() throws Exception {
        TestSupport.store(weighed(10, 80.0), weighed(0, 78.0));
        // The controller is kept so the chart can be paused and stopped while the goal screen is
        // on top, then restarted as if the user came back to it.
        ActivityController<ChartViewActivity> controller = Robolectric.buildActivity(ChartViewActivity.class).setup();
        ChartViewActivity chart = controller.get();
        pointsWhenDrawn(chart, 2);
        assertEquals(1, lineChart(chart).getData().getDataSetCount());

        chart.findViewById(R.id.chart_desired_weight_widget).performClick();
        Intent intent = TestSupport.nextStarted(chart, WeightGoalActivity.class);
        controller.pause().stop();
        WeightGoalActivity goal = Robolectric.buildActivity(WeightGoalActivity.class, intent).setup().get();
        ((WheelPicker) goal.findViewById(R.id.int_picker)).setSelectedItemPosition(72);
        ((WheelPicker) goal.findViewById(R.id.fraction_picker)).setSelectedItemPosition(5);
        // The wheel positions 72 and 5 give 72.5 kg; confirming stores that goal and finishes the
        // screen.
        goal.findViewById(R.id.confirm_iv).performClick();
        assertTrue(goal.isFinishing());
        assertTrue(ProfileController.hasWeightGoal());
        assertEquals(72.5, ProfileController.getWeightGoal(0), 0.001);

        // back on the chart
        controller.restart().resume();
        // The chart reloads when it resumes, so the test waits for the goal data set to appear
        // before reading its value.
        TestSupport.waitFor(() -> lineChart(chart).getData().getDataSetCount() == 2);
        assertEquals(72.5f, lineChart(chart).getData().getDataSetByIndex(1).getValues().get(0).getY(), 0.001f);
        assertEquals("72.5kg", text(chart, R.id.chart_desired_weight_value_tv));
    }

    private static LineChart lineChart(Activity chart) {
        return chart.findViewById(R.id.chart);
    }

    /** The weights the chart's line shows, oldest first, once it shows the expected number. */
    private static List<Float> pointsWhenDrawn(Activity chart, int count) throws Exception {
        // Polls until data exists and data set 0 holds exactly count entries, because the chart
        // redraws asynchronously after a load or a period change.
        TestSupport.waitFor(() -> lineChart(chart).getData() != null
                && lineChart(chart).getData().getDataSetByIndex(0).getEntryCount() == count);
        List<Float> weights = new ArrayList<>();
        for (Entry entry : lineChart(chart).getData().getDataSetByIndex(0).getValues()) {
            weights.add(entry.getY());
        }
        return weights;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}

/*
 * Checks the app's first start under Robolectric, from the launcher entry to the first-run
 * screens. The launch helper resolves the launch intent, checks that it leads to
 * ChartViewActivity, builds that activity and idles the main looper. One test looks at the tab bar
 * and the restore dialog. Another walks a new user through the profile form, where one birth year
 * is refused and another accepted. The last presets a complete profile and checks that the consent
 * screen stores its timestamp only once the box is ticked, with state read back through Prefs and
 * ProfileController.
 */
package com.valvino.weightdiary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.pixplicity.easyprefs.library.Prefs;
import com.valvino.weightdiary.controller.ProfileController;
import com.valvino.weightdiary.view.ConsentActivity;
import com.valvino.weightdiary.view.chartview.ChartViewActivity;
import com.valvino.weightdiary.view.profile.userinfo.UserInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The app's start: the launcher from the manifest, and the first run's profile and consent. */
@RunWith(AppTestRunner.class)
public class StartTest {

    private static Activity launch() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // targetActivity is filled in only for an activity alias and is null for a plain activity,
        // so this passes only if the launcher entry is an alias whose target is ChartViewActivity.
        ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launch, 0).activityInfo;
        assertEquals(ChartViewActivity.class.getName(), info.targetActivity);
        Activity activity = Robolectric.buildActivity(ChartViewActivity.class, launch).setup().get();
        // Runs the work the activity posted during setup, so callers see its dialogs and started
        // activities.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void theLauncherShowsTheTabsAndAFirstRunAsksNewUserOrRestore() throws Exception {
        Activity chart = launch();
        for (int id : new int[]{R.id.tab_chart, R.id.tab_list, R.id.add_iv, R.id.tab_settings, R.id.tab_profile}) {
            assertEquals(View.VISIBLE, chart.findViewById(id).getVisibility());
        }
        // getLatestDialog returns the most recently shown dialog, here the first-run choice
        // between starting as a new user and restoring.
        Dialog restore = ShadowDialog.getLatestDialog();
        assertTrue(restore.isShowing());
        assertNotNull(restore.findViewById(R.id.restore_view_new_user_cta));
    }

    @Test
    public void aNewUserFillsTheProfileFormAndAWrongYearIsRefused() throws Exception {
        Activity chart = launch();
        // getNextStartedActivity pops the oldest recorded start, so the click must have started
        // UserInfoActivity before anything else.
        ShadowDialog.getLatestDialog().findViewById(R.id.restore_view_new_user_cta).performClick();
        Intent next = shadowOf(chart).getNextStartedActivity();
        assertEquals(UserInfoActivity.class.getName(), next.getComponent().getClassName());

        // Built with the recorded intent, so the form receives any extras the chart screen put in
        // it.
        Activity form = Robolectric.buildActivity(UserInfoActivity.class, next).setup().get();
        EditText year = form.findViewById(R.id.date_of_birth_et);
        year.setText("1850");
        form.findViewById(R.id.confirm_iv).performClick();
        // A refused year leaves the form open and the profile incomplete.
        assertFalse(form.isFinishing());
        assertFalse(ProfileController.isComplete());

        year.setText("1985");
        form.findViewById(R.id.confirm_iv).performClick();
        assertTrue(form.isFinishing());
        assertTrue(ProfileController.isComplete());
        assertEquals(1985, ProfileController.getYearOfBirth());
        // the saved profile ends the first run: the next start is no first run
        assertFalse(Prefs.getBoolean("com.valvino.weightdiary.IS_FIRST_APP_RUN", true));
    }

    @Test
    public void withACompleteProfileTheConsentIsAskedAndRefusedUntilAccepted() throws Exception {
        // Presetting a complete profile before the launch makes the start open ConsentActivity
        // next, which the following lines check.
        ProfileController.setGender(0);
        ProfileController.setYearOfBirth(1980);
        ProfileController.setHeight(0, 175.0);
        Activity chart = launch();
        Intent next = shadowOf(chart).getNextStartedActivity();
        assertEquals(ConsentActivity.class.getName(), next.getComponent().getClassName());

        Activity consent = Robolectric.buildActivity(ConsentActivity.class, next).setup().get();
        consent.findViewById(R.id.continue_btn).performClick();
        assertFalse(consent.isFinishing());
        // getLong falls back to -1 when no timestamp is stored, so -1 here means continuing
        // without the box ticked stored nothing.
        assertEquals(-1L, Prefs.getLong("com.valvino.weightdiary.AGREEMENT_TIMESTAMP", -1L));

        consent.findViewById(R.id.accept_cb).performClick();
        consent.findViewById(R.id.continue_btn).performClick();
        assertTrue(consent.isFinishing());
        // Any positive timestamp passes, because its exact value depends on the clock.
        assertTrue(Prefs.getLong("com.valvino.weightdiary.AGREEMENT_TIMESTAMP", -1L) > 0);
    }
}

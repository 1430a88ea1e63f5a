/*
 * Checks the what's-new routing: with the seen version set to 44, WhatsNewController must return
 * the intent for WNExportToExcelActivity. That screen is then built twice from the same intent to
 * test both exits. Skip returns RESULT_OK with only the version code. Try-it-out adds an AppAction
 * value as well. The database is closed before and after each test, and setUp also makes the user
 * a returning one.
 */
package com.valvino.weightdiary.view.whatsnew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.valvino.weightdiary.AppAction;
import com.valvino.weightdiary.AppTestRunner;
import com.valvino.weightdiary.R;
import com.valvino.weightdiary.TestSupport;
import com.valvino.weightdiary.controller.ProfileController;
import com.valvino.weightdiary.controller.WhatsNewController;
import com.valvino.weightdiary.view.chartview.ChartViewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

/**
 * What's new (J24): the screen due after the version the user has seen returns the version code it
 * covers, with the action to run when the user tries the feature.
 */
@RunWith(AppTestRunner.class)
public class WhatsNewTest {

    @Before
    public void setUp() {
        TestSupport.closeDatabase();
        TestSupport.returningUser();
    }

    @After
    public void tearDown() {
        TestSupport.closeDatabase();
    }

    @Test
    public void theDueScreenReturnsItsVersionCode() {
        // The chart tab is only the context passed to the controller. Its setup() is not asserted
        // on.
        ChartViewActivity tab = Robolectric.buildActivity(ChartViewActivity.class).setup().get();
        // seen up to the weight goal screen (44): the Excel export screen (45) is due
        ProfileController.setWhatsNewSeenUntilVersionCode(44);
        Intent due = WhatsNewController.getInstance().anythingThoShow(tab);
        assertEquals(WNExportToExcelActivity.class.getName(), due.getComponent().getClassName());

        WNExportToExcelActivity skipped = Robolectric.buildActivity(WNExportToExcelActivity.class, due).setup().get();
        skipped.findViewById(R.id.skip_tv).performClick();
        ShadowActivity result = shadowOf(skipped);
        assertEquals(Activity.RESULT_OK, result.getResultCode());
        // A default of -1 makes a missing extra fail the equality instead of passing by chance.
        assertEquals(45, result.getResultIntent().getIntExtra(WhatsNewController.EXTRA_SHOWING_UPDATES_FOR_VERSION_CODE, -1));
        assertFalse(result.getResultIntent().hasExtra(WhatsNewController.EXTRA_ACTION));

        // A fresh instance from the same intent keeps the try-it-out result apart from the skip
        // result recorded on the first instance.
        WNExportToExcelActivity tried = Robolectric.buildActivity(WNExportToExcelActivity.class, due).setup().get();
        tried.findViewById(R.id.try_it_out_cta).performClick();
        Intent triedResult = shadowOf(tried).getResultIntent();
        assertEquals(45, triedResult.getIntExtra(WhatsNewController.EXTRA_SHOWING_UPDATES_FOR_VERSION_CODE, -1));
        // The action travels as an int. fromValue maps it back, and the -1 default stands for a
        // missing extra.
        assertEquals(AppAction.SHOW_CREATE_EXCEL_FEATURE,
                AppAction.fromValue(triedResult.getIntExtra(WhatsNewController.EXTRA_ACTION, -1)));
    }
}

/*
 * Decides which single feature-introduction screen, if any, to open, based on the highest version
 * code already marked as seen through ProfileController. anythingThoShow builds an Intent for the
 * earliest unseen screen and tags it with the version code that screen covers. It also limits the
 * session to MAX_SCREENS_PER_SESSION screens, and done records a seen version. The singleton holds
 * the session count and the first-run switch, so both last as long as the instance does.
 */
package com.valvino.weightdiary.controller;

import android.app.Activity;
import android.content.Intent;

import com.dalvevel.commonutils.logger.Logger;
import com.valvino.weightdiary.view.whatsnew.WNExportToExcelActivity;
import com.valvino.weightdiary.view.whatsnew.WNPicComparisonActivity;
import com.valvino.weightdiary.view.whatsnew.WNWeightGoalActivity;
import com.valvino.weightdiary.view.whatsnew.WNWeightTrackerActivity;

/**
 * Whats New controller
 */
public class WhatsNewController {

    public static final String EXTRA_SHOWING_UPDATES_FOR_VERSION_CODE = "EXTRA_SHOWING_UPDATES_FOR_VERSION_CODE";
    public static final String EXTRA_ACTION = "EXTRA_ACTION";
    public static final String TAG = WhatsNewController.class.getSimpleName();
    /**
     * Max number of Whats New screen per session.
     */
    private static final int MAX_SCREENS_PER_SESSION = 1;
    private static WhatsNewController INSTANCE = null;
    /**
     * Counts the non-null intents produced so far; it is never reset, so the limit holds for the
     * singleton's lifetime.
     */
    private int count = 0;
    /**
     * Once set through setIsFirstAppRun, this makes anythingThoShow return null on every later
     * call.
     */
    private boolean isFirstAppRun;

    private WhatsNewController() {
    }

    public static WhatsNewController getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new WhatsNewController();
        }
        return INSTANCE;
    }

    /**
     * Returns null or one Intent; the else-if chain tests thresholds in ascending order, so only
     * the earliest unseen screen is chosen.
     */
    public Intent anythingThoShow(Activity activity) {
        Intent i = null;
        if (isFirstAppRun) {
            Logger.i(TAG, "anythingThoShow() - SKIPPED for this session because isFirstAppRun");
        } else {
            Logger.i(TAG, "anythingThoShow()");

            final int doneUntilVersion = ProfileController.getWhatsNewSeenUntilVersionCode();
            Logger.d(TAG, "doneUntilVersion " + doneUntilVersion);


            /**
             * Weight goal
             */
            if (doneUntilVersion < 44 && !ProfileController.hasWeightGoal()) {
                i = new Intent(activity, WNWeightGoalActivity.class);
                i.putExtra(EXTRA_SHOWING_UPDATES_FOR_VERSION_CODE, 44);
                Logger.i(TAG, "anythingThoShow() - WNWeightGoalActivity");
            }

            /**
             * Export to Excel
             */
            else if (doneUntilVersion < 45) {
                i = new Intent(activity, WNExportToExcelActivity.class);
                i.putExtra(EXTRA_SHOWING_UPDATES_FOR_VERSION_CODE, 45);
                Logger.i(TAG, "anythingThoShow() - WNExportToExcelActivity");
            }

            /**
             * Pic comparison
             */
            else if (doneUntilVersion < 70) {
                i = new Intent(activity, WNPicComparisonActivity.class);
                i.putExtra(EXTRA_SHOWING_UPDATES_FOR_VERSION_CODE, 70);
                Logger.i(TAG, "anythingThoShow() - WNPicComparisonActivity");
            }

            /**
             * WeightTracker
             */
            else if (doneUntilVersion < 72) {
                i = new Intent(activity, WNWeightTrackerActivity.class);
                i.putExtra(EXTRA_SHOWING_UPDATES_FOR_VERSION_CODE, 72);
                Logger.i(TAG, "anythingThoShow() - WNWeightTrackerActivity");
            }

            // With doneUntilVersion at 72 or more no branch matches, i stays null and the count is
            // unchanged.
            if (i != null) {
                count++;
            }
            // With a limit of one, the first non-null result is returned (count 1), and any later
            // one in the same session is replaced by null (count 2 > 1).
            if (count > MAX_SCREENS_PER_SESSION) {
                Logger.i(TAG, "anythingThoShow() - SKIPPED for this session, count = " + count);
                i = null;
            }
        }
        return i;
    }

    /**
     * Set that the Whats New up to this version has been seen.
     */
    public void done(int versionCodeSeen) {
        Logger.i(TAG, "done doneUntilVersion " + versionCodeSeen);
        // Overwrites the stored value as given; passing the version code carried by a shown
        // screen's extra makes the next anythingThoShow move past that screen.
        ProfileController.setWhatsNewSeenUntilVersionCode(versionCodeSeen);
    }

    public void setIsFirstAppRun() {
        this.isFirstAppRun = true;
    }
}

/*
 * Shows promotional bottom sheets at fixed points in a persisted count of resumes of four main
 * screens. onResume increments the counter and maps it to at most one sheet type. It shows that
 * sheet only if the user has not opted out or bought ad removal and no sheet tagged TAG is already
 * present. It then saves the counter, which returns to 0 after the last enum entry is shown or
 * once it passes MAX, so the sequence repeats.
 */
package com.valvino.weightdiary.controller;

import android.app.Activity;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import androidx.fragment.app.FragmentManager;

import com.dalvevel.commonutils.billing.PurchaseCache;
import com.dalvevel.commonutils.logger.Logger;
import com.pixplicity.easyprefs.library.Prefs;
import com.valvino.weightdiary.view.bottomsheet.ExportToExcelBottomSheetFragment;
import com.valvino.weightdiary.view.bottomsheet.FacebookBottomSheetFragment;
import com.valvino.weightdiary.view.bottomsheet.FollowUsOnTwitterBottomSheetFragment;
import com.valvino.weightdiary.view.bottomsheet.RemoveAdsBottomSheetFragment;
import com.valvino.weightdiary.view.chartview.ChartViewActivity;
import com.valvino.weightdiary.view.extra.ExtraActivity;
import com.valvino.weightdiary.view.listview.ListViewActivity;
import com.valvino.weightdiary.view.profile.ProfileSettingsActivity;

public class BottomSheetTriggerController {
    private static final String TAG = BottomSheetTriggerController.class.getSimpleName();

    /**
     * Each type pairs a "don't remind" preference key with a fragment class that is created by
     * reflection. That class therefore needs a no-argument constructor and must be a
     * BottomSheetDialogFragment, or the exception is caught and logged.
     */
    private enum BottomSheetType {
        REMOVE_ADS("com.valvino.weightdiary.DONT_REMIND_REMOVE_ADS",
                RemoveAdsBottomSheetFragment.class),
        EXPORT_TO_EXCEL("com.valvino.weightdiary.DONT_REMIND_EXPORT_TO_EXCEL",
                ExportToExcelBottomSheetFragment.class),
        FOLLOW_ON_TWITTER("com.valvino.weightdiary.DONT_REMIND_FOLLOW_US_ON_TWITTER",
                FollowUsOnTwitterBottomSheetFragment.class),
        SHARE_ON_FB("com.valvino.weightdiary.DONT_REMIND_SHARE", FacebookBottomSheetFragment.class);

        private final String prefKey;
        private final Class fragmentClass;

        BottomSheetType(String prefKey,
                        Class fragmentClass) {
            this.prefKey = prefKey;
            this.fragmentClass = fragmentClass;
        }

    }

    /**
     * MAX is above the highest trigger of 170, so one full cycle without the last sheet lasts 221
     * resumes (1 to 221, then 0).
     */
    private static final int MAX = 220;

    public static void onResume(FragmentManager fm, Class<? extends Activity> activity) {
        try {
            // Resumes of any other activity return before the counter is read, so only these four
            // screens advance it.
            if (!activity.equals(ExtraActivity.class) &&
                    !activity.equals(ProfileSettingsActivity.class) &&
                    !activity.equals(ChartViewActivity.class) &&
                    !activity.equals(ListViewActivity.class)) {
                return;
            }
            int onResumeCount = Prefs.getInt("com.valvino.weightdiary.ON_RESUME_COUNT", 0);
            ++onResumeCount;
            Logger.d(TAG, "onResumeCount " + onResumeCount);

            BottomSheetType bottomSheetType = anythingToShow(onResumeCount);

            if (bottomSheetType != null && canShow(bottomSheetType) && canShowFragment(fm)) {
                Logger.i(TAG, "show() " + bottomSheetType.fragmentClass.getSimpleName());
                BottomSheetDialogFragment bottomSheetDialogFragment =
                        (BottomSheetDialogFragment) bottomSheetType.fragmentClass.newInstance();
                bottomSheetDialogFragment.show(fm, TAG);
                // SHARE_ON_FB is the last constant, so showing it resets the counter at once. If
                // it is suppressed, counting continues up to MAX.
                if (bottomSheetType.ordinal() == BottomSheetType.values().length - 1) {
                    onResumeCount = 0;
                }
            }

            if (onResumeCount > MAX) {
                onResumeCount = 0;
            }

            // The counter is saved even when nothing is shown. An exception before this point
            // leaves the stored count unchanged.
            Prefs.putInt("com.valvino.weightdiary.ON_RESUME_COUNT", onResumeCount);

        } catch (Exception e) {
            Logger.e(TAG, "Cannot execute onResume()", e);
        }
    }

    private static boolean canShow(BottomSheetType bottomSheetType) {
        // REMOVE_ADS depends only on the purchase and ignores its preference key; every other type
        // is suppressed once its key is true.
        if (bottomSheetType == BottomSheetType.REMOVE_ADS) {
            if (PurchaseCache.getInstance().contains("weight_diary_remove_ads")) {
                return false;
            }
        } else {
            if (Prefs.getBoolean(bottomSheetType.prefKey, false)) {
                return false;
            }
        }
        return true;
    }

    private static BottomSheetType anythingToShow(int onResumeCount) {
        // Remove-ads is offered three times per cycle (30, 90, 150), and each other sheet once.
        switch (onResumeCount) {
            case 30:
            case 90:
            case 150:
                return BottomSheetType.REMOVE_ADS;
            case 60:
                return BottomSheetType.EXPORT_TO_EXCEL;
            case 130:
                return BottomSheetType.FOLLOW_ON_TWITTER;
            case 170:
                return BottomSheetType.SHARE_ON_FB;
            default:
                return null;
        }
    }

    private static boolean canShowFragment(FragmentManager fm) {
        // Every sheet is shown with TAG, so an existing one blocks a second from stacking on top.
        return fm.findFragmentByTag(TAG) == null;
    }

    /**
     * Stores true under the given key; canShow reads such keys for every type except REMOVE_ADS.
     */
    public static void dontRemind(String key) {
        Prefs.putBoolean(key, true);
    }

}

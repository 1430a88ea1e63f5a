/*
 * Shows at most one promotional bottom sheet per resume of four specific screens, driven by a
 * persistent resume counter. showPromoIfNeeded increments the counter, maps a few exact counts to
 * a promo type, and asks shouldShowPromo whether that promo is allowed before creating its dialog
 * class by reflection. When a promo that needs internet is due offline, the counter is stepped
 * back so the same count, and promo, comes up on the next resume.
 */
package com.valvino.weightdiary.controller;

import androidx.fragment.app.FragmentManager;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.valvino.weightdiary.App;
import com.valvino.weightdiary.controller.R.SkuRegistry;
import com.valvino.weightdiary.utils.CounterUtils;
import com.valvino.weightdiary.view.base.BillingAdsBaseActivity;
import com.valvino.weightdiary.view.chartview.ChartViewActivity;
import com.valvino.weightdiary.view.dialog.ExportToExcelDialog;
import com.valvino.weightdiary.view.dialog.RateUsDialog;
import com.valvino.weightdiary.view.dialog.RemoveAdsDialog;
import com.valvino.weightdiary.view.dialog.SupportUsDialog;
import com.valvino.weightdiary.view.extra.ExtraActivity;
import com.valvino.weightdiary.view.listview.ListViewActivity;
import com.valvino.weightdiary.view.profile.ProfileSettingsActivity;

import common.logging.core.Logger;
import com.pixplicity.easyprefs.library.Prefs;

/**
 * Shows promotional bottom-sheet dialogs on resume based on
 * resume count and user preferences.
 */
public class PromoDialogHelper {

    private static final String TAG = "E";

    public static final int DEFAULT_ZERO = 0;

    /**
     * Each constant pairs the preference key of its don't-remind flag with a
     * BottomSheetDialogFragment subclass that needs a public no-argument constructor.
     */
    private enum PromoType {
        REMOVE_ADS("com.valvino.weightdiary.DONT_REMIND_REMOVE_ADS", RemoveAdsDialog.class),
        EXPORT_TO_EXCEL("com.valvino.weightdiary.DONT_REMIND_EXPORT_TO_EXCEL", ExportToExcelDialog.class),
        RATE_US("com.valvino.weightdiary.DONT_REMIND_TO_RATE_US", RateUsDialog.class),
        SUPPORT_US("com.valvino.weightdiary.DONT_REMIND_TO_SUPPORT_US", SupportUsDialog.class);

        private final String preferenceKey;
        private final Class dialogClass;

        PromoType(String preferenceKey, Class dialogClass) {
            this.preferenceKey = preferenceKey;
            this.dialogClass = dialogClass;
        }
    }

    /**
     * Only EXPORT_TO_EXCEL ignores connectivity; REMOVE_ADS checks remove-ads access instead of
     * its own preference key.
     */
    private static boolean shouldShowPromo(PromoType promoType) {
        // support us can be shown regardless the user has remove ads
        if (promoType == PromoType.SUPPORT_US) {
            if (App.hasInternet) {
                return !Prefs.getBoolean(promoType.preferenceKey, false);
            }
            // decrement to make it shown next time
            CounterUtils.decrementCounter("com.valvino.weightdiary.ON_RESUME_COUNT");
            return false;
        }
        // show remove ads only if the user does not have such purchase
        else if (promoType == PromoType.REMOVE_ADS) {
            if (App.hasInternet) {
                return !SkuRegistry.hasRemoveAdsAccess();
            }
            // Example: offline at count 200 steps back to 199, so the next resume increments to
            // 200 and retries.
            CounterUtils.decrementCounter("com.valvino.weightdiary.ON_RESUME_COUNT");
            return false;
        } else if (promoType == PromoType.RATE_US) {
            if (App.hasInternet) {
                return !Prefs.getBoolean(promoType.preferenceKey, false);
            }
            CounterUtils.decrementCounter("com.valvino.weightdiary.ON_RESUME_COUNT");
            return false;
        } else {
            // Export to Excel is shown even offline.
            return !Prefs.getBoolean(promoType.preferenceKey, false);
        }
    }

    /**
     * Increments the resume counter and, if applicable, displays a promo bottom-sheet dialog.
     *
     * @param fragmentManager the FragmentManager for showing the dialog
     * @param activityClass   the currently visible activity (promos are only shown on certain screens)
     * @return {@code true} if a promo dialog was shown
     */
    public static boolean showPromoIfNeeded(FragmentManager fragmentManager, Class<? extends BillingAdsBaseActivity> activityClass) {
        boolean promoShown = false;
        try {
            // only display an announcement after onResume on these screens
            boolean isPromoActivity = activityClass.equals(ExtraActivity.class)
                    || activityClass.equals(ProfileSettingsActivity.class)
                    || activityClass.equals(ChartViewActivity.class)
                    || activityClass.equals(ListViewActivity.class);

            // Other screens neither count nor show promos.
            if (isPromoActivity) {
                int onResumeCount = CounterUtils.incrementCounter("com.valvino.weightdiary.ON_RESUME_COUNT");

                Logger.debug(TAG, "onResumeCount " + onResumeCount);

                PromoType promoType = null;

                // The reset runs after the count was read, so 300 itself matches no promo and the
                // next cycle starts from the reset value.
                if (onResumeCount >= 300) {
                    CounterUtils.resetCounter("com.valvino.weightdiary.ON_RESUME_COUNT");
                }

                // Counts between these values show nothing; a promo refused for a stored flag or
                // blocked by an open sheet waits for the next cycle.
                switch (onResumeCount) {
                    case 100:
                        promoType = PromoType.RATE_US;
                        break;
                    case 150:
                        promoType = PromoType.EXPORT_TO_EXCEL;
                        break;
                    case 200:
                        promoType = PromoType.REMOVE_ADS;
                        break;
                    case 290:
                        promoType = PromoType.SUPPORT_US;
                        break;
                }

                if (promoType != null) {
                    boolean promoEnabled = shouldShowPromo(promoType);
                    // Every promo is shown under the same tag, so a promo still on screen blocks
                    // another.
                    boolean promoShowing = fragmentManager.findFragmentByTag(TAG) != null;

                    if (promoEnabled && !promoShowing) {
                        Logger.info(TAG, "show() " + promoType.dialogClass.getSimpleName());
                        // Reflection or cast failures are caught below, logged, and leave the
                        // result false.
                        BottomSheetDialogFragment dialog = (BottomSheetDialogFragment) promoType.dialogClass.newInstance();
                        dialog.show(fragmentManager, TAG);
                        promoShown = true;
                    }
                }

            }

        } catch (Exception e) {
            Logger.error(TAG, "Cannot execute onResume()", e);
        }
        return promoShown;
    }
}

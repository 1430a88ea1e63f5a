/*
 * Decides what, if anything, to show at app start, returning a screen intent, a dialog or neither
 * in a PromptResult. pickPrompt checks its gates in a fixed order (session skip, pending legacy
 * consent, a one-time migration below version 230, then AdMob consent), and only past them asks
 * WhatsNewController for an intent and builds the fallback dialog. Progress is stored as the
 * what's-new version code through ProfileController, while the session skip and the dialog count
 * are kept in memory on the lazily created singleton.
 */
package com.valvino.weightdiary.controller;

import android.content.Intent;

import com.valvino.sweetalert.SweetAlertDialog;
import com.valvino.weightdiary.R;
import com.valvino.weightdiary.affiliate.view.AffiliateActivity;
import com.valvino.weightdiary.utils.AlarmScheduler;
import com.valvino.weightdiary.utils.LegacyConsent;
import com.valvino.weightdiary.view.base.BillingAdsBaseActivity;
import com.valvino.weightdiary.work.WorkScheduler;

import common.logging.core.Logger;
import com.pixplicity.easyprefs.library.Prefs;
import common.build.support.outline.OutlineSupport;

public class StartupPromptManager {

    public static final String tag = "Q";
    private static StartupPromptManager instance;
    /**
     * Set by skipForSession; once it is true, each pickPrompt call on this instance returns an
     * empty result.
     */
    private boolean sessionSkipped;
    /**
     * Counts the dialogs pickPrompt builds on this instance; from the second one on, the dialog is
     * dropped.
     */
    private int promptCount = 0;

    private StartupPromptManager() {
    }

    /**
     * Created on the first call and shared afterwards, so the session fields persist across
     * activities.
     */
    public static StartupPromptManager getInstance() {
        if (instance == null) {
            instance = new StartupPromptManager();
        }
        return instance;
    }

    public PromptResult pickPrompt(BillingAdsBaseActivity activity) {
        int doneUntilVersion = ProfileController.getWhatsNewSeenUntilVersionCode();

        OutlineSupport.logValue("anythingThoShow() doneUntilVersion ", doneUntilVersion, tag);

        // Stays null on each early return, so those results carry neither an intent nor a dialog.
        SweetAlertDialog result = null;

        // gate
        if (sessionSkipped) {
            Logger.d(tag, "anythingThoShow() - SKIPPED for this session because isFirstAppRun");
            return new PromptResult(null, result);
        }
        if (LegacyConsent.isLegacyConsentPending()) {
            Logger.d(tag, "anythingThoShow() - SKIPPED still need to ask for PP and Terms consent");
            return new PromptResult(null, result);
        }
        // cancel the old alarms and schedule the new work
        if (doneUntilVersion < 230) {
            AlarmScheduler.cancelAlarm(activity, 1116);
            AlarmScheduler.cancelAlarm(activity, 1117);
            AlarmScheduler.cancelAlarm(activity, 1118);
            AlarmScheduler.cancelAlarm(activity, 1114);
            AlarmScheduler.cancelAlarm(activity, 1115);
            AlarmScheduler.cancelAlarm(activity, 1119);

            WorkScheduler.scheduleNewsProgressToolsUpdated(activity);
            WorkScheduler.scheduleInReviewMonthly(activity);

            markDoneUntilVersion(230);
            return new PromptResult(null, result);
        }

        // This check comes after the migration, so the migration can run before AdMob consent is
        // answered.
        boolean isAdMobConsentAnswered = Prefs.getBoolean("com.valvino.weightdiary.AD_MOB_CONSENT_STATUS_CHECKED", false);
        if(!isAdMobConsentAnswered) {
            Logger.d(tag, "anythingThoShow() - SKIPPED still need to ask for AdMob consent");
            return new PromptResult(null, result);
        }

        Logger.d(tag, "anythingThoShow()");

        // dialogs

        // A what's-new screen due for a version not yet seen comes first; it is started for
        // request 2005 and returns the version code it covers.
        Intent intent = WhatsNewController.getInstance().anythingThoShow(activity);

        // The fallback dialog is built only when WhatsNewController returned no intent and the
        // stored version is below 193.
        if (intent == null && doneUntilVersion < 193) {

            result = new SweetAlertDialog(activity, SweetAlertDialog.CUSTOM_IMAGE_TYPE);
            result.setCustomImage(R.drawable.megaphone_colored);
            result.setTitleText(activity.getString(R.string.whats_new_in_this_version));
            result.setContentText(
                activity.getString(R.string.store_header_p2)
                    + " "
                    + activity.getString(R.string.check_out_suggestions));
            result.setConfirmText(activity.getString(R.string.check_this_out));
            result.setConfirmButtonTextColor(activity.getCtaTextColor());
            result.setConfirmButtonBackground(activity.getDrawable(R.drawable.bg_cta));
            // Both buttons record 193, so after either one is pressed this dialog is not built
            // again; confirm also opens AffiliateActivity before dismissing.
            result.setConfirmClickListener(new SweetAlertDialog.SweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sweetAlertDialog) {
                    StartupPromptManager.getInstance().markDoneUntilVersion(193);
                    activity.startActivity(new Intent(activity, AffiliateActivity.class));
                    sweetAlertDialog.dismissWithAnimation();
                }
            });
            result.setCancelText(activity.getString(R.string.skip_for_now));
            result.setCancelButtonTextColor(activity.getResources().getColor(R.color.grey_800));
            result.setCancelButtonBackground(activity.getDrawable(R.drawable.bg_cta_grey));
            result.setCancelClickListener(new SweetAlertDialog.SweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sweetAlertDialog) {
                    markDoneUntilVersion(193);
                    sweetAlertDialog.dismissWithAnimation();
                }
            });
        }


        // at most one prompt per session
        if (result != null) promptCount++;

        // The count is raised before the check, so the first dialog passes with a count of 1 and a
        // later one reaches 2 and is nulled; the intent is returned either way.
        if (promptCount > 1) {
            Logger.d(tag, "anythingThoShow() - SKIPPED for this session, count = " + promptCount);
            result = null;
        }

        return new PromptResult(intent, result);
    }

    /**
     * Written through ProfileController, which also sets the upload flag, so the marked version is
     * synced with the profile.
     */
    public void markDoneUntilVersion(int doneUntilVersion) {
        Logger.d(tag, "done doneUntilVersion " + doneUntilVersion);
        ProfileController.setWhatsNewSeenUntilVersionCode(doneUntilVersion);
    }

    public void skipForSession() {
        sessionSkipped = true;
    }

    /**
     * Wraps the chosen screen intent or dialog; both are null when nothing should be shown.
     */
    public class PromptResult {
        Intent intent;
        SweetAlertDialog dialog;

        public PromptResult(Intent intent, SweetAlertDialog dialog) {
            this.intent = intent;
            this.dialog = dialog;
        }

        public Intent getIntent() {
            return intent;
        }

        public SweetAlertDialog getDialog() {
            return dialog;
        }
    }
}

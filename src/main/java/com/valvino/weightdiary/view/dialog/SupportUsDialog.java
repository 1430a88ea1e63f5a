/*
 * Promo bottom sheet with two actions. Each button posts a SupportUsEvent carrying its own support
 * type on the default EventBus and closes the sheet. The coffee purchase or video is then run by
 * the subscriber, not here.
 */
package com.valvino.weightdiary.view.dialog;

import com.valvino.weightdiary.R;
import com.valvino.weightdiary.event.SupportUsEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Promo asking for support: a coffee (an in-app purchase) or rewarded videos, both run by the
 * screen behind it (a subscriber of SupportUsEvent).
 */
public class SupportUsDialog extends PromoDialog {

    private static final String TAG = "SupportUsDialog";

    @Override
    protected String getDontRemindKey() {
        return "com.valvino.weightdiary.DONT_REMIND_TO_SUPPORT_US";
    }

    @Override
    protected String getLogTag() {
        return TAG;
    }

    @Override
    protected void bindViews() {
        titleTv.setText(R.string.support_us);
        messageTv.setText(R.string.promo_support_us_msg);
        primaryBtn.setText(R.string.donate_a_coffee);
        primaryBtn.setOnClickListener(v -> support(SupportUsEvent.SupportType.DONATE_A_COFFEE));
        secondaryBtn.setText(R.string.promo_watch_a_video);
        secondaryBtn.setOnClickListener(v -> support(SupportUsEvent.SupportType.WATCH_A_VIDEO));
    }

    /**
     * Both buttons share this path: post the chosen type, then close. The sheet keeps no record of
     * which one was picked.
     */
    private void support(SupportUsEvent.SupportType supportType) {
        EventBus.getDefault().post(new SupportUsEvent(supportType));
        dismiss();
    }
}

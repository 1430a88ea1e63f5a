/*
 * Promo bottom sheet with one action. The primary button posts a remove-ads purchase request on
 * the default EventBus and then closes the sheet. The purchase itself is left to whatever
 * subscriber receives the event.
 */
package com.valvino.weightdiary.view.dialog;

import android.view.View;

import com.dalvevel.commonutils.billing.BillingManager;
import com.valvino.weightdiary.R;
import com.valvino.weightdiary.view.events.ExecuteBillingManagerActionEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Promo offering to remove the ads: its action asks the screen behind it (a subscriber of
 * ExecuteBillingManagerActionEvent) to open the store.
 */
public class RemoveAdsDialog extends PromoDialog {

    private static final String TAG = "RemoveAdsDialog";

    @Override
    protected String getDontRemindKey() {
        return "com.valvino.weightdiary.DONT_REMIND_REMOVE_ADS";
    }

    @Override
    protected String getLogTag() {
        return TAG;
    }

    @Override
    protected void bindViews() {
        titleTv.setText(R.string.promo_remove_ads_title);
        messageTv.setText(R.string.promo_remove_ads_msg);
        primaryBtn.setText(R.string.remove_ads);
        primaryBtn.setOnClickListener(v -> {
            EventBus.getDefault()
                    .post(new ExecuteBillingManagerActionEvent(BillingManager.Action.INIT_PURCHASE_REMOVE_ADS));
            dismiss();
        });
        // There is only one action here, so the second button is hidden. PromoDialog's later and
        // don't-remind buttons still show.
        secondaryBtn.setVisibility(View.GONE);
    }
}

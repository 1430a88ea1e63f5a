/*
 * Shows a bottom sheet offering to remove ads. Choosing removal posts an
 * ExecuteBillingManagerActionEvent asking for INIT_PURCHASE_REMOVE_ADS on the default EventBus and
 * closes the sheet; whichever subscriber handles the event carries out the purchase. "No" stores
 * DONT_REMIND_REMOVE_ADS through BottomSheetTriggerController, and "remind" just closes the sheet.
 */
package com.valvino.weightdiary.view.bottomsheet;

import android.app.Dialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalvevel.commonutils.billing.BillingManager;
import com.valvino.weightdiary.R;
import com.valvino.weightdiary.controller.BottomSheetTriggerController;
import com.valvino.weightdiary.view.events.ExecuteBillingManagerActionEvent;

import org.greenrobot.eventbus.EventBus;

public class RemoveAdsBottomSheetFragment extends BottomSheetDialogFragment {

	@Override
	public void setupDialog(Dialog dialog, int style) {
		super.setupDialog(dialog, style);

		View parentView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_bottom_sheet_remove_ads, null);
		dialog.setContentView(parentView);

		ButterKnife.bind(this, parentView);
	}

	@OnClick(R.id.bottom_sheet_remove_ads_btn)
	public void onRemoveAdsBtnClicked() {
		EventBus.getDefault()
				.post(new ExecuteBillingManagerActionEvent(BillingManager.Action.INIT_PURCHASE_REMOVE_ADS));
		// The sheet is dismissed right after posting, without waiting for the purchase flow.
		dismiss();
	}

	@OnClick(R.id.bottom_sheet_no_btn)
	public void onNoBtnClicked() {
		BottomSheetTriggerController.dontRemind("com.valvino.weightdiary.DONT_REMIND_REMOVE_ADS");
		dismiss();
	}

	@OnClick(R.id.bottom_sheet_remind_btn)
	public void onRemindBtnClicked() {
		dismiss();
	}
}

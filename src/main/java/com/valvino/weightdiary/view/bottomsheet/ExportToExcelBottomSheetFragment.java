/*
 * Shows a bottom sheet inviting the user to export to Excel, with three choices. The first posts
 * an ExecuteActionEvent to the default EventBus. "No" records a don't-remind flag through
 * BottomSheetTriggerController, and "remind" only closes the sheet. setupDialog must inflate and
 * bind first, because ButterKnife.bind wires the click handlers through the matching _ViewBinding
 * class.
 */
package com.valvino.weightdiary.view.bottomsheet;

import android.app.Dialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valvino.weightdiary.R;
import com.valvino.weightdiary.controller.BottomSheetTriggerController;
import com.valvino.weightdiary.event.ExecuteActionEvent;

import org.greenrobot.eventbus.EventBus;

public class ExportToExcelBottomSheetFragment extends BottomSheetDialogFragment {

	@Override
	public void setupDialog(Dialog dialog, int style) {
		super.setupDialog(dialog, style);

		View parentView =
				LayoutInflater.from(getContext()).inflate(R.layout.fragment_bottom_sheet_export_to_excel, null);
		dialog.setContentView(parentView);

		ButterKnife.bind(this, parentView);
	}

	@OnClick(R.id.bottom_sheet_remove_ads_btn)
	public void onRemoveAdsBtnClicked() {
		// Posts the value 1; whichever subscriber on the default bus receives it decides what
		// happens, and the sheet closes right after posting.
		EventBus.getDefault().post(new ExecuteActionEvent(1));
		dismiss();
	}

	@OnClick(R.id.bottom_sheet_no_btn)
	public void onNoBtnClicked() {
		BottomSheetTriggerController.dontRemind("com.valvino.weightdiary.DONT_REMIND_EXPORT_TO_EXCEL");
		dismiss();
	}

	@OnClick(R.id.bottom_sheet_remind_btn)
	public void onRemindBtnClicked() {
		dismiss();
	}
}

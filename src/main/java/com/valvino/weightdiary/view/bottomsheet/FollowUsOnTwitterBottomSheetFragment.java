/*
 * Shows a bottom sheet asking the user to follow an account on Twitter. The follow button is a
 * CallToActionView set up by hand with an icon, a label and a background, while ButterKnife wires
 * only the "no" and "remind" buttons. Following opens the Twitter page through IntentUtils and
 * then takes the "no" path, so the don't-remind flag is stored and the sheet closes.
 */
package com.valvino.weightdiary.view.bottomsheet;

import android.app.Dialog;
import android.content.Intent;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalvevel.commonutils.IntentUtils;
import com.valvino.weightdiary.R;
import com.valvino.weightdiary.controller.BottomSheetTriggerController;
import com.valvino.weightdiary.view.widgets.CallToActionView;

public class FollowUsOnTwitterBottomSheetFragment extends BottomSheetDialogFragment {

	@Override
	public void setupDialog(Dialog dialog, int style) {
		super.setupDialog(dialog, style);

		View parentView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_bottom_sheet_follow_on_twitter, null);
		dialog.setContentView(parentView);
		CallToActionView followUsOnTwitter = (CallToActionView) parentView.findViewById(R.id.bottom_sheet_follow_us_on_twitter_btn);
		// The lambda calls onFollowUsClicked, which has no click annotation, so this listener is
		// its only trigger.
		followUsOnTwitter.setIconResource(R.drawable.twitter)
				.setName(getString(R.string.follow) + " @exampleapps")
				.setOnClickListener(v -> FollowUsOnTwitterBottomSheetFragment.this.onFollowUsClicked());
		followUsOnTwitter.setBackgroundResource(R.drawable.bg_cta_twitter);

		ButterKnife.bind(this, parentView);
	}

	public void onFollowUsClicked() {
		Intent intent = IntentUtils.createOpenTwitterPageIntent(getActivity(), "exampleapps",
				"1000000000000000000");
		getActivity().startActivity(intent);
		// Reuses the decline path so a user who followed is not asked again.
		onNoBtnClicked();
	}

	@OnClick(R.id.bottom_sheet_no_btn)
	public void onNoBtnClicked() {
		BottomSheetTriggerController.dontRemind("com.valvino.weightdiary.DONT_REMIND_FOLLOW_US_ON_TWITTER");
		dismiss();
	}

	@OnClick(R.id.bottom_sheet_remind_btn)
	public void onRemindBtnClicked() {
		dismiss();
	}
}

/*
 * Shows a bottom sheet offering to share the app's store page through the Facebook share button,
 * with "no" and "remind" choices. Setup inflates the layout, binds the views, then fills in the
 * share button. Sharing and "no" both store the DONT_REMIND_SHARE flag and close the sheet, while
 * "remind" only closes it.
 */
package com.valvino.weightdiary.view.bottomsheet;

import android.app.Dialog;
import android.net.Uri;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareButton;
import com.valvino.weightdiary.R;
import com.valvino.weightdiary.controller.BottomSheetTriggerController;

public class FacebookBottomSheetFragment extends BottomSheetDialogFragment {

    @BindView(R.id.bottom_sheet_share_btn)
    ShareButton shareButton;

    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);

        View parentView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_bottom_sheet_facebook, null);
        dialog.setContentView(parentView);

        ButterKnife.bind(this, parentView);

        // Runs after bind because shareButton stays null until ButterKnife assigns it.
        prepareShareButton();
    }

    private void prepareShareButton() {
        ShareLinkContent shareLinkContent = new ShareLinkContent.Builder()
                .setContentUrl(Uri.parse("https://play.google.com/store/apps/details?id=com.valvino.weightdiary"))
                .build();
        shareButton.setShareContent(shareLinkContent);
        // Tapping share also counts as declining future reminders, so the sheet is not offered
        // again after a share.
        shareButton.setOnClickListener(v -> onNoBtnClicked());
    }

    @OnClick(R.id.bottom_sheet_no_btn)
    public void onNoBtnClicked() {
        BottomSheetTriggerController.dontRemind("com.valvino.weightdiary.DONT_REMIND_SHARE");
        dismiss();
    }

    @OnClick(R.id.bottom_sheet_remind_btn)
    public void onRemindBtnClicked() {
        dismiss();
    }
}

package com.valvino.weightdiary.controller.reward;

import com.dalvevel.commonutils.DialogUtils;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.valvino.sweetalert.SweetAlertDialog;
import com.valvino.weightdiary.view.base.BillingAdsBaseActivity;

import common.logging.core.Logger;

/**
 * "Step 1: login to Google" button of the review flow: dismisses the dialog and starts the Google
 * sign-in screen with request code 3005, whose result RewardManager.onActivityResult handles (it
 * reads the name and e-mail of the account and goes on with step 2).
 */
public final class StartActivityListener implements SweetAlertDialog.SweetClickListener {
    public final BillingAdsBaseActivity activity;

    public StartActivityListener(BillingAdsBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(SweetAlertDialog sweetAlertDialog) {
        Logger.debug(RewardManager.TAG, "clicked sign in in showReviewAppStep1Dialog");
        DialogUtils.dismissDialogs(sweetAlertDialog);

        // The review needs the account's name and e-mail; the default sign-in gives the name.
        GoogleSignInOptions.Builder builder =
                new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN);
        builder.requestEmail();
        GoogleSignInClient client = GoogleSignIn.getClient(activity, builder.build());
        activity.startActivityForResult(client.getSignInIntent(), 3005);
    }
}

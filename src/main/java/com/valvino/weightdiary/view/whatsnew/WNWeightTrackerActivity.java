/*
 * Shows a what's-new screen announcing the weight tracker, with two exits. The try-it-out button
 * closes the screen and asks the base activity to start the weight tracker action, while skip just
 * closes it. Google sign-in is turned off, so the sign-in callbacks are left empty.
 */
package com.valvino.weightdiary.view.whatsnew;

import android.os.Bundle;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.valvino.weightdiary.R;
import com.valvino.weightdiary.view.widgets.CallToActionView;

public class WNWeightTrackerActivity extends WNBaseActivity {

	private static final String TAG = WNWeightTrackerActivity.class.getSimpleName();

	@BindView(R.id.try_it_out_cta)
	CallToActionView tryItOutCta;

	@Override
	protected int getRootLayout() {
		return R.layout.activity_wn_weight_tracker;
	}

	@Override
	protected String getTag() {
		return TAG;
	}

	@Override
	protected int getWhatNewSubtitle() {
		return R.string.whats_new_weight_tracker;
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Binding must precede the CTA setup, since tryItOutCta is null until then.
		ButterKnife.bind(this);

		// SHOW_WEIGHT_TRACKER_FEATURE opens the weight tracker
		tryItOutCta.setNameResource(R.string.try_it_out).setIconResource(R.drawable.ic_launch_white_24dp)
				.setOnClickListener(v -> terminateAndStartAction(WNBaseActivity.SHOW_WEIGHT_TRACKER_FEATURE));

	}

	@Override
	protected boolean usesGoogleSignIn() {
		return false;
	}

	@Override
	protected void onSignedIn(GoogleSignInAccount googleSignInAccount, boolean firstSignIn) {

	}

	@Override
	protected void onSignedOut() {

	}

	@Override
	protected void dontForgetToCallTerminate() {

	}

	@OnClick(R.id.skip_tv)
	public void onSkipClicked() {
		terminate();
	}
}

package com.valvino.weightdiary.view.whatsnew;

import android.os.Bundle;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.valvino.weightdiary.R;
import com.valvino.weightdiary.view.widgets.CallToActionView;

/**
 * An activity showing the new feature: create an Excel sheet of the saved weights.
 */
public class WNExportToExcelActivity extends WNBaseActivity {

  private static final String TAG = "WNExportToExcelActivity";

  @BindView(R.id.try_it_out_cta)
  CallToActionView tryItOutCta;

  /**
   * @see GsonActivityBase#getTag()
   */
  @Override
  protected String getTag() {
    return TAG;
  }

  /**
   * Called when the activity is created.
   */
  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    // Runs before the button is wired. The base reads the unit and version code and sets the
    // subtitle.
    super.onCreate(savedInstanceState);

    // Init the ButterKnife library that automatically finds the views.
    ButterKnife.bind(this);

    // setting up the Let's try cta
    tryItOutCta
        .setNameResource(R.string.try_it_out)
        .setIconResource(R.drawable.ic_launch_white_24dp)
        .setOnClickListener(view -> {
          // Finishes with action SHOW_CREATE_EXCEL_FEATURE, which is AppAction.SHOW_CREATE_EXCEL_FEATURE's ordinal, in the result along with
          // the version code.
          terminateAndStartAction(WNBaseActivity.SHOW_CREATE_EXCEL_FEATURE);
        });
  }

  /**
   * Skip finishes with only the version code and no EXTRA_ACTION.
   */
  @OnClick(R.id.skip_tv)
  public void onSkipClicked() {
    terminate();
  }

  /**
   * Reminder for subclasses to call {@link WNBaseActivity#terminate()} or
   * {@link WNBaseActivity#terminateAndStartAction(int)}.
   */
  @Override
  protected void dontForgetToCallTerminate() {
    // nothing to do
  }

  /**
   * {@inheritDoc}
   */
  @Override
  protected int getAdUnitId() {
    return -1;
  }

  /**
   * Gets the resource ID for the root layout.
   *
   * @return The resource ID for the root layout.
   */
  @Override
  protected int getRootLayout() {
    // This layout must contain whats_new_subtitle, try_it_out_cta and skip_tv, because the
    // bindings require all three and throw otherwise.
    return R.layout.activity_wn_export_to_excel;
  }

  /**
   * Gets the resource ID for title that describes the new feature.
   *
   * @return The resource ID for title that describes the new feature.
   */
  @Override
  protected int getWhatNewSubtitle() {
    return R.string.whats_new_create_excel_title;
  }

  @Override
  protected void onSignedIn(GoogleSignInAccount googleSignInAccount, boolean reconnect) {
  }

  @Override
  protected void onSignedOut() {
  }

  @Override
  protected boolean usesGoogleSignIn() {
    return false;
  }
}

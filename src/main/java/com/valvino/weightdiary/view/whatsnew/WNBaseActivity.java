package com.valvino.weightdiary.view.whatsnew;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import androidx.annotation.LayoutRes;

import com.dalvevel.commonutils.OnCompletionListener;
import com.dalvevel.commonutils.Result;
import com.dalvevel.commonutils.activity.BaseActivity;
import com.dalvevel.commonutils.logger.Logger;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.pixplicity.easyprefs.library.Prefs;
import com.valvino.weightdiary.AppAction;
import com.valvino.weightdiary.R;
import com.valvino.weightdiary.controller.ProfileController;
import com.valvino.weightdiary.view.profile.AppThemeOption;

/**
 * Base class for the activities showing new features. Started by MainTabActivity for request 2005
 * (StartupPromptManager / WhatsNewController); it returns the version code it covers and, when the
 * user tries the feature, the action to run. These screens show no ads and use no sign-in.
 */
public abstract class WNBaseActivity extends BaseActivity {

  /**
   * These are action codes sent back in EXTRA_ACTION: the ordinals of {@link AppAction}, which
   * the caller (MainTabActivity, request 2005) reads back with AppAction.fromValue.
   */
  public static final int SHOW_CREATE_EXCEL_FEATURE = AppAction.SHOW_CREATE_EXCEL_FEATURE.ordinal();
  public static final int SHOW_PIC_COMPARISON_FEATURE = AppAction.SHOW_PIC_COMPARISON_FEATURE.ordinal();
  public static final int SHOW_WEIGHT_TRACKER_FEATURE = AppAction.SHOW_WEIGHT_TRACKER_FEATURE.ordinal();

  private static final String TAG = "WNBaseActivity";

  @BindView(R.id.whats_new_subtitle)
  TextView whatsNewSubtitle;

  /**
   * The user's unit.
   */
  protected int unit = -1;

  /**
   * This holds the version code read from the launching intent. It is -1 when the extra is
   * missing, and that -1 is returned unchanged in the result.
   */
  private int processingVersionCode;

  /**
   * Called when the activity is created.
   */
  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    // The app's theme is set before super.onCreate so the inflated views use it.
    setTheme(AppThemeOption.values()[ProfileController.getTheme()].getStyle());

    super.onCreate(savedInstanceState);

    setContentView(getRootLayout());

    // Init the ButterKnife library that automatically finds the views.
    ButterKnife.bind(this);

    // Setting the user's unit
    unit = Prefs.getInt("com.valvino.weightdiary.UNIT", 0);

    // Set the text for the title describing the new feature.
    whatsNewSubtitle.setText(getWhatNewSubtitle());

    // Get the version code of the update.
    processingVersionCode = getIntent().getIntExtra("EXTRA_SHOWING_UPDATES_FOR_VERSION_CODE", -1);

    // Logs -1 when the activity was started without EXTRA_SHOWING_UPDATES_FOR_VERSION_CODE.
    Logger.i(TAG, "processingVersionCode " + processingVersionCode);
  }

  /**
   * Called on resume.
   */
  @Override
  protected void onResume() {
    // The unit is read again here because it may have changed in prefs while this screen was
    // paused.
    super.onResume();

    // Setting again the unit.
    unit = Prefs.getInt("com.valvino.weightdiary.UNIT", 0);
  }

  /**
   * The screen's layout.
   */
  @LayoutRes
  protected abstract int getRootLayout();

  /**
   * No banner on these screens.
   */
  @Override
  protected int getAdUnitId() {
    return -1;
  }

  /**
   * Stores the unit chosen on this screen, as the rest of the app reads it.
   */
  protected void setUnit(final int unit) {
    Logger.i(getTag(), "setUnit() " + unit);
    Prefs.putInt("com.valvino.weightdiary.UNIT", unit);
    this.unit = unit;
  }

  /**
   * Gets the resource ID for title that describes the new feature.
   *
   * @return The resource ID for title that describes the new feature.
   */
  @StringRes
  protected abstract int getWhatNewSubtitle();

  /**
   * {@inheritDoc}
   */
  @Override
  protected OnCompletionListener<Result<String>> getPickerCompletionListener() {
    return null;
  }

  /**
   * Reminder for subclasses to call {@link WNBaseActivity#terminate()} or
   * {@link WNBaseActivity#terminateAndStartAction(int)}.
   */
  protected abstract void dontForgetToCallTerminate();

  /**
   * Finishes the activity, returning the processed version code as result.
   */
  protected void terminate() {
    Logger.i(TAG, "terminate with processingVersionCode " + processingVersionCode);
    Intent intent = new Intent();
    // The result uses the same extra key as the incoming intent, so the caller reads back the
    // value it passed in.
    intent.putExtra("EXTRA_SHOWING_UPDATES_FOR_VERSION_CODE", processingVersionCode);
    // RESULT_OK is returned even when the user skips. The two finishing paths differ only in
    // whether EXTRA_ACTION is present.
    setResult(Activity.RESULT_OK, intent);
    finish();
  }

  /**
   * Finishes the activity, returning the processed version code and the action to start as result.
   *
   * @param action the action to start.
   */
  protected void terminateAndStartAction(int action) {
    Logger.i(TAG, "terminateAndStartAction with processingVersionCode " + processingVersionCode);
    Intent intent = new Intent();
    intent.putExtra("EXTRA_SHOWING_UPDATES_FOR_VERSION_CODE", processingVersionCode);
    // In the shown subclasses, action is one of the SHOW_* constants. Its absence is what marks a
    // plain terminate().
    intent.putExtra("EXTRA_ACTION", action);

    setResult(Activity.RESULT_OK, intent);

    finish();
  }

  /**
   * These screens use no Google sign-in.
   */
  @Override
  protected boolean usesGoogleSignIn() {
    return false;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  protected int getInterstitialAdUnitId() {
    return -1;
  }

  @Override
  protected void onSignedIn(GoogleSignInAccount googleSignInAccount, boolean reconnect) {
  }

  @Override
  protected void onSignedOut() {
  }
}

/*
 * Looks up the account-sync screen's child views by id under a given root and holds typed
 * references to them. bind is the only way to get an instance. It checks each required id in turn
 * and stops at the first one absent from the tree. Otherwise it hands every view it found to the
 * private constructor, which assigns the exposed fields. getRoot returns the same object that was
 * passed to bind, so that view must itself be a LinearLayout. The instance holds only these
 * references and does not track later changes to the tree.
 */
package com.valvino.weightdiary.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvevel.commonutils.widget.CircleImageView;
import com.valvino.weightdiary.R;
import com.valvino.weightdiary.view.widgets.CallToActionView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import io.ghyeok.stickyswitch.widget.StickySwitch;

public final class AccountSyncBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; it is typed as LinearLayout because bind casts
   * the passed view to that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView accountInfo;

  @NonNull
  public final CircleImageView accountImage;

  @NonNull
  public final StickySwitch autoSyncSwitch;

  @NonNull
  public final RelativeLayout lastSyncContainer;

  @NonNull
  public final TextView lastSyncValue;

  @NonNull
  public final CallToActionView linkCta;

  @NonNull
  public final TextView noAccountText;

  @NonNull
  public final CallToActionView syncNowCta;

  @NonNull
  public final CallToActionView unlinkCta;

  /**
   * Private, so instances come only from bind, which confirms every argument is non-null before
   * calling it.
   */
  private AccountSyncBinding(@NonNull LinearLayout rootView, @NonNull TextView accountInfo,
      @NonNull CircleImageView accountImage, @NonNull TextView autoSyncExplanationTv,
      @NonNull StickySwitch autoSyncSwitch, @NonNull TextView autoSyncTv,
      @NonNull LinearLayout rootLayout, @NonNull RelativeLayout lastSyncContainer,
      @NonNull TextView lastSyncTv, @NonNull TextView lastSyncValue,
      @NonNull CallToActionView linkCta, @NonNull TextView linkedAccountTv,
      @NonNull TextView manualSyncTv, @NonNull TextView noAccountText,
      @NonNull CallToActionView syncNowCta, @NonNull CallToActionView unlinkCta) {
    this.rootView = rootView;
    this.accountInfo = accountInfo;
    this.accountImage = accountImage;
    this.autoSyncSwitch = autoSyncSwitch;
    this.lastSyncContainer = lastSyncContainer;
    this.lastSyncValue = lastSyncValue;
    this.linkCta = linkCta;
    this.noAccountText = noAccountText;
    this.syncNowCta = syncNowCta;
    this.unlinkCta = unlinkCta;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * findViewById matches the root itself and any descendant, so the ids may sit at any depth below
   * rootView.
   */
  @NonNull
  public static AccountSyncBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.account_info_tv;
      TextView accountInfo = rootView.findViewById(id);
      if (accountInfo == null) {
        break missingId;
      }

      id = R.id.account_iv;
      CircleImageView accountImage = rootView.findViewById(id);
      if (accountImage == null) {
        break missingId;
      }

      id = R.id.auto_sync_explanation_tv;
      TextView autoSyncExplanationTv = rootView.findViewById(id);
      if (autoSyncExplanationTv == null) {
        break missingId;
      }

      id = R.id.auto_sync_switch;
      StickySwitch autoSyncSwitch = rootView.findViewById(id);
      if (autoSyncSwitch == null) {
        break missingId;
      }

      id = R.id.auto_sync_tv;
      TextView autoSyncTv = rootView.findViewById(id);
      if (autoSyncTv == null) {
        break missingId;
      }

      // This cast runs before the remaining lookups. A root that is not a LinearLayout fails here
      // with ClassCastException rather than the missing-view exception, even if a later id is also
      // absent.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.last_sync_container;
      RelativeLayout lastSyncContainer = rootView.findViewById(id);
      if (lastSyncContainer == null) {
        break missingId;
      }

      id = R.id.last_sync_tv;
      TextView lastSyncTv = rootView.findViewById(id);
      if (lastSyncTv == null) {
        break missingId;
      }

      id = R.id.last_sync_value_tv;
      TextView lastSyncValue = rootView.findViewById(id);
      if (lastSyncValue == null) {
        break missingId;
      }

      id = R.id.link_cta;
      CallToActionView linkCta = rootView.findViewById(id);
      if (linkCta == null) {
        break missingId;
      }

      id = R.id.linked_account_tv;
      TextView linkedAccountTv = rootView.findViewById(id);
      if (linkedAccountTv == null) {
        break missingId;
      }

      id = R.id.manual_sync_tv;
      TextView manualSyncTv = rootView.findViewById(id);
      if (manualSyncTv == null) {
        break missingId;
      }

      id = R.id.no_account_tv;
      TextView noAccountText = rootView.findViewById(id);
      if (noAccountText == null) {
        break missingId;
      }

      id = R.id.sync_now_cta;
      CallToActionView syncNowCta = rootView.findViewById(id);
      if (syncNowCta == null) {
        break missingId;
      }

      id = R.id.unlink_cta;
      CallToActionView unlinkCta = rootView.findViewById(id);
      if (unlinkCta == null) {
        break missingId;
      }

      // Reached only when every lookup above succeeded; rootLayout and the first argument are the
      // same object.
      return new AccountSyncBinding((LinearLayout) rootView, accountInfo, accountImage,
          autoSyncExplanationTv, autoSyncSwitch, autoSyncTv, rootLayout, lastSyncContainer,
          lastSyncTv, lastSyncValue, linkCta, linkedAccountTv, manualSyncTv, noAccountText,
          syncNowCta, unlinkCta);
    }
    // id still holds the constant assigned just before the failing lookup. With account_info_tv
    // present but account_iv absent it is R.id.account_iv, and getResourceName turns it into its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers get either a binding whose fields are all
    // non-null or no binding at all.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

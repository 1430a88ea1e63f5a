/*
 * Connects UserInfoActivity to its layout. Six views are looked up and written into the activity's
 * fields, the discard icon becomes both a field and a click target, and the confirm icon and
 * height placeholder only forward clicks. unbind reverses all of this, nulling the seven activity
 * fields and detaching the three listeners, and throws if called a second time.
 */
package com.valvino.weightdiary.view.profile.userinfo;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvevel.commonutils.widget.wheelpicker.LengthWheelsView;
import com.valvino.weightdiary.R;

public class UserInfoActivity_ViewBinding implements Unbinder {
  private UserInfoActivity target;

  private View discardIvView;

  private View confirmIvView;

  private View heightPlaceholderView;

  @UiThread
  public UserInfoActivity_ViewBinding(UserInfoActivity target) {
    // Searches the whole window from its decor view, so the content view must be set before this
    // runs or a required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
    this.target = target;

    View view;
    target.lengthWheelsView = Utils.findRequiredViewAsType(source, R.id.length_wheels_view, "field 'lengthWheelsView'", LengthWheelsView.class);
    target.adViewContainer = Utils.findRequiredViewAsType(source, R.id.ad_view_container, "field 'adViewContainer'", RelativeLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.heightTv = Utils.findRequiredViewAsType(source, R.id.height_value_tv, "field 'heightTv'", TextView.class);
    // unitCard and whatsNewCard are taken as plain View, so no type check is made and the activity
    // can use only View methods on them.
    target.unitCard = Utils.findRequiredView(source, R.id.unit_card, "field 'unitCard'");
    target.whatsNewCard = Utils.findRequiredView(source, R.id.whats_new_card, "field 'whatsNewCard'");
    // The same discard_iv view is stored as the activity's discardBtn and in discardIvView, and
    // unbind clears both.
    view = Utils.findRequiredView(source, R.id.discard_iv, "field 'discardBtn' and method 'onDiscardClicked'");
    target.discardBtn = view;
    discardIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDiscardClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm_iv, "method 'onSaveClicked'");
    confirmIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.height_placeholder, "method 'onHeightPlaceholderClicked'");
    heightPlaceholderView = view;
    // Unlike the discard and confirm handlers, onHeightPlaceholderClicked receives the clicked
    // view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHeightPlaceholderClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserInfoActivity target = this.target;
    // Null target means unbind already ran, so a repeat call fails here before any field is
    // touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lengthWheelsView = null;
    target.adViewContainer = null;
    target.toolbar = null;
    target.heightTv = null;
    target.unitCard = null;
    target.whatsNewCard = null;
    target.discardBtn = null;

    discardIvView.setOnClickListener(null);
    discardIvView = null;
    confirmIvView.setOnClickListener(null);
    confirmIvView = null;
    heightPlaceholderView.setOnClickListener(null);
    heightPlaceholderView = null;
  }
}

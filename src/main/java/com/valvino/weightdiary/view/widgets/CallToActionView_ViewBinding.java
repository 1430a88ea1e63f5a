package com.valvino.weightdiary.view.widgets;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvino.weightdiary.R;

public class CallToActionView_ViewBinding implements Unbinder {
  private CallToActionView target;

  @UiThread
  public CallToActionView_ViewBinding(CallToActionView target) {
    // A view binds against itself, so the target is also the root searched for its child views.
    this(target, target);
  }

  @UiThread
  public CallToActionView_ViewBinding(CallToActionView target, View source) {
    this.target = target;

    // Throws at bind time if the id is missing from the layout or the view has a different type.
    // The view keeps no field for its root; the lookup only requires it.
    Utils.findRequiredViewAsType(source, R.id.cta_root_view, "field 'ctaRootView'", RelativeLayout.class);
    target.iconIv = Utils.findRequiredViewAsType(source, R.id.iconIv, "field 'iconIv'", ImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.nameTv, "field 'nameTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CallToActionView target = this.target;
    // A second unbind throws instead of doing nothing; clearing target first makes any later call
    // fail this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iconIv = null;
    target.nameTv = null;
  }
}

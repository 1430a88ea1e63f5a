/*
 * Binds the one view every what's-new screen shares, the subtitle text, into WNBaseActivity and
 * clears it again on unbind. The screen-specific bindings extend this class and run it first
 * through super.
 */
package com.valvino.weightdiary.view.whatsnew;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvino.weightdiary.R;

public class WNBaseActivity_ViewBinding implements Unbinder {
  private WNBaseActivity target;

  @UiThread
  public WNBaseActivity_ViewBinding(WNBaseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WNBaseActivity_ViewBinding(WNBaseActivity target, View source) {
    this.target = target;

    target.whatsNewSubtitle = Utils.findRequiredViewAsType(source, R.id.whats_new_subtitle, "field 'whatsNewSubtitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WNBaseActivity target = this.target;
    // Throws if already unbound; a subclass unbind reaches this check last, after clearing its own
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.whatsNewSubtitle = null;
  }
}

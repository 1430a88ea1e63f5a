/*
 * Binds WNWeightTrackerActivity's try-it-out view and wires the skip view to onSkipClicked through
 * a debouncing click listener. Both views are found by id under the source view, or under the
 * window's decor view with the one-argument constructor. unbind sets the field to null, detaches
 * the listener and then calls the base unbind; calling it twice throws IllegalStateException.
 */
package com.valvino.weightdiary.view.whatsnew;

import androidx.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvino.weightdiary.R;
import com.valvino.weightdiary.view.widgets.CallToActionView;

public class WNWeightTrackerActivity_ViewBinding extends WNBaseActivity_ViewBinding {
  private WNWeightTrackerActivity target;

  /**
   * Held only so unbind can remove the skip listener.
   */
  private View view2131362525;

  @UiThread
  public WNWeightTrackerActivity_ViewBinding(WNWeightTrackerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WNWeightTrackerActivity_ViewBinding(final WNWeightTrackerActivity target, View source) {
    // The base binding handles the WNBaseActivity fields before this class binds the CTA.
    super(target, source);

    this.target = target;

    View view;
    target.tryItOutCta = Utils.findRequiredViewAsType(source, R.id.try_it_out_cta, "field 'tryItOutCta'", CallToActionView.class);
    view = Utils.findRequiredView(source, R.id.skip_tv, "method 'onSkipClicked'");
    view2131362525 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSkipClicked();
      }
    });
  }

  @Override
  public void unbind() {
    WNWeightTrackerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tryItOutCta = null;

    view2131362525.setOnClickListener(null);
    view2131362525 = null;

    super.unbind();
  }
}

/*
 * Extends the base binding for the picture-comparison what's-new screen. The base binds the
 * subtitle first, then this class binds the try-it-out call-to-action and sends skip clicks to
 * onSkipClicked, which finishes with the version code but no action. unbind releases these two
 * views before handing over to the base.
 */
package com.valvino.weightdiary.view.whatsnew;

import androidx.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvino.weightdiary.R;
import com.valvino.weightdiary.view.widgets.CallToActionView;

public class WNPicComparisonActivity_ViewBinding extends WNBaseActivity_ViewBinding {
  /**
   * Kept apart from the base class's own target, so a repeated unbind fails here before reaching
   * the base.
   */
  private WNPicComparisonActivity target;

  private View skipTvView;

  @UiThread
  public WNPicComparisonActivity_ViewBinding(WNPicComparisonActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WNPicComparisonActivity_ViewBinding(final WNPicComparisonActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Only the field is bound; the activity sets its click listener, which finishes with the
    // picture-comparison action.
    target.tryItOutCta = Utils.findRequiredViewAsType(source, R.id.try_it_out_cta, "field 'tryItOutCta'", CallToActionView.class);
    view = Utils.findRequiredView(source, R.id.skip_tv, "method 'onSkipClicked'");
    skipTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSkipClicked();
      }
    });
  }

  @Override
  public void unbind() {
    WNPicComparisonActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tryItOutCta = null;

    skipTvView.setOnClickListener(null);
    skipTvView = null;

    // Runs after this screen's views are cleared, so the base releases the subtitle last.
    super.unbind();
  }
}

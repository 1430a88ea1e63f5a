/*
 * Binds the toolbar of an IdealWeightActivity and makes the back icon call onBackPressed. Only the
 * toolbar is required; the back icon is optional. unbind clears both and throws if called twice.
 */
package com.valvino.weightdiary.view.chartview.widgets;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvino.weightdiary.R;

public class IdealWeightActivity_ViewBinding implements Unbinder {
  private IdealWeightActivity target;

  private View backIvView;

  @UiThread
  public IdealWeightActivity_ViewBinding(IdealWeightActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IdealWeightActivity_ViewBinding(final IdealWeightActivity target, View view) {
    this.target = target;

    // Throws if the layout has no Toolbar with this id.
    target.toolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = view.findViewById(R.id.back_iv);
    // No back icon means no listener and a null backIvView.
    if (view != null) {
      backIvView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onBackPressed();
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    IdealWeightActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Once target is null, a later unbind throws above.
    this.target = null;

    target.toolbar = null;

    if (backIvView != null) {
      // Removing the listener lets the activity be released.
      backIvView.setOnClickListener(null);
      backIvView = null;
    }
  }
}

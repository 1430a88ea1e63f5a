/*
 * Binds a FatActivity's toolbar and its category and percentage texts into fields, and makes the
 * back icon call onBackPressed. Views are found under the decor view or a given root. unbind
 * clears the fields and the listener, and a second call throws.
 */
package com.valvino.weightdiary.view.chartview.widgets;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvino.weightdiary.R;

public class FatActivity_ViewBinding implements Unbinder {
  private FatActivity target;

  private View backIvView;

  @UiThread
  public FatActivity_ViewBinding(FatActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FatActivity_ViewBinding(final FatActivity target, View view) {
    this.target = target;

    // Throws if the layout has no Toolbar with this id.
    target.toolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // These two may be null when the layout lacks them; readers must check.
    target.fatCategoryText = Utils.findOptionalViewAsType(view, R.id.category_result_tv, "field 'fatCategoryText'", TextView.class);
    target.fatPercentText = Utils.findOptionalViewAsType(view, R.id.fat_perc_tv, "field 'fatPercentText'", TextView.class);
    // The root variable is reused for the optional back icon; with no icon, nothing is wired.
    view = view.findViewById(R.id.back_iv);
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
    FatActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields makes a repeated unbind fail fast.
    this.target = null;

    target.toolbar = null;
    target.fatCategoryText = null;
    target.fatPercentText = null;

    if (backIvView != null) {
      // Detaching the listener releases its reference to the activity.
      backIvView.setOnClickListener(null);
      backIvView = null;
    }
  }
}

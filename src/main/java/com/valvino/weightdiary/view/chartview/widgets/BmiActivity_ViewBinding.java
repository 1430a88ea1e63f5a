/*
 * Binds a BmiActivity's toolbar, BMI value text, category image and category text into its fields,
 * and makes the back icon call onBackPressed. The one-argument constructor looks views up under
 * the activity's window decor view. unbind reverses the binding and may run only once per
 * instance.
 */
package com.valvino.weightdiary.view.chartview.widgets;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvino.weightdiary.R;

public class BmiActivity_ViewBinding implements Unbinder {
  private BmiActivity target;

  private View backIvView;

  @UiThread
  public BmiActivity_ViewBinding(BmiActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BmiActivity_ViewBinding(final BmiActivity target, View view) {
    this.target = target;

    // Each of these four lookups throws if the id is missing or its view has another type.
    target.toolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.bmiText = Utils.findRequiredViewAsType(view, R.id.bmi_value_tv, "field 'bmiText'", TextView.class);
    target.categoryImage = Utils.findRequiredViewAsType(view, R.id.bmi_people_iv, "field 'categoryImage'", ImageView.class);
    target.categoryText = Utils.findRequiredViewAsType(view, R.id.bmi_category_tv, "field 'categoryText'", TextView.class);
    // The back icon is optional; if it is absent, no listener is set and backIvView stays null.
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
    BmiActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any second unbind throw above.
    this.target = null;

    target.toolbar = null;
    target.bmiText = null;
    target.categoryImage = null;
    target.categoryText = null;

    if (backIvView != null) {
      // Removing the listener drops its hold on the activity.
      backIvView.setOnClickListener(null);
      backIvView = null;
    }
  }
}

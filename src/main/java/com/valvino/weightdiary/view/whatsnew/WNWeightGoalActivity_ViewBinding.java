/*
 * Connects WNWeightGoalActivity's annotated fields and click methods to the views of a layout, and
 * undoes that on unbind. The constructor looks up each required view by id, casting it to the
 * field's type. It then attaches debouncing click listeners that call onDateClicked and
 * onSkipClicked. The one-argument constructor uses the activity window's decor view as the search
 * root. unbind clears the fields and detaches both listeners, then lets the base binding clear its
 * own fields.
 */
package com.valvino.weightdiary.view.whatsnew;

import androidx.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvevel.commonutils.widget.RotatingArrowsFab;
import com.dalvevel.commonutils.widget.wheelpicker.WeightWheelsView;
import com.valvino.weightdiary.R;
import com.valvino.weightdiary.view.widgets.CallToActionView;

public class WNWeightGoalActivity_ViewBinding extends WNBaseActivity_ViewBinding {
  private WNWeightGoalActivity target;

  /**
   * Kept so unbind can detach the date row's click listener.
   */
  private View view2131362070;

  /**
   * Kept so unbind can detach the skip view's click listener.
   */
  private View view2131362525;

  @UiThread
  public WNWeightGoalActivity_ViewBinding(WNWeightGoalActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WNWeightGoalActivity_ViewBinding(final WNWeightGoalActivity target, View source) {
    // The base binding sets up the fields declared in WNBaseActivity before this class binds its
    // own.
    super(target, source);

    this.target = target;

    View view;
    target.weightGoalWheelsView = Utils.findRequiredViewAsType(source, R.id.weight_goal_wheels_view, "field 'weightGoalWheelsView'", WeightWheelsView.class);
    target.dateTv = Utils.findRequiredViewAsType(source, R.id.dateTv, "field 'dateTv'", TextView.class);
    target.weightGoalPathLl = Utils.findRequiredViewAsType(source, R.id.weight_goal_path_ll, "field 'weightGoalPathLl'", LinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.wn_scroll_view, "field 'scrollView'", ScrollView.class);
    target.rotatingArrowFab = Utils.findRequiredViewAsType(source, R.id.rotating_arrow_fab, "field 'rotatingArrowFab'", RotatingArrowsFab.class);
    target.saveCta = Utils.findRequiredViewAsType(source, R.id.save_cta, "field 'saveCta'", CallToActionView.class);
    view = Utils.findRequiredView(source, R.id.dateView, "method 'onDateClicked'");
    view2131362070 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDateClicked();
      }
    });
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
    WNWeightGoalActivity target = this.target;
    // A second unbind call throws, because target is set to null on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.weightGoalWheelsView = null;
    target.dateTv = null;
    target.weightGoalPathLl = null;
    target.scrollView = null;
    target.rotatingArrowFab = null;
    target.saveCta = null;

    view2131362070.setOnClickListener(null);
    view2131362070 = null;
    view2131362525.setOnClickListener(null);
    view2131362525 = null;

    super.unbind();
  }
}

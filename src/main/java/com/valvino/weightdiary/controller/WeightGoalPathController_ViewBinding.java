/*
 * Connects a WeightGoalPathController to the views under a source view. It fills the six image and
 * text fields, wires the three option containers to the controller's click methods, and loads the
 * two background drawables from the source's context. unbind reverses the view and listener parts
 * and may be called only once.
 */
package com.valvino.weightdiary.controller;

import android.content.Context;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvino.weightdiary.R;

public class WeightGoalPathController_ViewBinding implements Unbinder {
  private WeightGoalPathController target;

  /**
   * The three clicked containers are kept so unbind can later detach their listeners.
   */
  private View view2131361909;

  private View view2131362274;

  private View view2131362279;

  @UiThread
  public WeightGoalPathController_ViewBinding(final WeightGoalPathController target, View
      source) {
    this.target = target;

    View view;
    // Each lookup is required: a missing id or a view of the wrong type in source makes the
    // binding fail here instead of leaving a null field.
    target.maintainingIv = Utils.findRequiredViewAsType(source, R.id.maintaining_iv, "field " +
        "'maintainingIv'", ImageView.class);
    target.maintainingTv = Utils.findRequiredViewAsType(source, R.id.maintaining_tv, "field " +
        "'maintainingTv'", TextView.class);
    target.losingWeightIv = Utils.findRequiredViewAsType(source, R.id.losing_weight_iv, "field " +
        "'losingWeightIv'", ImageView.class);
    target.losingWeightTv = Utils.findRequiredViewAsType(source, R.id.losing_weight_tv, "field " +
        "'losingWeightTv'", TextView.class);
    target.bulkingIv = Utils.findRequiredViewAsType(source, R.id.bulking_iv, "field 'bulkingIv'",
        ImageView.class);
    target.bulkingTv = Utils.findRequiredViewAsType(source, R.id.bulking_tv, "field 'bulkingTv'",
        TextView.class);
    view = Utils.findRequiredView(source, R.id.bulking_ll, "method 'bulkingClicked'");
    view2131361909 = view;
    // DebouncingOnClickListener forwards the click to the controller's handler while filtering
    // rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.bulkingClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.losing_weight_ll, "method 'losingWeightClicked'");
    view2131362274 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.losingWeightClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.maintaining_ll, "method 'maintainingClicked'");
    view2131362279 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.maintainingClicked();
      }
    });

    // Both drawables are resolved through ContextCompat with the source view's context.
    Context context = source.getContext();
    target.bgCta = ContextCompat.getDrawable(context, R.drawable.bg_cta);
    target.bgCtaGrey = ContextCompat.getDrawable(context, R.drawable.bg_cta_grey);
  }

  @Override
  @CallSuper
  public void unbind() {
    WeightGoalPathController target = this.target;
    // A second unbind finds target null and throws, so each binding must be unbound exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.maintainingIv = null;
    target.maintainingTv = null;
    target.losingWeightIv = null;
    target.losingWeightTv = null;
    target.bulkingIv = null;
    target.bulkingTv = null;

    // Listeners are cleared so the containers no longer call into the controller; the two drawable
    // fields on the target are left set.
    view2131361909.setOnClickListener(null);
    view2131361909 = null;
    view2131362274.setOnClickListener(null);
    view2131362274 = null;
    view2131362279.setOnClickListener(null);
    view2131362279 = null;
  }
}

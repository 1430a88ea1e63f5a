/*
 * Adds the overview screen's own views, a forward-click handler and two colours to the base
 * achievement binding. The constructor first lets the parent bind the shared views. It then fills
 * the smile rating, touch blocker, path text and spacer fields, wires the forward arrow to
 * onBackClicked, and reads the red and green colour resources into int fields. unbind clears the
 * subclass fields and the listener before handing over to the parent.
 */
package com.valvino.weightdiary.view.achievement;

import android.content.Context;
import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hsalf.smilerating.SmileRating;
import com.valvino.weightdiary.R;

public class OverviewNewMeasurementActivity_ViewBinding extends AchievementUnlockedBaseActivity_ViewBinding {
  private OverviewNewMeasurementActivity target;

  private View forwardIv;

  @UiThread
  public OverviewNewMeasurementActivity_ViewBinding(OverviewNewMeasurementActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OverviewNewMeasurementActivity_ViewBinding(final OverviewNewMeasurementActivity target,
      View source) {
    super(target, source);

    this.target = target;

    // Each of these lookups throws when its id is missing, so the layout must contain all four
    // views as well as forward_iv.
    target.smileRating = Utils.findRequiredViewAsType(source, R.id.smile_rating, "field 'smileRating'", SmileRating.class);
    target.touchBlockerView = Utils.findRequiredView(source, R.id.touch_blocker_view, "field 'touchBlockerView'");
    target.pathTv = Utils.findRequiredViewAsType(source, R.id.ahc_weight_goal_path, "field 'pathTv'", TextView.class);
    target.spacer = Utils.findRequiredView(source, R.id.spacer, "field 'spacer'");
    View view;
    view = Utils.findRequiredView(source, R.id.forward_iv, "method 'onBackClicked'");
    forwardIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClicked();
      }
    });

    // The colours are resolved once, from the view tree's context, at bind time; unbind does not
    // touch these int fields, so they keep their values afterwards.
    Context context = source.getContext();
    target.red = ContextCompat.getColor(context, R.color.red600);
    target.green = ContextCompat.getColor(context, R.color.green_600);
  }

  @Override
  public void unbind() {
    OverviewNewMeasurementActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smileRating = null;
    target.touchBlockerView = null;
    target.pathTv = null;
    target.spacer = null;

    forwardIv.setOnClickListener(null);
    forwardIv = null;

    super.unbind();
  }
}

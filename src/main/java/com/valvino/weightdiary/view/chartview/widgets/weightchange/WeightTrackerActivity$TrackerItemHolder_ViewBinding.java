/*
 * Binds the four views of a tracker row holder (interval text, two value texts and a square image)
 * from the row view by id, and releases them again on unbind; a holder cannot be used until the
 * constructor has run.
 */
package com.valvino.weightdiary.view.chartview.widgets.weightchange;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalvevel.commonutils.widget.SquareAsHeightImageView;
import com.valvino.weightdiary.R;

public class WeightTrackerActivity$TrackerItemHolder_ViewBinding implements Unbinder {
  private WeightTrackerActivity.TrackerItemHolder target;

  @UiThread
  public WeightTrackerActivity$TrackerItemHolder_ViewBinding(WeightTrackerActivity.TrackerItemHolder target,
      View source) {
    this.target = target;

    // Each lookup fails at bind time if the row layout lacks the id or the view has another type.
    target.intervalTv = Utils.findRequiredViewAsType(source, R.id.interval_tv, "field 'intervalTv'", TextView.class);
    target.valueTv = Utils.findRequiredViewAsType(source, R.id.value_tv, "field 'valueTv'", TextView.class);
    target.value2Tv = Utils.findRequiredViewAsType(source, R.id.value_2_tv, "field 'value2Tv'", TextView.class);
    target.valueIv = Utils.findRequiredViewAsType(source, R.id.value_iv, "field 'valueIv'", SquareAsHeightImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WeightTrackerActivity.TrackerItemHolder target = this.target;
    // Target is cleared on the first call, so a second unbind throws instead of nulling twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.intervalTv = null;
    target.valueTv = null;
    target.value2Tv = null;
    target.valueIv = null;
  }
}

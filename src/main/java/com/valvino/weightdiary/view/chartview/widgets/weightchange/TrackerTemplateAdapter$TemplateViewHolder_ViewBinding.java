/*
 * Connects a TrackerTemplateAdapter.TemplateViewHolder to its item layout. The constructor looks
 * up each of the eight views by id inside the source view and stores it in the matching holder
 * field. unbind() clears those fields and drops the holder reference. Utils.findRequiredView and
 * findRequiredViewAsType throw an exception naming the field when an id is absent, so the layout
 * must contain every id used here.
 */
package com.valvino.weightdiary.view.chartview.widgets.weightchange;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvino.weightdiary.R;

public class TrackerTemplateAdapter$TemplateViewHolder_ViewBinding implements Unbinder {
  private TrackerTemplateAdapter.TemplateViewHolder target;

  @UiThread
  public TrackerTemplateAdapter$TemplateViewHolder_ViewBinding(
      TrackerTemplateAdapter.TemplateViewHolder target, View source) {
    this.target = target;

    target.rootViewBorders = Utils.findRequiredView(source, R.id.root_view_borders, "field 'rootViewBorders'");
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.valueTv = Utils.findRequiredViewAsType(source, R.id.value_tv, "field 'valueTv'", TextView.class);
    target.intervalTv = Utils.findRequiredViewAsType(source, R.id.interval_tv, "field 'intervalTv'", TextView.class);
    target.valueIv = Utils.findRequiredViewAsType(source, R.id.value_iv, "field 'valueIv'", ImageView.class);
    target.rootView = Utils.findRequiredView(source, R.id.root_view, "field 'rootView'");
    target.lockIv = Utils.findRequiredViewAsType(source, R.id.lock_iv, "field 'lockIv'", ImageView.class);
    target.unlockTv = Utils.findRequiredViewAsType(source, R.id.unlock_tv, "field 'unlockTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TrackerTemplateAdapter.TemplateViewHolder target = this.target;
    // A null target means unbind() already ran, so a second call throws rather than clearing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootViewBorders = null;
    target.titleTv = null;
    target.valueTv = null;
    target.intervalTv = null;
    target.valueIv = null;
    target.rootView = null;
    target.lockIv = null;
    target.unlockTv = null;
  }
}

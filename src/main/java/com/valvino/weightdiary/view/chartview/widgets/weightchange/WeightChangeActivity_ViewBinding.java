/*
 * Connects a WeightChangeActivity to its layout. The constructor looks up thirteen typed views and
 * two plain views by id and stores them in the activity's fields. It then attaches debounced click
 * listeners to four views, and each listener calls one of the activity's handler methods. unbind
 * reverses this: it clears those activity fields and detaches every listener. The views must
 * already be in the window when the binding is built, or the first lookup throws, and unbind may
 * run only once.
 */
package com.valvino.weightdiary.view.chartview.widgets.weightchange;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvino.weightdiary.R;

public class WeightChangeActivity_ViewBinding implements Unbinder {
  /**
   * Kept so unbind can reach the activity's fields; a null here means the bindings were already
   * cleared.
   */
  private WeightChangeActivity target;

  /**
   * Views that carry a listener are kept privately so unbind can detach it, even for dateView and
   * back_iv, which have no field on the activity.
   */
  private View view2131361874;

  private View view2131362658;

  private View view2131362070;

  private View view2131361870;

  @UiThread
  public WeightChangeActivity_ViewBinding(WeightChangeActivity target) {
    // Searches the whole window's decor view, so every id in the activity's content and toolbar
    // can be found from this one root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WeightChangeActivity_ViewBinding(final WeightChangeActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType throws IllegalStateException if the id is absent or the view is
    // not of the given class; the quoted text is used only in that error message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.rootRl = Utils.findRequiredViewAsType(source, R.id.root_rl, "field 'rootRl'", RelativeLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
    target.dateTv = Utils.findRequiredViewAsType(source, R.id.dateTv, "field 'dateTv'", TextView.class);
    target.diffTv = Utils.findRequiredViewAsType(source, R.id.diff_tv, "field 'diffTv'", TextView.class);
    target.startDateTv = Utils.findRequiredViewAsType(source, R.id.start_date_tv, "field 'startDateTv'", TextView.class);
    target.startWeightTv = Utils.findRequiredViewAsType(source, R.id.start_weight_tv, "field 'startWeightTv'", TextView.class);
    target.startBmiTv = Utils.findRequiredViewAsType(source, R.id.start_bmi_tv, "field 'startBmiTv'", TextView.class);
    target.startFatTv = Utils.findRequiredViewAsType(source, R.id.start_fat_tv, "field 'startFatTv'", TextView.class);
    target.endDateTv = Utils.findRequiredViewAsType(source, R.id.end_date_tv, "field 'endDateTv'", TextView.class);
    target.endWeightTv = Utils.findRequiredViewAsType(source, R.id.end_weight_tv, "field 'endWeightTv'", TextView.class);
    target.endBmiTv = Utils.findRequiredViewAsType(source, R.id.end_bmi_tv, "field 'endBmiTv'", TextView.class);
    target.endFatTv = Utils.findRequiredViewAsType(source, R.id.end_fat_tv, "field 'endFatTv'", TextView.class);
    // The same view object goes into the activity field and into the private field used later by
    // unbind.
    view = Utils.findRequiredView(source, R.id.before_and_after_button, "field 'beforeAndAfterButton' and method 'onBeforeAndAfterClicked'");
    target.beforeAndAfterButton = view;
    view2131361874 = view;
    // A debounced listener drops a second click that arrives before the first one's handling has
    // been reset, so a quick double tap runs onBeforeAndAfterClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBeforeAndAfterClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.weight_tracker_button, "field 'weightTrackerButton' and method 'onWeightTrackerClicked'");
    target.weightTrackerButton = view;
    view2131362658 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWeightTrackerClicked();
      }
    });
    // Only a click handler is wanted here, so the view is not stored on the activity.
    view = Utils.findRequiredView(source, R.id.dateView, "method 'onDateClicked'");
    view2131362070 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDateClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onBackClicked'");
    view2131361870 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WeightChangeActivity target = this.target;
    // Calling unbind twice throws instead of silently repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so any later unbind call hits the guard above.
    this.target = null;

    target.toolbar = null;
    target.rootRl = null;
    target.scrollView = null;
    target.dateTv = null;
    target.diffTv = null;
    target.startDateTv = null;
    target.startWeightTv = null;
    target.startBmiTv = null;
    target.startFatTv = null;
    target.endDateTv = null;
    target.endWeightTv = null;
    target.endBmiTv = null;
    target.endFatTv = null;
    target.beforeAndAfterButton = null;
    target.weightTrackerButton = null;

    // Removing the listeners matters because each anonymous listener captures target, and a view
    // could otherwise keep the activity reachable after unbind.
    view2131361874.setOnClickListener(null);
    view2131361874 = null;
    view2131362658.setOnClickListener(null);
    view2131362658 = null;
    view2131362070.setOnClickListener(null);
    view2131362070 = null;
    view2131361870.setOnClickListener(null);
    view2131361870 = null;
  }
}

/*
 * Connects a WeightTrackerActivity to its layout. The constructor stores found views in the
 * activity's fields: a list, a main view, twelve item views, fourteen toggle buttons and several
 * text views and containers. It also wires six debounced click listeners to the activity's
 * handlers. Finally it reads one color and three strings from the source view's resources into the
 * activity. unbind clears every view field and detaches the six listeners, but leaves the color
 * and strings in place. Binding must follow layout inflation, and unbind may run only once.
 */
package com.valvino.weightdiary.view.chartview.widgets.weightchange;

import android.content.Context;
import android.content.res.Resources;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvino.weightdiary.R;

public class WeightTrackerActivity_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind; unbind uses the null check to detect a second call.
   */
  private WeightTrackerActivity target;

  /**
   * Each private view field keeps a clickable view only so unbind can remove its listener; four of
   * them, such as back_iv, have no activity field.
   */
  private View view2131362608;

  private View view2131361870;

  private View view2131362277;

  private View view2131362518;

  private View view2131362322;

  private View view2131362325;

  @UiThread
  public WeightTrackerActivity_ViewBinding(WeightTrackerActivity target) {
    // The decor view is the search root, so ids anywhere in the activity's window resolve.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WeightTrackerActivity_ViewBinding(final WeightTrackerActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong class throws IllegalStateException with the quoted field
    // name, so the layout and the activity fields must stay in step.
    target.trackerTemplatesRv = Utils.findRequiredViewAsType(source, R.id.tracker_templates_rv, "field 'trackerTemplatesRv'", RecyclerView.class);
    // findRequiredView does no cast, so trackerMainView and item1 to item12 are bound as plain
    // View.
    target.trackerMainView = Utils.findRequiredView(source, R.id.tracker_main_view, "field 'trackerMainView'");
    target.trackerTitleTv = Utils.findRequiredViewAsType(source, R.id.tracker_title_tv, "field 'trackerTitleTv'", TextView.class);
    target.item1 = Utils.findRequiredView(source, R.id.item_1, "field 'item1'");
    target.item2 = Utils.findRequiredView(source, R.id.item_2, "field 'item2'");
    target.item3 = Utils.findRequiredView(source, R.id.item_3, "field 'item3'");
    target.item4 = Utils.findRequiredView(source, R.id.item_4, "field 'item4'");
    target.item5 = Utils.findRequiredView(source, R.id.item_5, "field 'item5'");
    target.item6 = Utils.findRequiredView(source, R.id.item_6, "field 'item6'");
    target.item7 = Utils.findRequiredView(source, R.id.item_7, "field 'item7'");
    target.item8 = Utils.findRequiredView(source, R.id.item_8, "field 'item8'");
    target.item9 = Utils.findRequiredView(source, R.id.item_9, "field 'item9'");
    target.item10 = Utils.findRequiredView(source, R.id.item_10, "field 'item10'");
    target.item11 = Utils.findRequiredView(source, R.id.item_11, "field 'item11'");
    target.item12 = Utils.findRequiredView(source, R.id.item_12, "field 'item12'");
    target.madeWithTv = Utils.findRequiredViewAsType(source, R.id.made_with_tv, "field 'madeWithTv'", TextView.class);
    // This view is both stored on the activity and given a listener; unlike the other handlers,
    // onTrackerClicked receives the clicked view.
    view = Utils.findRequiredView(source, R.id.tracker_with_footer_view, "field 'trackerWithFooterView' and method 'onTrackerClicked'");
    target.trackerWithFooterView = view;
    view2131362608 = view;
    // Debouncing drops a click that arrives before the previous click's handling has been reset,
    // so a double tap triggers the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTrackerClicked(p0);
      }
    });
    // The toggle buttons are only looked up; no listener is attached to them here.
    target.cipMonthly = Utils.findRequiredViewAsType(source, R.id.cip_monthly, "field 'cipMonthly'", ToggleButton.class);
    target.cipWeekly = Utils.findRequiredViewAsType(source, R.id.cip_weekly, "field 'cipWeekly'", ToggleButton.class);
    target.cipDaily = Utils.findRequiredViewAsType(source, R.id.cip_daily, "field 'cipDaily'", ToggleButton.class);
    target.cipWeight = Utils.findRequiredViewAsType(source, R.id.cip_weight, "field 'cipWeight'", ToggleButton.class);
    target.cipDiff = Utils.findRequiredViewAsType(source, R.id.cip_diff, "field 'cipDiff'", ToggleButton.class);
    target.cipBoth = Utils.findRequiredViewAsType(source, R.id.cip_both, "field 'cipBoth'", ToggleButton.class);
    target.cipCircle = Utils.findRequiredViewAsType(source, R.id.cip_circle, "field 'cipCircle'", ToggleButton.class);
    target.cipSquare = Utils.findRequiredViewAsType(source, R.id.cip_square, "field 'cipSquare'", ToggleButton.class);
    target.cipStar = Utils.findRequiredViewAsType(source, R.id.cip_star, "field 'cipStar'", ToggleButton.class);
    // The field cipStar10 pairs with id cip_star_10p, so renaming either side must keep the
    // pairing shown here.
    target.cipStar10 = Utils.findRequiredViewAsType(source, R.id.cip_star_10p, "field 'cipStar10'", ToggleButton.class);
    target.cipFromFirstDayOfYear = Utils.findRequiredViewAsType(source, R.id.cip_from_first_day_of_year, "field 'cipFromFirstDayOfYear'", ToggleButton.class);
    target.cipFromStartDate = Utils.findRequiredViewAsType(source, R.id.cip_from_start_date, "field 'cipFromStartDate'", ToggleButton.class);
    target.cipAsNumber = Utils.findRequiredViewAsType(source, R.id.cip_as_number, "field 'cipAsNumber'", ToggleButton.class);
    target.cipAsCalendarDate = Utils.findRequiredViewAsType(source, R.id.cip_as_calendar_date, "field 'cipAsCalendarDate'", ToggleButton.class);
    target.dateStartContainer = Utils.findRequiredViewAsType(source, R.id.date_start_container, "field 'dateStartContainer'", ViewGroup.class);
    target.dateStartExplanationTv = Utils.findRequiredViewAsType(source, R.id.date_start_explanation_tv, "field 'dateStartExplanationTv'", TextView.class);
    target.startCountingFromTv = Utils.findRequiredViewAsType(source, R.id.start_counting_from_tv, "field 'startCountingFromTv'", TextView.class);
    target.navTitleTv = Utils.findRequiredViewAsType(source, R.id.nav_title_tv, "field 'navTitleTv'", TextView.class);
    // back_iv, magic_iv, share_iv, nav_left_iv and nav_right_iv are bound only for clicks and get
    // no activity field.
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onBackClicked'");
    view2131361870 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.magic_iv, "method 'onMagicClicked'");
    view2131362277 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMagicClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.share_iv, "method 'onShareClicked'");
    view2131362518 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareClicked();
      }
    });
    // The left and right navigation icons call showPrevCard and showNextCard, so card paging is
    // driven from these two listeners.
    view = Utils.findRequiredView(source, R.id.nav_left_iv, "method 'showPrevCard'");
    view2131362322 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showPrevCard();
      }
    });
    view = Utils.findRequiredView(source, R.id.nav_right_iv, "method 'showNextCard'");
    view2131362325 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showNextCard();
      }
    });
    // Resources come from the source view's context; with the one-argument constructor that is the
    // decor view's context, which is the activity's own.
    Context context = source.getContext();
    Resources res = context.getResources();
    // ContextCompat.getColor resolves the color through the context, and the result is stored as a
    // plain int.
    target.colorTransparent = ContextCompat.getColor(context, R.color.transparent);
    // The three strings are read once at bind time and stay on the activity after unbind.
    target.monthStr = res.getString(R.string.month);
    target.weekStr = res.getString(R.string.week);
    target.dayStr = res.getString(R.string.day);
  }

  @Override
  @CallSuper
  public void unbind() {
    WeightTrackerActivity target = this.target;
    // A second unbind throws IllegalStateException rather than nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only view references are cleared here; colorTransparent and the three strings are left as
    // they are.
    target.trackerTemplatesRv = null;
    target.trackerMainView = null;
    target.trackerTitleTv = null;
    target.item1 = null;
    target.item2 = null;
    target.item3 = null;
    target.item4 = null;
    target.item5 = null;
    target.item6 = null;
    target.item7 = null;
    target.item8 = null;
    target.item9 = null;
    target.item10 = null;
    target.item11 = null;
    target.item12 = null;
    target.madeWithTv = null;
    target.trackerWithFooterView = null;
    target.cipMonthly = null;
    target.cipWeekly = null;
    target.cipDaily = null;
    target.cipWeight = null;
    target.cipDiff = null;
    target.cipBoth = null;
    target.cipCircle = null;
    target.cipSquare = null;
    target.cipStar = null;
    target.cipStar10 = null;
    target.cipFromFirstDayOfYear = null;
    target.cipFromStartDate = null;
    target.cipAsNumber = null;
    target.cipAsCalendarDate = null;
    target.dateStartContainer = null;
    target.dateStartExplanationTv = null;
    target.startCountingFromTv = null;
    target.navTitleTv = null;

    // Listeners are detached before the private references are dropped, because each anonymous
    // listener captures target and would otherwise keep the activity reachable from its view.
    view2131362608.setOnClickListener(null);
    view2131362608 = null;
    view2131361870.setOnClickListener(null);
    view2131361870 = null;
    view2131362277.setOnClickListener(null);
    view2131362277 = null;
    view2131362518.setOnClickListener(null);
    view2131362518 = null;
    view2131362322.setOnClickListener(null);
    view2131362322 = null;
    view2131362325.setOnClickListener(null);
    view2131362325 = null;
  }
}

/*
 * Connects a TabActivityBase to its layout: it looks up each required view by id, stores it in the
 * activity's fields, and attaches debounced click listeners that call the activity's add and tab
 * handlers. It also resolves one color and one drawable from the source view's context. unbind()
 * reverses all of this and may run only once per binding. Keeping each clicked view in a field of
 * this binder is what lets unbind detach the listeners later.
 */
package com.valvino.weightdiary.view.base;

import android.content.Context;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvevel.commonutils.widget.RotatingArrowsFab;
import com.valvino.weightdiary.R;

public class TabActivityBase_ViewBinding implements Unbinder {
  private TabActivityBase target;

  /**
   * Kept only so unbind() can remove the click listener; the four nav fields below serve the same
   * purpose.
   */
  private View addIvClickView;

  private View navChartView;

  private View navSettingsView;

  private View navListView;

  private View navProfileView;

  @UiThread
  public TabActivityBase_ViewBinding(TabActivityBase target) {
    // With no source given, the whole window decor view is searched, so any of the ids below can
    // sit anywhere in the activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TabActivityBase_ViewBinding(final TabActivityBase target, View source) {
    // unbind() reads this field to detect a binding that has already been cleared.
    this.target = target;

    View view;
    // Each required lookup fails with an exception naming the field if the id is absent or the
    // view has a different type, so the layout must contain all of these ids.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarLeftButton1Container = Utils.findRequiredViewAsType(source, R.id.toolbar_left_button_1_container, "field 'toolbarLeftButton1Container'", FrameLayout.class);
    target.toolbarRightButton1Container = Utils.findRequiredViewAsType(source, R.id.toolbar_right_button_1_container, "field 'toolbarRightButton1Container'", FrameLayout.class);
    target.toolbarRightButton2Container = Utils.findRequiredViewAsType(source, R.id.toolbar_right_button_2_container, "field 'toolbarRightButton2Container'", FrameLayout.class);
    target.tabChartNotificationDot = Utils.findRequiredView(source, R.id.tab_chart_notification_dot, "field 'tabChartNotificationDot'");
    target.rootRl = Utils.findRequiredViewAsType(source, R.id.root_rl, "field 'rootRl'", RelativeLayout.class);
    target.contentContainer = Utils.findRequiredViewAsType(source, R.id.content_container, "field 'contentContainer'", FrameLayout.class);
    target.toolbarSubtitleTv = Utils.findRequiredViewAsType(source, R.id.toolbar_subtitle_tv, "field 'toolbarSubtitleTv'", TextView.class);
    target.overlay = Utils.findRequiredView(source, R.id.overlay, "field 'overlay'");
    // add_iv both fills the addIv field, which startTutorial uses as an anchor, and triggers
    // onAddClicked.
    view = Utils.findRequiredView(source, R.id.add_iv, "field 'addIv' and method 'onAddClicked'");
    target.addIv = view;
    addIvClickView = view;
    // A debouncing listener drops a click that arrives before the previous click's reset has run,
    // so a quick double tap does not open two add screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddClicked();
      }
    });
    target.rotatingArrowsFab = Utils.findRequiredViewAsType(source, R.id.rotating_arrow_fab, "field 'rotatingArrowsFab'", RotatingArrowsFab.class);
    target.bottomBar = Utils.findRequiredViewAsType(source, R.id.bottom_bar_with_tabs, "field 'bottomBar'", ViewGroup.class);
    view = Utils.findRequiredView(source, R.id.nav_chart, "method 'onNavChartClicked'");
    navChartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed along so switchTab can compare its id with getTabId() and
        // ignore taps on the current tab.
        target.onNavChartClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.nav_settings, "method 'onNavSettingsClicked'");
    navSettingsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNavSettingsClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.nav_list, "method 'onNavListClicked'");
    navListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNavListClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.nav_profile, "method 'onNavProfileClicked'");
    navProfileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNavProfileClicked(p0);
      }
    });
    // Color and drawable come from the source view's context, so they follow that context's theme
    // and configuration.
    Context context = source.getContext();
    target.whiteTransparent = ContextCompat.getColor(context, R.color.white_transparent);
    target.tabSelectedBg = ContextCompat.getDrawable(context, R.drawable.tab_selected_bg);
  }

  @Override
  @CallSuper
  public void unbind() {
    TabActivityBase target = this.target;
    // A second call to unbind() throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.toolbarLeftButton1Container = null;
    target.toolbarRightButton1Container = null;
    target.toolbarRightButton2Container = null;
    target.tabChartNotificationDot = null;
    target.rootRl = null;
    target.contentContainer = null;
    target.toolbarSubtitleTv = null;
    target.overlay = null;
    target.addIv = null;
    target.rotatingArrowsFab = null;
    target.bottomBar = null;

    // Clearing the listeners stops these views from keeping the activity reachable through the
    // anonymous listeners after unbind.
    addIvClickView.setOnClickListener(null);
    addIvClickView = null;
    navChartView.setOnClickListener(null);
    navChartView = null;
    navSettingsView.setOnClickListener(null);
    navSettingsView = null;
    navListView.setOnClickListener(null);
    navListView = null;
    navProfileView.setOnClickListener(null);
    navProfileView = null;
  }
}

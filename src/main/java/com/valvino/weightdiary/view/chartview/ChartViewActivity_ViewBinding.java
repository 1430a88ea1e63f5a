/*
 * Binds ChartViewActivity's chart, text views, toggle buttons and widget tiles from a view tree
 * into the activity's fields. It also wires click listeners on the widget tiles to the activity's
 * handler methods and resolves three colours. The base TabActivityBase_ViewBinding binds its own
 * views first in the constructor and is unbound last, after this class has cleared its fields.
 * Every lookup here is optional, so a layout lacking an id leaves that field null instead of
 * failing. The constructor runs on the UI thread before the activity reads these fields, and
 * unbind may be called only once.
 */
package com.valvino.weightdiary.view.chartview;

import android.content.Context;
import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvino.weightdiary.R;
import com.valvino.weightdiary.view.base.TabActivityBase_ViewBinding;

public class ChartViewActivity_ViewBinding extends TabActivityBase_ViewBinding {
    /**
     * Held only until unbind; null afterwards marks the binding as cleared, which is what the
     * check in unbind relies on.
     */
    private ChartViewActivity target;

    /**
     * Views that received click listeners, kept here so unbind can still detach the listeners
     * after the activity's own fields are nulled; each stays null when its id is absent from the
     * layout.
     */
    private View bmiWidgetView;
    private View currentWeightWidgetView;
    private View desiredWeightWidgetView;
    private View fatWidgetView;
    private View weightChangeWidgetView;
    private View idealWeightWidgetView;

    @UiThread
    public ChartViewActivity_ViewBinding(ChartViewActivity target) {
        // Uses the window's decor view as the source, so ids are searched across the whole
        // activity layout, including the views the base class binds.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChartViewActivity_ViewBinding(final ChartViewActivity target, View source) {
        // Base class bindings are set up before any of this class's fields are assigned.
        super(target, source);
        this.target = target;

        // Optional lookup: it returns null when the id is missing and fails on a view of a
        // different type, so the activity must tolerate a null chart.
        target.chart = Utils.findOptionalViewAsType(source, R.id.chart, "field 'chart'", LineChartWithMarkerClickListener.class);
        // Plain View lookup with no type check, so any view class is accepted for these
        // placeholder and dot fields.
        target.chartCenterPlaceholder = source.findViewById(R.id.chart_center_placeholder);
        target.currentWeightDateTv = Utils.findOptionalViewAsType(source, R.id.chart_current_weight_date_tv, "field 'currentWeightDateTv'", TextView.class);
        target.currentValueTv = Utils.findOptionalViewAsType(source, R.id.chart_current_weight_value_tv, "field 'currentValueTv'", TextView.class);
        target.desiredWeightValueTv = Utils.findOptionalViewAsType(source, R.id.chart_desired_weight_value_tv, "field 'desiredWeightValueTv'", TextView.class);
        target.desiredWeightDiffTv = Utils.findOptionalViewAsType(source, R.id.chart_desired_weight_diff_tv, "field 'desiredWeightDiffTv'", TextView.class);
        target.bmiDescriptionTv = Utils.findOptionalViewAsType(source, R.id.chart_bmi_description_tv, "field 'bmiDescriptionTv'", TextView.class);
        target.bmiValueTv = Utils.findOptionalViewAsType(source, R.id.chart_bmi_value_tv, "field 'bmiValueTv'", TextView.class);
        target.weightChangeValueTv = Utils.findOptionalViewAsType(source, R.id.chart_weight_change_value_tv, "field 'weightChangeValueTv'", TextView.class);
        target.idealWeightTv = Utils.findOptionalViewAsType(source, R.id.chart_ideal_weight_value_tv, "field 'idealWeightTv'", TextView.class);
        target.fatValueTv = Utils.findOptionalViewAsType(source, R.id.chart_fat_value_tv, "field 'fatValueTv'", TextView.class);
        target.widgetsContainer = Utils.findOptionalViewAsType(source, R.id.widgets_container, "field 'widgetsContainer'", ViewGroup.class);
        target.widgetsContainerSv = Utils.findOptionalViewAsType(source, R.id.widgets_container_sv, "field 'widgetsContainerSv'", ScrollView.class);
        // Scratch variable shared by every widget lookup below; each block reassigns it before
        // reading it.
        View view;
        view = source.findViewById(R.id.chart_bmi_widget);
        target.bmiWidget = view;
        // Listener wiring is skipped when the layout has no such widget, leaving both the activity
        // field and the stored view null.
        if (view != null) {
            bmiWidgetView = view;
            // Debounced listener that forwards the click to the activity's handler with no
            // arguments; the clicked view passed in is ignored.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onBmiWidgetClicked();
                }
            });
        }
        view = source.findViewById(R.id.chart_current_weight_widget);
        target.currentWeightWidget = view;
        if (view != null) {
            currentWeightWidgetView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onCurrentWeightWidgetClicked();
                }
            });
        }
        view = source.findViewById(R.id.chart_desired_weight_widget);
        target.desiredWeightWidget = view;
        if (view != null) {
            desiredWeightWidgetView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onDesiredWeightWidgetClicked();
                }
            });
        }
        view = source.findViewById(R.id.chart_fat_widget);
        target.fatWidget = view;
        if (view != null) {
            fatWidgetView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onFatWidgetClicked();
                }
            });
        }
        view = source.findViewById(R.id.chart_weight_change_widget);
        target.weightChangeWidget = view;
        if (view != null) {
            weightChangeWidgetView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onWeightChangeWidgetClicked();
                }
            });
        }
        target.weightChangeNotificationDot = source.findViewById(R.id.weight_change_notification_dot);
        target.cipAll = Utils.findOptionalViewAsType(source, R.id.cip_all, "field 'cipAll'", ToggleButton.class);
        target.cip1y = Utils.findOptionalViewAsType(source, R.id.cip_1y, "field 'cip1y'", ToggleButton.class);
        target.cip6m = Utils.findOptionalViewAsType(source, R.id.cip_6m, "field 'cip6m'", ToggleButton.class);
        target.cip1m = Utils.findOptionalViewAsType(source, R.id.cip_1m, "field 'cip1m'", ToggleButton.class);
        target.cip2w = Utils.findOptionalViewAsType(source, R.id.cip_2w, "field 'cip2w'", ToggleButton.class);
        target.cip1w = Utils.findOptionalViewAsType(source, R.id.cip_1w, "field 'cip1w'", ToggleButton.class);
        // Unlike the other widgets, this view is not stored on the activity; only its click
        // handler and the reference kept for unbind exist.
        view = source.findViewById(R.id.chart_ideal_weight_widget);
        if (view != null) {
            idealWeightWidgetView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onIdealWeightWidgetClicked();
                }
            });
        }
        // The colours are resolved once from the source's context so the activity holds plain int
        // values; unbind leaves them alone because they reference no views.
        Context context = source.getContext();
        target.red = ContextCompat.getColor(context, R.color.red600);
        target.grey = ContextCompat.getColor(context, R.color.grey_500);
        target.green = ContextCompat.getColor(context, R.color.green_600);
    }

    @Override
    public void unbind() {
        // Copies target to a local and clears the field first, so this call keeps working on the
        // activity while a second call fails the null check and throws.
        ChartViewActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Drops the activity's references to the bound views so the view tree is no longer
        // reachable through these fields.
        target.chart = null;
        target.chartCenterPlaceholder = null;
        target.currentWeightDateTv = null;
        target.currentValueTv = null;
        target.desiredWeightValueTv = null;
        target.desiredWeightDiffTv = null;
        target.bmiDescriptionTv = null;
        target.bmiValueTv = null;
        target.weightChangeValueTv = null;
        target.idealWeightTv = null;
        target.fatValueTv = null;
        target.widgetsContainer = null;
        target.widgetsContainerSv = null;
        target.bmiWidget = null;
        target.currentWeightWidget = null;
        target.desiredWeightWidget = null;
        target.fatWidget = null;
        target.weightChangeWidget = null;
        target.weightChangeNotificationDot = null;
        target.cipAll = null;
        target.cip1y = null;
        target.cip6m = null;
        target.cip1m = null;
        target.cip2w = null;
        target.cip1w = null;

        // Clearing each listener cuts the path from the view back to the activity, since every
        // anonymous listener captures target.
        if (bmiWidgetView != null) {
            bmiWidgetView.setOnClickListener(null);
            bmiWidgetView = null;
        }
        if (currentWeightWidgetView != null) {
            currentWeightWidgetView.setOnClickListener(null);
            currentWeightWidgetView = null;
        }
        if (desiredWeightWidgetView != null) {
            desiredWeightWidgetView.setOnClickListener(null);
            desiredWeightWidgetView = null;
        }
        if (fatWidgetView != null) {
            fatWidgetView.setOnClickListener(null);
            fatWidgetView = null;
        }
        if (weightChangeWidgetView != null) {
            weightChangeWidgetView.setOnClickListener(null);
            weightChangeWidgetView = null;
        }
        if (idealWeightWidgetView != null) {
            idealWeightWidgetView.setOnClickListener(null);
            idealWeightWidgetView = null;
        }

        // Base fields are cleared last, the reverse of the constructor, where the base was bound
        // first.
        super.unbind();
    }
}

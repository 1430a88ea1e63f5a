/*
 * Gives typed access to the views of the content_chart_view layout: a line chart with its
 * container, a set of value widgets for current, desired and ideal weight, BMI, fat and weight
 * change, and two image views near the chart options. It also holds three nested sub-layout
 * bindings. Unlike the activity bindings, inflate takes a parent and an attach flag, so the layout
 * can be placed inside an existing container. It resolves twenty-four required ids in a fixed
 * order and then one optional ScrollView, and any missing required id stops construction with an
 * exception naming it, while the optional view may be null.
 */
package com.valvino.weightdiary.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.valvino.weightdiary.R;
import com.valvino.weightdiary.view.chartview.LineChartWithMarkerClickListener;

public final class ContentChartViewBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Made by AboutAppBinding.bind from the view with id branding_view_below_chart.
     */
    @NonNull
    public final AboutAppBinding brandingView;

    /**
     * This is a chart class from this app's view.chartview package; the layout must declare this
     * class or a subclass under id chart, or the typed lookup fails with ClassCastException.
     */
    @NonNull
    public final LineChartWithMarkerClickListener chart;

    /**
     * The bmi, currentWeight, desiredWeight, fat, idealWeight and weightChange fields drop the
     * chart_ prefix of their ids; weightChangeValueTv, for instance, comes from
     * chart_weight_change_value_tv.
     */
    @NonNull
    public final TextView bmiDescriptionTv;

    @NonNull
    public final TextView bmiValueTv;

    @NonNull
    public final LinearLayout bmiWidget;

    @NonNull
    public final View chartCenterPlaceholder;

    @NonNull
    public final RelativeLayout chartContainer;

    @NonNull
    public final TextView currentWeightDateTv;

    @NonNull
    public final TextView currentWeightValueTv;

    @NonNull
    public final LinearLayout currentWeightWidget;

    @NonNull
    public final TextView desiredWeightDiffTv;

    @NonNull
    public final TextView desiredWeightValueTv;

    @NonNull
    public final LinearLayout desiredWeightWidget;

    @NonNull
    public final TextView fatValueTv;

    @NonNull
    public final LinearLayout fatWidget;

    @NonNull
    public final TextView idealWeightValueTv;

    @NonNull
    public final LinearLayout idealWeightWidget;

    /**
     * ChartOptionsBinding built from the view with id chart_options.
     */
    @NonNull
    public final ChartOptionsBinding chartOptions;

    @NonNull
    public final TextView weightChangeValueTv;

    /**
     * weightChangeWidget is a RelativeLayout while the other value widgets are LinearLayouts, so
     * code that handles them together needs a common supertype such as ViewGroup.
     */
    @NonNull
    public final RelativeLayout weightChangeWidget;

    @NonNull
    public final LinearLayout widgetsContainer;

    @NonNull
    public final ImageView scrollChartOptionsLeftIv;

    @NonNull
    public final ImageView scrollChartOptionsRightIv;

    /**
     * NotificationDotBinding created from the view with id weight_change_notification_dot.
     */
    @NonNull
    public final NotificationDotBinding weightChangeNotificationDot;

    /**
     * This is the only nullable field: it is null when the inflated layout has no view with id
     * widgets_container_sv, so every use needs a null check.
     */
    @Nullable
    public final ScrollView widgetsScrollView;

    private ContentChartViewBinding(
            @NonNull LinearLayout rootView,
            @NonNull AboutAppBinding brandingView,
            @NonNull LineChartWithMarkerClickListener chart,
            @NonNull TextView bmiDescriptionTv,
            @NonNull TextView bmiValueTv,
            @NonNull LinearLayout bmiWidget,
            @NonNull View chartCenterPlaceholder,
            @NonNull RelativeLayout chartContainer,
            @NonNull TextView currentWeightDateTv,
            @NonNull TextView currentWeightValueTv,
            @NonNull LinearLayout currentWeightWidget,
            @NonNull TextView desiredWeightDiffTv,
            @NonNull TextView desiredWeightValueTv,
            @NonNull LinearLayout desiredWeightWidget,
            @NonNull TextView fatValueTv,
            @NonNull LinearLayout fatWidget,
            @NonNull TextView idealWeightValueTv,
            @NonNull LinearLayout idealWeightWidget,
            @NonNull ChartOptionsBinding chartOptions,
            @NonNull TextView weightChangeValueTv,
            @NonNull RelativeLayout weightChangeWidget,
            @NonNull LinearLayout rootLayout,
            @NonNull ImageView scrollChartOptionsLeftIv,
            @NonNull ImageView scrollChartOptionsRightIv,
            @NonNull NotificationDotBinding weightChangeNotificationDot,
            @NonNull LinearLayout widgetsContainer,
            @Nullable ScrollView widgetsScrollView
    ) {
        this.rootView = rootView;
        this.brandingView = brandingView;
        this.chart = chart;
        this.bmiDescriptionTv = bmiDescriptionTv;
        this.bmiValueTv = bmiValueTv;
        this.bmiWidget = bmiWidget;
        this.chartCenterPlaceholder = chartCenterPlaceholder;
        this.chartContainer = chartContainer;
        this.currentWeightDateTv = currentWeightDateTv;
        this.currentWeightValueTv = currentWeightValueTv;
        this.currentWeightWidget = currentWeightWidget;
        this.desiredWeightDiffTv = desiredWeightDiffTv;
        this.desiredWeightValueTv = desiredWeightValueTv;
        this.desiredWeightWidget = desiredWeightWidget;
        this.fatValueTv = fatValueTv;
        this.fatWidget = fatWidget;
        this.idealWeightValueTv = idealWeightValueTv;
        this.idealWeightWidget = idealWeightWidget;
        this.chartOptions = chartOptions;
        this.weightChangeValueTv = weightChangeValueTv;
        this.weightChangeWidget = weightChangeWidget;
        this.widgetsContainer = widgetsContainer;
        this.scrollChartOptionsLeftIv = scrollChartOptionsLeftIv;
        this.scrollChartOptionsRightIv = scrollChartOptionsRightIv;
        this.weightChangeNotificationDot = weightChangeNotificationDot;
        this.widgetsScrollView = widgetsScrollView;
    }

    @NonNull
    public static ContentChartViewBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // The parent is passed so the inflater can build layout parameters for the root from the
        // parent's type. attachToRoot stays false, and attaching is done by hand just below.
        View root = inflater.inflate(R.layout.content_chart_view, parent, false);
        // When attachToParent is true, parent is dereferenced, so callers must then pass a
        // non-null parent. Attaching before the lookups does not affect them, since findViewById
        // searches from root downward.
        if (attachToParent) {
            parent.addView(root);
        }
        int id;
        // Every required lookup records its id first, and a null result breaks to the throw after
        // this block.
        missingId:
        {
            id = R.id.branding_view_below_chart;
            View brandingViewBelowChart = root.findViewById(id);
            if (brandingViewBelowChart == null) {
                break missingId;
            }
            // AboutAppBinding.bind runs right away, before chart is looked up, so a problem inside
            // that nested layout is met first.
            AboutAppBinding brandingViewBinding = AboutAppBinding.bind(brandingViewBelowChart);
            id = R.id.chart;
            // This is a typed lookup: the assignment casts the found view to
            // LineChartWithMarkerClickListener.
            LineChartWithMarkerClickListener chart = root.findViewById(id);
            if (chart == null) {
                break missingId;
            }
            id = R.id.chart_bmi_description_tv;
            TextView chartBmiDescriptionTv = root.findViewById(id);
            if (chartBmiDescriptionTv == null) {
                break missingId;
            }
            id = R.id.chart_bmi_value_tv;
            TextView chartBmiValueTv = root.findViewById(id);
            if (chartBmiValueTv == null) {
                break missingId;
            }
            id = R.id.chart_bmi_widget;
            LinearLayout chartBmiWidget = root.findViewById(id);
            if (chartBmiWidget == null) {
                break missingId;
            }
            id = R.id.chart_center_placeholder;
            View chartCenterPlaceholder = root.findViewById(id);
            if (chartCenterPlaceholder == null) {
                break missingId;
            }
            id = R.id.chart_container;
            RelativeLayout chartContainer = root.findViewById(id);
            if (chartContainer == null) {
                break missingId;
            }
            id = R.id.chart_current_weight_date_tv;
            TextView chartCurrentWeightDateTv = root.findViewById(id);
            if (chartCurrentWeightDateTv == null) {
                break missingId;
            }
            id = R.id.chart_current_weight_value_tv;
            TextView chartCurrentWeightValueTv = root.findViewById(id);
            if (chartCurrentWeightValueTv == null) {
                break missingId;
            }
            id = R.id.chart_current_weight_widget;
            LinearLayout chartCurrentWeightWidget = root.findViewById(id);
            if (chartCurrentWeightWidget == null) {
                break missingId;
            }
            id = R.id.chart_desired_weight_diff_tv;
            TextView chartDesiredWeightDiffTv = root.findViewById(id);
            if (chartDesiredWeightDiffTv == null) {
                break missingId;
            }
            id = R.id.chart_desired_weight_value_tv;
            TextView chartDesiredWeightValueTv = root.findViewById(id);
            if (chartDesiredWeightValueTv == null) {
                break missingId;
            }
            id = R.id.chart_desired_weight_widget;
            LinearLayout chartDesiredWeightWidget = root.findViewById(id);
            if (chartDesiredWeightWidget == null) {
                break missingId;
            }
            id = R.id.chart_fat_value_tv;
            TextView chartFatValueTv = root.findViewById(id);
            if (chartFatValueTv == null) {
                break missingId;
            }
            id = R.id.chart_fat_widget;
            LinearLayout chartFatWidget = root.findViewById(id);
            if (chartFatWidget == null) {
                break missingId;
            }
            id = R.id.chart_ideal_weight_value_tv;
            TextView chartIdealWeightValueTv = root.findViewById(id);
            if (chartIdealWeightValueTv == null) {
                break missingId;
            }
            id = R.id.chart_ideal_weight_widget;
            LinearLayout chartIdealWeightWidget = root.findViewById(id);
            if (chartIdealWeightWidget == null) {
                break missingId;
            }
            id = R.id.chart_options;
            View chartOptions = root.findViewById(id);
            if (chartOptions == null) {
                break missingId;
            }
            // ChartOptionsBinding is built here, between the ideal-weight and weight-change
            // lookups, following the lookup order.
            ChartOptionsBinding chartOptionsBinding = ChartOptionsBinding.bind(chartOptions);
            id = R.id.chart_weight_change_value_tv;
            TextView chartWeightChangeTv = root.findViewById(id);
            if (chartWeightChangeTv == null) {
                break missingId;
            }
            id = R.id.chart_weight_change_widget;
            RelativeLayout chartWeightChangeWidget = root.findViewById(id);
            if (chartWeightChangeWidget == null) {
                break missingId;
            }

            // The root cast comes partway through the sequence. If the layout's top element is not
            // a LinearLayout, ClassCastException is raised here, after twenty views have been
            // found but before the image views are looked up.
            LinearLayout rootLayout = (LinearLayout) root;
            id = R.id.scroll_chart_options_left_iv;
            ImageView scrollChartOptionsLeftIv = root.findViewById(id);
            if (scrollChartOptionsLeftIv == null) {
                break missingId;
            }
            id = R.id.scroll_chart_options_right_iv;
            ImageView scrollChartOptionsRightIv = root.findViewById(id);
            if (scrollChartOptionsRightIv == null) {
                break missingId;
            }
            id = R.id.weight_change_notification_dot;
            View weightChangeNotificationDot = root.findViewById(id);
            if (weightChangeNotificationDot == null) {
                break missingId;
            }
            NotificationDotBinding notificationDotBinding = NotificationDotBinding.bind(weightChangeNotificationDot);
            // widgets_container is the last required id; once it is found, the binding can no
            // longer fail on a missing view.
            id = R.id.widgets_container;
            LinearLayout widgetsContainer = root.findViewById(id);
            if (widgetsContainer == null) {
                break missingId;
            }
            // Optional view: may be absent from the layout, so it is not checked
            ScrollView widgetsContainerSv = root.findViewById(R.id.widgets_container_sv);

            // rootLayout becomes rootView and is what getRoot returns; widgetsContainerSv may be
            // null at this point.
            return new ContentChartViewBinding(rootLayout, brandingViewBinding, chart,
                    chartBmiDescriptionTv, chartBmiValueTv, chartBmiWidget, chartCenterPlaceholder,
                    chartContainer, chartCurrentWeightDateTv, chartCurrentWeightValueTv,
                    chartCurrentWeightWidget, chartDesiredWeightDiffTv, chartDesiredWeightValueTv,
                    chartDesiredWeightWidget, chartFatValueTv, chartFatWidget,
                    chartIdealWeightValueTv, chartIdealWeightWidget, chartOptionsBinding,
                    chartWeightChangeTv, chartWeightChangeWidget, rootLayout,
                    scrollChartOptionsLeftIv, scrollChartOptionsRightIv, notificationDotBinding,
                    widgetsContainer, widgetsContainerSv);
        }
        // id names the first required view that was missing, e.g. ":id/chart_fat_widget" if only
        // that widget is absent; the optional scroll view never reaches this path.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        // The return type is narrowed to LinearLayout, so callers get the root as a LinearLayout
        // without casting.
        return rootView;
    }
}

/*
 * Binds the weight goal editor's views and click handlers to WeightGoalActivity directly, with no
 * base binding, and releases them through its own Unbinder implementation. The constructor uses
 * only required lookups, so a missing id or wrong type throws immediately. It hooks four debounced
 * click targets to the activity's delete, date, save and discard handlers, keeping each view in a
 * field. Because those fields are set whenever construction succeeds, unbind detaches the
 * listeners without null checks; a second unbind call throws, since target is already null.
 */
package com.valvino.weightdiary.view.profile.goal;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvevel.commonutils.widget.wheelpicker.WeightWheelsView;
import com.valvino.weightdiary.R;

public class WeightGoalActivity_ViewBinding implements Unbinder {

    private WeightGoalActivity target;

    /**
     * The click-target views are held only so unbind can remove their listeners; each one is set
     * whenever the constructor returns normally.
     */
    private View deleteView;

    private View dateView;

    private View confirmView;

    private View discardView;

    @UiThread
    public WeightGoalActivity_ViewBinding(WeightGoalActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WeightGoalActivity_ViewBinding(final WeightGoalActivity target, View source) {
        this.target = target;

        target.weightGoalWheelsView = Utils
                .findRequiredViewAsType(source, R.id.weight_goal_wheels_view,
                        "field 'weightGoalWheelsView'", WeightWheelsView.class);

        View view;
        // The delete icon is both a field and a click target. It is fetched once as a View for the
        // listener and then cast to ImageView for the field, and the message names both uses so a
        // failure identifies either one.
        view = Utils.findRequiredView(source, R.id.delete_iv, "field 'deleteIv' and method 'onDeleteClicked'");
        target.deleteIv = Utils.castView(view, R.id.delete_iv, "field 'deleteIv'", ImageView.class);
        this.deleteView = view;

        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDeleteClicked();
            }
        });

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar,
                "field 'toolbar'", Toolbar.class);

        target.dateTv = Utils.findRequiredViewAsType(source, R.id.dateTv, "field 'dateTv'",
                TextView.class);
        target.weightGoalPathLl = Utils
                .findRequiredViewAsType(source, R.id.weight_goal_path_ll, "field 'weightGoalPathLl'",
                LinearLayout.class);

        // The date view is clickable only; no activity field receives it, so this binding's
        // reference is the only one unbind can use to detach it.
        view = Utils.findRequiredView(source, R.id.dateView, "method 'onDateClicked'");
        dateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDateClicked();
            }
        });

        view = Utils.findRequiredView(source, R.id.confirm_iv, "method 'onSaveClicked'");
        confirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSaveClicked();
            }
        });

        view = Utils
                .findRequiredView(source, R.id.discard_iv, "method 'onDiscardClicked'");
        discardView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDiscardClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.weightGoalWheelsView = null;
        target.deleteIv = null;
        target.toolbar = null;
        target.dateTv = null;
        target.weightGoalPathLl = null;

        // No null check is needed here, because the constructor either set all four click views or
        // threw before the binding existed.
        deleteView.setOnClickListener(null);
        deleteView = null;

        dateView.setOnClickListener(null);
        dateView = null;

        confirmView.setOnClickListener(null);
        confirmView = null;

        discardView.setOnClickListener(null);
        discardView = null;

        // Nulling target last means the guard above rejects any later unbind call.
        target = null;
    }
}

/*
 * Holds the ButterKnife bindings that ButterKnife.bind uses for RightSlidingActivityBase. It fills
 * the toolbar field and wires back_iv clicks to onBackIvClicked, and unbind clears both. The
 * one-argument constructor searches the window's decor view.
 */
package com.valvino.weightdiary.view.base;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvino.weightdiary.R;

public class RightSlidingActivityBase_ViewBinding implements Unbinder {
    private RightSlidingActivityBase target;

    private View backIvView;

    @UiThread
    public RightSlidingActivityBase_ViewBinding(RightSlidingActivityBase target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RightSlidingActivityBase_ViewBinding(final RightSlidingActivityBase target, View source) {
        this.target = target;

        // Both lookups are required: a missing view makes Utils throw, and the quoted text names
        // the field or method that needed it.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        View view;
        view = Utils.findRequiredView(source, R.id.back_iv, "method 'onBackIvClicked'");
        backIvView = view;
        // The debouncing listener ignores a click that arrives right after another one, so rapid
        // taps cause only one back press.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onBackIvClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        RightSlidingActivityBase target = this.target;
        // target is cleared on the first call, so a second unbind fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;

        backIvView.setOnClickListener(null);
        backIvView = null;
    }
}

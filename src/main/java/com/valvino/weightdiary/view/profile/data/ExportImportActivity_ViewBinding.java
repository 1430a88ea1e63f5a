/*
 * Binds ExportImportActivity's coordinator layout and content container on top of the
 * right-sliding base binding, and clears them in unbind. Both lookups are required, so a layout
 * missing either id, or holding a view of the wrong type, throws an IllegalStateException while
 * the binding is constructed.
 */
package com.valvino.weightdiary.view.profile.data;

import androidx.annotation.UiThread;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.valvino.weightdiary.R;
import com.valvino.weightdiary.view.base.RightSlidingActivityBase_ViewBinding;

public class ExportImportActivity_ViewBinding extends RightSlidingActivityBase_ViewBinding {

    private ExportImportActivity target;

    @UiThread
    public ExportImportActivity_ViewBinding(ExportImportActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ExportImportActivity_ViewBinding(ExportImportActivity target, View source) {
        // The base binding must take its views from the same root before these two fields are
        // filled.
        super(target, source);

        this.target = target;

        target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinator_layout,
                "field 'coordinatorLayout'", CoordinatorLayout.class);

        target.contentContainer = Utils.findRequiredViewAsType(source, R.id.content_container,
                "field 'contentContainer'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // These fields are cleared before the base unbind runs; a repeated unbind throws, because
        // target is already null by then.
        target.coordinatorLayout = null;
        target.contentContainer = null;

        target = null;

        super.unbind();
    }
}

/*
 * Connects AboutActivity to its layout. It looks up the version text, the toolbar and the title
 * text by id, stores them in the activity's fields, and routes clicks on the back image to
 * onBackIvClicked. unbind undoes all of this and can run only once per binding.
 */
package com.valvino.weightdiary.view.extra;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvino.weightdiary.R;

public class AboutActivity_ViewBinding implements Unbinder {
    private AboutActivity target;

    private View view2131361870;

    @UiThread
    public AboutActivity_ViewBinding(AboutActivity target) {
        // Uses the window's decor view as the root, so the activity's content view must already be
        // set when this constructor runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AboutActivity_ViewBinding(final AboutActivity target, View source) {
        this.target = target;

        View view;
        target.versionTv = Utils.findRequiredViewAsType(source, R.id.app_version_tv, "field 'versionTv'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.toolbar_title_tv, "field 'titleTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.back_iv, "method 'onBackIvClicked'");
        view2131361870 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackIvClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AboutActivity target = this.target;
        // A second unbind call fails here because the first one nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.versionTv = null;
        target.toolbar = null;
        target.titleTv = null;

        view2131361870.setOnClickListener(null);
        view2131361870 = null;
    }
}

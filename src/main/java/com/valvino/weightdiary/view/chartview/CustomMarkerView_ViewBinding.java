/*
 * Binds the marker view's own child views into its fields and clears them again on unbind. The
 * single-argument constructor searches the marker itself, so the marker must already contain its
 * inflated layout. Every lookup is required, so a missing id or a wrong view type fails at
 * construction rather than later. unbind may run once; a second call throws.
 */
package com.valvino.weightdiary.view.chartview;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvino.weightdiary.R;

public class CustomMarkerView_ViewBinding implements Unbinder {
    private CustomMarkerView target;

    @UiThread
    public CustomMarkerView_ViewBinding(CustomMarkerView target) {
        this(target, target);
    }

    @UiThread
    public CustomMarkerView_ViewBinding(CustomMarkerView target, View source) {
        this.target = target;

        // Required lookups throw when the id is absent, so the marker layout must contain each of
        // these views.
        target.markerRoot = Utils.findRequiredView(source, R.id.marker_root_view, "field 'markerRoot'");
        target.titleText = Utils.findRequiredViewAsType(source, R.id.marker_title_tv, "field 'titleText'", TextView.class);
        target.subtitleText = Utils.findRequiredViewAsType(source, R.id.marker_subtitle_tv, "field 'subtitleText'", TextView.class);
        target.bodyText = Utils.findRequiredViewAsType(source, R.id.marker_body_tv, "field 'bodyText'", TextView.class);
        // The marker keeps no field for its check icon; the lookup only requires it.
        Utils.findRequiredViewAsType(source, R.id.marker_cta_iv, "field 'ctaIv'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CustomMarkerView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.markerRoot = null;
        target.titleText = null;
        target.subtitleText = null;
        target.bodyText = null;
    }
}

/*
 * Inflates the export/import screen and binds its ad container, bottom bar and toolbar as nested
 * bindings, plus a LinearLayout for content, under a CoordinatorLayout root. inflate walks the
 * four children in order, recording each id before looking it up, and throws an exception naming
 * the first one missing.
 */
package com.valvino.weightdiary.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.valvino.weightdiary.R;

public final class ExportImportActivityBinding implements ViewBinding {
    private final CoordinatorLayout rootView;

    /**
     * Never null here: unlike the BMI screen, this layout requires the ad container, and its
     * absence aborts inflate.
     */
    public final SponsoredAdBinding adViewContainer;

    public final BackButtonBinding bottomBar;

    public final LinearLayout contentContainer;

    /**
     * The same object as rootView, since inflate passes the cast root for both parameters.
     */
    public final CoordinatorLayout coordinatorLayout;

    public final ToolbarBinding toolbar;

    private ExportImportActivityBinding(CoordinatorLayout coordinatorLayout, SponsoredAdBinding sponsoredAdBinding, BackButtonBinding backButtonBinding, LinearLayout linearLayout, CoordinatorLayout coordinatorLayout2, ToolbarBinding toolbarBinding) {
        this.rootView = coordinatorLayout;
        this.adViewContainer = sponsoredAdBinding;
        this.bottomBar = backButtonBinding;
        this.contentContainer = linearLayout;
        this.coordinatorLayout = coordinatorLayout2;
        this.toolbar = toolbarBinding;
    }

    public static ExportImportActivityBinding inflate(LayoutInflater layoutInflater) {
        // Inflated without a parent and left unattached; the caller places getRoot().
        View viewInflate = layoutInflater.inflate(R.layout.activity_export_import, null, false);
        // Starting id; if ad_view_container itself is missing, the exception names it.
        int id = R.id.ad_view_container;
        View viewFindViewById = viewInflate.findViewById(R.id.ad_view_container);
        if (viewFindViewById != null) {
            SponsoredAdBinding sponsoredAdBindingBind = SponsoredAdBinding.bind(viewFindViewById);
            id = R.id.bottom_bar;
            View viewFindViewById2 = viewInflate.findViewById(R.id.bottom_bar);
            if (viewFindViewById2 != null) {
                // Each included layout is wrapped in its own binding as soon as it is found,
                // before the next lookup.
                BackButtonBinding backButtonBindingBind = BackButtonBinding.bind(viewFindViewById2);
                id = R.id.content_container;
                LinearLayout linearLayout = (LinearLayout) viewInflate.findViewById(R.id.content_container);
                if (linearLayout != null) {
                    // The root is cast between lookups, so a root that is not a CoordinatorLayout
                    // throws ClassCastException before toolbar is checked.
                    CoordinatorLayout coordinatorLayout = (CoordinatorLayout) viewInflate;
                    id = R.id.toolbar;
                    View viewFindViewById3 = viewInflate.findViewById(R.id.toolbar);
                    if (viewFindViewById3 != null) {
                        return new ExportImportActivityBinding(coordinatorLayout, sponsoredAdBindingBind, backButtonBindingBind, linearLayout, coordinatorLayout, ToolbarBinding.bind(viewFindViewById3));
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(viewInflate.getResources().getResourceName(id)));
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }
}

/*
 * Inflates the reminder screen's CoordinatorLayout and wraps four included sections in their own
 * child bindings: an ad container, a bottom bar, the settings content and a toolbar. Sections are
 * found and bound in that order, and the first absent one ends inflate with a NullPointerException
 * naming its id.
 */
package com.valvino.weightdiary.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.valvino.weightdiary.R;

public final class ReminderActivityBinding implements ViewBinding {
    
    /**
     * Each of these four fields is a child binding built in inflate from the view found under the
     * matching id.
     */
    public final SponsoredAdBinding adViewContainer;
    public final ConfirmDeleteDiscardBinding bottomBar;
    public final ReminderSettingsBinding content;
    private final CoordinatorLayout rootView;
    public final ToolbarBinding toolbar;
    
    private ReminderActivityBinding(CoordinatorLayout rootView, SponsoredAdBinding adViewContainer, ConfirmDeleteDiscardBinding bottomBar, ReminderSettingsBinding content, ToolbarBinding toolbar) {
        this.rootView = rootView;
        this.adViewContainer = adViewContainer;
        this.bottomBar = bottomBar;
        this.content = content;
        this.toolbar = toolbar;
    }
    
    public static ReminderActivityBinding inflate(LayoutInflater inflater) {
        View layoutView;
        int id;
        // Inflated with no parent and not attached, so the caller must attach the returned root
        // itself.
        layoutView = inflater.inflate(R.layout.activity_reminder, null, false);
        id = R.id.ad_view_container;
        View adViewContainer = layoutView.findViewById(R.id.ad_view_container);
        if (adViewContainer != null) {
            SponsoredAdBinding bindingadViewContainer = SponsoredAdBinding.bind(adViewContainer);
            id = R.id.bottom_bar;
            View bottomBar = layoutView.findViewById(R.id.bottom_bar);
            if (bottomBar != null) {
                ConfirmDeleteDiscardBinding bindingbottomBar = ConfirmDeleteDiscardBinding.bind(bottomBar);
                // R.id.content here is the app's own resource id from the imported R class, not
                // android.R.id.content.
                id = R.id.content;
                View content = layoutView.findViewById(R.id.content);
                if (content != null) {
                    ReminderSettingsBinding bindingcontent = ReminderSettingsBinding.bind(content);
                    id = R.id.toolbar;
                    View toolbar = layoutView.findViewById(R.id.toolbar);
                    if (toolbar != null) {
                        ToolbarBinding bindingtoolbar = ToolbarBinding.bind(toolbar);
                        // Reached only after all four sections are bound; a root that is not a
                        // CoordinatorLayout then fails this cast with ClassCastException.
                        return new ReminderActivityBinding((CoordinatorLayout) layoutView, bindingadViewContainer, bindingbottomBar, bindingcontent, bindingtoolbar);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(layoutView.getResources().getResourceName(id)));
    }
    
    @Override
    public View getRoot() {
        return rootView;
    }
}

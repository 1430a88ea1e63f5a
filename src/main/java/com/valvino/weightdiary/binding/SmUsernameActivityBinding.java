/*
 * Inflates a CoordinatorLayout screen holding a bottom bar, a content section, a scroll view and a
 * toolbar. The bottom bar, content and toolbar are each wrapped in their own child binding, while
 * the scroll view is only checked for presence. The first absent child ends inflate with a
 * NullPointerException naming its id.
 */
package com.valvino.weightdiary.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ScrollView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.valvino.weightdiary.R;

public final class SmUsernameActivityBinding implements ViewBinding {
    
    public final BackButtonBinding bottomBar;
    public final SocialStepsBinding contentSmUsername;
    private final CoordinatorLayout rootView;
    public final ToolbarBinding toolbar;
    
    /**
     * scrollView is accepted but not stored; no field exposes it.
     */
    private SmUsernameActivityBinding(CoordinatorLayout rootView, BackButtonBinding bottomBar, SocialStepsBinding contentSmUsername, ScrollView scrollView, ToolbarBinding toolbar) {
        this.rootView = rootView;
        this.bottomBar = bottomBar;
        this.contentSmUsername = contentSmUsername;
        this.toolbar = toolbar;
    }
    
    public static SmUsernameActivityBinding inflate(LayoutInflater inflater) {
        View layoutView;
        int id;
        layoutView = inflater.inflate(R.layout.activity_sm_username, null, false);
        id = R.id.bottom_bar;
        View bottomBar = layoutView.findViewById(R.id.bottom_bar);
        if (bottomBar != null) {
            BackButtonBinding bindingbottomBar = BackButtonBinding.bind(bottomBar);
            id = R.id.content_sm_username;
            View contentSmUsername = layoutView.findViewById(R.id.content_sm_username);
            if (contentSmUsername != null) {
                SocialStepsBinding bindingcontentSmUsername = SocialStepsBinding.bind(contentSmUsername);
                // scroll_view is looked up as a plain ScrollView, not bound, yet it is required:
                // without it, toolbar is never searched for and the message names scroll_view.
                id = R.id.scroll_view;
                ScrollView scrollView = layoutView.findViewById(R.id.scroll_view);
                if (scrollView != null) {
                    id = R.id.toolbar;
                    View toolbar = layoutView.findViewById(R.id.toolbar);
                    if (toolbar != null) {
                        ToolbarBinding bindingtoolbar = ToolbarBinding.bind(toolbar);
                        // The root cast to CoordinatorLayout runs only after all four lookups
                        // succeed.
                        return new SmUsernameActivityBinding((CoordinatorLayout) layoutView, bindingbottomBar, bindingcontentSmUsername, scrollView, bindingtoolbar);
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

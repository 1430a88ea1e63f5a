/*
 * Binds the activity_promo_sm layout: inflate builds it with no parent, requires five child ids in
 * turn and wraps four of them in nested bindings. It returns the object whose getRoot is the
 * top-level CoordinatorLayout, and the first missing id ends construction with an exception naming
 * it.
 */
package com.valvino.weightdiary.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.valvino.weightdiary.R;

public final class ActivityPromoSmBinding implements ViewBinding {
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final SponsoredAdBinding adViewContainer;

    @NonNull
    public final BackButtonBinding bottomBar;

    /**
     * Nested binding built from the view with id content.
     */
    @NonNull
    public final PromoCouponBinding content;

    @NonNull
    public final ToolbarBinding toolbar;

    private ActivityPromoSmBinding(
            @NonNull CoordinatorLayout rootView,
            @NonNull SponsoredAdBinding adViewContainer,
            @NonNull BackButtonBinding bottomBar,
            @NonNull PromoCouponBinding content,
            @NonNull ScrollView scrollView,
            @NonNull ToolbarBinding toolbar
    ) {
        this.rootView = rootView;
        this.adViewContainer = adViewContainer;
        this.bottomBar = bottomBar;
        this.content = content;
        this.toolbar = toolbar;
    }

    @NonNull
    public static ActivityPromoSmBinding inflate(
            @NonNull LayoutInflater inflater
    ) {
        // The root is inflated detached, so the caller attaches getRoot() itself.
        View root = inflater.inflate(R.layout.activity_promo_sm, null, false);

        int id;
        missingId:
        {
            id = R.id.ad_view_container;
            View adViewContainer = root.findViewById(id);
            if (adViewContainer == null) {
                break missingId;
            }
            // This is created before bottom_bar is looked up, so any failure inside
            // SponsoredAdBinding.bind comes first.
            SponsoredAdBinding adViewContainerBinding = SponsoredAdBinding.bind(adViewContainer);

            id = R.id.bottom_bar;
            View bottomBar = root.findViewById(id);
            if (bottomBar == null) {
                break missingId;
            }
            BackButtonBinding bottomBarBinding = BackButtonBinding.bind(bottomBar);

            id = R.id.content;
            View content = root.findViewById(id);
            if (content == null) {
                break missingId;
            }
            PromoCouponBinding contentBinding = PromoCouponBinding.bind(content);

            // scroll_view is required like the others: a layout without it makes inflate throw
            // with its id in the message.
            id = R.id.scroll_view;
            ScrollView scrollView = root.findViewById(id);
            if (scrollView == null) {
                break missingId;
            }

            id = R.id.toolbar;
            View toolbar = root.findViewById(id);
            if (toolbar == null) {
                break missingId;
            }
            ToolbarBinding toolbarBinding = ToolbarBinding.bind(toolbar);

            // The cast requires a CoordinatorLayout at the top of the layout; otherwise it throws
            // ClassCastException.
            return new ActivityPromoSmBinding((CoordinatorLayout) root, adViewContainerBinding,
                    bottomBarBinding, contentBinding, scrollView, toolbarBinding);
        }
        // id is the one whose lookup returned null, e.g. ":id/content" when the content view is
        // absent.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }
}

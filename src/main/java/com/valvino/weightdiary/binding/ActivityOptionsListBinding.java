/*
 * Wraps the activity_options_list layout so an activity can reach its views through typed fields
 * instead of repeated lookups. The static inflate method builds the view tree and looks up four
 * required children by id in a fixed order. It wraps three of them in their own nested binding
 * classes and hands everything to the private constructor. getRoot then returns the
 * CoordinatorLayout at the top of that tree, and a missing child stops construction with an
 * exception naming its id.
 */
package com.valvino.weightdiary.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.valvino.weightdiary.R;

public final class ActivityOptionsListBinding implements ViewBinding {
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final SponsoredAdBinding adViewContainer;

    @NonNull
    public final BackButtonBinding bottomBar;

    @NonNull
    public final RecyclerView optionsList;

    @NonNull
    public final ToolbarBinding toolbar;

    private ActivityOptionsListBinding(
            @NonNull CoordinatorLayout rootView,
            @NonNull SponsoredAdBinding adViewContainer,
            @NonNull BackButtonBinding bottomBar,
            @NonNull RecyclerView optionsList,
            @NonNull ToolbarBinding toolbar
    ) {
        this.rootView = rootView;
        this.adViewContainer = adViewContainer;
        this.bottomBar = bottomBar;
        this.optionsList = optionsList;
        this.toolbar = toolbar;
    }

    @NonNull
    public static ActivityOptionsListBinding inflate(
            @NonNull LayoutInflater inflater
    ) {
        // The layout is inflated with no parent and is not attached, so the returned root is
        // detached; the caller has to place getRoot() into a window or container itself.
        View root = inflater.inflate(R.layout.activity_options_list, null, false);

        int id;
        // Each lookup first stores its id in id and breaks out of this labeled block on a null
        // result. Control then falls to the throw below, so success returns from inside the block
        // and failure always ends in the exception.
        missingId:
        {
            id = R.id.ad_view_container;
            View adViewContainer = root.findViewById(id);
            if (adViewContainer == null) {
                break missingId;
            }
            // The nested bind runs before the next lookup, so any failure inside
            // SponsoredAdBinding.bind happens before bottom_bar is even checked.
            SponsoredAdBinding adViewContainerBinding = SponsoredAdBinding.bind(adViewContainer);
            id = R.id.bottom_bar;
            View bottomBar = root.findViewById(id);
            if (bottomBar == null) {
                break missingId;
            }
            BackButtonBinding bottomBarBinding = BackButtonBinding.bind(bottomBar);
            id = R.id.options_rv;
            RecyclerView optionsRv = root.findViewById(id);
            if (optionsRv == null) {
                break missingId;
            }
            id = R.id.toolbar;
            View toolbar = root.findViewById(id);
            if (toolbar == null) {
                break missingId;
            }
            ToolbarBinding toolbarBinding = ToolbarBinding.bind(toolbar);

            // The cast assumes the layout's top element is a CoordinatorLayout; any other root
            // type fails here with ClassCastException.
            return new ActivityOptionsListBinding((CoordinatorLayout) root, adViewContainerBinding,
                    bottomBarBinding, optionsRv, toolbarBinding);
        }
        // id still holds the last id tried, which is the missing one; for example, a layout
        // without bottom_bar yields a message ending in ":id/bottom_bar".
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }
}

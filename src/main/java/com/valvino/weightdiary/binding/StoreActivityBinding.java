/*
 * Inflates a CoordinatorLayout store screen, wraps its bottom bar and toolbar in child bindings,
 * and exposes the store_rv RecyclerView directly. Lookups run bottom bar, list, toolbar, and the
 * first missing one throws a NullPointerException naming its id.
 */
package com.valvino.weightdiary.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.valvino.weightdiary.R;

public final class StoreActivityBinding implements ViewBinding {
    
    public final BackButtonBinding bottomBar;
    private final CoordinatorLayout rootView;
    /**
     * The list is a raw RecyclerView; its adapter and layout manager are not set here and must be
     * supplied by the code that uses this binding.
     */
    public final RecyclerView storeRv;
    public final ToolbarBinding toolbar;
    
    private StoreActivityBinding(CoordinatorLayout rootView, BackButtonBinding bottomBar, RecyclerView storeRv, ToolbarBinding toolbar) {
        this.rootView = rootView;
        this.bottomBar = bottomBar;
        this.storeRv = storeRv;
        this.toolbar = toolbar;
    }
    
    public static StoreActivityBinding inflate(LayoutInflater inflater) {
        View layoutView;
        int id;
        // The layout is inflated detached from any parent, so the caller attaches the returned
        // root.
        layoutView = inflater.inflate(R.layout.activity_store, null, false);
        id = R.id.bottom_bar;
        View bottomBar = layoutView.findViewById(R.id.bottom_bar);
        if (bottomBar != null) {
            BackButtonBinding bindingbottomBar = BackButtonBinding.bind(bottomBar);
            id = R.id.store_rv;
            RecyclerView storeRv = layoutView.findViewById(R.id.store_rv);
            if (storeRv != null) {
                id = R.id.toolbar;
                View toolbar = layoutView.findViewById(R.id.toolbar);
                if (toolbar != null) {
                    ToolbarBinding bindingtoolbar = ToolbarBinding.bind(toolbar);
                    // A root other than CoordinatorLayout fails here with ClassCastException, and
                    // only after all three children are found.
                    return new StoreActivityBinding((CoordinatorLayout) layoutView, bindingbottomBar, storeRv, bindingtoolbar);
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

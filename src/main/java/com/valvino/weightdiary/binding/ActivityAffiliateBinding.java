/*
 * Inflates the affiliate screen and binds its bottom bar, toolbar and RecyclerView, which callers
 * reach through public fields. inflate checks the three children in order and returns the holder
 * only when all exist. Otherwise it throws a NullPointerException naming the first one that was
 * missing. Here viewId is updated only on the failure branches rather than before each lookup, so
 * every failure path must record its own ID before it falls through to the throw.
 */
package com.valvino.weightdiary.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.valvino.weightdiary.R;

public final class ActivityAffiliateBinding implements ViewBinding {
   private final CoordinatorLayout rootView;

   public final BackButtonBarBinding bottomBar;

   public final ToolbarBinding toolbar;

   public final RecyclerView verticalRv;

   private ActivityAffiliateBinding(CoordinatorLayout rootView, BackButtonBarBinding bottomBar,
           ToolbarBinding toolbar, RecyclerView verticalRv) {
      this.rootView = rootView;
      this.bottomBar = bottomBar;
      this.toolbar = toolbar;
      this.verticalRv = verticalRv;
   }

   @Override
   public CoordinatorLayout getRoot() {
      return rootView;
   }

   public static ActivityAffiliateBinding inflate(LayoutInflater inflater) {
      View root = inflater.inflate(R.layout.activity_affiliate, null, false);
      // Stays bottom_bar only when the bottom bar lookup fails; every later failure branch
      // overwrites it.
      int viewId = R.id.bottom_bar;
      View bottomBarView = root.findViewById(R.id.bottom_bar);
      if (bottomBarView != null) {
         // BackButtonBarBinding.bind may throw for its own children before the toolbar is checked.
         BackButtonBarBinding bottomBar = BackButtonBarBinding.bind(bottomBarView);
         View toolbarView = root.findViewById(R.id.toolbar);
         if (toolbarView != null) {
            ToolbarBinding toolbar = ToolbarBinding.bind(toolbarView);
            // Looked up directly as a RecyclerView, with no nested binding, so the caller gets the
            // list widget itself.
            RecyclerView verticalRv = root.findViewById(R.id.vertical_rv);
            if (verticalRv != null) {
               return new ActivityAffiliateBinding((CoordinatorLayout) root, bottomBar, toolbar, verticalRv);
            }
            // Set after the null check, not before the lookup, so any new step added here needs
            // its own assignment on its failure path, or the wrong ID is reported.
            viewId = R.id.vertical_rv;
         } else {
            viewId = R.id.toolbar;
         }
      }
      String resourceName = root.getResources().getResourceName(viewId);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }
}

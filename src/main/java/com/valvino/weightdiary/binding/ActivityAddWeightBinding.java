/*
 * Inflates the add-weight screen and checks that its four required child views exist, binding each
 * nested layout as soon as it is found. inflate is the only way to get an instance, because the
 * constructor is private. It looks the children up in a fixed order, and viewId follows along so
 * that it always holds the ID of the step being checked. If any lookup returns null, nesting falls
 * through to a single throw that names that ID. getRoot hands back the inflated root.
 */
package com.valvino.weightdiary.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.valvino.weightdiary.R;

public final class ActivityAddWeightBinding implements ViewBinding {
   private final CoordinatorLayout rootView;

   public final SponsoredAdBinding adViewContainer;

   public final ConfirmDeleteDiscardBinding bottomBar;

   public final AddWeightBinding content;

   public final ToolbarBinding toolbar;

   private ActivityAddWeightBinding(CoordinatorLayout rootView, SponsoredAdBinding adViewContainer,
           ConfirmDeleteDiscardBinding bottomBar, AddWeightBinding content, ToolbarBinding toolbar) {
      this.rootView = rootView;
      this.adViewContainer = adViewContainer;
      this.bottomBar = bottomBar;
      this.content = content;
      this.toolbar = toolbar;
   }

   public static ActivityAddWeightBinding inflate(LayoutInflater inflater) {
      // Inflated with no parent and not attached, so the caller decides where the root view ends
      // up.
      View root = inflater.inflate(R.layout.activity_add_weight, null, false);
      int viewId = R.id.ad_view_container;
      View adViewContainerView = root.findViewById(R.id.ad_view_container);
      // The checks nest one inside another: each later lookup runs only after the earlier ones
      // succeeded, so at most one missing view is ever reported.
      if (adViewContainerView != null) {
         SponsoredAdBinding adViewContainer = SponsoredAdBinding.bind(adViewContainerView);
         viewId = R.id.bottom_bar;
         View bottomBarView = root.findViewById(R.id.bottom_bar);
         if (bottomBarView != null) {
            ConfirmDeleteDiscardBinding bottomBar = ConfirmDeleteDiscardBinding.bind(bottomBarView);
            viewId = R.id.content;
            View contentView = root.findViewById(R.id.content);
            if (contentView != null) {
               AddWeightBinding content = AddWeightBinding.bind(contentView);
               viewId = R.id.toolbar;
               View toolbarView = root.findViewById(R.id.toolbar);
               if (toolbarView != null) {
                  ToolbarBinding toolbar = ToolbarBinding.bind(toolbarView);
                  return new ActivityAddWeightBinding((CoordinatorLayout) root, adViewContainer, bottomBar, content, toolbar);
               }
            }
         }
      }
      // Reached only when a lookup returned null. viewId then holds that step's ID: for example,
      // with the ad container, bottom bar and content found but no toolbar, the message ends in
      // id/toolbar.
      String resourceName = root.getResources().getResourceName(viewId);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   /**
    * Declared to return a plain View rather than CoordinatorLayout, so callers that need the
    * layout type must cast.
    */
   @Override
   public View getRoot() {
      return rootView;
   }
}

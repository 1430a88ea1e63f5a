/*
 * Inflates the before-and-after screen and binds its ad container, bottom action bar, content area
 * and toolbar, each wrapped in its own nested binding. inflate is the only way to get an instance,
 * since the constructor is private. It checks the four children in a fixed nested order and
 * updates viewId to the next ID just before each lookup. The first null therefore skips every
 * remaining step and reaches the throw with that ID. getRoot returns the inflated
 * CoordinatorLayout.
 */
package com.valvino.weightdiary.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.valvino.weightdiary.R;

public final class ActivityBeforeAndAfterBinding implements ViewBinding {
   private final CoordinatorLayout rootView;

   public final SponsoredAdBinding adViewContainer;

   public final ToolbarActionsBinding bottomBar;

   public final BeforeAndAfterBinding content;

   public final ToolbarBinding toolbar;

   private ActivityBeforeAndAfterBinding(CoordinatorLayout rootView, SponsoredAdBinding adViewContainer,
           ToolbarActionsBinding bottomBar, BeforeAndAfterBinding content,
           ToolbarBinding toolbar) {
      this.rootView = rootView;
      this.adViewContainer = adViewContainer;
      this.bottomBar = bottomBar;
      this.content = content;
      this.toolbar = toolbar;
   }

   @Override
   public CoordinatorLayout getRoot() {
      return rootView;
   }

   public static ActivityBeforeAndAfterBinding inflate(LayoutInflater inflater) {
      // Inflated with no parent and not attached; the caller places the root view.
      View root = inflater.inflate(R.layout.activity_before_and_after, null, false);
      int viewId = R.id.ad_view_container;
      View adViewContainerView = root.findViewById(R.id.ad_view_container);
      if (adViewContainerView != null) {
         // Each nested bind runs right after its container is found and may throw for its own
         // children before the next container here is checked.
         SponsoredAdBinding adViewContainer = SponsoredAdBinding.bind(adViewContainerView);
         viewId = R.id.bottom_bar;
         View bottomBarView = root.findViewById(R.id.bottom_bar);
         if (bottomBarView != null) {
            // The bottom bar uses ToolbarActionsBinding rather than the
            // ConfirmDeleteDiscardBinding or BackButtonBarBinding used by the other screens'
            // bottom bars.
            ToolbarActionsBinding bottomBar = ToolbarActionsBinding.bind(bottomBarView);
            viewId = R.id.content;
            View contentView = root.findViewById(R.id.content);
            if (contentView != null) {
               BeforeAndAfterBinding content = BeforeAndAfterBinding.bind(contentView);
               viewId = R.id.toolbar;
               View toolbarView = root.findViewById(R.id.toolbar);
               if (toolbarView != null) {
                  ToolbarBinding toolbar = ToolbarBinding.bind(toolbarView);
                  return new ActivityBeforeAndAfterBinding((CoordinatorLayout) root, adViewContainer, bottomBar, content, toolbar);
               }
            }
         }
      }
      // Reached only when a lookup returned null. For example, if the bottom bar is missing,
      // viewId still holds bottom_bar and the content and toolbar are never looked up.
      String resourceName = root.getResources().getResourceName(viewId);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }
}

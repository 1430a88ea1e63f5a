/*
 * Inflates the activity_fat layout with no parent and wraps its root and four included sub-layouts
 * in typed bindings. The static inflate method is the only way to build an instance. It looks up
 * each ID in a fixed order and hands each found view to the matching nested binding's bind method.
 * It calls the private constructor only after every lookup succeeds, so each public field is set
 * once from a non-null value.
 */
package com.valvino.weightdiary.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.valvino.weightdiary.R;

public final class ActivityFatBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout root;

  @NonNull
  public final SponsoredAdBinding adViewContainer;

  @NonNull
  public final BackButtonBinding bottomBar;

  @NonNull
  public final CategoryResultBinding content;

  @NonNull
  public final ToolbarBinding toolbar;

  private ActivityFatBinding(@NonNull CoordinatorLayout root,
      @NonNull SponsoredAdBinding adViewContainer, @NonNull BackButtonBinding bottomBar,
      @NonNull CategoryResultBinding content, @NonNull ToolbarBinding toolbar) {
    this.root = root;
    this.adViewContainer = adViewContainer;
    this.bottomBar = bottomBar;
    this.content = content;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityFatBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and attachToRoot false, inflate returns the layout's own top view,
    // unattached, and its layout_ attributes are not turned into layout params.
    View root = inflater.inflate(R.layout.activity_fat, null, false);
    // Holds the ID being looked up, so after a break it still names the view that was missing.
    int id;
    // Each failed lookup breaks out of this labeled block straight to the throw below; the block
    // itself always ends in a return.
    missingId: {
      View adViewContainer;
      id = R.id.ad_view_container;
      adViewContainer = root.findViewById(id);
      if (adViewContainer == null) {
        break missingId;
      }
      // The nested bind runs its own lookups inside the included layout and can throw the same
      // exception for IDs missing there.
      SponsoredAdBinding binding_adViewContainer = SponsoredAdBinding.bind(adViewContainer);

      id = R.id.bottom_bar;
      View bottomBar = root.findViewById(id);
      if (bottomBar == null) {
        break missingId;
      }
      BackButtonBinding binding_bottomBar = BackButtonBinding.bind(bottomBar);

      id = R.id.content;
      View content = root.findViewById(id);
      if (content == null) {
        break missingId;
      }
      CategoryResultBinding binding_content = CategoryResultBinding.bind(content);

      id = R.id.toolbar;
      View toolbar = root.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      // The cast requires the layout's top element to be a CoordinatorLayout; any other type
      // throws ClassCastException instead of the missing-view error.
      return new ActivityFatBinding((CoordinatorLayout) root, binding_adViewContainer,
          binding_bottomBar, binding_content, binding_toolbar);
    }
    // getResourceName yields "package:id/name". For example, a missing bottom bar is reported as
    // "...:id/bottom_bar", and only the first missing ID in lookup order is named.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Inflates activity_ideal_weight and binds its ad container, bottom bar and toolbar sub-layouts,
 * with the root exposed as a CoordinatorLayout. inflate looks up four IDs in order, including
 * scroll_view, which must be present and be a ScrollView. It throws naming the first ID that is
 * not found.
 */
package com.valvino.weightdiary.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.valvino.weightdiary.R;

public final class ActivityIdealWeightBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout root;

  @NonNull
  public final SponsoredAdBinding adViewContainer;

  @NonNull
  public final BackButtonBinding bottomBar;

  @NonNull
  public final ToolbarBinding toolbar;

  private ActivityIdealWeightBinding(@NonNull CoordinatorLayout root,
      @NonNull SponsoredAdBinding adViewContainer, @NonNull BackButtonBinding bottomBar,
      @NonNull ScrollView scrollView, @NonNull ToolbarBinding toolbar) {
    this.root = root;
    this.adViewContainer = adViewContainer;
    this.bottomBar = bottomBar;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityIdealWeightBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated without a parent, so the top view comes back detached.
    View root = inflater.inflate(R.layout.activity_ideal_weight, null, false);
    int id;
    missingId: {
      View adViewContainer;
      id = R.id.ad_view_container;
      adViewContainer = root.findViewById(id);
      if (adViewContainer == null) {
        break missingId;
      }
      SponsoredAdBinding binding_adViewContainer = SponsoredAdBinding.bind(adViewContainer);

      id = R.id.bottom_bar;
      View bottomBar = root.findViewById(id);
      if (bottomBar == null) {
        break missingId;
      }
      BackButtonBinding binding_bottomBar = BackButtonBinding.bind(bottomBar);

      id = R.id.scroll_view;
      // A view under scroll_view that is not a ScrollView fails here with ClassCastException
      // rather than the missing-view exception.
      ScrollView scrollView = (ScrollView) root.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = root.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      // The root cast requires the layout's top element to be a CoordinatorLayout.
      return new ActivityIdealWeightBinding((CoordinatorLayout) root, binding_adViewContainer,
          binding_bottomBar, scrollView, binding_toolbar);
    }
    // The reported name is the last value assigned to id, which is the lookup that failed.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

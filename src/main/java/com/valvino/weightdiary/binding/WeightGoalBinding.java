/*
 * Inflates a whole screen under a CoordinatorLayout root and assembles it from four nested
 * bindings plus two plain views. inflate finds each section's container by id and binds that
 * section's own binding on it at once, in the order ad container, bottom bar, content, toolbar.
 * The rotating_arrow_fab and scroll_view views must be present but are not exposed as fields. The
 * first missing id ends construction with a NullPointerException naming it, and no partial object
 * is returned.
 */
package com.valvino.weightdiary.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.dalvevel.commonutils.widget.RotatingArrowsFab;
import com.valvino.weightdiary.R;

public final class WeightGoalBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final SponsoredAdBinding adViewContainer;

  @NonNull
  public final ConfirmDeleteDiscardBinding bottomBar;

  @NonNull
  public final WeightGoalContentBinding content;

  @NonNull
  public final ToolbarBinding toolbar;

  private WeightGoalBinding(@NonNull CoordinatorLayout rootView,
      @NonNull SponsoredAdBinding adViewContainer, @NonNull ConfirmDeleteDiscardBinding bottomBar,
      @NonNull WeightGoalContentBinding content, @NonNull RotatingArrowsFab rotatingArrowFab,
      @NonNull ScrollView scrollView, @NonNull ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.adViewContainer = adViewContainer;
    this.bottomBar = bottomBar;
    this.content = content;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WeightGoalBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated without a parent, so no parent-derived layout params are attached and nothing is
    // added to a container here.
    View rootView = inflater.inflate(R.layout.activity_weight_goal, null, false);
    // Lookups break out of this block to the error below when a required view is missing.
    int id;
    missingId: {
      id = R.id.ad_view_container;
      View adViewContainer = rootView.findViewById(id);
      if (adViewContainer == null) {
        break missingId;
      }
      // The nested binding is created right away from the found container, before later lookups
      // run, so its own lookups search inside that container rather than the screen root.
      SponsoredAdBinding binding_adViewContainer = SponsoredAdBinding.bind(adViewContainer);

      id = R.id.bottom_bar;
      View bottomBar = rootView.findViewById(id);
      if (bottomBar == null) {
        break missingId;
      }
      // bottom_bar is bound here as ConfirmDeleteDiscardBinding; other screens bind the same id as
      // different bindings, so the id name alone does not decide which layout sits under it.
      ConfirmDeleteDiscardBinding binding_bottomBar = ConfirmDeleteDiscardBinding.bind(bottomBar);

      id = R.id.content;
      View content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }
      WeightGoalContentBinding binding_content = WeightGoalContentBinding.bind(content);

      id = R.id.rotating_arrow_fab;
      // A view with this id of any type other than RotatingArrowsFab fails this assignment with
      // ClassCastException.
      RotatingArrowsFab rotatingArrowFab = rootView.findViewById(id);
      if (rotatingArrowFab == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      // scroll_view is required here, so removing it from the layout stops inflate even though no
      // field uses it.
      ScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      // The root is cast to CoordinatorLayout only after every lookup and nested bind has
      // succeeded.
      return new WeightGoalBinding((CoordinatorLayout) rootView, binding_adViewContainer,
          binding_bottomBar, binding_content, rotatingArrowFab, scrollView, binding_toolbar);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}

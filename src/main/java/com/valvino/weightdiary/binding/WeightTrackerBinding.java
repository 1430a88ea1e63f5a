/*
 * Inflates the tracker screen under a CoordinatorLayout root and wires it as five nested bindings:
 * ad container, bottom bar, content, toolbar and a settings menu. inflate finds each section's
 * container by id in that order and binds the matching child binding on it at once, so the whole
 * tree is resolved in one call. Any absent container stops the process with a NullPointerException
 * naming its id, and no partial object is returned.
 */
package com.valvino.weightdiary.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.valvino.weightdiary.R;

public final class WeightTrackerBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final SponsoredAdBinding adViewContainer;

  @NonNull
  public final ButtonsBarBinding bottomBar;

  @NonNull
  public final WeightTrackerContentBinding content;

  @NonNull
  public final ToolbarBinding toolbar;

  @NonNull
  public final WeightTrackerSettingsBinding weightTrackerSettingsMenu;

  private WeightTrackerBinding(@NonNull CoordinatorLayout rootView,
      @NonNull SponsoredAdBinding adViewContainer, @NonNull ButtonsBarBinding bottomBar,
      @NonNull WeightTrackerContentBinding content, @NonNull ToolbarBinding toolbar,
      @NonNull WeightTrackerSettingsBinding weightTrackerSettingsMenu) {
    this.rootView = rootView;
    this.adViewContainer = adViewContainer;
    this.bottomBar = bottomBar;
    this.content = content;
    this.toolbar = toolbar;
    this.weightTrackerSettingsMenu = weightTrackerSettingsMenu;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WeightTrackerBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root gets no parent-derived layout params and is not attached
    // anywhere by this method.
    View rootView = inflater.inflate(R.layout.activity_weight_tracker, null, false);
    // Lookups break out of this block to the error below when a required view is missing.
    int id;
    missingId: {
      id = R.id.ad_view_container;
      View adViewContainer = rootView.findViewById(id);
      if (adViewContainer == null) {
        break missingId;
      }
      // The same ad_view_container id and SponsoredAdBinding are used by the goal and
      // encouragement screens, so a change to that included layout affects all three bindings.
      SponsoredAdBinding binding_adViewContainer = SponsoredAdBinding.bind(adViewContainer);

      id = R.id.bottom_bar;
      View bottomBar = rootView.findViewById(id);
      if (bottomBar == null) {
        break missingId;
      }
      // The same bottom_bar id is bound as ConfirmDeleteDiscardBinding on the goal screen, so the
      // layout included under this id must match ButtonsBarBinding specifically.
      ButtonsBarBinding binding_bottomBar = ButtonsBarBinding.bind(bottomBar);

      id = R.id.content;
      View content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }
      // WeightTrackerContentBinding.bind itself binds five more nested bindings, so an error
      // raised deep inside the content tree surfaces through this call.
      WeightTrackerContentBinding binding_content = WeightTrackerContentBinding.bind(content);

      id = R.id.toolbar;
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      id = R.id.weight_tracker_settings_menu;
      View weightTrackerSettingsMenu = rootView.findViewById(id);
      if (weightTrackerSettingsMenu == null) {
        break missingId;
      }
      // WeightTrackerSettingsBinding.bind in turn binds ShapeOptionsBinding, so a missing toggle
      // in the shapes row also makes this inflate fail.
      WeightTrackerSettingsBinding binding_weightTrackerSettingsMenu = WeightTrackerSettingsBinding.bind(weightTrackerSettingsMenu);

      // Reached only when all five containers and their nested binds have succeeded.
      return new WeightTrackerBinding((CoordinatorLayout) rootView, binding_adViewContainer,
          binding_bottomBar, binding_content, binding_toolbar, binding_weightTrackerSettingsMenu);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}

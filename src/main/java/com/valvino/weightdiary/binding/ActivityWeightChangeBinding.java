/*
 * Inflates the weight-change screen and wraps it as four nested bindings (ad container, bottom
 * bar, content and toolbar) plus the root RelativeLayout. inflate checks each id in order, binds
 * included layouts as they are found, and throws naming the first missing one. getRoot returns the
 * detached CoordinatorLayout for the caller to display.
 */
package com.valvino.weightdiary.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.valvino.weightdiary.R;

public final class ActivityWeightChangeBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final SponsoredAdBinding adViewContainer;

  @NonNull
  public final BackButtonBinding bottomBar;

  /**
   * Nested binding whose root is a ScrollView, as WeightChangeContentBinding.bind casts it.
   * content.getRoot() and content.scrollView are therefore that same view.
   */
  @NonNull
  public final WeightChangeContentBinding content;

  @NonNull
  public final RelativeLayout rootRelativeLayout;

  @NonNull
  public final ToolbarBinding toolbar;

  private ActivityWeightChangeBinding(@NonNull CoordinatorLayout rootView,
      @NonNull SponsoredAdBinding adViewContainer, @NonNull BackButtonBinding bottomBar,
      @NonNull WeightChangeContentBinding content, @NonNull RelativeLayout rootRelativeLayout,
      @NonNull ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.adViewContainer = adViewContainer;
    this.bottomBar = bottomBar;
    this.content = content;
    this.rootRelativeLayout = rootRelativeLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWeightChangeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated detached, with no parent and no attachment, so the caller must install getRoot
    // itself.
    View rootView = inflater.inflate(R.layout.activity_weight_change, null, false);
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.ad_view_container;
      View adViewContainer = rootView.findViewById(id);
      if (adViewContainer == null) {
        break missingId;
      }
      SponsoredAdBinding binding_adViewContainer = SponsoredAdBinding.bind(adViewContainer);

      id = R.id.bottom_bar;
      View bottomBar = rootView.findViewById(id);
      if (bottomBar == null) {
        break missingId;
      }
      BackButtonBinding binding_bottomBar = BackButtonBinding.bind(bottomBar);

      id = R.id.content;
      View content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }
      // Binding content walks its own children. A missing before_and_after_btn there, for
      // instance, throws from WeightChangeContentBinding.bind before root_rl is looked up here.
      WeightChangeContentBinding binding_content = WeightChangeContentBinding.bind(content);

      id = R.id.root_rl;
      RelativeLayout rootRelativeLayout = rootView.findViewById(id);
      if (rootRelativeLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      // The root is cast to CoordinatorLayout only at this point, after every lookup has passed.
      return new ActivityWeightChangeBinding((CoordinatorLayout) rootView,
          binding_adViewContainer, binding_bottomBar, binding_content, rootRelativeLayout,
          binding_toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

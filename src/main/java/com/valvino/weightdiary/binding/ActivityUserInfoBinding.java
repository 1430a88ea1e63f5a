/*
 * Inflates the user-info layout and gathers its pieces, four of which are nested bindings: the ad
 * container, the bottom bar, the user-data content and the toolbar. inflate checks ids in a fixed
 * order and binds each included layout as soon as its view is found. It throws naming the first
 * missing id; otherwise the private constructor receives everything found. getRoot hands back the
 * detached CoordinatorLayout.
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

public final class ActivityUserInfoBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final SponsoredAdBinding adViewContainer;

  @NonNull
  public final ConfirmDiscardBinding bottomBar;

  @NonNull
  public final ContentUserDataBinding content;

  @NonNull
  public final ToolbarBinding toolbar;

  private ActivityUserInfoBinding(@NonNull CoordinatorLayout rootView,
      @NonNull SponsoredAdBinding adViewContainer, @NonNull ConfirmDiscardBinding bottomBar,
      @NonNull ContentUserDataBinding content, @NonNull RotatingArrowsFab rotatingArrowFab,
      @NonNull ScrollView scrollView, @NonNull ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.adViewContainer = adViewContainer;
    this.bottomBar = bottomBar;
    this.content = content;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated with no parent and not attached, so the caller must place getRoot in a window or
    // container itself.
    View rootView = inflater.inflate(R.layout.activity_user_info, null, false);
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
      ConfirmDiscardBinding binding_bottomBar = ConfirmDiscardBinding.bind(bottomBar);

      id = R.id.content;
      View content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }
      // ContentUserDataBinding.bind runs before rotating_arrow_fab and scroll_view are checked, so
      // any exception it raises takes precedence over a missing id among those two.
      ContentUserDataBinding binding_content = ContentUserDataBinding.bind(content);

      id = R.id.rotating_arrow_fab;
      RotatingArrowsFab rotatingArrowFab = rootView.findViewById(id);
      if (rotatingArrowFab == null) {
        break missingId;
      }

      id = R.id.scroll_view;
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

      // The root is cast to CoordinatorLayout only here, after all lookups, so a missing id is
      // reported before a wrong root type would be.
      return new ActivityUserInfoBinding((CoordinatorLayout) rootView, binding_adViewContainer,
          binding_bottomBar, binding_content, rotatingArrowFab, scrollView, binding_toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

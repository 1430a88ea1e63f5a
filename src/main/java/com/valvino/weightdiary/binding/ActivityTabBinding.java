/*
 * Inflates the tab activity's layout and wraps its views in one object, including four nested
 * bindings for the ad container, bottom bar, branding view and toolbar. inflate is the sole
 * factory. It inflates without a parent, looks up each required id in turn, and binds each
 * included sub-layout as soon as its container view is found. It throws naming the first missing
 * id. getRoot returns the unattached tree for the caller to place on screen, and
 * rootCoordinatorLayout refers to the same CoordinatorLayout instance.
 */
package com.valvino.weightdiary.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.dalvevel.commonutils.widget.RotatingArrowsFab;
import com.valvino.weightdiary.R;

public final class ActivityTabBinding implements ViewBinding {
  /**
   * Root of the inflated layout, typed as CoordinatorLayout because inflate casts it to that type.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * A nested binding rather than a view, built from the view found at ad_view_container; its own
   * fields reach the children of that container.
   */
  @NonNull
  public final SponsoredAdBinding adViewContainer;

  @NonNull
  public final MainTabsBinding bottomBar;

  @NonNull
  public final View bottomSpacer;

  @NonNull
  public final View bottomSpacerLarge;

  @NonNull
  public final View bottomSpacerSmall;

  @NonNull
  public final AboutAppBinding brandingView;

  @NonNull
  public final FrameLayout contentContainer;

  @NonNull
  public final View overlay;

  /**
   * Same object as rootView.
   */
  @NonNull
  public final CoordinatorLayout rootCoordinatorLayout;

  @NonNull
  public final RelativeLayout rootRelativeLayout;

  @NonNull
  public final RotatingArrowsFab rotatingArrowFab;

  @NonNull
  public final ToolbarBinding toolbar;

  /**
   * Bound from the view with id tricky_ad_main_float_up_iv, while trickyAdMainImage comes from
   * tricky_ad_main_iv.
   */
  @NonNull
  public final AppCompatImageView trickyAdFloatUpImage;

  @NonNull
  public final AppCompatImageView trickyAdMainImage;

  /**
   * Private; only inflate calls it, after checking that every argument is non-null.
   */
  private ActivityTabBinding(@NonNull CoordinatorLayout rootView,
      @NonNull SponsoredAdBinding adViewContainer, @NonNull MainTabsBinding bottomBar,
      @NonNull View bottomSpacer, @NonNull View bottomSpacerLarge, @NonNull View bottomSpacerSmall,
      @NonNull AboutAppBinding brandingView, @NonNull FrameLayout contentContainer,
      @NonNull View overlay, @NonNull CoordinatorLayout rootCoordinatorLayout,
      @NonNull RelativeLayout rootRelativeLayout, @NonNull RotatingArrowsFab rotatingArrowFab,
      @NonNull LinearLayout spacer, @NonNull ToolbarBinding toolbar,
      @NonNull AppCompatImageView trickyAdFloatUpImage,
      @NonNull AppCompatImageView trickyAdMainImage) {
    this.rootView = rootView;
    this.adViewContainer = adViewContainer;
    this.bottomBar = bottomBar;
    this.bottomSpacer = bottomSpacer;
    this.bottomSpacerLarge = bottomSpacerLarge;
    this.bottomSpacerSmall = bottomSpacerSmall;
    this.brandingView = brandingView;
    this.contentContainer = contentContainer;
    this.overlay = overlay;
    this.rootCoordinatorLayout = rootCoordinatorLayout;
    this.rootRelativeLayout = rootRelativeLayout;
    this.rotatingArrowFab = rotatingArrowFab;
    this.toolbar = toolbar;
    this.trickyAdFloatUpImage = trickyAdFloatUpImage;
    this.trickyAdMainImage = trickyAdMainImage;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTabBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attachToRoot false leaves the tree detached. The root element's layout_
    // attributes are not turned into LayoutParams until some parent adds the view.
    View rootView = inflater.inflate(R.layout.activity_tab, null, false);
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.ad_view_container;
      View adViewContainer = rootView.findViewById(id);
      if (adViewContainer == null) {
        break missingId;
      }
      // The nested bind runs immediately, before the later ids are checked, so anything it throws
      // about its own children surfaces ahead of a missing id further down this method.
      SponsoredAdBinding binding_adViewContainer = SponsoredAdBinding.bind(adViewContainer);

      id = R.id.bottom_bar;
      View bottomBar = rootView.findViewById(id);
      if (bottomBar == null) {
        break missingId;
      }
      MainTabsBinding binding_bottomBar = MainTabsBinding.bind(bottomBar);

      id = R.id.bottom_spacer;
      View bottomSpacer = rootView.findViewById(id);
      if (bottomSpacer == null) {
        break missingId;
      }

      id = R.id.bottom_spacer_large;
      View bottomSpacerLarge = rootView.findViewById(id);
      if (bottomSpacerLarge == null) {
        break missingId;
      }

      id = R.id.bottom_spacer_small;
      View bottomSpacerSmall = rootView.findViewById(id);
      if (bottomSpacerSmall == null) {
        break missingId;
      }

      id = R.id.branding_view_bottom;
      View brandingView = rootView.findViewById(id);
      if (brandingView == null) {
        break missingId;
      }
      AboutAppBinding binding_brandingView = AboutAppBinding.bind(brandingView);

      id = R.id.content_container;
      FrameLayout contentContainer = rootView.findViewById(id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.overlay;
      View overlay = rootView.findViewById(id);
      if (overlay == null) {
        break missingId;
      }

      // The cast comes after the overlay lookup and before root_rl. A root that is not a
      // CoordinatorLayout throws ClassCastException here, before the remaining ids are checked.
      CoordinatorLayout rootCoordinatorLayout = (CoordinatorLayout) rootView;

      id = R.id.root_rl;
      RelativeLayout rootRelativeLayout = rootView.findViewById(id);
      if (rootRelativeLayout == null) {
        break missingId;
      }

      id = R.id.rotating_arrow_fab;
      RotatingArrowsFab rotatingArrowFab = rootView.findViewById(id);
      if (rotatingArrowFab == null) {
        break missingId;
      }

      // This lookup is required like the others: if spacer is absent, inflate throws naming it.
      id = R.id.spacer;
      LinearLayout spacer = rootView.findViewById(id);
      if (spacer == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      id = R.id.tricky_ad_main_float_up_iv;
      AppCompatImageView trickyAdMainFloatUpIv = rootView.findViewById(id);
      if (trickyAdMainFloatUpIv == null) {
        break missingId;
      }

      id = R.id.tricky_ad_main_iv;
      AppCompatImageView trickyAdMainIv = rootView.findViewById(id);
      if (trickyAdMainIv == null) {
        break missingId;
      }

      // rootView and rootCoordinatorLayout are passed as the same instance, and the nested
      // bindings take the place of their container views in the argument list.
      return new ActivityTabBinding((CoordinatorLayout) rootView, binding_adViewContainer,
          binding_bottomBar, bottomSpacer, bottomSpacerLarge, bottomSpacerSmall, binding_brandingView,
          contentContainer, overlay, rootCoordinatorLayout, rootRelativeLayout, rotatingArrowFab,
          spacer, binding_toolbar, trickyAdMainFloatUpIv, trickyAdMainIv);
    }
    // With bottom_bar absent, for example, id was last set to R.id.bottom_bar, so the message
    // names that resource, and the views after it are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

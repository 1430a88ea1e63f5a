/*
 * Inflates the activity_sync_with_gdrive layout, whose CoordinatorLayout root holds four includes
 * and a ScrollView. The includes are an ad container, a bottom bar, the content and a toolbar.
 * Each include is found by id and passed at once to its own layout's bind, so a failure inside a
 * nested layout surfaces before the following ids are searched. Lookups run in the order
 * ad_view_container, bottom_bar, content, sync_scroll_view, toolbar. The first one missing is
 * named in a NullPointerException.
 */
package com.valvino.weightdiary.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.valvino.weightdiary.R;

public final class SyncWithGdriveBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final SponsoredAdBinding adViewContainer;

  @NonNull
  public final AccountSyncBinding content;

  @NonNull
  public final ScrollView syncScrollView;

  @NonNull
  public final ToolbarBinding toolbar;

  private SyncWithGdriveBinding(@NonNull CoordinatorLayout rootView,
      @NonNull SponsoredAdBinding adViewContainer, @NonNull BackButtonBinding bottomBar,
      @NonNull AccountSyncBinding content, @NonNull CoordinatorLayout rootLayout,
      @NonNull ScrollView syncScrollView, @NonNull ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.adViewContainer = adViewContainer;
    this.content = content;
    this.syncScrollView = syncScrollView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SyncWithGdriveBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attachToRoot false returns a detached view; the caller must attach
    // getRoot() itself.
    View root = inflater.inflate(R.layout.activity_sync_with_gdrive, null, false);
    int id;
    missingId: {
      id = R.id.ad_view_container;
      View adViewContainer = root.findViewById(R.id.ad_view_container);
      if (adViewContainer == null) {
        break missingId;
      }
      SponsoredAdBinding binding_adViewContainer = SponsoredAdBinding.bind(adViewContainer);

      id = R.id.bottom_bar;
      View bottomBar = root.findViewById(R.id.bottom_bar);
      if (bottomBar == null) {
        break missingId;
      }
      // The nested bind runs here, so the bottom bar's own required views must exist for inflate
      // to succeed.
      BackButtonBinding binding_bottomBar = BackButtonBinding.bind(bottomBar);

      id = R.id.content;
      View content = root.findViewById(R.id.content);
      if (content == null) {
        break missingId;
      }
      AccountSyncBinding binding_content = AccountSyncBinding.bind(content);

      // The root is used directly, so no lookup or missing-id report applies to it; the cast
      // throws ClassCastException if the layout's root is not a CoordinatorLayout.
      CoordinatorLayout rootLayout = (CoordinatorLayout) root;

      id = R.id.sync_scroll_view;
      ScrollView syncScrollView = root.findViewById(R.id.sync_scroll_view);
      if (syncScrollView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = root.findViewById(R.id.toolbar);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      return new SyncWithGdriveBinding((CoordinatorLayout) root, binding_adViewContainer,
          binding_bottomBar, binding_content, rootLayout, syncScrollView, binding_toolbar);
    }
    // The name comes back in package:type/entry form; for example, a missing toolbar yields a
    // message ending in id/toolbar.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

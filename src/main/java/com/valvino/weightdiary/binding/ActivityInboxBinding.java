/*
 * Inflates activity_inbox and binds its ad container, bottom bar and toolbar includes plus a
 * message list. inflate checks four IDs in a fixed order and hands the included views to their
 * nested bind methods. It constructs the binding only when every lookup succeeds, so all fields
 * are non-null.
 */
package com.valvino.weightdiary.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.valvino.weightdiary.R;

public final class ActivityInboxBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout root;

  @NonNull
  public final SponsoredAdBinding adViewContainer;

  @NonNull
  public final BackButtonBinding bottomBar;

  @NonNull
  public final RecyclerView messagesRv;

  @NonNull
  public final ToolbarBinding toolbar;

  private ActivityInboxBinding(@NonNull CoordinatorLayout root,
      @NonNull SponsoredAdBinding adViewContainer, @NonNull BackButtonBinding bottomBar,
      @NonNull RecyclerView messagesRv, @NonNull ToolbarBinding toolbar) {
    this.root = root;
    this.adViewContainer = adViewContainer;
    this.bottomBar = bottomBar;
    this.messagesRv = messagesRv;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityInboxBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the layout's top view is returned as is and its layout_ attributes
    // are not applied.
    View root = inflater.inflate(R.layout.activity_inbox, null, false);
    int id;
    missingId: {
      View adViewContainer;
      id = R.id.ad_view_container;
      adViewContainer = root.findViewById(id);
      if (adViewContainer == null) {
        break missingId;
      }
      // SponsoredAdBinding.bind performs its own lookups in the included ad layout and may throw
      // for IDs missing there.
      SponsoredAdBinding binding_adViewContainer = SponsoredAdBinding.bind(adViewContainer);

      id = R.id.bottom_bar;
      View bottomBar = root.findViewById(id);
      if (bottomBar == null) {
        break missingId;
      }
      BackButtonBinding binding_bottomBar = BackButtonBinding.bind(bottomBar);

      id = R.id.messages_rv;
      // The cast targets the androidx RecyclerView; a different list widget under messages_rv
      // fails with ClassCastException.
      RecyclerView messagesRv = (RecyclerView) root.findViewById(id);
      if (messagesRv == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = root.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      // The top element of activity_inbox must be a CoordinatorLayout for this cast.
      return new ActivityInboxBinding((CoordinatorLayout) root, binding_adViewContainer,
          binding_bottomBar, messagesRv, binding_toolbar);
    }
    // Example: a layout without messages_rv reports "...:id/messages_rv", and the toolbar is then
    // never looked up.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

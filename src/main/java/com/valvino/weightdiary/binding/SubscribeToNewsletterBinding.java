/*
 * Inflates the activity_subscribe_to_newsletter layout, a CoordinatorLayout holding a content
 * include, a ScrollView and a toolbar include. It exposes the two includes through nested
 * bindings. inflate requires all three ids, checking content, scroll_view and toolbar in that
 * order, and throws a NullPointerException naming the first one absent.
 */
package com.valvino.weightdiary.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.valvino.weightdiary.R;

public final class SubscribeToNewsletterBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final SubscribeNewsCardBinding content;

  @NonNull
  public final ToolbarBinding toolbar;

  /**
   * Private; inflate is the only caller and passes views that have already passed their null
   * checks.
   */
  private SubscribeToNewsletterBinding(@NonNull CoordinatorLayout rootView,
      @NonNull SubscribeNewsCardBinding content, @NonNull ScrollView scrollView,
      @NonNull ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.content = content;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SubscribeToNewsletterBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflated view is detached and its root layout_ attributes are not
    // applied; the caller must attach getRoot().
    View root = inflater.inflate(R.layout.activity_subscribe_to_newsletter, null, false);
    int id;
    missingId: {
      id = R.id.content;
      View content = root.findViewById(R.id.content);
      if (content == null) {
        break missingId;
      }
      // The nested bind runs before scroll_view is searched, so a failure inside the content
      // include is raised first.
      SubscribeNewsCardBinding binding_content = SubscribeNewsCardBinding.bind(content);

      id = R.id.scroll_view;
      ScrollView scrollView = root.findViewById(R.id.scroll_view);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = root.findViewById(R.id.toolbar);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      // The root must be a CoordinatorLayout, or this cast throws ClassCastException after all
      // three lookups have passed.
      return new SubscribeToNewsletterBinding((CoordinatorLayout) root, binding_content, scrollView,
          binding_toolbar);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

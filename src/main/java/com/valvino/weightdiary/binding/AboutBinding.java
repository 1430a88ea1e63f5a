/*
 * Inflates the about screen layout and binds its CoordinatorLayout root, which holds three
 * included sections: a bottom bar, the content and a toolbar. Each section is found by id and
 * handed to its own binding's bind method, and the resulting bindings are kept in public fields
 * for screen code to reach the views inside.
 */
package com.valvino.weightdiary.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.valvino.weightdiary.R;

public final class AboutBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final BackButtonBinding bottomBar;

  @NonNull
  public final ContentAboutBinding content;

  @NonNull
  public final ToolbarBinding toolbar;

  private AboutBinding(@NonNull CoordinatorLayout rootView, @NonNull BackButtonBinding bottomBar,
      @NonNull ContentAboutBinding content, @NonNull CoordinatorLayout layout,
      @NonNull ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.bottomBar = bottomBar;
    this.content = content;
    this.toolbar = toolbar;
  }

  @NonNull
  public CoordinatorLayout getRootLayout() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static AboutBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and attachToRoot false, inflate returns the layout's own root, detached;
    // the caller must attach it, for example by passing getRoot() as the content view.
    View root = inflater.inflate(R.layout.activity_about, null, false);
    int id;
    missingId: {
      id = R.id.bottom_bar;
      View bottomBar = root.findViewById(id);
      if (bottomBar == null) {
        break missingId;
      }
      // The nested bind runs before the next lookup, so any error it raises surfaces before
      // content or toolbar is checked.
      BackButtonBinding binding_bottomBar = BackButtonBinding.bind(bottomBar);

      id = R.id.content;
      View content = root.findViewById(id);
      if (content == null) {
        break missingId;
      }
      ContentAboutBinding binding_content = ContentAboutBinding.bind(content);

      // The root cast is made only after bottom_bar and content are found; a root of another type
      // then fails here with ClassCastException instead of a missing-id error.
      CoordinatorLayout layout = (CoordinatorLayout) root;

      id = R.id.toolbar;
      View toolbar = root.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      return new AboutBinding(layout, binding_bottomBar, binding_content, layout, binding_toolbar);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

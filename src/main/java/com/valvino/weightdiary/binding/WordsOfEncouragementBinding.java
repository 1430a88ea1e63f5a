/*
 * Inflates the encouragement screen under a CoordinatorLayout root, binds its ad container, bottom
 * bar and toolbar sections, then checks for a RecyclerView with id words_rc. inflate resolves the
 * sections in that order and binds each nested binding as soon as its container is found. The
 * RecyclerView must exist for construction to finish but is not among the fields. A missing id
 * throws a NullPointerException naming it.
 */
package com.valvino.weightdiary.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.valvino.weightdiary.R;

public final class WordsOfEncouragementBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final SponsoredAdBinding adViewContainer;

  @NonNull
  public final BackButtonBinding bottomBar;

  @NonNull
  public final ToolbarBinding toolbar;

  private WordsOfEncouragementBinding(@NonNull CoordinatorLayout rootView,
      @NonNull SponsoredAdBinding adViewContainer, @NonNull BackButtonBinding bottomBar,
      @NonNull ToolbarBinding toolbar, @NonNull RecyclerView wordsRc) {
    this.rootView = rootView;
    this.adViewContainer = adViewContainer;
    this.bottomBar = bottomBar;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WordsOfEncouragementBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated without a parent, so no parent-derived layout params are applied and the caller
    // decides where the root goes.
    View rootView = inflater.inflate(R.layout.activity_words_of_encouragement, null, false);
    // Lookups break out of this block to the error below when a required view is missing.
    int id;
    missingId: {
      id = R.id.ad_view_container;
      View adViewContainer = rootView.findViewById(id);
      if (adViewContainer == null) {
        break missingId;
      }
      // SponsoredAdBinding.bind searches only inside the ad container, the same way it does on the
      // goal and tracker screens.
      SponsoredAdBinding binding_adViewContainer = SponsoredAdBinding.bind(adViewContainer);

      id = R.id.bottom_bar;
      View bottomBar = rootView.findViewById(id);
      if (bottomBar == null) {
        break missingId;
      }
      // bottom_bar is bound as BackButtonBinding here, a third layout under the same id after the
      // goal and tracker screens, so each screen's layout must include the matching one.
      BackButtonBinding binding_bottomBar = BackButtonBinding.bind(bottomBar);

      id = R.id.toolbar;
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      id = R.id.words_rc;
      // words_rc is looked up last, so a layout missing both toolbar and words_rc reports toolbar.
      RecyclerView wordsRc = rootView.findViewById(id);
      if (wordsRc == null) {
        break missingId;
      }

      // The root is cast to CoordinatorLayout only after all four lookups have succeeded.
      return new WordsOfEncouragementBinding((CoordinatorLayout) rootView, binding_adViewContainer,
          binding_bottomBar, binding_toolbar, wordsRc);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}

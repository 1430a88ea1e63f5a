/*
 * Binds the scrollable content of the tracker screen, whose ScrollView root contains a nav title,
 * a promo banner, a RecyclerView of templates, the tracker card and two option blocks. bind
 * resolves each section by id and delegates to its binding, so this object is a small tree of
 * bindings that WeightTrackerBinding reaches through its content field. The scroll view is exposed
 * twice, as getRoot() and as scrollView, and both refer to the same instance. Lookups stop at the
 * first missing id with a NullPointerException naming it.
 */
package com.valvino.weightdiary.binding;

import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.valvino.weightdiary.R;

public final class WeightTrackerContentBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final NavTitleBinding itemsNavigation;

  @NonNull
  public final PromoBannerBinding promoCard;

  /**
   * Holds the same instance as rootView, set from the cast in bind.
   */
  @NonNull
  public final ScrollView scrollView;

  /**
   * A RecyclerView shows no items until a layout manager and an adapter are set, and nothing here
   * sets either.
   */
  @NonNull
  public final RecyclerView trackerTemplatesRv;

  @NonNull
  public final TrackerBinding weightTrackerCard;

  @NonNull
  public final ColorOptionsBinding weightTrackerColorOption;

  @NonNull
  public final StartDateOptionsBinding weightTrackerStartOption;

  private WeightTrackerContentBinding(@NonNull ScrollView rootView,
      @NonNull NavTitleBinding itemsNavigation, @NonNull PromoBannerBinding promoCard,
      @NonNull ScrollView scrollView, @NonNull RecyclerView trackerTemplatesRv,
      @NonNull TrackerBinding weightTrackerCard,
      @NonNull ColorOptionsBinding weightTrackerColorOption,
      @NonNull StartDateOptionsBinding weightTrackerStartOption) {
    this.rootView = rootView;
    this.itemsNavigation = itemsNavigation;
    this.promoCard = promoCard;
    this.scrollView = scrollView;
    this.trackerTemplatesRv = trackerTemplatesRv;
    this.weightTrackerCard = weightTrackerCard;
    this.weightTrackerColorOption = weightTrackerColorOption;
    this.weightTrackerStartOption = weightTrackerStartOption;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static WeightTrackerContentBinding bind(@NonNull View rootView) {
    // Lookups break out of this block to the error below when a required view is missing.
    int id;
    missingId: {
      id = R.id.items_navigation;
      View itemsNavigation = rootView.findViewById(id);
      if (itemsNavigation == null) {
        break missingId;
      }
      // NavTitleBinding.bind searches only under items_navigation, so the nav title's own child
      // ids need to be unique only within that section.
      NavTitleBinding binding_itemsNavigation = NavTitleBinding.bind(itemsNavigation);

      id = R.id.promo_card;
      View promoCard = rootView.findViewById(id);
      if (promoCard == null) {
        break missingId;
      }
      PromoBannerBinding binding_promoCard = PromoBannerBinding.bind(promoCard);

      // The root is the scroll view itself, taken by cast without a lookup, so id is not updated.
      // A root of another type throws ClassCastException here, before tracker_templates_rv is
      // checked.
      ScrollView scrollView = (ScrollView) rootView;

      id = R.id.tracker_templates_rv;
      RecyclerView trackerTemplatesRv = rootView.findViewById(id);
      if (trackerTemplatesRv == null) {
        break missingId;
      }

      id = R.id.weight_tracker_card;
      View weightTrackerCard = rootView.findViewById(id);
      if (weightTrackerCard == null) {
        break missingId;
      }
      // weight_tracker_card is bound as TrackerBinding, whose lookups start from this card rather
      // than from the scroll view.
      TrackerBinding binding_weightTrackerCard = TrackerBinding.bind(weightTrackerCard);

      id = R.id.weight_tracker_color_option;
      View weightTrackerColorOption = rootView.findViewById(id);
      if (weightTrackerColorOption == null) {
        break missingId;
      }
      ColorOptionsBinding binding_weightTrackerColorOption = ColorOptionsBinding.bind(weightTrackerColorOption);

      id = R.id.weight_tracker_start_option;
      View weightTrackerStartOption = rootView.findViewById(id);
      if (weightTrackerStartOption == null) {
        break missingId;
      }
      // StartDateOptionsBinding.bind needs all five of its children under this container,
      // including the title that it does not keep.
      StartDateOptionsBinding binding_weightTrackerStartOption = StartDateOptionsBinding.bind(weightTrackerStartOption);

      // rootView is cast again here and is the same object as scrollView, so the two fields always
      // match.
      return new WeightTrackerContentBinding((ScrollView) rootView, binding_itemsNavigation,
          binding_promoCard, scrollView, trackerTemplatesRv, binding_weightTrackerCard,
          binding_weightTrackerColorOption, binding_weightTrackerStartOption);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}

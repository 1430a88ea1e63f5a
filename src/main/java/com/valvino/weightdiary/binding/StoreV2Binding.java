/*
 * Inflates the activity_store_v2 layout and binds its back button, its contact and slogan text
 * views, and three included item layouts, each wrapped in a nested binding. inflate checks each id
 * in order. For an include it finds the included root and passes it straight to that layout's
 * bind, so the nested checks run before the later ids here are searched. A missing id throws a
 * NullPointerException naming it; any exception from a nested bind propagates out of inflate.
 */
package com.valvino.weightdiary.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.valvino.weightdiary.R;

public final class StoreV2Binding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView backBtn;

  @NonNull
  public final TextView storeContactUsTv;

  /**
   * Nested binding for the view with id store_item_premium; the views inside that include are
   * reached through this object, not through fields of this class.
   */
  @NonNull
  public final StoreItemPremiumBinding storeItemPremium;

  @NonNull
  public final StoreItemRemoveAdsBinding storeItemRemoveAds;

  @NonNull
  public final StoreItemUnlockFeaturesBinding storeItemUnlockExtra;

  @NonNull
  public final TextView storeSloganLine1Tv;

  @NonNull
  public final TextView storeSloganLine2Tv;

  private StoreV2Binding(@NonNull ScrollView rootView, @NonNull ImageView backBtn,
      @NonNull TextView storeContactUsTv, @NonNull StoreItemPremiumBinding storeItemPremium,
      @NonNull StoreItemRemoveAdsBinding storeItemRemoveAds,
      @NonNull StoreItemUnlockFeaturesBinding storeItemUnlockExtra, @NonNull ScrollView scrollRoot,
      @NonNull TextView storeSloganLine1Tv, @NonNull TextView storeSloganLine2Tv) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.storeContactUsTv = storeContactUsTv;
    this.storeItemPremium = storeItemPremium;
    this.storeItemRemoveAds = storeItemRemoveAds;
    this.storeItemUnlockExtra = storeItemUnlockExtra;
    this.storeSloganLine1Tv = storeSloganLine1Tv;
    this.storeSloganLine2Tv = storeSloganLine2Tv;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static StoreV2Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflated with no parent and attachToRoot false, so the view is detached and its root layout_
    // attributes are ignored; the caller must attach getRoot().
    View root = inflater.inflate(R.layout.activity_store_v2, null, false);
    int id;
    missingId: {
      id = R.id.back_btn;
      ImageView backBtn = root.findViewById(R.id.back_btn);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.store_contact_us_tv;
      TextView storeContactUsTv = root.findViewById(R.id.store_contact_us_tv);
      if (storeContactUsTv == null) {
        break missingId;
      }

      // For an include only the included root is checked here, held as a plain View because the
      // nested bind takes any View.
      id = R.id.store_item_premium;
      View storeItemPremium = root.findViewById(R.id.store_item_premium);
      if (storeItemPremium == null) {
        break missingId;
      }
      // Runs the included layout's own lookups at once; a failure there leaves inflate before
      // store_item_remove_ads is searched.
      StoreItemPremiumBinding binding_storeItemPremium = StoreItemPremiumBinding.bind(storeItemPremium);

      id = R.id.store_item_remove_ads;
      View storeItemRemoveAds = root.findViewById(R.id.store_item_remove_ads);
      if (storeItemRemoveAds == null) {
        break missingId;
      }
      StoreItemRemoveAdsBinding binding_storeItemRemoveAds = StoreItemRemoveAdsBinding.bind(storeItemRemoveAds);

      id = R.id.store_item_unlock_extra;
      View storeItemUnlockExtra = root.findViewById(R.id.store_item_unlock_extra);
      if (storeItemUnlockExtra == null) {
        break missingId;
      }
      StoreItemUnlockFeaturesBinding binding_storeItemUnlockExtra = StoreItemUnlockFeaturesBinding.bind(storeItemUnlockExtra);

      // Takes the root as the scroll container without a lookup; the cast throws
      // ClassCastException if the layout's root is not a ScrollView.
      ScrollView scrollRoot = (ScrollView) root;

      id = R.id.store_slogan_line_1_tv;
      TextView storeSloganLine1Tv = root.findViewById(R.id.store_slogan_line_1_tv);
      if (storeSloganLine1Tv == null) {
        break missingId;
      }

      id = R.id.store_slogan_line_2_tv;
      TextView storeSloganLine2Tv = root.findViewById(R.id.store_slogan_line_2_tv);
      if (storeSloganLine2Tv == null) {
        break missingId;
      }

      return new StoreV2Binding((ScrollView) root, backBtn, storeContactUsTv, binding_storeItemPremium,
          binding_storeItemRemoveAds, binding_storeItemUnlockExtra, scrollRoot, storeSloganLine1Tv,
          storeSloganLine2Tv);
    }
    // Yields the package:type/entry name, for example ending in id/back_btn when the back button
    // is missing.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds an existing RelativeLayout item view by looking up six required children: one sub-layout
 * wrapped in BenefitsBinding and five text views. Construction fails on the first id that cannot
 * be found, with an exception that names it. The root is exposed both through getRoot and through
 * the rootContainer field.
 */
package com.valvino.weightdiary.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.valvino.weightdiary.R;

public final class StoreItemUnlockFeaturesBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Nested binding for the view with id features_list.
     */
    @NonNull
    public final BenefitsBinding featuresList;

    /**
     * orderIdTv, priceTv, purchaseDetailsTv and purchaseStatusTv come from ids with the prefix
     * store_item_unlock_features_, e.g. store_item_unlock_features_price_tv.
     */
    @NonNull
    public final TextView orderIdTv;

    @NonNull
    public final TextView priceTv;

    @NonNull
    public final TextView purchaseDetailsTv;

    @NonNull
    public final TextView purchaseStatusTv;

    /**
     * This is the same object as rootView: both are the view passed to bind, cast to
     * RelativeLayout.
     */
    @NonNull
    public final RelativeLayout rootContainer;

    private StoreItemUnlockFeaturesBinding(
            @NonNull RelativeLayout rootView,
            @NonNull BenefitsBinding featuresList,
            @NonNull TextView storeItemTitleTv,
            @NonNull TextView orderIdTv,
            @NonNull TextView priceTv,
            @NonNull TextView purchaseDetailsTv,
            @NonNull TextView purchaseStatusTv,
            @NonNull RelativeLayout rootContainer
    ) {
        this.rootView = rootView;
        this.featuresList = featuresList;
        this.orderIdTv = orderIdTv;
        this.priceTv = priceTv;
        this.purchaseDetailsTv = purchaseDetailsTv;
        this.purchaseStatusTv = purchaseStatusTv;
        this.rootContainer = rootContainer;
    }

    @NonNull
    public static StoreItemUnlockFeaturesBinding bind(@NonNull View view) {
        int id;
        missingId:
        {
            id = R.id.features_list;
            View featuresList = view.findViewById(id);
            if (featuresList == null) {
                break missingId;
            }
            BenefitsBinding featuresListBinding = BenefitsBinding.bind(featuresList);
            // store_item_title_tv is required: without it bind throws, naming that id.
            id = R.id.store_item_title_tv;
            TextView storeItemTitleTv = view.findViewById(id);
            if (storeItemTitleTv == null) {
                break missingId;
            }
            id = R.id.store_item_unlock_features_order_id_tv;
            TextView storeItemUnlockFeaturesOrderIdTv = view.findViewById(id);
            if (storeItemUnlockFeaturesOrderIdTv == null) {
                break missingId;
            }
            id = R.id.store_item_unlock_features_price_tv;
            TextView storeItemUnlockFeaturesPriceTv = view.findViewById(id);
            if (storeItemUnlockFeaturesPriceTv == null) {
                break missingId;
            }
            id = R.id.store_item_unlock_features_purchase_details_tv;
            TextView storeItemUnlockFeaturesPurchaseDetailsTv = view.findViewById(id);
            if (storeItemUnlockFeaturesPurchaseDetailsTv == null) {
                break missingId;
            }
            id = R.id.store_item_unlock_features_purchase_status_tv;
            TextView storeItemUnlockFeaturesPurchaseStatusTv = view.findViewById(id);
            if (storeItemUnlockFeaturesPurchaseStatusTv == null) {
                break missingId;
            }

            // The cast happens after all six children have been found; a view that is not a
            // RelativeLayout fails here with ClassCastException.
            RelativeLayout rootLayout = (RelativeLayout) view;

            return new StoreItemUnlockFeaturesBinding((RelativeLayout) view, featuresListBinding,
                    storeItemTitleTv, storeItemUnlockFeaturesOrderIdTv,
                    storeItemUnlockFeaturesPriceTv, storeItemUnlockFeaturesPurchaseDetailsTv,
                    storeItemUnlockFeaturesPurchaseStatusTv, rootLayout);
        }
        // id holds the first failed lookup, for example store_item_title_tv when only that view is
        // absent.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }
}

/*
 * Binds the affiliate_product_item_middle layout, which has the same three child IDs as the other
 * product item layouts: one image and two text views. inflate creates the tree and resolves the
 * children by ID. It calls the private constructor only when all three are found, so the public
 * fields are never null on a returned binding.
 */
package com.valvino.weightdiary.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.valvino.weightdiary.R;

public final class AffiliateProductItemMiddleBinding implements ViewBinding {

    private final RelativeLayout rootView;
    public final ImageView productImage;
    public final TextView productRating;
    public final TextView productTitle;

    private AffiliateProductItemMiddleBinding(
            RelativeLayout rootView,
            ImageView productImage,
            TextView productRating,
            TextView productTitle) {
        this.rootView = rootView;
        this.productImage = productImage;
        this.productRating = productRating;
        this.productTitle = productTitle;
    }

    /**
     * Returns the same root as getRoot, typed as RelativeLayout so callers need no cast.
     */
    public RelativeLayout getRootLayout() {
        return rootView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static AffiliateProductItemMiddleBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        int idx = R.layout.affiliate_product_item_middle;
        // Passing the parent with attach set to false lets the root get layout params from the
        // parent, while the addView below keeps attaching optional.
        View view = inflater.inflate(idx, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }

        int id = R.id.product_iv;
        ImageView productImage = (ImageView) view.findViewById(id);
        if (productImage != null) {
            id = R.id.product_rating_tv;
            TextView productRating = view.findViewById(id);
            if (productRating != null) {
                id = R.id.product_title_tv;
                TextView productTitle = view.findViewById(id);
                if (productTitle != null) {
                    return new AffiliateProductItemMiddleBinding((RelativeLayout) view, productImage, productRating, productTitle);
                }
            }
        }

        // Reached only when a lookup returned null. getResourceName turns the ID of the first
        // missing view into a readable name for the message.
        String res = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(res));
    }
}

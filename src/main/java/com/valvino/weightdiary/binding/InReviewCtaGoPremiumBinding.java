/*
 * Inflates the in_review_cta_go_premium layout and exposes its image view. inflate creates a
 * detached tree, finds the image by ID and returns a binding only when it exists; otherwise it
 * throws an exception naming the missing ID.
 */
package com.valvino.weightdiary.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.valvino.weightdiary.R;

public final class InReviewCtaGoPremiumBinding implements ViewBinding {

    private final LinearLayout rootView;
    public final ImageView premiumImage;

    private InReviewCtaGoPremiumBinding(LinearLayout rootView, ImageView premiumImage) {
        this.rootView = rootView;
        this.premiumImage = premiumImage;
    }

    public LinearLayout getRootLayout() {
        return rootView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static InReviewCtaGoPremiumBinding inflate(LayoutInflater inflater) {
        int layoutId = R.layout.in_review_cta_go_premium;
        // With a null root, the tree is never attached and the root element's layout_ attributes
        // produce no layout params. The root has to be added to a parent separately.
        View view = inflater.inflate(layoutId, null, false);
        int imageId = R.id.go_premium_iv;
        ImageView premiumImage = view.findViewById(imageId);
        if (premiumImage != null) {
            return new InReviewCtaGoPremiumBinding((LinearLayout) view, premiumImage);
        } else {
            String name = view.getResources().getResourceName(imageId);
            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }
    }
}

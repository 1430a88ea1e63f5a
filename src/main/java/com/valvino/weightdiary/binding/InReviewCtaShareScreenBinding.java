/*
 * Inflates the in_review_cta_share_screen layout without a parent and exposes its one image view.
 * inflate returns a binding only when that image is found; otherwise it throws a
 * NullPointerException naming the image's ID.
 */
package com.valvino.weightdiary.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.valvino.weightdiary.R;

public final class InReviewCtaShareScreenBinding implements ViewBinding {

    private final LinearLayout rootView;
    public final ImageView shareImage;

    private InReviewCtaShareScreenBinding(LinearLayout rootView, ImageView shareImage) {
        this.rootView = rootView;
        this.shareImage = shareImage;
    }

    /**
     * Returns the same view as getRoot, typed as LinearLayout so callers need no cast.
     */
    public LinearLayout getRootLayout() {
        return rootView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static InReviewCtaShareScreenBinding inflate(LayoutInflater inflater) {
        int layoutId = R.layout.in_review_cta_share_screen;
        View view = inflater.inflate(layoutId, null, false);
        int imageId = R.id.share_iv;
        ImageView shareImage = view.findViewById(imageId);
        if (shareImage != null) {
            // The cast throws a ClassCastException if the layout's root is not a LinearLayout.
            return new InReviewCtaShareScreenBinding((LinearLayout) view, shareImage);
        } else {
            String name = view.getResources().getResourceName(imageId);
            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }
    }
}

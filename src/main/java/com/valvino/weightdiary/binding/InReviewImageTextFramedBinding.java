/*
 * Inflates the in_review_image_text_framed layout without a parent and exposes an image plus three
 * text lines. inflate resolves the image first and then lines one to three, and builds the binding
 * only when all four are present. Otherwise it throws a NullPointerException naming the first
 * missing ID.
 */
package com.valvino.weightdiary.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.valvino.weightdiary.R;

public final class InReviewImageTextFramedBinding implements ViewBinding {

    private final LinearLayout rootView;
    /**
     * The line fields use the same IDs as InReviewFooterBinding's lines, but each binding searches
     * only its own tree.
     */
    public final ImageView itemImage;
    public final TextView line1Text;
    public final TextView line2Text;
    public final TextView line3Text;

    private InReviewImageTextFramedBinding(
            LinearLayout rootView,
            ImageView itemImage,
            TextView line1Text,
            TextView line2Text,
            TextView line3Text) {
        this.rootView = rootView;
        this.itemImage = itemImage;
        this.line1Text = line1Text;
        this.line2Text = line2Text;
        this.line3Text = line3Text;
    }

    public LinearLayout getRootLayout() {
        return rootView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static InReviewImageTextFramedBinding inflate(LayoutInflater inflater) {
        int layoutId = R.layout.in_review_image_text_framed;
        // No parent is given, so the root gets no layout params until it is added to a parent.
        View view = inflater.inflate(layoutId, null, false);
        int id = R.id.in_review_item_iv;
        ImageView itemImage = view.findViewById(id);

        if (itemImage != null) {
            id = R.id.in_review_line_1_tv;
            TextView line1Text = view.findViewById(id);
            if (line1Text != null) {
                id = R.id.in_review_line_2_tv;
                TextView line2Text = view.findViewById(id);
                if (line2Text != null) {
                    id = R.id.in_review_line_3_tv;
                    TextView line3Text = view.findViewById(id);
                    if (line3Text != null) {
                        return new InReviewImageTextFramedBinding((LinearLayout) view, itemImage, line1Text, line2Text, line3Text);
                    }
                }
            }
        }

        // id still holds the ID of the lookup that failed, and getResourceName turns it into the
        // name shown in the message. For example, the message names in_review_line_2_tv when the
        // image and the first line were found.
        String more = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(more));
    }
}

/*
 * Inflates the in_review_footer layout detached from any parent and exposes its three text lines.
 * inflate looks up the lines in the order one, two, three and builds the binding only after all
 * three are found. Otherwise it throws an exception naming the first missing line.
 */
package com.valvino.weightdiary.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.valvino.weightdiary.R;

public final class InReviewFooterBinding implements ViewBinding {

    private final LinearLayout rootView;
    public final TextView line1Text;
    public final TextView line2Text;
    public final TextView line3Text;

    private InReviewFooterBinding(
            LinearLayout rootView,
            TextView line1Text,
            TextView line2Text,
            TextView line3Text) {
        this.rootView = rootView;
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

    public static InReviewFooterBinding inflate(LayoutInflater inflater) {
        int layoutId = R.layout.in_review_footer;
        // A null root means the root is neither attached nor given layout params from a parent.
        View view = inflater.inflate(layoutId, null, false);
        // InReviewImageTextFramedBinding uses the same line IDs. Each lookup searches only its own
        // inflated tree, so the two bindings never pick up each other's views.
        int id = R.id.in_review_line_1_tv;
        TextView line1Text = view.findViewById(id);
        if (line1Text != null) {
            id = R.id.in_review_line_2_tv;
            TextView line2Text = view.findViewById(id);
            if (line2Text != null) {
                id = R.id.in_review_line_3_tv;
                TextView line3Text = view.findViewById(id);
                if (line3Text != null) {
                    return new InReviewFooterBinding((LinearLayout) view, line1Text, line2Text, line3Text);
                }
            }
        }

        String more = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(more));
    }
}

/*
 * Inflates the in_review_header layout without a parent and exposes its title and subtitle texts.
 * inflate checks the subtitle first, then the title, and builds the binding only when both exist.
 */
package com.valvino.weightdiary.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.valvino.weightdiary.R;

public final class InReviewHeaderBinding implements ViewBinding {

    private final LinearLayout rootView;
    public final TextView subtitleText;
    public final TextView titleText;

    private InReviewHeaderBinding(
            LinearLayout rootView,
            TextView subtitleText,
            TextView titleText) {
        this.rootView = rootView;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
    }

    public LinearLayout getRootLayout() {
        return rootView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static InReviewHeaderBinding inflate(LayoutInflater inflater) {
        int layoutId = R.layout.in_review_header;
        View view = inflater.inflate(layoutId, null, false);
        // id is updated before each lookup, so the exception below names whichever of the two is
        // missing. For example, it names title_tv when only the subtitle was found.
        int id = R.id.subtitle_tv;
        TextView subtitleText = view.findViewById(id);
        if (subtitleText != null) {
            id = R.id.title_tv;
            TextView titleText = view.findViewById(id);
            if (titleText != null) {
                // The root is cast to LinearLayout; a root of another type throws a
                // ClassCastException.
                return new InReviewHeaderBinding((LinearLayout) view, subtitleText, titleText);
            }
        }

        String error = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(error));
    }

}

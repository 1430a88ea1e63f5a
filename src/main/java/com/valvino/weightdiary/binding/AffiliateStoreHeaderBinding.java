/*
 * Binds the affiliate_store_header layout, which holds two header text views and a warning text
 * view. inflate builds the tree, optionally adds it to parent, and resolves the views in the order
 * header1, header2, warning. The first missing view ends the search with a NullPointerException,
 * so a returned binding never has a null field.
 */
package com.valvino.weightdiary.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.valvino.weightdiary.R;

public final class AffiliateStoreHeaderBinding implements ViewBinding {

    private final LinearLayout rootView;
    public final TextView header1Text;
    public final TextView header2Text;
    public final TextView warningText;

    private AffiliateStoreHeaderBinding(
            LinearLayout rootView,
            TextView header1Text,
            TextView header2Text,
            TextView warningText) {
        this.rootView = rootView;
        this.header1Text = header1Text;
        this.header2Text = header2Text;
        this.warningText = warningText;
    }

    public LinearLayout getRootLayout() {
        return rootView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static AffiliateStoreHeaderBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        int idx = R.layout.affiliate_store_header;
        View view = inflater.inflate(idx, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }

        // id is reassigned before each lookup, so after a failure it still holds the ID that was
        // not found. For example, a missing warning_only_english_tv leaves id at that value.
        int id = R.id.affiliate_header1_tv;
        TextView header1Text = view.findViewById(id);
        if (header1Text != null) {
            id = R.id.affiliate_header2_tv;
            TextView header2Text = view.findViewById(id);
            if (header2Text != null) {
                id = R.id.warning_only_english_tv;
                TextView warningText = view.findViewById(id);
                if (warningText != null) {
                    // The root is cast to LinearLayout. A layout whose root is another type fails
                    // here with a ClassCastException.
                    return new AffiliateStoreHeaderBinding((LinearLayout) view, header1Text, header2Text, warningText);
                }
            }
        }

        String res = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(res));
    }
}

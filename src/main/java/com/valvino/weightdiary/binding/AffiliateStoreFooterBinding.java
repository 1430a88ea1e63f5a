/*
 * Binds the affiliate_store_footer layout, whose single required child is the footer text view.
 * inflate creates the tree, optionally attaches it to parent, and returns a binding only when that
 * text view is found.
 */
package com.valvino.weightdiary.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.valvino.weightdiary.R;

public final class AffiliateStoreFooterBinding implements ViewBinding {

    private final LinearLayout rootView;
    public final TextView footerText;

    private AffiliateStoreFooterBinding(LinearLayout rootView, TextView footerText) {
        this.rootView = rootView;
        this.footerText = footerText;
    }

    public LinearLayout getRootLayout() {
        return rootView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static AffiliateStoreFooterBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        int idx = R.layout.affiliate_store_footer;
        // parent supplies layout params for the root here. Attaching happens only through the
        // addView below.
        View view = inflater.inflate(idx, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }

        int id = R.id.affiliate_footer_tv;
        TextView footerText = view.findViewById(id);
        if (footerText != null) {
            return new AffiliateStoreFooterBinding((LinearLayout) view, footerText);
        } else {
            // There is only one lookup, so the only ID that can be reported is
            // affiliate_footer_tv, and the message always names it.
            String res = view.getResources().getResourceName(id);
            NullPointerException missingView = new NullPointerException("Missing required view with ID: ".concat(res));

            throw missingView;
        }
    }

}

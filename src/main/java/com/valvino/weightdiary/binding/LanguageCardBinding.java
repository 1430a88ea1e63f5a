/*
 * Binds a language card: a LinearLayout root with a title text view and a value text view. bind
 * checks them in that order and throws an exception with the first missing id's name if either is
 * absent.
 */
package com.valvino.weightdiary.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.valvino.weightdiary.R;

public final class LanguageCardBinding implements ViewBinding {
    private final LinearLayout rootView;

    /**
     * Same object as rootView, because bind passes the root twice.
     */
    public final LinearLayout container;

    public final TextView languageCardValueTv;

    /**
     * The second text argument, the value view, is the one kept as languageCardValueTv.
     */
    private LanguageCardBinding(LinearLayout linearLayout, LinearLayout linearLayout2, TextView textView, TextView textView2) {
        this.rootView = linearLayout;
        this.container = linearLayout2;
        this.languageCardValueTv = textView2;
    }

    public static LanguageCardBinding bind(View view) {
        // The cast happens before the lookups, so a wrong root type fails with ClassCastException
        // ahead of any missing-view check.
        LinearLayout linearLayout = (LinearLayout) view;
        int id = R.id.language_card_title_tv;
        TextView textView = (TextView) view.findViewById(R.id.language_card_title_tv);
        if (textView != null) {
            id = R.id.language_card_value_tv;
            TextView textView2 = (TextView) view.findViewById(R.id.language_card_value_tv);
            if (textView2 != null) {
                return new LanguageCardBinding(linearLayout, linearLayout, textView, textView2);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }
}

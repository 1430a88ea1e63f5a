/*
 * Wraps an already inflated ads-options layout whose root is a LinearLayout, looking up its two
 * check boxes and its call-to-action view once so callers use typed fields instead of repeated
 * findViewById calls. bind checks each required child in order and either returns a binding
 * holding all of them or throws an exception naming the first one that is absent.
 */
package com.valvino.weightdiary.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.valvino.weightdiary.R;
import com.valvino.weightdiary.view.widgets.CallToActionView;

public final class AdsOptionsBinding implements ViewBinding {
    private final LinearLayout rootView;

    /**
     * Same object as rootView, because bind passes the root LinearLayout for both parameters.
     */
    public final LinearLayout container;

    public final CheckBox anonymousCb;

    public final CallToActionView removeAdsBtn;

    public final CheckBox targetedCb;

    private AdsOptionsBinding(LinearLayout linearLayout, LinearLayout linearLayout2, CheckBox checkBox, CallToActionView callToActionView, CheckBox checkBox2) {
        this.rootView = linearLayout;
        this.container = linearLayout2;
        this.anonymousCb = checkBox;
        this.removeAdsBtn = callToActionView;
        this.targetedCb = checkBox2;
    }

    public static AdsOptionsBinding bind(View view) {
        // The root is cast before any lookup, so a root of another type fails with
        // ClassCastException rather than the missing-view error.
        LinearLayout linearLayout = (LinearLayout) view;
        int id = R.id.anonymous_cb;
        CheckBox checkBox = (CheckBox) view.findViewById(R.id.anonymous_cb);
        if (checkBox != null) {
            id = R.id.remove_ads_btn;
            CallToActionView callToActionView = (CallToActionView) view.findViewById(R.id.remove_ads_btn);
            if (callToActionView != null) {
                id = R.id.targeted_cb;
                CheckBox checkBox2 = (CheckBox) view.findViewById(R.id.targeted_cb);
                if (checkBox2 != null) {
                    return new AdsOptionsBinding(linearLayout, linearLayout, checkBox, callToActionView, checkBox2);
                }
            }
        }
        // id holds the last id tried, so the message names the first missing child; with
        // anonymous_cb found and remove_ads_btn absent, id is R.id.remove_ads_btn here.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }
}

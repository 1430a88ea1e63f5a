/*
 * Binds the about-screen content under a LinearLayout root: an app icon, version text, an options
 * container, privacy-policy and terms text views, a logo image and further text views. bind
 * requires all nine children and checks them in a fixed order, setting id before each lookup so
 * the exception names the first one absent. The constructor receives all nine in lookup order and
 * stores seven of them as fields, choosing each by its position.
 */
package com.valvino.weightdiary.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.valvino.weightdiary.R;

public final class ContentAboutBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final ImageView appIconIv;

    public final TextView appVersionTv;

    public final LinearLayout optionsContainer;

    public final TextView privacyPolicyUrlTv;

    /**
     * Holds the image found under the sixth id checked in bind.
     */
    public final ImageView developerLogoIv;

    public final TextView specialTv;

    public final TextView termsUrlTv;

    /**
     * Arguments follow bind's lookup order, so appVersionTv is textView2, the third lookup, and
     * termsUrlTv is textView5, the eighth; reordering bind without reordering this call shifts
     * fields onto the wrong views.
     */
    private ContentAboutBinding(LinearLayout linearLayout, ImageView imageView, TextView textView, TextView textView2, LinearLayout linearLayout2, TextView textView3, ImageView imageView2, TextView textView4, TextView textView5, TextView textView6) {
        this.rootView = linearLayout;
        this.appIconIv = imageView;
        this.appVersionTv = textView2;
        this.optionsContainer = linearLayout2;
        this.privacyPolicyUrlTv = textView3;
        this.developerLogoIv = imageView2;
        this.specialTv = textView4;
        this.termsUrlTv = textView5;
    }

    public static ContentAboutBinding bind(View view) {
        // If the first eight lookups succeed and only the last text view is missing, id is
        // R.id.website_tv when the throw runs.
        int id = R.id.app_icon_iv;
        ImageView imageView = (ImageView) view.findViewById(R.id.app_icon_iv);
        if (imageView != null) {
            id = R.id.app_name_tv;
            TextView textView = (TextView) view.findViewById(R.id.app_name_tv);
            if (textView != null) {
                id = R.id.app_version_tv;
                TextView textView2 = (TextView) view.findViewById(R.id.app_version_tv);
                if (textView2 != null) {
                    id = R.id.options_container;
                    LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.options_container);
                    if (linearLayout != null) {
                        id = R.id.privacy_policy_url_tv;
                        TextView textView3 = (TextView) view.findViewById(R.id.privacy_policy_url_tv);
                        if (textView3 != null) {
                            id = R.id.selanto_apps_iv;
                            ImageView imageView2 = (ImageView) view.findViewById(R.id.selanto_apps_iv);
                            if (imageView2 != null) {
                                id = R.id.special_tv;
                                TextView textView4 = (TextView) view.findViewById(R.id.special_tv);
                                if (textView4 != null) {
                                    id = R.id.terms_url_tv;
                                    TextView textView5 = (TextView) view.findViewById(R.id.terms_url_tv);
                                    if (textView5 != null) {
                                        id = R.id.website_tv;
                                        TextView textView6 = (TextView) view.findViewById(R.id.website_tv);
                                        if (textView6 != null) {
                                            // The root is cast last; a root that is not a
                                            // LinearLayout raises ClassCastException instead of
                                            // the missing-view message.
                                            return new ContentAboutBinding((LinearLayout) view, imageView, textView, textView2, linearLayout, textView3, imageView2, textView4, textView5, textView6);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }
}

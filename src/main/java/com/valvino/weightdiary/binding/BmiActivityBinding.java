/*
 * Inflates the BMI screen layout and binds its views: a CoordinatorLayout root, the BMI value
 * text, a scroll view, three included sub-layouts wrapped in their own bindings, and an ad
 * container bound only if present. inflate looks up the required children one after another and
 * records the id being tried, so a failure names the first missing one. The optional ad container
 * is looked up first and never causes a throw.
 */
package com.valvino.weightdiary.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.valvino.weightdiary.R;

public final class BmiActivityBinding implements ViewBinding {
    private final CoordinatorLayout rootView;

    /**
     * Null when the inflated layout has no ad_view_container, so callers must check it before use.
     */
    public final SponsoredAdBinding adViewContainer;

    public final TextView bmiValueTv;

    public final BackButtonBinding bottomBar;

    public final BmiCategoryBinding contentBmiValue;

    public final ToolbarBinding toolbar;

    private BmiActivityBinding(CoordinatorLayout coordinatorLayout, SponsoredAdBinding sponsoredAdBinding, TextView textView, BackButtonBinding backButtonBinding, BmiCategoryBinding bmiCategoryBinding, ScrollView scrollView, ToolbarBinding toolbarBinding) {
        this.rootView = coordinatorLayout;
        this.adViewContainer = sponsoredAdBinding;
        this.bmiValueTv = textView;
        this.bottomBar = backButtonBinding;
        this.contentBmiValue = bmiCategoryBinding;
        this.toolbar = toolbarBinding;
    }

    public static BmiActivityBinding inflate(LayoutInflater layoutInflater) {
        SponsoredAdBinding sponsoredAdBindingBind;
        // Inflated without a parent and left unattached; whoever uses the binding must place
        // getRoot() into the window.
        View viewInflate = layoutInflater.inflate(R.layout.activity_bmi, null, false);
        // The ad container is optional in this layout
        View viewFindViewById = viewInflate.findViewById(R.id.ad_view_container);
        if (viewFindViewById != null) {
            SponsoredAdBinding sponsoredAdBindingBind2 = SponsoredAdBinding.bind(viewFindViewById);
            sponsoredAdBindingBind = sponsoredAdBindingBind2;
        } else {
            sponsoredAdBindingBind = null;
        }
        // From here on each id is recorded before its lookup; if the value text is missing the
        // exception names bmi_value_tv, and if only the toolbar is missing it names toolbar.
        int id = R.id.bmi_value_tv;
        TextView textView = (TextView) viewInflate.findViewById(R.id.bmi_value_tv);
        if (textView != null) {
            id = R.id.bottom_bar;
            View viewFindViewById2 = viewInflate.findViewById(R.id.bottom_bar);
            if (viewFindViewById2 != null) {
                BackButtonBinding backButtonBinding = BackButtonBinding.bind(viewFindViewById2);
                id = R.id.content_bmi_value;
                View viewFindViewById3 = viewInflate.findViewById(R.id.content_bmi_value);
                if (viewFindViewById3 != null) {
                    BmiCategoryBinding bmiCategoryBindingBind = BmiCategoryBinding.bind(viewFindViewById3);
                    id = R.id.scroll_view;
                    ScrollView scrollView = (ScrollView) viewInflate.findViewById(R.id.scroll_view);
                    if (scrollView != null) {
                        id = R.id.toolbar;
                        View viewFindViewById4 = viewInflate.findViewById(R.id.toolbar);
                        if (viewFindViewById4 != null) {
                            // The root cast happens only after every required child is found; a
                            // root that is not a CoordinatorLayout fails here with
                            // ClassCastException.
                            return new BmiActivityBinding((CoordinatorLayout) viewInflate, sponsoredAdBindingBind, textView, backButtonBinding, bmiCategoryBindingBind, scrollView, ToolbarBinding.bind(viewFindViewById4));
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(viewInflate.getResources().getResourceName(id)));
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }
}

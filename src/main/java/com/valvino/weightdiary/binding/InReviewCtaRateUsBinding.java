/*
 * Inflates the in_review_cta_rate_us layout and exposes its eleven child views: five star images,
 * the star row, the question text, the let-us-know text with its button row, and the ok and no
 * texts. inflate looks them up one by one in a fixed order and builds the binding only after all
 * eleven are found, so no public field is null on a returned instance. The tree is inflated
 * without a parent and is not attached here.
 */
package com.valvino.weightdiary.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.valvino.weightdiary.R;

public final class InReviewCtaRateUsBinding implements ViewBinding {

    private final LinearLayout rootView;
    /**
     * star1 to star5 are separate fields, one per star image, matching the IDs for one to five
     * stars.
     */
    public final ImageView star1;
    public final ImageView star2;
    public final ImageView star3;
    public final ImageView star4;
    public final ImageView star5;
    public final LinearLayout letUsKnowButtons;
    public final TextView letUsKnowText;
    public final TextView noText;
    public final TextView okText;
    public final TextView questionText;
    /**
     * starsLayout and letUsKnowButtons are group views. Because findViewById's result is assigned
     * to LinearLayout, the views at those IDs must be LinearLayouts or a ClassCastException is
     * thrown.
     */
    public final LinearLayout starsLayout;

    private InReviewCtaRateUsBinding(
            LinearLayout rootView,
            ImageView star1,
            ImageView star2,
            ImageView star3,
            ImageView star4,
            ImageView star5,
            LinearLayout letUsKnowButtons,
            TextView letUsKnowText,
            TextView noText,
            TextView okText,
            TextView questionText,
            LinearLayout starsLayout) {
        this.rootView = rootView;
        this.star1 = star1;
        this.star2 = star2;
        this.star3 = star3;
        this.star4 = star4;
        this.star5 = star5;
        this.letUsKnowButtons = letUsKnowButtons;
        this.letUsKnowText = letUsKnowText;
        this.noText = noText;
        this.okText = okText;
        this.questionText = questionText;
        this.starsLayout = starsLayout;
    }

    public LinearLayout getRootLayout() {
        return rootView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static InReviewCtaRateUsBinding inflate(LayoutInflater inflater) {
        int layoutId = R.layout.in_review_cta_rate_us;
        // No parent is passed, so layout_ attributes on the root element produce no layout params
        // until the root is added to a parent.
        View view = inflater.inflate(layoutId, null, false);
        // The lookup order follows the constructor arguments. id is overwritten before each step,
        // so when a lookup fails, id still holds that view's ID.
        int id = R.id.in_review_1_star;
        ImageView star1 = view.findViewById(id);
        if (star1 != null) {
            id = R.id.in_review_2_stars;
            ImageView star2 = view.findViewById(id);
            if (star2 != null) {
                id = R.id.in_review_3_stars;
                ImageView star3 = view.findViewById(id);
                if (star3 != null) {
                    id = R.id.in_review_4_stars;
                    ImageView star4 = view.findViewById(id);
                    if (star4 != null) {
                        id = R.id.in_review_5_stars;
                        ImageView star5 = view.findViewById(id);
                        if (star5 != null) {
                            id = R.id.in_review_let_us_know_buttons;
                            LinearLayout letUsKnowButtons = view.findViewById(id);
                            if (letUsKnowButtons != null) {
                                id = R.id.in_review_let_us_know_tv;
                                TextView letUsKnowText = view.findViewById(id);
                                if (letUsKnowText != null) {
                                    id = R.id.in_review_no;
                                    TextView noText = view.findViewById(id);
                                    if (noText != null) {
                                        id = R.id.in_review_ok;
                                        TextView okText = view.findViewById(id);
                                        if (okText != null) {
                                            id = R.id.in_review_question;
                                            TextView questionText = view.findViewById(id);
                                            if (questionText != null) {
                                                id = R.id.in_review_stars;
                                                LinearLayout starsLayout = view.findViewById(id);
                                                if (starsLayout != null) {
                                                    // All eleven views exist at this point. The root is
                                                    // cast to LinearLayout, which throws a
                                                    // ClassCastException if the layout's root is another
                                                    // type.
                                                    return new InReviewCtaRateUsBinding((LinearLayout) view, star1, star2, star3, star4, star5, letUsKnowButtons, letUsKnowText, noText, okText, questionText, starsLayout);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Reached when any lookup returns null, and only the first missing view is reported. For
        // example, if both in_review_no and in_review_ok are absent, the message names
        // in_review_no because the search stops there.
        String name = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }

}

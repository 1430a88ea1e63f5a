/*
 * Exposes the views of the activity_overview_new_measurement layout through typed fields: three
 * text lines, two image views, a SmileRating widget, several plain views and containers, and four
 * embedded sub-layouts that get their own binding objects. inflate creates the tree without a
 * parent and resolves fourteen ids one after another. It returns a binding only when every one of
 * them is found, and the first absent id aborts with an exception that names it. Several fields
 * carry names that differ from the ids they were found under.
 */
package com.valvino.weightdiary.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.hsalf.smilerating.SmileRating;
import com.valvino.weightdiary.R;

public final class ActivityOverviewNewMeasurementBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * This field is found under ach_interstitial_close_iv, and interstitialIv below comes from
     * ach_interstitial_iv.
     */
    @NonNull
    public final AppCompatImageView closeIv;

    @NonNull
    public final AppCompatImageView interstitialIv;

    /**
     * line0Tv, line1Tv and line2Tv map to ach_line_0, ach_line_1 and ach_line_2, and
     * linesContainer maps to ach_lines_container.
     */
    @NonNull
    public final TextView line0Tv;

    @NonNull
    public final TextView line1Tv;

    @NonNull
    public final TextView line2Tv;

    @NonNull
    public final LinearLayout linesContainer;

    @NonNull
    public final ForwardShareBinding bottomBar;

    @NonNull
    public final MedalBinding medal;

    @NonNull
    public final ProgressSummaryBinding progressOverview;

    @NonNull
    public final RelativeLayout shareableContent;

    /**
     * SmileRating comes from the com.hsalf.smilerating library; the typed lookup casts to it, so
     * the view under smile_rating has to be that class.
     */
    @NonNull
    public final SmileRating smileRating;

    @NonNull
    public final View spacer;

    /**
     * Holds a ConfettiBinding made from the view with id stars_container.
     */
    @NonNull
    public final ConfettiBinding starsContainer;

    @NonNull
    public final View touchBlockerView;

    private ActivityOverviewNewMeasurementBinding(
            @NonNull RelativeLayout rootView,
            @NonNull AppCompatImageView closeIv,
            @NonNull AppCompatImageView interstitialIv,
            @NonNull TextView line0Tv,
            @NonNull TextView line1Tv,
            @NonNull TextView line2Tv,
            @NonNull LinearLayout linesContainer,
            @NonNull ForwardShareBinding bottomBar,
            @NonNull MedalBinding medal,
            @NonNull ProgressSummaryBinding progressOverview,
            @NonNull RelativeLayout shareableContent,
            @NonNull SmileRating smileRating,
            @NonNull View spacer, @NonNull ConfettiBinding starsContainer,
            @NonNull View touchBlockerView
    ) {
        this.rootView = rootView;
        this.closeIv = closeIv;
        this.interstitialIv = interstitialIv;
        this.line0Tv = line0Tv;
        this.line1Tv = line1Tv;
        this.line2Tv = line2Tv;
        this.linesContainer = linesContainer;
        this.bottomBar = bottomBar;
        this.medal = medal;
        this.progressOverview = progressOverview;
        this.shareableContent = shareableContent;
        this.smileRating = smileRating;
        this.spacer = spacer;
        this.starsContainer = starsContainer;
        this.touchBlockerView = touchBlockerView;
    }

    @NonNull
    public static ActivityOverviewNewMeasurementBinding inflate(
            @NonNull LayoutInflater inflater
    ) {
        // There is no parent and no attachment, so the root comes back detached and the caller
        // must attach getRoot() itself.
        View root = inflater.inflate(R.layout.activity_overview_new_measurement, null, false);

        int id;
        // For example, if ach_line_1 is absent, the two image views and ach_line_0 are found and
        // id is set to ach_line_1. The break then skips every later lookup, and the message names
        // that id.
        missingId:
        {
            id = R.id.ach_interstitial_close_iv;
            // findViewById is generic, so this assignment casts; a view of another class under
            // this id raises ClassCastException rather than taking the missing-view path.
            AppCompatImageView achInterstitialCloseIv = root.findViewById(id);
            if (achInterstitialCloseIv == null) {
                break missingId;
            }
            id = R.id.ach_interstitial_iv;
            AppCompatImageView achInterstitialIv = root.findViewById(id);
            if (achInterstitialIv == null) {
                break missingId;
            }
            id = R.id.ach_line_0;
            TextView achLine0 = root.findViewById(id);
            if (achLine0 == null) {
                break missingId;
            }
            id = R.id.ach_line_1;
            TextView achLine1 = root.findViewById(id);
            if (achLine1 == null) {
                break missingId;
            }
            id = R.id.ach_line_2;
            TextView achLine2 = root.findViewById(id);
            if (achLine2 == null) {
                break missingId;
            }
            id = R.id.ach_lines_container;
            LinearLayout achLinesContainer = root.findViewById(id);
            if (achLinesContainer == null) {
                break missingId;
            }
            id = R.id.bottom_bar;
            View bottomBar = root.findViewById(id);
            if (bottomBar == null) {
                break missingId;
            }
            // Sub-bindings are created as soon as their container is found, so
            // ForwardShareBinding.bind runs before medal and the remaining ids are checked.
            ForwardShareBinding bottomBarBinding = ForwardShareBinding.bind(bottomBar);
            id = R.id.medal;
            View medal = root.findViewById(id);
            if (medal == null) {
                break missingId;
            }
            MedalBinding medalBinding = MedalBinding.bind(medal);
            id = R.id.progress_overview;
            View progressOverview = root.findViewById(id);
            if (progressOverview == null) {
                break missingId;
            }
            ProgressSummaryBinding progressSummaryBinding = ProgressSummaryBinding.bind(progressOverview);
            id = R.id.shareable_content;
            RelativeLayout shareableContent = root.findViewById(id);
            if (shareableContent == null) {
                break missingId;
            }
            id = R.id.smile_rating;
            SmileRating smileRating = root.findViewById(id);
            if (smileRating == null) {
                break missingId;
            }
            id = R.id.spacer;
            View spacer = root.findViewById(id);
            if (spacer == null) {
                break missingId;
            }
            id = R.id.stars_container;
            View starsContainer = root.findViewById(id);
            if (starsContainer == null) {
                break missingId;
            }
            ConfettiBinding starsContainerBinding = ConfettiBinding.bind(starsContainer);
            id = R.id.touch_blocker_view;
            View touchBlockerView = root.findViewById(id);
            if (touchBlockerView == null) {
                break missingId;
            }

            // The root cast requires the layout's top element to be a RelativeLayout;
            // shareableContent is a separate RelativeLayout looked up inside it.
            return new ActivityOverviewNewMeasurementBinding((RelativeLayout) root, achInterstitialCloseIv,
                    achInterstitialIv, achLine0, achLine1, achLine2, achLinesContainer, bottomBarBinding,
                    medalBinding, progressSummaryBinding, shareableContent, smileRating, spacer,
                    starsContainerBinding, touchBlockerView);
        }
        // This is reached only through a break, with id naming the view that was not found.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }
}

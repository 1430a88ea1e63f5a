/*
 * Drives a three-option selector for the weight goal path (maintaining, bulking, losing weight)
 * inside a given layout, with one option highlighted and the other two greyed. The constructor
 * binds the views with ButterKnife, reads the stored path through ProfileController and replays
 * the matching click handler to paint it. Clicks only change currentPref, and nothing is persisted
 * until save; reset writes maintaining at once. Static helpers map a path code to its grey icon
 * and its label string.
 */
package com.valvino.weightdiary.controller;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valvino.weightdiary.R;

public class WeightGoalPathController {

    // Preferences
    public static final int WEIGHT_GOAL_PATH_MAINTAINING = 0;
    /**
     * Stored path codes; getPref returns whatever ProfileController holds, which init and the
     * static helpers treat as maintaining when it is none of these.
     */
    public static final int WEIGHT_GOAL_PATH_BULKING = 1;
    public static final int WEIGHT_GOAL_PATH_LOSING_WEIGHT = 2;

    @BindView(R.id.losing_weight_iv)
    ImageView losingWeightIv;
    @BindView(R.id.losing_weight_tv)
    TextView losingWeightTv;
    @BindView(R.id.maintaining_iv)
    ImageView maintainingIv;
    @BindView(R.id.maintaining_tv)
    TextView maintainingTv;
    @BindView(R.id.bulking_iv)
    ImageView bulkingIv;
    @BindView(R.id.bulking_tv)
    TextView bulkingTv;

    @BindDrawable(R.drawable.bg_cta)
    Drawable bgCta;
    @BindDrawable(R.drawable.bg_cta_grey)
    Drawable bgCtaGrey;

    /**
     * Path of the option currently highlighted; set by check and by reset, and written out by
     * save.
     */
    private int currentPref;

    public static int getPref() {
        return ProfileController.getWeightGoalPath();
    }

    public WeightGoalPathController(LinearLayout parentLayout) {
        // Binding must come first, because init calls check and uncheck, which use the bound views
        // and drawables.
        ButterKnife.bind(this, parentLayout);

        this.currentPref = getPref();

        init(currentPref);
    }

    private void init(int pref) {
        // Any unexpected stored code falls back to painting the maintaining option.
        switch (pref) {
            case WEIGHT_GOAL_PATH_MAINTAINING:
                maintainingClicked();
                break;

            case WEIGHT_GOAL_PATH_BULKING:
                bulkingClicked();
                break;

            case WEIGHT_GOAL_PATH_LOSING_WEIGHT:
                losingWeightClicked();
                break;

            // In case of an unexpected pref
            default:
                maintainingClicked();
                break;
        }
    }

    private void uncheck(ImageView iv, TextView tv, int imageResId) {
        iv.setBackground(bgCtaGrey);
        iv.setImageResource(imageResId);

        tv.setTypeface(Typeface.create(tv.getTypeface(), Typeface.NORMAL));
    }

    private void check(ImageView iv, TextView tv, int pref, int imageResId) {
        iv.setBackground(bgCta);
        iv.setImageResource(imageResId);

        tv.setTypeface(tv.getTypeface(), Typeface.BOLD);

        // Besides the constructor and reset, this is the only place currentPref changes.
        this.currentPref = pref;
    }

    @OnClick(R.id.bulking_ll)
    public void bulkingClicked() {
        // Each click handler checks exactly one option and unchecks the other two, swapping every
        // icon for its white or grey variant.
        check(bulkingIv, bulkingTv, WEIGHT_GOAL_PATH_BULKING, R.drawable.bulk_white);
        uncheck(losingWeightIv, losingWeightTv, R.drawable.lose_weight_grey_800);
        uncheck(maintainingIv, maintainingTv, R.drawable.balance_grey_800);
    }

    @OnClick(R.id.losing_weight_ll)
    public void losingWeightClicked() {
        uncheck(bulkingIv, bulkingTv, R.drawable.bulk_grey_800);
        check(losingWeightIv, losingWeightTv, WEIGHT_GOAL_PATH_LOSING_WEIGHT, R.drawable.lose_weight_white);
        uncheck(maintainingIv, maintainingTv, R.drawable.balance_grey_800);
    }

    @OnClick(R.id.maintaining_ll)
    public void maintainingClicked() {
        uncheck(bulkingIv, bulkingTv, R.drawable.bulk_grey_800);
        uncheck(losingWeightIv, losingWeightTv, R.drawable.lose_weight_grey_800);
        check(maintainingIv, maintainingTv, WEIGHT_GOAL_PATH_MAINTAINING, R.drawable.balance_white);
    }

    public void reset() {
        // Unlike the click handlers, reset persists immediately and then repaints through init.
        this.currentPref = WEIGHT_GOAL_PATH_MAINTAINING;

        ProfileController.setWeightGoalPath(this.currentPref);

        init(this.currentPref);
    }

    public void save() {
        // Persists the last option clicked; without this call a selection made by clicking is
        // never stored.
        ProfileController.setWeightGoalPath(this.currentPref);
    }

    public static int getIconResIdForPath(int path) {
        switch (path) {
            case WeightGoalPathController.WEIGHT_GOAL_PATH_MAINTAINING:
                return R.drawable.balance_grey_800;

            case WeightGoalPathController.WEIGHT_GOAL_PATH_BULKING:
                return R.drawable.bulk_grey_800;

            case WeightGoalPathController.WEIGHT_GOAL_PATH_LOSING_WEIGHT:
                return R.drawable.lose_weight_grey_800;

            default:
                // Unknown codes, for example 5, get the maintaining icon, matching init's
                // fallback.
                return R.drawable.balance_grey_800;
        }
    }

    public static int getStringResIdForPath(int path) {
        switch (path) {
            case WEIGHT_GOAL_PATH_BULKING:
                return R.string.bulking;

            case WEIGHT_GOAL_PATH_LOSING_WEIGHT:
                return R.string.losing_weight;

            case WEIGHT_GOAL_PATH_MAINTAINING:
            // Maintaining shares the default branch, so any unknown code returns the maintaining
            // label.
            default:
                return R.string.maintaining;
        }
    }
}

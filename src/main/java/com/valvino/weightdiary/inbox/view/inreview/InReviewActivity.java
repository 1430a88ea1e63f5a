/*
 * Builds the review screen entirely from the Intent extras that createIntent writes. onCreate
 * finishes at once when ReviewData is missing, bumps a shown counter in preferences, and sets unit
 * before any weight is formatted. It then appends the header, the review items and the footer to
 * contentContainer, and the calls to action to ctaContainer. Because getSourceView returns
 * contentContainer, only what is added there ends up in the shared image, in the order it was
 * added.
 */
package com.valvino.weightdiary.inbox.view.inreview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvevel.commonutils.IntentUtils;
import com.dalvevel.commonutils.Result;
import com.dalvevel.commonutils.ResultCallback;
import com.dalvevel.commonutils.masurementunit.UnitFormatter;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.pixplicity.easyprefs.library.Prefs;
import com.valvino.weightdiary.R;
import com.valvino.weightdiary.binding.ActivityInReviewBinding;
import com.valvino.weightdiary.binding.InReviewCtaGoPremiumBinding;
import com.valvino.weightdiary.binding.InReviewCtaRateUsBinding;
import com.valvino.weightdiary.binding.InReviewCtaShareScreenBinding;
import com.valvino.weightdiary.binding.InReviewFollowUsBinding;
import com.valvino.weightdiary.binding.InReviewFooterBinding;
import com.valvino.weightdiary.binding.InReviewHeaderBinding;
import com.valvino.weightdiary.binding.ReviewImageTextBinding;
import com.valvino.weightdiary.utils.DateUtils;
import com.valvino.weightdiary.view.base.BindingImageShareActivity;
import com.valvino.weightdiary.view.extra.ExtraActivity;

import common.logging.core.Logger;

import java.io.Serializable;

/**
 * The review of one period (a month, or a year): how many weigh-ins, photos and notes it holds,
 * the first and last weight and the change between them, the lowest and highest weight, the change
 * since the period before and the distance to the goal. Below it: rate the app, share this screen,
 * the store and the social pages.
 */
public class InReviewActivity extends BindingImageShareActivity<ActivityInReviewBinding> {

    private static final String TAG = InReviewActivity.class.getSimpleName();

    /**
     * These keys are private, so createIntent is the only writer and onCreate the only reader; the
     * two must stay in step.
     */
    private static final String EXTRA_TYPE = "EXTRA_IN_REVIEW_TYPE";
    private static final String EXTRA_PERIOD = "EXTRA_IN_REVIEW_PERIOD";
    private static final String EXTRA_REVIEW_DATA = "EXTRA_IN_REVIEW_DATA";
    private static final String EXTRA_WEIGHT_GOAL = "EXTRA_IN_REVIEW_WEIGHT_GOAL";
    private static final String EXTRA_FIGURE = "EXTRA_IN_REVIEW_FIGURE";
    private static final String EXTRA_FOOTER_1 = "EXTRA_IN_REVIEW_FOOTER_1";
    private static final String EXTRA_FOOTER_2 = "EXTRA_IN_REVIEW_FOOTER_2";
    private static final String EXTRA_FOOTER_3 = "EXTRA_IN_REVIEW_FOOTER_3";
    private static final String EXTRA_UNIT = "EXTRA_IN_REVIEW_UNIT";

    /**
     * A Type travels in the intent as its ordinal and is read back through values(), so the order
     * of the constants is part of the intent's format.
     */
    public enum Type {
        MONTHLY,
        YEARLY
    }

    /**
     * The figures of one review period, as InReviewTask gathers them. Weights are in the unit the
     * task was given.
     */
    public static class ReviewData implements Serializable {
        private final int count;
        private final int photos;
        private final int notes;
        private final double first;
        private final double last;
        private final double min;
        private final double max;
        private final boolean hasPrevious;
        private final double previous;

        public ReviewData(int count, int photos, int notes, double first, double last, double min, double max,
                          boolean hasPrevious, double previous) {
            this.count = count;
            this.photos = photos;
            this.notes = notes;
            this.first = first;
            this.last = last;
            this.min = min;
            this.max = max;
            this.hasPrevious = hasPrevious;
            this.previous = previous;
        }

        public int getCount() {
            return count;
        }

        public int getPhotos() {
            return photos;
        }

        public int getNotes() {
            return notes;
        }

        public double getFirst() {
            return first;
        }

        public double getLast() {
            return last;
        }

        public double getMin() {
            return min;
        }

        public double getMax() {
            return max;
        }

        public boolean hasPrevious() {
            return hasPrevious;
        }

        public double getPrevious() {
            return previous;
        }

        @Override
        public String toString() {
            return "ReviewData{count=" + count + ", photos=" + photos + ", notes=" + notes + ", first=" + first
                    + ", last=" + last + ", min=" + min + ", max=" + max + ", hasPrevious=" + hasPrevious
                    + ", previous=" + previous + '}';
        }
    }

    /**
     * @param period the reviewed month (0-11) for {@link Type#MONTHLY}, the year for
     *               {@link Type#YEARLY}
     * @param unit   the unit the weights of reviewData and weightGoal are in
     */
    public static Intent createIntent(Context context, Type type, int period, ReviewData reviewData,
                                      double weightGoal, int figure, String footer1, String footer2,
                                      String footer3, int unit) {
        Intent intent = new Intent(context, InReviewActivity.class);
        // Only the ordinal is stored; onCreate turns it back into a Type.
        intent.putExtra(EXTRA_TYPE, type.ordinal());
        intent.putExtra(EXTRA_PERIOD, period);
        intent.putExtra(EXTRA_REVIEW_DATA, reviewData);
        intent.putExtra(EXTRA_WEIGHT_GOAL, weightGoal);
        intent.putExtra(EXTRA_FIGURE, figure);
        intent.putExtra(EXTRA_FOOTER_1, footer1);
        intent.putExtra(EXTRA_FOOTER_2, footer2);
        intent.putExtra(EXTRA_FOOTER_3, footer3);
        intent.putExtra(EXTRA_UNIT, unit);
        return intent;
    }

    /**
     * Set in onCreate from the intent (0 when absent) and read by weight and difference, so it
     * must be assigned before any bind method runs.
     */
    private int unit;

    @Override
    protected String getTag() {
        return TAG;
    }

    @Override
    protected void initViewBinding() {
        binding = ActivityInReviewBinding.inflate(getLayoutInflater());
        binding.forwardIv.setOnClickListener(new CloseButtonListener(this));
    }

    @Override
    protected TextView getTitleTextView() {
        return null;
    }

    @Override
    protected int getBannerAdUnitResId() {
        return -1;
    }

    @Override
    protected RelativeLayout getAdViewContainer() {
        return null;
    }

    @Override
    protected ImageView getSponsoredAdView() {
        return null;
    }

    @Override
    protected boolean isSignedInSupported() {
        return false;
    }

    protected void onSignedIn(GoogleSignInAccount account, boolean newSignIn) {
    }

    @Override
    protected void onSignInFailed() {
    }

    public ResultCallback<Result<String>> getPickerCallback() {
        return null;
    }

    /**
     * The shared image is the review itself, without the calls to action.
     */
    @Override
    protected View getSourceView() {
        return binding.contentContainer;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // Only the review data is required. Any other missing extra falls back to a default:
        // MONTHLY, period 0, goal 0 (which hides the goal item) and unit 0.
        ReviewData data = (ReviewData) intent.getSerializableExtra(EXTRA_REVIEW_DATA);
        if (data == null) {
            Logger.warn(TAG, "onCreate() no review data");
            finish();
            return;
        }
        Type type = Type.values()[intent.getIntExtra(EXTRA_TYPE, Type.MONTHLY.ordinal())];
        int period = intent.getIntExtra(EXTRA_PERIOD, 0);
        double weightGoal = intent.getDoubleExtra(EXTRA_WEIGHT_GOAL, 0);
        unit = intent.getIntExtra(EXTRA_UNIT, 0);
        Logger.info(TAG, "onCreate() " + type + " " + period + " " + data);

        // The counter goes up by one each time onCreate gets past the data check.
        Prefs.putInt("com.valvino.weightdiary.IN_REVIEW_SHOWN_COUNT",
                Prefs.getInt("com.valvino.weightdiary.IN_REVIEW_SHOWN_COUNT", 0) + 1);

        // The bind calls run in this order because each one appends to a container, so their order
        // is the on-screen order.
        bindHeader(type, period);
        bindReview(data, weightGoal);
        bindFooter(intent);
        bindCallsToAction();
    }

    private void bindHeader(Type type, int period) {
        InReviewHeaderBinding header = InReviewHeaderBinding.inflate(getLayoutInflater());
        if (type == Type.YEARLY) {
            header.titleText.setText(R.string.your_year_in_review_title);
            // For YEARLY the period is shown as the year itself.
            header.subtitleText.setText(getString(R.string.your_x_year_in_review_subtitle, period));
        } else {
            header.titleText.setText(R.string.your_month_in_review_title);
            // For MONTHLY the period is already the reviewed month (0-11) and is used directly for
            // the month name, unlike the stored month of an inbox message, which is one month
            // later.
            header.subtitleText.setText(getString(R.string.your_x_month_name_in_review_subtitle,
                    DateUtils.getMonthName(period)));
        }
        binding.contentContainer.addView(header.getRoot());
    }

    private String weight(double value) {
        return UnitFormatter.formatWeight(unit, value);
    }

    private String difference(double from, double to) {
        // The sign is chosen here and only the magnitude is formatted, so no change at all shows
        // as "+". For example, from 80 to 78.5 gives diff -1.5, shown as "-" followed by the
        // formatted 1.5.
        double diff = to - from;
        return (diff >= 0 ? "+" : "-") + UnitFormatter.formatWeight(unit, Math.abs(diff));
    }

    /**
     * Each item is appended to contentContainer, so it also appears in the shared image.
     */
    private void addItem(int iconRes, String line1, String line2, String line3) {
        ReviewImageTextBinding item = ReviewImageTextBinding.inflate(getLayoutInflater());
        item.inReviewItemIv.setImageResource(iconRes);
        item.inReviewLine1Tv.setText(line1);
        item.inReviewLine2Tv.setText(line2);
        item.inReviewLine3Tv.setText(line3);
        binding.contentContainer.addView(item.getRoot());
    }

    private void bindReview(ReviewData data, double weightGoal) {
        // The counts item is always shown, even for a period with no weigh-ins.
        addItem(R.drawable.placeholder_icon,
                getString(R.string.in_review_weigh_ins, data.getCount()),
                getString(R.string.in_review_photos, data.getPhotos()),
                getString(R.string.in_review_notes, data.getNotes()));

        // With no weigh-ins the weights are only zero placeholders, so none of the weight items
        // are added.
        if (data.getCount() == 0) {
            return;
        }

        addItem(R.drawable.placeholder_icon,
                getString(R.string.in_review_first_weight, weight(data.getFirst())),
                getString(R.string.in_review_last_weight, weight(data.getLast())),
                getString(R.string.in_review_change, difference(data.getFirst(), data.getLast())));

        addItem(R.drawable.placeholder_icon,
                getString(R.string.in_review_lowest_weight, weight(data.getMin())),
                getString(R.string.in_review_highest_weight, weight(data.getMax())),
                "");

        // previous is the last weight before the period started, and the change runs from it to
        // the period's last weight. For example, previous 82 and last 79 show "-3" (formatted).
        if (data.hasPrevious()) {
            addItem(R.drawable.placeholder_icon,
                    getString(R.string.in_review_previous_weight, weight(data.getPrevious())),
                    getString(R.string.in_review_change_since_previous, difference(data.getPrevious(), data.getLast())),
                    "");
        }

        // A goal of 0, which is also the default when the extra is missing, leaves out the goal
        // item.
        if (weightGoal > 0) {
            addItem(R.drawable.placeholder_icon,
                    getString(R.string.in_review_goal, weight(weightGoal)),
                    getString(R.string.in_review_remaining,
                            weight(UnitFormatter.getRemaining(unit, weightGoal, data.getLast()))),
                    "");
        }
    }

    private void bindFooter(Intent intent) {
        InReviewFooterBinding footer = InReviewFooterBinding.inflate(getLayoutInflater());
        footer.line1Text.setText(intent.getStringExtra(EXTRA_FOOTER_1));
        footer.line2Text.setText(intent.getStringExtra(EXTRA_FOOTER_2));
        footer.line3Text.setText(intent.getStringExtra(EXTRA_FOOTER_3));
        // The footer goes into contentContainer and is part of the shared image; the calls to
        // action below go into ctaContainer and are not.
        binding.contentContainer.addView(footer.getRoot());
    }

    private void bindCallsToAction() {
        InReviewCtaRateUsBinding rateUs = InReviewCtaRateUsBinding.inflate(getLayoutInflater());
        ImageView[] stars = {rateUs.star1, rateUs.star2, rateUs.star3, rateUs.star4, rateUs.star5};
        // Each listener captures its own final rating, so star1 to star5 report 1 to 5.
        for (int i = 0; i < stars.length; i++) {
            final int rating = i + 1;
            stars[i].setOnClickListener(v -> onRated(rating));
        }
        binding.ctaContainer.addView(rateUs.getRoot());

        InReviewCtaShareScreenBinding share = InReviewCtaShareScreenBinding.inflate(getLayoutInflater());
        // The share is started only from createImageFile's callback, after the image file has been
        // written.
        share.getRoot().setOnClickListener(v -> createImageFile(uri -> shareImage()));
        binding.ctaContainer.addView(share.getRoot());

        // The premium offer is added only while ads have not been removed.
        if (!adsRemoved) {
            InReviewCtaGoPremiumBinding premium = InReviewCtaGoPremiumBinding.inflate(getLayoutInflater());
            premium.getRoot().setOnClickListener(v -> showStoreActivity(premium.premiumImage));
            binding.ctaContainer.addView(premium.getRoot());
        }

        InReviewFollowUsBinding followUs = InReviewFollowUsBinding.inflate(getLayoutInflater());
        // Each follow icon builds its own intent through ExtraActivity and passes it to
        // startIntentIfResolves.
        followUs.facebookIv.setOnClickListener(v -> startIntentIfResolves(ExtraActivity.createFacebookIntent(this)));
        followUs.instagramIv.setOnClickListener(v -> startIntentIfResolves(ExtraActivity.createInstagramIntent(this)));
        followUs.linkedinIv.setOnClickListener(v -> startIntentIfResolves(ExtraActivity.createLinkedinIntent(this)));
        followUs.twitterIv.setOnClickListener(v -> startIntentIfResolves(ExtraActivity.createTwitterIntent(this)));
        followUs.youtubeIv.setOnClickListener(v -> startIntentIfResolves(ExtraActivity.createYoutubeIntent(this)));
        binding.ctaContainer.addView(followUs.getRoot());
    }

    /**
     * Five stars go to the store page; fewer open the feedback e-mail.
     */
    private void onRated(int rating) {
        Logger.info(TAG, "onRated() " + rating);
        if (rating == 5) {
            goToGooglePlayStoreAppPage();
        } else {
            // The rating is included in the e-mail text, so the feedback shows which star was
            // tapped.
            sendFeedbackViaEmail("in review rating " + rating);
        }
    }
}

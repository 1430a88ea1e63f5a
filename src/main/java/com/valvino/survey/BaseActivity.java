package com.valvino.survey;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import common.logging.core.Logger;

/**
 * The survey's pager host: builds the pages, the coloured background and the bottom bar from
 * {@link #configuration()}, moves between the pages, and at the end uploads the answers and
 * returns the survey's name, progress and action URL to the caller.
 * <p>
 * Bottom bar: skip ({@link CancelSurveyClickListener}), previous ({@link PreviousPageClickListener}),
 * the page dots ({@link SurveyConfiguration.BottomLayout#STANDARD}) or the text progress
 * ({@link SurveyConfiguration.BottomLayout#CUSTOM_BUTTON_AND_TEXT_PROGRESS}), next
 * ({@link NextButtonClickListener}, or {@link NextPageClickListener} with the custom layout) and
 * done ({@link FinishSurveyClickListener}). Above it, the custom buttons: on the first page the
 * intro button ({@link FirstButtonClickListener}) and the intro cancel
 * ({@link SecondButtonClickListener}); on the last page the custom done or action button.
 */
public abstract class BaseActivity extends com.dalvevel.commonutils.activity.BaseActivity {

    private static final String TAG = "SurveyBaseActivity";

    static final String ARG_BG_COLOR_INT = "ARG_BG_COLOR_INT";
    static final String ARG_TERMINATE_IMMEDIATELY = "ARG_TERMINATE_IMMEDIATELY";

    protected ViewPager viewPager;
    protected Survey survey;
    protected int colorInt;

    private SurveyConfiguration config;
    private SurveyPageList pageListeners;
    private boolean terminateImmediately;
    private boolean terminated;

    private Button firstButton;
    private TextView secondButton;
    private TextView doneButton;
    private View pageIndicator;

    /**
     * The pages, background and bottom-bar behaviour of this survey.
     */
    protected abstract SurveyConfiguration configuration();

    /**
     * Id of the survey shown, used as the id of the form its answers are posted to.
     */
    protected abstract String getSurveyId();

    /**
     * Name of the survey shown, returned to the caller as {@link SurveyManager#ARG_SURVEY_NAME}.
     */
    protected abstract String getSurveyName();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        survey = SurveyManager.getInstance().getSurvey();
        if (survey == null) {
            // Nothing to show (e.g. the process was restarted and the survey is not loaded yet).
            Logger.warn(TAG, "onCreate() no survey loaded");
            setResult(Activity.RESULT_CANCELED);
            finish();
            return;
        }

        Intent intent = getIntent();
        colorInt = intent.getIntExtra(ARG_BG_COLOR_INT, 0xFF000000);
        terminateImmediately = intent.getBooleanExtra(ARG_TERMINATE_IMMEDIATELY, false);

        setContentView(R.layout.sur_activity_survey);
        viewPager = findViewById(R.id.sur_view_pager);

        config = configuration();
        boolean customLayout = config.getBottomLayout() == SurveyConfiguration.BottomLayout.CUSTOM_BUTTON_AND_TEXT_PROGRESS;

        BackgroundView backgroundView = findViewById(R.id.sur_background);
        ViewPagerIndicator dotsIndicator = findViewById(R.id.sur_indicator);
        TextProgressIndicator textProgressIndicator = findViewById(R.id.sur_text_progress);
        dotsIndicator.setVisibility(customLayout ? View.GONE : View.VISIBLE);
        textProgressIndicator.setVisibility(customLayout ? View.VISIBLE : View.GONE);
        pageIndicator = customLayout ? textProgressIndicator : dotsIndicator;

        View skipView = findViewById(R.id.sur_skip);
        View previousView = findViewById(R.id.sur_previous);
        TextView nextView = findViewById(R.id.sur_next);
        doneButton = findViewById(R.id.sur_done);
        firstButton = findViewById(R.id.sur_first_button);
        secondButton = findViewById(R.id.sur_second_button);

        if (!TextUtils.isEmpty(survey.getIntroCancel())) {
            ((TextView) skipView).setText(survey.getIntroCancel());
        }
        if (!TextUtils.isEmpty(survey.getPrevTxt())) {
            ((TextView) previousView).setText(survey.getPrevTxt());
        }
        if (!TextUtils.isEmpty(survey.getNextTxt())) {
            nextView.setText(survey.getNextTxt());
        } else {
            nextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_keyboard_arrow_right_white_24dp, 0);
        }
        if (config.hasCustomActionOnLastPage() && !TextUtils.isEmpty(config.getCustomActionTxt())) {
            doneButton.setText(config.getCustomActionTxt());
        } else if (!TextUtils.isEmpty(config.getDoneButtonTxt())) {
            doneButton.setText(config.getDoneButtonTxt());
        } else if (!TextUtils.isEmpty(survey.getThanksBtnTxt())) {
            doneButton.setText(survey.getThanksBtnTxt());
        }

        skipView.setOnClickListener(new CancelSurveyClickListener(this));
        previousView.setOnClickListener(new PreviousPageClickListener(this));
        nextView.setOnClickListener(customLayout ? new NextPageClickListener(this) : new NextButtonClickListener(this));
        doneButton.setOnClickListener(new FinishSurveyClickListener(this));
        firstButton.setOnClickListener(new FirstButtonClickListener(this));
        secondButton.setOnClickListener(new SecondButtonClickListener(this));

        ViewHider viewHider = new ViewHider(findViewById(R.id.sur_root));
        viewHider.setOnViewHiddenListener(new SurveyHiddenListener(this));

        pageListeners = new SurveyPageList(
                backgroundView,
                customLayout ? textProgressIndicator : dotsIndicator,
                new SkipButton(skipView),
                new PreviousButton(previousView),
                new NextButton(nextView),
                viewHider,
                new BarPageListener());
        if (this instanceof OnWelcomeScreenPageChangeListener) {
            pageListeners.add((OnWelcomeScreenPageChangeListener) this);
        }
        pageListeners.setup(config);

        viewPager.setAdapter(new PagesAdapter(getSupportFragmentManager(), config));
        viewPager.addOnPageChangeListener(pageListeners);

        if (savedInstanceState == null) {
            viewPager.setCurrentItem(config.firstPageIndex(), false);
            dispatchPageShown();
        } else {
            // The pager restores its page after onCreate.
            viewPager.post(this::dispatchPageShown);
        }
    }

    /**
     * The pager reports no selection for the page it opens on: tell the listeners.
     */
    private void dispatchPageShown() {
        int page = viewPager.getCurrentItem();
        pageListeners.onPageScrolled(page, 0f, 0);
        pageListeners.onPageSelected(page);
    }

    //----------------------------------------------------------------------------------------------
    // pages
    //----------------------------------------------------------------------------------------------

    private int step() {
        return config.isRtl() ? -1 : 1;
    }

    private boolean isFirstPage() {
        return viewPager.getCurrentItem() == config.firstPageIndex();
    }

    private boolean isLastPage() {
        return viewPager.getCurrentItem() == config.lastViewablePageIndex();
    }

    /**
     * Whether there is a page after the current one. Subclasses add their own checks (an answer
     * given, valid contact data) before calling this.
     */
    protected boolean canScrollToNextPage() {
        return viewPager != null && config != null && !isLastPage();
    }

    public void scrollToNextPage() {
        if (viewPager == null || config == null) {
            return;
        }
        int questionsEnd = config.lastViewablePageIndex() - (config.hasThankYouPage() ? step() : 0);
        boolean onLastQuestion = viewPager.getCurrentItem() == questionsEnd;
        if (canScrollToNextPage()) {
            if (terminateImmediately && onLastQuestion && config.hasThankYouPage()) {
                // Started to end with the last answer: no thank-you page.
                terminateSurvey(true);
            } else {
                viewPager.setCurrentItem(viewPager.getCurrentItem() + step(), true);
            }
        }
    }

    public void scrollToPreviousPage() {
        if (viewPager == null || config == null || isFirstPage()) {
            return;
        }
        viewPager.setCurrentItem(viewPager.getCurrentItem() - step(), true);
    }

    /**
     * The large custom button: the intro's button on the first page, the custom done or action
     * button on the last one.
     */
    public void onButtonBarFirstPressed() {
        if (viewPager == null || config == null) {
            return;
        }
        if (isLastPage()) {
            terminateSurvey(true);
        } else {
            scrollToNextPage();
        }
    }

    /**
     * The text button under the custom one: the intro's cancel on the first page.
     */
    public void onButtonBarSecondPressed() {
        if (viewPager == null || config == null) {
            return;
        }
        if (isFirstPage()) {
            terminateSurvey(false);
        } else {
            scrollToPreviousPage();
        }
    }

    @Override
    public void onBackPressed() {
        if (config != null && config.getBackButtonNavigatesPages() && !isFirstPage()) {
            scrollToPreviousPage();
        } else if (survey != null && config != null) {
            terminateSurvey(false);
        } else {
            super.onBackPressed();
        }
    }

    //----------------------------------------------------------------------------------------------
    // end
    //----------------------------------------------------------------------------------------------

    /**
     * How far the user got: the number of the question reached over the number of questions,
     * e.g. "2/5"; all of them once the pages after the questions are reached.
     */
    private String getProgress() {
        int total = survey.size();
        int position = viewPager.getCurrentItem();
        if (config.isRtl()) {
            position = config.pageCount() - 1 - position;
        }
        int reached = position - (config.hasIntroPage() ? 1 : 0) + 1;
        reached = Math.max(0, Math.min(total, reached));
        return reached + "/" + total;
    }

    /**
     * The URL the caller opens after the survey: the last question's link when the survey ends
     * through its custom action, else the intro's link if any.
     */
    private String getActionUrl() {
        if (!config.hasCustomActionOnLastPage()) {
            return null;
        }
        if (survey.size() > 0) {
            String url = survey.getQuestion(survey.size() - 1).url;
            if (!TextUtils.isEmpty(url)) {
                return url;
            }
        }
        return TextUtils.isEmpty(survey.getIntroUrl()) ? null : survey.getIntroUrl();
    }

    private void upload(String progress) {
        List<FormEntry> entries = new ArrayList<>();
        List<FormEntry> extraEntries = SurveyManager.getInstance().getExtraEntries();
        if (extraEntries != null) {
            entries.addAll(extraEntries);
        }
        if (!TextUtils.isEmpty(survey.getProgressFormEntryId())) {
            entries.add(new FormEntry(survey.getProgressFormEntryId(), progress));
        }
        SurveyUploader uploader = new SurveyUploader(new WeakReference<>(getApplicationContext()), survey, entries);
        uploader.setListener(result -> Logger.debug(TAG, "upload() completed " + getSurveyName()));
        uploader.upload();
    }

    /**
     * Ends the survey.
     *
     * @param terminateImmediately true when the user ends it from its end (done, the custom
     *                             action): the survey is completed, its answers are posted and
     *                             the result is RESULT_OK; false when the survey is left before
     *                             (skip, cancel, back, swiped away): RESULT_CANCELED, and the
     *                             answers given so far are posted only if the survey asks so.
     */
    public void terminateSurvey(boolean terminateImmediately) {
        if (terminated || survey == null || config == null) {
            return;
        }
        terminated = true;
        String progress = getProgress();
        Logger.info(TAG, "terminateSurvey() " + getSurveyId() + " completed: " + terminateImmediately + ", progress: " + progress);

        if (terminateImmediately || (survey.isUploadAlsoNotCompletedOnes() && !progress.startsWith("0/"))) {
            try {
                upload(progress);
            } catch (Exception e) {
                Logger.logException(TAG, e);
            }
        }

        Intent data = new Intent();
        data.putExtra(SurveyManager.ARG_SURVEY_NAME, getSurveyName());
        data.putExtra(SurveyManager.ARG_SURVEY_PROGRESS, progress);
        if (terminateImmediately) {
            String actionUrl = getActionUrl();
            if (actionUrl != null) {
                data.putExtra(SurveyManager.ARG_ACTION_URL, actionUrl);
            }
        }
        setResult(terminateImmediately ? Activity.RESULT_OK : Activity.RESULT_CANCELED, data);
        finish();
        if (config.getExitAnimation() != 0) {
            overridePendingTransition(0, config.getExitAnimation());
        }
    }

    //----------------------------------------------------------------------------------------------
    // inner classes
    //----------------------------------------------------------------------------------------------

    /**
     * Shows the done button and the custom buttons for the page selected, and hides the progress
     * on the first page when configured.
     */
    private class BarPageListener implements OnWelcomeScreenPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            boolean first = position == config.firstPageIndex();
            boolean last = position == config.lastViewablePageIndex();

            doneButton.setVisibility(last && !config.getUseCustomDoneButton() ? View.VISIBLE : View.INVISIBLE);

            if (first && config.isShowCustomNextButtonOnFirstPage() && !last) {
                firstButton.setText(survey.getIntroBtn());
                firstButton.setVisibility(View.VISIBLE);
                boolean hasCancel = !TextUtils.isEmpty(survey.getIntroCancel());
                secondButton.setText(survey.getIntroCancel());
                secondButton.setVisibility(hasCancel ? View.VISIBLE : View.GONE);
            } else if (last && config.getUseCustomDoneButton()) {
                firstButton.setText(doneButton.getText());
                firstButton.setVisibility(View.VISIBLE);
                secondButton.setVisibility(View.GONE);
            } else {
                firstButton.setVisibility(View.GONE);
                secondButton.setVisibility(View.GONE);
            }

            if (first && config.isDontShowProgressOnFirstPage()) {
                pageIndicator.setVisibility(View.INVISIBLE);
            } else if (pageIndicator instanceof ViewPagerIndicator) {
                pageIndicator.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void setup(SurveyConfiguration surveyConfiguration) {
        }
    }

    /**
     * The configuration's pages in pager order (reversed in right-to-left layouts), plus an empty
     * page past the last one when the survey can be swiped away.
     */
    private static class PagesAdapter extends FragmentPagerAdapter {

        private final SurveyConfiguration config;

        @SuppressWarnings("deprecation")
        PagesAdapter(FragmentManager fragmentManager, SurveyConfiguration config) {
            // SurveyFragment reacts to setUserVisibleHint.
            super(fragmentManager);
            this.config = config;
        }

        @Override
        public Fragment getItem(int position) {
            int index = config.isRtl() ? config.pageCount() - 1 - position : position;
            if (index < config.viewablePageCount()) {
                return config.getPages().get(index).fragment();
            }
            return new Fragment();
        }

        @Override
        public int getCount() {
            return config.pageCount();
        }
    }
}

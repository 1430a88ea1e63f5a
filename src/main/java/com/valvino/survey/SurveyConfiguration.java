package com.valvino.survey;

import android.content.Context;
import android.view.View;

import androidx.annotation.AnimRes;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The settings of one survey screen: its pages in order (intro, questions, thank-you), the
 * background colour of each, and how the bottom bar and its buttons behave. Built with
 * {@link Builder} by {@code SurveyActivity.configuration()} and handed to each page listener's
 * {@code setup}.
 */
public class SurveyConfiguration {

    /**
     * Layout of the bottom bar: the standard one (skip / previous, page indicator, next / done) or
     * a custom button with a text progress ("2/5").
     */
    public enum BottomLayout {
        STANDARD,
        CUSTOM_BUTTON_AND_TEXT_PROGRESS
    }

    private final Context context;
    private final List<BasePage<?>> pages;
    private final BackgroundColor defaultBackgroundColor;
    private final BottomLayout bottomLayout;
    private final boolean animateButtons;
    private final boolean skipButtonOnlyOnFirstPage;
    private final boolean backButtonNavigatesPages;
    private final boolean showNextButton;
    private final boolean showPrevButton;
    private final boolean dontShowProgressOnFirstPage;
    private final boolean dontShowNextButtonOnFirstPage;
    private final boolean showCustomNextButtonOnFirstPage;
    private final int exitAnimation;
    private final boolean swipeToDismiss;
    private final boolean canSkip;
    private final boolean useCustomDoneButton;
    private final boolean hasCustomActionOnLastPage;
    private final String customActionTxt;
    private final boolean hasIntroPage;
    private final boolean hasThankYouPage;
    private final String doneButtonTxt;
    private final String skipButtonTypefacePath;
    private final boolean rtl;

    private SurveyConfiguration(Builder builder) {
        this.context = builder.context;
        this.pages = Collections.unmodifiableList(new ArrayList<>(builder.pages));
        this.defaultBackgroundColor = builder.defaultBackgroundColor;
        this.bottomLayout = builder.bottomLayout;
        this.animateButtons = builder.animateButtons;
        this.skipButtonOnlyOnFirstPage = builder.skipButtonOnlyOnFirstPage;
        this.backButtonNavigatesPages = builder.backButtonNavigatesPages;
        this.showNextButton = builder.showNextButton;
        this.showPrevButton = builder.showPrevButton;
        this.dontShowProgressOnFirstPage = builder.dontShowProgressOnFirstPage;
        this.dontShowNextButtonOnFirstPage = builder.dontShowNextButtonOnFirstPage;
        this.showCustomNextButtonOnFirstPage = builder.showCustomNextButtonOnFirstPage;
        this.exitAnimation = builder.exitAnimation;
        this.swipeToDismiss = builder.swipeToDismiss;
        this.canSkip = builder.canSkip;
        this.useCustomDoneButton = builder.useCustomDoneButton;
        this.hasCustomActionOnLastPage = builder.hasCustomActionOnLastPage;
        this.customActionTxt = builder.customActionTxt;
        this.hasIntroPage = builder.hasIntroPage;
        this.hasThankYouPage = builder.hasThankYouPage;
        this.doneButtonTxt = builder.doneButtonTxt;
        this.skipButtonTypefacePath = builder.skipButtonTypefacePath;
        this.rtl = context.getResources().getConfiguration().getLayoutDirection()
                == View.LAYOUT_DIRECTION_RTL;
    }

    public Context getContext() {
        return context;
    }

    /**
     * The pages in display order. In right-to-left layouts the pager shows them reversed; the
     * list itself is never reversed.
     */
    public List<BasePage<?>> getPages() {
        return pages;
    }

    /**
     * Number of pages the user can see: intro, questions and thank-you.
     */
    public int viewablePageCount() {
        return pages.size();
    }

    /**
     * Number of pager positions: the viewable pages plus, with swipe-to-dismiss, one empty page
     * past the last one whose selection closes the survey.
     */
    public int pageCount() {
        return pages.size() + (swipeToDismiss ? 1 : 0);
    }

    /**
     * Background colour of every pager position: a page's own colour, else the default one. The
     * dismiss page (if any) repeats the last colour, so swiping out does not change it.
     */
    public BackgroundColor[] getBackgroundColors() {
        BackgroundColor[] colors = new BackgroundColor[pageCount()];
        for (int i = 0; i < pages.size(); i++) {
            BackgroundColor own = pages.get(i).getBackground();
            colors[i] = own != null ? own : defaultBackgroundColor;
        }
        if (swipeToDismiss) {
            colors[colors.length - 1] = pages.isEmpty() ? defaultBackgroundColor : colors[pages.size() - 1];
        }
        if (rtl) {
            for (int i = 0, j = colors.length - 1; i < j; i++, j--) {
                BackgroundColor tmp = colors[i];
                colors[i] = colors[j];
                colors[j] = tmp;
            }
        }
        return colors;
    }

    public BackgroundColor getDefaultBackgroundColor() {
        return defaultBackgroundColor;
    }

    /**
     * Pager position of the first page: 0, or the last position in right-to-left layouts.
     */
    public int firstPageIndex() {
        return rtl ? pageCount() - 1 : 0;
    }

    /**
     * Pager position of the last viewable page.
     */
    public int lastViewablePageIndex() {
        return rtl ? pageCount() - viewablePageCount() : viewablePageCount() - 1;
    }

    public BottomLayout getBottomLayout() {
        return bottomLayout;
    }

    public boolean getAnimateButtons() {
        return animateButtons;
    }

    public boolean isSkipButtonOnlyOnFirstPage() {
        return skipButtonOnlyOnFirstPage;
    }

    public boolean getBackButtonNavigatesPages() {
        return backButtonNavigatesPages;
    }

    public boolean getShowNextButton() {
        return showNextButton;
    }

    public boolean getShowPrevButton() {
        return showPrevButton;
    }

    public boolean isDontShowProgressOnFirstPage() {
        return dontShowProgressOnFirstPage;
    }

    public boolean isDontShowNextButtonOnFirstPage() {
        return dontShowNextButtonOnFirstPage;
    }

    public boolean isShowCustomNextButtonOnFirstPage() {
        return showCustomNextButtonOnFirstPage;
    }

    /**
     * Animation resource played when the survey closes, 0 for none.
     */
    @AnimRes
    public int getExitAnimation() {
        return exitAnimation;
    }

    public boolean getSwipeToDismiss() {
        return swipeToDismiss;
    }

    public boolean getCanSkip() {
        return canSkip;
    }

    public boolean getUseCustomDoneButton() {
        return useCustomDoneButton;
    }

    public boolean hasCustomActionOnLastPage() {
        return hasCustomActionOnLastPage;
    }

    public String getCustomActionTxt() {
        return customActionTxt;
    }

    public boolean hasIntroPage() {
        return hasIntroPage;
    }

    public boolean hasThankYouPage() {
        return hasThankYouPage;
    }

    /**
     * Text of the done button, or null for the layout's own text.
     */
    public String getDoneButtonTxt() {
        return doneButtonTxt;
    }

    /**
     * Asset path of the skip button's typeface, or null for the default one.
     */
    public String getSkipButtonTypefacePath() {
        return skipButtonTypefacePath;
    }

    public boolean isRtl() {
        return rtl;
    }

    /**
     * Collects the settings; every setter returns the builder. Defaults: no pages, white
     * background, standard bottom layout, next button shown, previous button hidden, skipping
     * allowed, no exit animation, no swipe-to-dismiss.
     */
    public static class Builder {

        private final Context context;
        private final List<BasePage<?>> pages = new ArrayList<>();
        private BackgroundColor defaultBackgroundColor = new BackgroundColor(0xFFFFFFFF);
        private BottomLayout bottomLayout = BottomLayout.STANDARD;
        private boolean animateButtons = true;
        private boolean skipButtonOnlyOnFirstPage;
        private boolean backButtonNavigatesPages = true;
        private boolean showNextButton = true;
        private boolean showPrevButton;
        private boolean dontShowProgressOnFirstPage;
        private boolean dontShowNextButtonOnFirstPage;
        private boolean showCustomNextButtonOnFirstPage;
        private int exitAnimation;
        private boolean swipeToDismiss;
        private boolean canSkip = true;
        private boolean useCustomDoneButton;
        private boolean hasCustomActionOnLastPage;
        private String customActionTxt;
        private boolean hasIntroPage;
        private boolean hasThankYouPage;
        private String doneButtonTxt;
        private String skipButtonTypefacePath;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder defaultBackgroundColor(BackgroundColor color) {
            this.defaultBackgroundColor = color;
            return this;
        }

        public Builder bottomLayout(BottomLayout bottomLayout) {
            this.bottomLayout = bottomLayout;
            return this;
        }

        public Builder animateButtons(boolean animate) {
            this.animateButtons = animate;
            return this;
        }

        public Builder showSkipButtonOnlyOnFirstPage(boolean onlyOnFirstPage) {
            this.skipButtonOnlyOnFirstPage = onlyOnFirstPage;
            return this;
        }

        public Builder backButtonNavigatesPages(boolean navigates) {
            this.backButtonNavigatesPages = navigates;
            return this;
        }

        public Builder showNextButton(boolean show) {
            this.showNextButton = show;
            return this;
        }

        public Builder dontShowProgressOnFirstPage(boolean dontShow) {
            this.dontShowProgressOnFirstPage = dontShow;
            return this;
        }

        public Builder dontShowNextButtonOnFirstPage(boolean dontShow) {
            this.dontShowNextButtonOnFirstPage = dontShow;
            return this;
        }

        public Builder setShowCustomNextButtonOnFirstPage(boolean show) {
            this.showCustomNextButtonOnFirstPage = show;
            return this;
        }

        public Builder exitAnimation(@AnimRes int animRes) {
            this.exitAnimation = animRes;
            return this;
        }

        public Builder swipeToDismiss(boolean swipeToDismiss) {
            this.swipeToDismiss = swipeToDismiss;
            return this;
        }

        public Builder canSkip(boolean canSkip) {
            this.canSkip = canSkip;
            return this;
        }

        public Builder useCustomDoneButton(boolean useCustomDoneButton) {
            this.useCustomDoneButton = useCustomDoneButton;
            return this;
        }

        public Builder setHasCustomActionOnLastPage(boolean hasCustomAction) {
            this.hasCustomActionOnLastPage = hasCustomAction;
            return this;
        }

        public Builder setCustomActionTxt(String txt) {
            this.customActionTxt = txt;
            return this;
        }

        public Builder hasIntroPage(boolean hasIntroPage) {
            this.hasIntroPage = hasIntroPage;
            return this;
        }

        public Builder hasThankYouPage(boolean hasThankYouPage) {
            this.hasThankYouPage = hasThankYouPage;
            return this;
        }

        public Builder setDoneButtonTxt(String txt) {
            this.doneButtonTxt = txt;
            return this;
        }

        /**
         * Appends a page after those added so far.
         */
        public Builder page(BasePage<?> page) {
            pages.add(page);
            return this;
        }

        public SurveyConfiguration build() {
            return new SurveyConfiguration(this);
        }
    }
}

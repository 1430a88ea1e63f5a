package com.valvino.survey;

import android.view.View;

/**
 * Wraps one bottom-bar view (skip, previous or next button) and shows or hides it as pages are
 * selected. Subclasses decide the visibility in {@link #onPageSelected(int, int, int)}, which
 * receives the selected position, the position of the first page (0, or the last position in
 * right-to-left layouts) and the number of pager positions.
 */
abstract class ViewWrapper implements OnWelcomeScreenPageChangeListener {

    private final View view;
    protected boolean isRtl;
    private boolean animate;
    private int firstPageIndex;
    private int pageCount;

    ViewWrapper(View view) {
        this.view = view;
    }

    public View getView() {
        return view;
    }

    /**
     * Decides the wrapped view's visibility for the selected page.
     *
     * @param selectedPage   the pager position just selected
     * @param firstPageIndex the pager position of the first page
     * @param pageCount      the number of pager positions
     */
    public abstract void onPageSelected(int selectedPage, int firstPageIndex, int pageCount);

    @Override
    public void setup(SurveyConfiguration surveyConfiguration) {
        isRtl = surveyConfiguration.isRtl();
        animate = surveyConfiguration.getAnimateButtons();
        pageCount = surveyConfiguration.pageCount();
        firstPageIndex = surveyConfiguration.firstPageIndex();
    }

    @Override
    public void onPageSelected(int position) {
        onPageSelected(position, firstPageIndex, pageCount);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Shows or hides the view, fading it when the configuration animates the buttons.
     */
    public void setVisibility(boolean visible) {
        setVisibility(visible, animate);
    }

    /**
     * Shows or hides the view; a hidden view is INVISIBLE, so the bar keeps its layout.
     */
    public void setVisibility(boolean visible, boolean animate) {
        if (view == null) {
            return;
        }
        view.animate().cancel();
        view.setEnabled(visible);
        if (!animate) {
            view.setAlpha(1f);
            view.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
            return;
        }
        if (visible) {
            if (view.getVisibility() != View.VISIBLE) {
                view.setAlpha(0f);
                view.setVisibility(View.VISIBLE);
            }
            view.animate().alpha(1f).setDuration(200).setListener(null).start();
        } else if (view.getVisibility() == View.VISIBLE) {
            view.animate().alpha(0f).setDuration(200)
                    .withEndAction(() -> {
                        view.setVisibility(View.INVISIBLE);
                        view.setAlpha(1f);
                    }).start();
        }
    }
}

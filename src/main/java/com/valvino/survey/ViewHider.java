package com.valvino.survey;

import android.view.View;

/**
 * Swipe-to-dismiss helper: with swipe-to-dismiss on, the pager has one empty position past the
 * last page. While the user swipes toward it the given view fades out; once it is selected the
 * view is hidden and the listener is told, so the host can close the survey.
 */
class ViewHider implements OnWelcomeScreenPageChangeListener {

    /**
     * Told once the view has been swiped away.
     */
    interface OnViewHiddenListener {
        void onViewHidden();
    }

    private final View view;
    private OnViewHiddenListener listener;
    private boolean enabled;
    private boolean rtl;
    private int dismissPageIndex = -1;
    private boolean hidden;

    ViewHider(View view) {
        this.view = view;
    }

    void setOnViewHiddenListener(OnViewHiddenListener listener) {
        this.listener = listener;
    }

    @Override
    public void setup(SurveyConfiguration configuration) {
        enabled = configuration.getSwipeToDismiss();
        rtl = configuration.isRtl();
        // Left to right the dismiss position is the last one; right to left it is position 0.
        dismissPageIndex = enabled ? (rtl ? 0 : configuration.pageCount() - 1) : -1;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (!enabled || hidden || view == null) {
            return;
        }
        if (!rtl && position == dismissPageIndex - 1) {
            view.setAlpha(1f - positionOffset);
        } else if (rtl && position == dismissPageIndex) {
            view.setAlpha(positionOffset);
        } else {
            view.setAlpha(1f);
        }
    }

    @Override
    public void onPageSelected(int position) {
        if (enabled && !hidden && position == dismissPageIndex) {
            hidden = true;
            if (view != null) {
                view.setVisibility(View.GONE);
            }
            if (listener != null) {
                listener.onViewHidden();
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}

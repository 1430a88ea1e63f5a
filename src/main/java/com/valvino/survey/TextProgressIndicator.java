/*
 * A text label that shows the position among the question pages as "n/total", counting only pages
 * other than the intro and thank-you pages. setup has to run before any page is selected. Until it
 * does, totalPages is 0, the range check never passes, and the label stays hidden.
 */
package com.valvino.survey;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import common.logging.core.Logger;

class TextProgressIndicator extends AppCompatTextView implements OnWelcomeScreenPageChangeListener {

    private static final String TAG = TextProgressIndicator.class.getSimpleName();

    /**
     * The count of pages to number: the viewable pages minus the intro and thank-you pages when
     * the configuration has them.
     */
    private int totalPages;

    //----------------------------------------------------------------------------------------------
    // constructors
    //----------------------------------------------------------------------------------------------

    public TextProgressIndicator(Context context) {
        super(context);
    }

    public TextProgressIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextProgressIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private void setTotalPages(int totalPages) {
        this.totalPages = totalPages;
    }

    /**
     * Scroll events are ignored, so the label changes only once a page is selected.
     */
    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        Logger.debug(TAG,"onPageSelected()");

        // With 7 viewable pages plus an intro and a thank-you page, totalPages is 5. Positions 1
        // to 5 show "1/5" to "5/5", while positions 0 and 6 hide the label and clear its text.
        if (position >= 1 && position <= totalPages) {
            setVisibility(VISIBLE);
            setText(position + "/" + totalPages);
        } else {
            setVisibility(INVISIBLE);
            setText("");
        }
    }

    @Override
    public void setup(SurveyConfiguration config) {
        setTotalPages(config.viewablePageCount());
        if (config.hasThankYouPage()) {
            // Each page that is present lowers the count by one. An intro page and a thank-you
            // page together lower it by two.
            totalPages--;
        }
        if (config.hasIntroPage()) {
            totalPages--;
        }
    }
}

/*
 * A page indicator set up from the survey configuration using the full viewable page count,
 * without removing intro or thank-you pages. In right-to-left layouts it turns on RTL mode, and
 * when swipe-to-dismiss is also on, it sets a page index offset of -1.
 */
package com.valvino.survey;

import android.content.Context;
import android.util.AttributeSet;

class ViewPagerIndicator extends SimpleViewPagerIndicator implements OnWelcomeScreenPageChangeListener {

    //----------------------------------------------------------------------------------------------
    // constructors
    //----------------------------------------------------------------------------------------------

    public ViewPagerIndicator(Context context) {
        super(context);
    }

    public ViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ViewPagerIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setup(SurveyConfiguration config) {

        setTotalPages(config.viewablePageCount());
        // In left-to-right layouts neither setRtl nor setPageIndexOffset is called, so both keep
        // whatever values they already had.
        if (config.isRtl()) {
            setRtl(true);
            if (config.getSwipeToDismiss()) {
                setPageIndexOffset(-1);
            }
        }

    }
}

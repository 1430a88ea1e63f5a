/*
 * ViewPager page listener that repeats the three ViewPager callbacks and adds setup, so
 * implementers also receive the SurveyConfiguration.
 */
package com.valvino.survey;

import androidx.viewpager.widget.ViewPager;

interface OnWelcomeScreenPageChangeListener extends ViewPager.OnPageChangeListener {
    @Override
    void onPageScrollStateChanged(int state);

    @Override
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    @Override
    void onPageSelected(int position);

    void setup(SurveyConfiguration surveyConfiguration);
}

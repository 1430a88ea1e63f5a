/*
 * A single page-change listener that is also a list of listeners, so several listeners can be
 * registered as one. Each event and each setup call is passed to every element in list order, with
 * the same arguments. Listeners can be given at construction and appended later through the
 * varargs addAll.
 */
package com.valvino.survey;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * By using {@link SurveyPageList}, it is possible to compose {@link OnWelcomeScreenPageChangeListener}s:
 * every event is forwarded to all the listeners of the list.
 */
class SurveyPageList extends ArrayList<OnWelcomeScreenPageChangeListener> implements OnWelcomeScreenPageChangeListener {

    /**
     * The varargs array is copied into this list, so the call order matches the argument order.
     */
    SurveyPageList(OnWelcomeScreenPageChangeListener... listeners) {
        super(Arrays.asList(listeners));
    }

    /**
     * Overload taking varargs; it appends after any listeners already present, keeping their
     * order.
     */
    void addAll(OnWelcomeScreenPageChangeListener... listeners) {
        super.addAll(Arrays.asList(listeners));
    }


    @Override
    public void onPageScrollStateChanged(int state) {
        for (OnWelcomeScreenPageChangeListener listener : this) {
            listener.onPageScrollStateChanged(state);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        for (OnWelcomeScreenPageChangeListener listener : this) {
            listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        for (OnWelcomeScreenPageChangeListener listener : this) {
            listener.onPageSelected(position);
        }
    }


    @Override
    public void setup(SurveyConfiguration config) {
        // Each listener receives the same configuration object, so every indicator is set up from
        // identical page counts.
        for (OnWelcomeScreenPageChangeListener listener : this) {
            listener.setup(config);
        }
    }
}

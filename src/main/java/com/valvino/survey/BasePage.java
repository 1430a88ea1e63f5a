package com.valvino.survey;

import androidx.fragment.app.Fragment;

/**
 * One page of the survey pager. A page supplies the fragment the pager shows and may carry its own
 * background colour; without one the configuration's default colour is used.
 *
 * @param <T> the concrete page type, so the fluent setters return it
 */
public abstract class BasePage<T extends BasePage<T>> {

    private BackgroundColor background;

    /**
     * The fragment shown for this page. Called by the pager adapter each time it needs the page.
     */
    protected abstract Fragment fragment();

    /**
     * Gives this page its own background colour.
     */
    @SuppressWarnings("unchecked")
    public T background(BackgroundColor color) {
        this.background = color;
        return (T) this;
    }

    /**
     * The page's own background colour, or null when it uses the default one.
     */
    public BackgroundColor getBackground() {
        return background;
    }
}

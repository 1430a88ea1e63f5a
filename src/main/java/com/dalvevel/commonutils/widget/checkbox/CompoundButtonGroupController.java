package com.dalvevel.commonutils.widget.checkbox;

import android.view.View;
import android.widget.CompoundButton;

/**
 * This class is useful when you want to coordinate a group of CompoundButtons (radiobuttons).
 * In this way, it's possible to allow only one selection at time.
 * The previous selection will be automatically cancelled when a new one will be picked.
 *
 * Steps to use it:
 *  1) Instantiate a new CompoundButtonGroupController via constructor or init method
 *  2) Define an array of CompoundButton
 *  3) Set which CompoundButton from the array is the one chosen as default/selected
 *  4) Create an OnGroupSelectionChanged to register for updates
 *  5) Create an array of possible values that CompoundButton can handle
 */

public class CompoundButtonGroupController<E> {

    public interface OnGroupSelectionChanged<E> {
        void onSelected(E value);
    }

    private CompoundButton[] cbs;
    private OnGroupSelectionChanged<E> listener;
    private E[] values;
    private int currentSelectionIndex;
    private E currentSelectionValue;
    /**
     * Guards against re-entry. setChecked calls made inside a listener fire the listeners again,
     * and those nested calls do nothing.
     */
    private boolean busy;
    private boolean hideUnchecked;


    public CompoundButtonGroupController() {}


    public CompoundButtonGroupController(CompoundButton[] cbs, E[] values,
            int currentSelectionIndex, OnGroupSelectionChanged<E> listener) {
        init(cbs, values, currentSelectionIndex, listener);
    }


    /**
     * cbs and values are paired by index, and currentSelectionIndex must be valid in both or
     * indexing throws. The default is checked before listeners are attached, so the listener is
     * not told about it.
     */
    public void init(CompoundButton[] cbs, E[] values,
            int currentSelectionIndex, OnGroupSelectionChanged<E> listener) {
        this.cbs = cbs;
        this.values = values;
        this.currentSelectionIndex = currentSelectionIndex;
        this.listener = listener;
        
        setCurrentValue();
        setListeners();
    }


    /**
     * Applies from the next selection change. Buttons that are already unchecked keep their
     * visibility until then.
     */
    public void hideWhenUnchecked(boolean hide) {
        this.hideUnchecked = hide;
    }


    private void setCurrentValue() {
        currentSelectionValue = values[currentSelectionIndex];
        cbs[currentSelectionIndex].setChecked(true);
    }


    private void setListeners() {
        for (int i = 0; i < cbs.length; i++) {
            final CompoundButton button = cbs[i];
            final int index = i;
            button.setOnCheckedChangeListener((compoundButton, isChecked) -> {
                if (!busy) {
                    busy = true;
                    if (isChecked) {
                        uncheckOthers(button);
                        currentSelectionValue = values[index];
                        currentSelectionIndex = index;
                        if (listener != null)
                            listener.onSelected(currentSelectionValue);
                    } else
                        button.setChecked(true); // to keep one selected
                    busy = false;
                }
            });
        }
    }


    private void uncheckOthers(CompoundButton cb) {
        for (CompoundButton otherCb : cbs) {
            if (otherCb != cb) {
                otherCb.setChecked(false);
                // Only the buttons being unchecked are hidden or shown. The selected button keeps
                // its current visibility.
                otherCb.setVisibility(hideUnchecked ? View.GONE : View.VISIBLE);
            }
        }
    }


    public int getCurrentSelectionIndex() {
        return currentSelectionIndex;
    }


    public E getCurrentSelectionValue() {
        return currentSelectionValue;
    }
}

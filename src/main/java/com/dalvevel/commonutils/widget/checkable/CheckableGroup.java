/*
 * Makes a set of compound buttons act as one single choice, button i standing for items[i]. A user
 * check unchecks the others, records the item and index and tells the listener, while a user
 * uncheck is undone. select does the same from code. Both paths set updating around their own
 * setChecked calls, so the listeners those calls trigger return at once.
 */
package com.dalvevel.commonutils.widget.checkable;

import android.view.View;
import android.widget.CompoundButton;

public class CheckableGroup<E> {

    public interface OnSelectionListener<E> {
        void onSelected(E item);
    }

    private CompoundButton[] buttons;

    private E[] items;

    private OnSelectionListener<E> listener;

    private boolean hideUnselected;

    private E selected;

    private int selectedIndex;

    /**
     * Set while a change listener or select adjusts buttons, so the setChecked calls made re-enter
     * the listener and return at once.
     */
    private boolean updating;

    /**
     * items needs an entry for each button index, and initialSelection must be valid in both
     * arrays. The first button is checked before any listener exists, so nothing is reported and
     * the other buttons keep their state.
     */
    public CheckableGroup(CompoundButton[] buttons, E[] items, int initialSelection, OnSelectionListener<E> listener) {
        this.buttons = buttons;
        this.items = items;
        this.listener = listener;

        this.selectedIndex = initialSelection;
        selected = items[initialSelection];
        buttons[initialSelection].setChecked(true);

        for (int i = 0; i < this.buttons.length; i++) {
            final CompoundButton button = this.buttons[i];
            final int index = i;
            button.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (!updating) {
                    updating = true;
                    if (isChecked) {
                        uncheckOthers(button);
                        selected = CheckableGroup.this.items[index];
                        selectedIndex = index;
                        if (this.listener != null)
                            this.listener.onSelected(selected);
                    } else {
                        // the checked button cannot be unchecked directly
                        button.setChecked(true);
                    }
                    updating = false;
                }
            });
        }
    }

    private void uncheckOthers(CompoundButton selectedButton) {
        for (CompoundButton button : buttons) {
            if (button != selectedButton) {
                button.setChecked(false);
                // Visibility follows hideUnselected only when a selection changes, so
                // setHideUnselected has no visible effect until the next one.
                button.setVisibility(hideUnselected ? View.GONE : View.VISIBLE);
            }
        }
    }

    public E getSelected() {
        return selected;
    }

    public void setHideUnselected(boolean hideUnselected) {
        this.hideUnselected = hideUnselected;
    }

    /**
     * Matches by reference. An item not in items changes nothing, a duplicate selects its first
     * index, and reselecting the current item skips the listener.
     */
    public void select(E item) {
        if (selected == item)
            return;
        for (int i = 0; i < items.length; i++)
            if (items[i] == item) {
                selectedIndex = i;
                selected = items[i];
                updating = true;
                buttons[i].setChecked(true);
                uncheckOthers(buttons[selectedIndex]);
                updating = false;
                if (listener != null)
                    listener.onSelected(selected);
                return;
            }
    }
}

/*
 * Item click handler that flips the clicked position's flag in a shared boolean array, then passes
 * the item and position to an optional inner listener. In MultiSelectAdapter the array is the
 * adapter's own, so the next bind shows the new state.
 */
package com.valvino.weightdiary.view.profile.choice;

import com.dalvevel.commonutils.list.OnItemClickListener;

public final class ToggleSelectionListener implements OnItemClickListener {
    public final boolean[] checked;
    public final OnItemClickListener listener;

    public ToggleSelectionListener(boolean[] checked, OnItemClickListener listener) {
        this.checked = checked;
        this.listener = listener;
    }


    @Override
    public final void onItemClick(Object obj, int i) {
        boolean[] checked = this.checked;
        OnItemClickListener listener = this.listener;
        // Throws ClassCastException for a non-Selectable item.
        Selectable selectable = (Selectable) obj;
        // The position must be within checked. The flip happens before forwarding, so the inner
        // listener sees the new value.
        checked[i] = !checked[i];
        if (listener != null) {
            listener.onItemClick(selectable, i);
        }
    }
}

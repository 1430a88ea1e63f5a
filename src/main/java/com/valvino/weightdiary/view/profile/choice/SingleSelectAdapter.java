/*
 * RecyclerView adapter for a numbered list with a single selected Selectable item. The constructor
 * wraps the caller's listener in a lambda. That lambda first records the clicked item as selected,
 * then forwards the click if a listener was given. onBindViewHolder checks a row only when its
 * item is the very instance held in selected. The adapter itself calls no notify method when the
 * selection changes.
 */
package com.valvino.weightdiary.view.profile.choice;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dalvevel.commonutils.list.CheckableViewHolder;
import com.dalvevel.commonutils.list.OnItemClickListener;
import com.valvino.weightdiary.R;

import java.lang.ref.WeakReference;

public class SingleSelectAdapter extends RecyclerView.Adapter {

    private OnItemClickListener<Selectable> listener;
    /**
     * May be null or an object not in items, in which case no row is checked. Matching is by
     * reference, not equals.
     */
    private Selectable selected;
    private final Selectable[] items;

    public SingleSelectAdapter(WeakReference<Context> context,
                               OnItemClickListener<Selectable> listener,
                               Selectable selected, Selectable[] items) {
        this.selected = selected;
        this.items = items;
        // The lambda captures the constructor's listener parameter, not the field, so the field
        // holds only this wrapper.
        this.listener = (selectable, position) -> {
            this.selected = selectable;
            if (listener != null) {
                listener.onItemClick(selectable, position);
            }
        };
    }

    @Override
    public int getItemCount() {
        return items.length;
    }

    // 0 = first row, 2 = last row, 1 = any other row
    @Override
    public int getItemViewType(int i) {
        if (i == 0) {
            return 0;
        } else if (i == items.length - 1) {
            return 2;
        } else {
            return 1;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vh, int position) {
        CheckableViewHolder viewHolder = (CheckableViewHolder) vh;
        Selectable item = items[position];
        viewHolder.bind(item, selected == item, position);
        // Labels are 1-based: position 2 with display name "Blue" shows "3.  Blue".
        viewHolder.textView.setText((position + 1) + ".  " + item.getDisplayName(viewHolder.itemView.getContext()));
        viewHolder.setHighlighted(false);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int resource;
        switch (viewType) {
            case 0:
                resource = R.layout.list_item_text_and_cb_first;
                break;
            case 2:
                resource = R.layout.list_item_text_and_cb_last;
                break;
            default:
                resource = R.layout.list_item_text_and_cb;
                break;
        }

        View layoutView = LayoutInflater.from(parent.getContext()).inflate(resource, parent, false);
        return new CheckableViewHolder<>(layoutView, layoutView.findViewById(R.id.list_item_tv), layoutView.findViewById(R.id.list_item_cb), listener);
    }
}

package com.dalvevel.commonutils.list;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A list row with a text and a check box. A tap on the row or on the box reports the bound item
 * and its position to the listener; the adapter decides what the new checked state is and binds
 * the row again.
 */
public class CheckableViewHolder<T> extends RecyclerView.ViewHolder {

    public final TextView textView;
    public final CompoundButton checkBox;
    private final OnItemClickListener<T> listener;
    private T item;
    private int position;

    public CheckableViewHolder(View itemView, TextView textView, CompoundButton checkBox,
                               OnItemClickListener<T> listener) {
        super(itemView);
        this.textView = textView;
        this.checkBox = checkBox;
        this.listener = listener;
        // The box only shows the state; the row handles the tap.
        checkBox.setClickable(false);
        itemView.setOnClickListener(v -> onClicked());
    }

    public void bind(T item, boolean checked, int position) {
        this.item = item;
        this.position = position;
        checkBox.setChecked(checked);
    }

    public void setHighlighted(boolean highlighted) {
        itemView.setActivated(highlighted);
    }

    private void onClicked() {
        int current = getAdapterPosition();
        if (current == RecyclerView.NO_POSITION) {
            return;
        }
        if (listener != null) {
            listener.onItemClick(item, current);
        }
        // Show the new state at once; the next bind confirms it.
        checkBox.toggle();
    }
}

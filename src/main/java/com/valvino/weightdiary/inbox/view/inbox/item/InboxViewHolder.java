package com.valvino.weightdiary.inbox.view.inbox.item;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valvino.weightdiary.inbox.model.Message;

/**
 * Parent class for all the view holders in the Inbox.
 */
public abstract class InboxViewHolder extends RecyclerView.ViewHolder {

    /**
     * Common base so the adapter can treat every row type the same way. The adapter calls bind
     * only for message rows.
     */
    public InboxViewHolder(View itemView) {
        super(itemView);
    }


    /**
     * Binds data and tint color (based on read/unread data) to the view holder.
     *
     * @param message data model.
     */
    public abstract void bind(@NonNull Message message);
}

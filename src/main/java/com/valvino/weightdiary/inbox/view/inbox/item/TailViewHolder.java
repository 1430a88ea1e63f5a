package com.valvino.weightdiary.inbox.view.inbox.item;

import androidx.annotation.NonNull;

import com.valvino.weightdiary.binding.MessageViewTailBinding;
import com.valvino.weightdiary.inbox.model.Message;

/**
 * View holder for message list last item (the tail).
 */
public class TailViewHolder extends InboxViewHolder {

    /**
     * Fixed last row of the list. It shows no message data, so bind ignores its argument.
     */
    public TailViewHolder(MessageViewTailBinding binding) {
        super(binding.getRoot());
    }

    @Override
    public void bind(@NonNull Message message) {
        // Nothing to do.
    }
}

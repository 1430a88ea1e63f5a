/*
 * Holds the inbox header row, whose two buttons report clicks to the shared inbox listener; it
 * carries no message data.
 */
package com.valvino.weightdiary.inbox.view.inbox.item;

import androidx.annotation.NonNull;

import com.valvino.weightdiary.binding.MessageListHeaderBinding;
import com.valvino.weightdiary.inbox.model.Message;
import com.valvino.weightdiary.inbox.view.inbox.InboxActionListener;

/**
 * View holder for the message list header.
 */
public class HeaderViewHolder extends InboxViewHolder {

    public HeaderViewHolder(MessageListHeaderBinding binding, InboxActionListener listener) {
        super(binding.getRoot());

        // The FAQ button reports through onCloseClick.
        binding.faq.setOnClickListener(new CloseClickListener(listener));

        // The contact button reports through onActionClick.
        binding.contactUs.setOnClickListener(new ActionClickListener(listener));
    }

    @Override
    public void bind(@NonNull Message message) {
        // Nothing to do.
    }
}

/*
 * Feeds the Inbox RecyclerView a list framed by a header row and a tail row, with one row per
 * message between them. setMessages swaps the list and refreshes everything. Each position then
 * maps to a view type, each type to a view holder built from a generated binding, and message rows
 * bind messages.get(position - 1). The colors, date format and listener given to the constructor
 * are handed to every message holder it creates; the header holder gets the listener too.
 */
package com.valvino.weightdiary.inbox.view.inbox;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valvino.weightdiary.binding.MessageListHeaderBinding;
import com.valvino.weightdiary.binding.MessageViewItemBinding;
import com.valvino.weightdiary.binding.MessageViewTailBinding;
import com.valvino.weightdiary.inbox.model.Message;
import com.valvino.weightdiary.inbox.view.inbox.item.HeaderViewHolder;
import com.valvino.weightdiary.inbox.view.inbox.item.InboxViewHolder;
import com.valvino.weightdiary.inbox.view.inbox.item.MessageViewHolder;
import com.valvino.weightdiary.inbox.view.inbox.item.TailViewHolder;

import java.text.SimpleDateFormat;
import java.util.List;

/**
 * List adapter for the Inbox view.
 */
public class InboxAdapter extends RecyclerView.Adapter {

    private static final int HEADER = 0;
    private static final int MESSAGE = 1;
    private static final int TAIL = 2;

    private final SimpleDateFormat dateFormat;
    private final InboxActionListener listener;
    private List<Message> messages;
    private int unseenColor;
    private int seenColor;

    public InboxAdapter(int unseenColor, int seenColor,
            SimpleDateFormat dateFormat, InboxActionListener listener) {
        this.unseenColor = unseenColor;
        this.seenColor = seenColor;
        this.dateFormat = dateFormat;
        this.listener = listener;
    }

    /**
     * Sets the messages to show and refreshes the list.
     *
     * @param messages messages to show.
     */
    public void setMessages(List<Message> messages) {
        this.messages = messages;
        // Rebinds every visible row, so each message row that is still unseen in the new list
        // reports onMessageSeen again.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // With no list yet, only the header row exists. Otherwise there is a header, a tail and
        // one row per message, so an empty list gives 2 rows and three messages give 5.
        return messages == null ? 1 : 2 + messages.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is checked first, so with a count of 1 the only row is the header, and the
        // last position is always the tail. Example with three messages: 0 is the header, 1 to 3
        // are messages, 4 is the tail.
        if (position == 0) {
            return HEADER;
        } else if (position < getItemCount() - 1) {
            return MESSAGE;
        } else {
            return TAIL;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        InboxViewHolder itemHolder = (InboxViewHolder) holder;
        // Header and tail have nothing to bind. Message rows are offset by one for the header, so
        // position 1 binds the first message.
        if (messages != null && position != 0 && position != getItemCount() - 1) {
            itemHolder.bind(messages.get(position - 1));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        InboxViewHolder holder;
        if (viewType == HEADER) {
            MessageListHeaderBinding binding = MessageListHeaderBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            holder = new HeaderViewHolder(binding, listener);
        } else if (viewType == MESSAGE) {
            MessageViewItemBinding binding = MessageViewItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            holder = new MessageViewHolder(binding, unseenColor, seenColor, dateFormat, listener);
        } else {
            MessageViewTailBinding binding = MessageViewTailBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            holder = new TailViewHolder(binding);
        }
        return holder;
    }

}

package com.valvino.weightdiary.inbox.view.inbox;

import androidx.annotation.NonNull;

import com.valvino.weightdiary.inbox.model.Message;

/**
 * Listener interface for actions on messages in the Inbox.
 */
public interface InboxActionListener {

    /**
     * Invoked when a message is shown to the user and it was unseen before.
     *
     * @param messageId the message id.
     */
    void onMessageSeen(int messageId);

    /**
     * Invoked when a message is clicked by the user.
     *
     * @param message the message clicked.
     */
    void onMessageClick(@NonNull Message message);

    /**
     * Invoked when the header's contact button is clicked by the user.
     */
    void onActionClick();

    /**
     * Invoked when the header's FAQ button is clicked by the user.
     */
    void onCloseClick();
}

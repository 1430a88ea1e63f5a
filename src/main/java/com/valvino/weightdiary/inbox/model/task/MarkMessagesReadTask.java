package com.valvino.weightdiary.inbox.model.task;

import android.os.AsyncTask;

import com.valvino.weightdiary.inbox.model.Message;
import com.valvino.weightdiary.inbox.model.MessageDao;

import common.logging.core.Logger;

/**
 * Marks the inbox messages with the given ids as seen, in the background. Ids of messages that do
 * not exist and messages already seen are skipped.
 */
public class MarkMessagesReadTask extends AsyncTask<Integer, Void, Integer> {

    private static final String TAG = MarkMessagesReadTask.class.getSimpleName();

    private final MessageDao messageSource;

    public MarkMessagesReadTask(MessageDao messageSource) {
        this.messageSource = messageSource;
    }

    /**
     * @return how many messages were changed
     */
    @Override
    protected Integer doInBackground(Integer... messageIds) {
        int updated = 0;
        if (messageIds == null) {
            return updated;
        }
        for (Integer messageId : messageIds) {
            if (messageId == null) {
                continue;
            }
            try {
                Message message = messageSource.getMessageById(messageId);
                if (message != null && !message.isSeen()) {
                    message.setSeen(true);
                    messageSource.updateMessage(message);
                    updated++;
                }
            } catch (Exception e) {
                Logger.error(TAG, "cannot mark message " + messageId + " as seen", e);
            }
        }
        Logger.debug(TAG, "marked " + updated + " message(s) as seen");
        return updated;
    }
}

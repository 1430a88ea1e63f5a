/*
 * Data access contract for the Message table. Two queries return observable LiveData lists, and
 * the remaining methods run synchronously and return plain values.
 */
package com.valvino.weightdiary.inbox.model;

import androidx.lifecycle.LiveData;

import java.util.List;

public interface MessageDao {

    LiveData<List<Message>> getAllMessages();

    LiveData<List<Message>> getLatestMessages(int limit);

    List<Message> getMessagesByType(int type);

    long insertMessage(Message message);

    void deleteAll();

    Message getMessageById(int id);

    void updateMessage(Message message);
}

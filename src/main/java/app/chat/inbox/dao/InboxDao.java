/*
 * Declares message operations on Post rows: lookups by row id, uid or chat, limited pages, a
 * per-chat count, an observable feed since a date, and insert, update and delete of one row or a
 * whole chat.
 */
package app.chat.inbox.dao;

import androidx.lifecycle.LiveData;

import app.data.model.Post;

import java.util.Date;
import java.util.List;

public interface InboxDao {
    LiveData<List<Post>> observeMessagesSince(String chatId, Date since);

    Post getMessageById(long id);

    List<Post> getLatestMessages(String chatId, int limit);

    int countByChat(String chatId);

    List<Post> getMessagesBefore(String chatId, Date before, int limit);

    Post findByUid(String uid);

    Post getLatestByChat(String chatId);

    long insertMessage(final Post message);

    void deleteByChat(String chatId);

    void deleteMessage(final Post message);

    void updateMessage(final Post message);
}

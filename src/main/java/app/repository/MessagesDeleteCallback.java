/*
 * Handles a batch message delete: success reports null, while failure logs, starts a separate
 * delete for each message by id with results ignored, and then reports the batch error.
 */
package app.repository;

import android.util.Log;

import app.model.ChatMessage;
import com.parse.DeleteCallback;
import com.parse.ParseException;
import com.parse.ParseObject;

import java.util.List;

public class MessagesDeleteCallback implements DeleteCallback {
    public final ChatRepository chatRepository;
    public final RepositoryCallback callback;
    public final List messages;
    public final String chatId;

    public MessagesDeleteCallback(ChatRepository chatRepository, RepositoryCallback callback, List messages, String chatId) {
        this.chatRepository = chatRepository;
        this.callback = callback;
        this.messages = messages;
        this.chatId = chatId;
    }

    @Override
    public void done(ParseException e) {
        if (e == null) {
            if (callback != null) callback.onSuccess(null);
        } else {
            Log.w("ChatRepository", "Error deleting messages", e);

            // Every element must be a ChatMessage for this cast; the objects are rebuilt from
            // their ids, so only getObjectId is read.
            for (ChatMessage m : (List<ChatMessage>) messages) {
                ParseObject.createWithoutData(ChatMessage.class, m.getObjectId()).deleteInBackground(new MessageDeleteCallback(chatRepository, null));
            }

            // The callback gets the batch error before the per-message deletes finish and is never
            // told whether they succeeded.
            if (callback != null) callback.onError(e);
        }
    }
}

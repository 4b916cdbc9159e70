/*
 * Reports a chat save. On success it passes the saved chat's objectId, which Parse has assigned by
 * then for a new object, to onSuccess. On failure it logs a warning and calls onError, and it
 * skips a null callback.
 */
package app.repository;

import android.util.Log;

import com.parse.ParseException;
import com.parse.SaveCallback;

import app.model.Chat2;

public class SaveChatCallback implements SaveCallback {
    public final Chat2 chat;
    public final RepositoryCallback callback;

    public SaveChatCallback(ChatRepository chatRepository, RepositoryCallback callback, Chat2 chat) {
        this.callback = callback;
        this.chat = chat;
    }

    @Override
    public void done(ParseException error) {
        if (error == null) {
            if (callback != null) {
                callback.onSuccess(chat.getObjectId());
            }

        } else {
            Log.w("ChatRepository", "Error adding chat", error);
            if (callback != null) {
                callback.onError(error);
            }
        }
    }
}

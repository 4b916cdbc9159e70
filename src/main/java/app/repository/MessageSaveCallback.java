/*
 * Reports a saved chat message by its object id, or logs the failure and passes it on.
 */
package app.repository;

import android.util.Log;

import app.model.ChatMessage;
import com.parse.ParseException;
import com.parse.SaveCallback;

public class MessageSaveCallback implements SaveCallback {

    private final RepositoryCallback callback;
    private final ChatMessage message;

    public MessageSaveCallback(ChatRepository repository, RepositoryCallback callback, ChatMessage message) {
        this.callback = callback;
        this.message = message;
    }

    public void done(ParseException exception) {
        if (exception == null) {
            if (callback != null) {
                // The id is read after the save has succeeded, so it is the one that the save
                // assigned.
                callback.onSuccess(message.getObjectId());
            }
        } else {
            Log.w("ChatRepository", "Error adding message", exception);
            if (callback != null) {
                callback.onError(exception);
            }
        }
    }
}

/*
 * Success order matters: the key is put into repository.chatKeys under chatId before
 * onSuccess(null) runs, so code in the callback already sees it cached. A failed save leaves the
 * cache unchanged and reaches onError after a warning log. A null callback is skipped.
 */
package app.repository;

import android.util.Log;

import com.parse.ParseException;
import com.parse.SaveCallback;

import app.model.Key;

/**
 * Saves a key and, on success, caches it by chatId in the repository.
 */
public class SaveKeyCallback implements SaveCallback {
    public final ChatRepository repository;
    public final String chatId;
    public final Key key;
    public final RepositoryCallback callback;

    public SaveKeyCallback(ChatRepository chatRepository, String chatId, Key key, RepositoryCallback callback) {
        this.repository = chatRepository;
        this.chatId = chatId;
        this.key = key;
        this.callback = callback;
    }

    @Override
    public void done(ParseException error) {
        if (error == null) {
            // cache it
            repository.chatKeys.put(chatId, key);
            if (callback != null) {
                callback.onSuccess(null);
            }

        } else {
            Log.w("ChatRepository", "Error adding key", error);
            if (callback != null) {
                callback.onError(error);
            }
        }
    }
}

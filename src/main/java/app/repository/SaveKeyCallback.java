package app.repository;

import android.util.Log;

import com.parse.ParseException;
import com.parse.SaveCallback;

import app.model.Key;

/**
 * Saves a key and, on success, caches it by keyId in the repository.
 */
public class SaveKeyCallback implements SaveCallback {
    public final ChatRepository repository;
    public final String keyId;
    public final Key key;
    public final RepositoryCallback callback;

    public SaveKeyCallback(ChatRepository chatRepository, String keyId, Key key, RepositoryCallback callback) {
        this.repository = chatRepository;
        this.keyId = keyId;
        this.key = key;
        this.callback = callback;
    }

    @Override
    public void done(ParseException error) {
        if (error == null) {
            // cache it
            repository.chatKeys.put(keyId, key);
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

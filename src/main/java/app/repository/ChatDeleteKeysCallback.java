/*
 * Reports the result of deleting a batch of chat keys. If the batch fails, it starts a separate
 * delete for each key and then sends the original error to the caller.
 */
package app.repository;

import android.util.Log;

import app.model.Key;
import com.parse.DeleteCallback;
import com.parse.ParseException;
import com.parse.ParseObject;

import java.util.List;

class ChatDeleteKeysCallback implements DeleteCallback {
    private final ChatRepository repository;
    private final RepositoryCallback callback;
    /**
     * A raw list that is read as Key objects, and only when the batch delete fails.
     */
    private final List keys;

    ChatDeleteKeysCallback(ChatRepository repository, RepositoryCallback callback, List keys) {
        this.repository = repository;
        this.callback = callback;
        this.keys = keys;
    }

    public void done(ParseException exception) {
        if (exception == null) {
            if (callback != null) {
                callback.onSuccess(null);
            }
        } else {
            Log.w("ChatRepository", "Error deleting keys", exception);

            // The single deletes carry a null callback, so their outcome is not reported. onError
            // below runs right after they start, without waiting for them.
            for(Key key : (List<Key>)keys) {
                ParseObject.createWithoutData(Key.class, key.getObjectId()).deleteInBackground(new DeleteKeyCallback(repository, null));
            }

            if (callback != null) {
                callback.onError(exception);
            }
        }
    }
}

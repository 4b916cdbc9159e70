/*
 * First step of a two-step key delete: once the Key fetch completes, it deletes the key in the
 * background and hands itself to DeleteKeyAfterFetchCallback, which reports through this callback
 * field. A fetch error goes straight to onError, and the ChatRepository argument is not kept.
 */
package app.repository;

import android.util.Log;

import com.parse.GetCallback;
import com.parse.ParseException;

import app.model.Key;

public class GetKeyForDeleteCallback implements GetCallback<Key> {
    public final RepositoryCallback callback;

    public GetKeyForDeleteCallback(ChatRepository chatRepository, RepositoryCallback callback) {
        this.callback = callback;
    }

    @Override
    public void done(Key key, ParseException error) {
        if (error == null) {
            key.deleteInBackground(new DeleteKeyAfterFetchCallback(this));
        } else {
            Log.w("ChatRepository", "Error deleting key", error);
            if (callback != null) {
                callback.onError(error);
            }
        }
    }
}

/*
 * Reports the outcome of one Parse delete to a RepositoryCallback: onSuccess(null) when no
 * exception arrives, otherwise a warning log and onError. The callback may be null, and the
 * ChatRepository argument is not kept.
 */
package app.repository;

import android.util.Log;

import com.parse.DeleteCallback;
import com.parse.ParseException;

public class DeleteKeyCallback implements DeleteCallback {
    public final RepositoryCallback callback;

    public DeleteKeyCallback(ChatRepository chatRepository, RepositoryCallback callback) {
        this.callback = callback;
    }

    @Override
    public void done(ParseException exception) {
        if (exception == null) {
            if (callback != null) {
                callback.onSuccess(null);
            }
        } else {
            Log.w("ChatRepository", "Error deleting key", exception);
            if (callback != null) {
                callback.onError(exception);
            }
        }
    }
}

/*
 * Reports the outcome of deleting one chat message to an optional callback, logging failures under
 * the ChatRepository tag.
 */
package app.repository;

import android.util.Log;

import com.parse.DeleteCallback;
import com.parse.ParseException;

public class MessageDeleteCallback implements DeleteCallback {
    public final RepositoryCallback callback;

    /**
     * MessagesDeleteCallback builds these with a null callback for its per-message retries, so
     * those outcomes are only logged on error.
     */
    public MessageDeleteCallback(ChatRepository chatRepository, RepositoryCallback callback) {
        this.callback = callback;
    }

    @Override
    public void done(ParseException e) {
        if (e == null) {
            if (callback != null) callback.onSuccess(null);
        } else {
            Log.w("ChatRepository", "Error deleting message", e);
            if (callback != null) callback.onError(e);
        }
    }
}

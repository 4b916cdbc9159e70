/*
 * Reports the deletion of a single feed object. Success carries no data, only null, and failure is
 * logged before it is passed on.
 */
package app.repository;

import android.util.Log;

import com.parse.DeleteCallback;
import com.parse.ParseException;

public class FeedDeleteCallback implements DeleteCallback {

    private final RepositoryCallback callback;

    FeedDeleteCallback(FeedRepository repository, RepositoryCallback callback) {
        this.callback = callback;
    }

    public void done(ParseException exception) {
        if (exception == null) {
            if (callback != null) {
                callback.onSuccess(null);
            }
        } else {
            Log.w("FeedRepository", "Error deleting feed", exception);
            if (callback != null) {
                callback.onError(exception);
            }
        }
    }
}

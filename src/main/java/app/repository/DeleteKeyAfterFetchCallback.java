/*
 * Finishes the key delete that GetKeyForDeleteCallback starts: that callback passes itself as
 * parent, and this one reports the delete result to the parent's RepositoryCallback. It calls
 * onSuccess(null) on success, or logs and calls onError, and it skips a null callback.
 */
package app.repository;

import android.util.Log;

import com.parse.DeleteCallback;
import com.parse.ParseException;

public class DeleteKeyAfterFetchCallback implements DeleteCallback {
    public final GetKeyForDeleteCallback parent;

    public DeleteKeyAfterFetchCallback(GetKeyForDeleteCallback parent) {
        this.parent = parent;
    }

    @Override
    public void done(ParseException exception) {
        if (exception == null) {
            if (parent.callback != null) {
                parent.callback.onSuccess(null);
            }
        } else {
            Log.w("ChatRepository", "Error deleting key", exception);
            if (parent.callback != null) {
                parent.callback.onError(exception);
            }
        }
    }
}

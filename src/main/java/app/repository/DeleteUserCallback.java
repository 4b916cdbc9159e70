/*
 * Last step of a user delete: GetUserForDeleteCallback creates it with itself as parent after
 * fetching the user. This one reports the delete result to the parent's callback as
 * onSuccess(null) or a logged onError, and it skips a null callback.
 */
package app.repository;

import android.util.Log;

import com.parse.DeleteCallback;
import com.parse.ParseException;

public class DeleteUserCallback implements DeleteCallback {
    public final GetUserForDeleteCallback parent;

    public DeleteUserCallback(GetUserForDeleteCallback callback) {
        this.parent = callback;
    }

    @Override
    public void done(ParseException exception) {
        if (exception == null) {
            if (parent.callback != null) {
                parent.callback.onSuccess(null);
            }
        } else {
            Log.w("UserRepository", "Error deleting user", exception);
            if (parent.callback != null) {
                parent.callback.onError(exception);
            }
        }
    }
}

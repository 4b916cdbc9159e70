/*
 * First step of a two-step user delete: a fetched UserProfile is deleted in the background, with
 * DeleteUserCallback reading this callback field to report the result. A fetch error is logged and
 * goes straight to onError, and the UserRepository argument is not kept.
 */
package app.repository;

import android.util.Log;

import com.parse.GetCallback;
import com.parse.ParseException;

import app.model.UserProfile;

public class GetUserForDeleteCallback implements GetCallback<UserProfile> {
    public final RepositoryCallback callback;

    public GetUserForDeleteCallback(UserRepository userRepository, RepositoryCallback callback) {
        this.callback = callback;
    }

    @Override
    public void done(UserProfile user, ParseException error) {
        if (error == null) {
            user.deleteInBackground(new DeleteUserCallback(this));
        } else {
            Log.w("UserRepository", "Error deleting user", error);
            if (callback != null) {
                callback.onError(error);
            }
        }
    }
}

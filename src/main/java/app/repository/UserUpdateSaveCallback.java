/*
 * Finishes the profile update that UserGetCallback started. A successful save caches the user and
 * reports success with null, and a failure is logged and passed on.
 */
package app.repository;

import android.util.Log;

import com.parse.ParseException;
import com.parse.SaveCallback;

class UserUpdateSaveCallback implements SaveCallback {
    private final UserGetCallback parent;

    UserUpdateSaveCallback(UserGetCallback parent) {
        this.parent = parent;
    }

    @Override
    public void done(ParseException exception) {
        if (exception == null) {

            // Caches the locally built user that UserGetCallback holds, not the fetched profile
            // object that was saved.
            UserRepository.cacheUser(parent.repository, parent.user);

            if (parent.callback != null) {
                parent.callback.onSuccess(null);
            }
        } else {
            Log.w("UserRepository", "Error updating user", exception);
            if (parent.callback != null) {
                parent.callback.onError(exception);
            }
        }
    }
}

/*
 * Finishes the creation of a new profile. A successful save caches the profile and reports success
 * with null, and a failure is logged and passed on without caching.
 */
package app.repository;

import android.util.Log;

import app.model.UserProfile;
import com.parse.ParseException;
import com.parse.SaveCallback;

class UserSaveCallback implements SaveCallback {
    private final UserRepository repository;
    private final UserProfile user;
    private final RepositoryCallback callback;

    UserSaveCallback(UserRepository repository, UserProfile user, RepositoryCallback callback) {
        this.repository = repository;
        this.user = user;
        this.callback = callback;
    }

    @Override
    public void done(ParseException exception) {
        if (exception == null) {

            // Caching comes before the callback, so BaseChatActivity's success handler runs with
            // the profile already cached.
            UserRepository.cacheUser(repository, user);

            if (callback != null) {
                callback.onSuccess(null);
            }
        } else {
            Log.w("UserRepository", "Error adding user", exception);
            if (callback != null) {
                callback.onError(exception);
            }
        }
    }
}

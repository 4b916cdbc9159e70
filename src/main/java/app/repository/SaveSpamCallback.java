/*
 * Reports a spam save to a RepositoryCallback as onSuccess(null) or a logged onError, and skips a
 * null callback. The UserRepository argument is not kept, and UserRepository.saveSpam uses its own
 * inline callback.
 */
package app.repository;

import android.util.Log;

import com.parse.ParseException;
import com.parse.SaveCallback;

public class SaveSpamCallback implements SaveCallback {
    public final RepositoryCallback callback;

    public SaveSpamCallback(UserRepository userRepository, RepositoryCallback callback) {
        this.callback = callback;
    }

    @Override
    public void done(ParseException error) {
        if (error == null) {
            if (callback != null) {
                callback.onSuccess(null);
            }

        } else {
            Log.w("UserRepository", "Error adding spam", error);
            if (callback != null) {
                callback.onError(error);
            }
        }
    }
}

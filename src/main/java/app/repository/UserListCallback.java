/*
 * Passes the result of a users query to the caller. Parse's cache-miss code turns into success
 * with null, and any other error is logged and sent to onError.
 */
package app.repository;

import android.util.Log;

import app.model.UserProfile;
import com.parse.FindCallback;
import com.parse.ParseException;

import java.util.List;

/**
 * Caches every fetched user, passing cacheOnly through, and returns the full list without
 * filtering.
 */
public class UserListCallback implements FindCallback<UserProfile> {
    private final UserRepository repository;
    private final boolean cacheOnly;
    private final RepositoryCallback callback;

    public UserListCallback(UserRepository repository, boolean cacheOnly, RepositoryCallback callback) {
        this.repository = repository;
        this.cacheOnly = cacheOnly;
        this.callback = callback;
    }

    @Override
    public void done(List<UserProfile> userProfiles, ParseException exception) {
        if (exception == null) {

            // Each profile is cached before the callback runs, so the caller already sees a filled
            // cache.
            for (UserProfile user : userProfiles) {
                UserRepository.cacheUser(repository, user, cacheOnly);
            }

            if (callback != null) {
                // The same list object Parse returned is passed on.
                callback.onSuccess(userProfiles);
            }

        } else {
            // As in UserFindCallback, null means a cache miss and an empty list means no matches.
            if (exception.getCode() == ParseException.CACHE_MISS) {
                if (callback != null) {
                    callback.onSuccess(null);
                }
            } else {
                Log.d("UserRepository", "Error getting documents: ", exception);
                if (callback != null) {
                    callback.onError(exception);
                }
            }
        }
    }
}

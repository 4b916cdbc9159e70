/*
 * Handles a users query. Every returned profile is cached, but the caller gets a new list without
 * the profile whose uid equals userId. Parse's cache-miss code is reported as success with null;
 * any other error is logged and passed on.
 */
package app.repository;

import android.util.Log;

import app.model.UserProfile;
import com.parse.FindCallback;
import com.parse.ParseException;

import java.util.ArrayList;
import java.util.List;

public class UserFindCallback implements FindCallback<UserProfile> {
    private final UserRepository repository;
    private final String userId;
    /**
     * Passed on unchanged to each cacheUser call.
     */
    private final boolean cacheOnly;
    private final RepositoryCallback callback;

    public UserFindCallback(UserRepository repository, String userId, boolean cacheOnly, RepositoryCallback callback) {
        this.repository = repository;
        this.userId = userId;
        this.cacheOnly = cacheOnly;
        this.callback = callback;
    }

    @Override
    public void done(List<UserProfile> userProfiles, ParseException exception) {
        if (exception == null) {
            // A new list, so the list Parse returned is not modified.
            List<UserProfile> users = new ArrayList<>();
            for (UserProfile user : userProfiles) {

                // Exclude current user
                if (!userId.equals(user.getUid())) {
                    users.add(user);
                }

                // Caching happens outside the filter, so the excluded user is cached too. For
                // example, uids [u1, u2, u3] with userId u2 returns [u1, u3] and caches all three.
                UserRepository.cacheUser(repository, user, cacheOnly);
            }

            if (callback != null) {
                callback.onSuccess(users);
            }

        } else {
            // The caller has to tell null (cache miss) apart from an empty list (no matches).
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

/*
 * Keeps one shared UserProfile cache keyed by uid and runs Parse operations on users in the
 * background. Lookups take the first UserProfile whose "uid" field matches, and the update methods
 * change that profile and save it through saveUser, which recaches it on success. updateRatings
 * calls a cloud function and saveSpam saves a Spam object. Each method returns at once and reports
 * later through an optional RepositoryCallback, whose onError can receive null when an object has
 * no data.
 */
package app.repository;

import android.util.Log;

import com.parse.FunctionCallback;
import com.parse.GetCallback;
import com.parse.ParseCloud;
import com.parse.ParseException;
import com.parse.ParseQuery;
import com.parse.SaveCallback;

import app.model.Spam;
import app.model.UserProfile;

import java.util.HashMap;
import java.util.Map;

public class UserRepository extends LiveQueryBase {

    /**
     * Holds at most one profile per uid, and a later cacheUser for the same uid replaces the
     * earlier one. getUsers hands out this map itself, so changes made by callers alter the cache.
     */
    public final Map<String, UserProfile> usersByUid = new HashMap<>();

    /**
     * The argument is ignored.
     */
    public UserRepository(UserFindCallback userFindCallback) {
    }

    /**
     * Caches the user by uid; stamps the fetch time unless the lookup was cache-only.
     */
    public static void cacheUser(UserRepository repository, UserProfile user, boolean... cacheOnly) {
        // Only an explicit false stamps fetchedAt. fetchUser passes its own flag, so a lookup with
        // cacheOnly false is stamped and one with true is not. saveUser passes no flag and leaves
        // fetchedAt as it was.
        if (cacheOnly.length > 0 && !cacheOnly[0]) {
            user.fetchedAt = System.currentTimeMillis();
        }
        repository.usersByUid.put(user.getUid(), user);
    }

    public static UserRepository getInstance() {
        // The instance is built when InstanceHolder is initialized, which the JVM does once, so
        // every caller shares the same cache.
        return InstanceHolder.INSTANCE;
    }

    public Map<String, UserProfile> getUsers() {
        return usersByUid;
    }

    public void fetchUser(boolean cacheOnly, String uid, RepositoryCallback callback) {
        ParseQuery<UserProfile> query = ParseQuery.getQuery(UserProfile.class);
        query.whereEqualTo("uid", uid);
        // CACHE_ONLY answers from Parse's local query cache alone. NETWORK_ELSE_CACHE asks the
        // server and falls back to the cache if that fails, and a fallback result is still stamped
        // as fetched.
        query.setCachePolicy(cacheOnly ? ParseQuery.CachePolicy.CACHE_ONLY : ParseQuery.CachePolicy.NETWORK_ELSE_CACHE);
        query.getFirstInBackground(new GetCallback<UserProfile>() {
            @Override
            public void done(UserProfile user, ParseException error) {
                if (error == null) {
                    cacheUser(UserRepository.this, user, new boolean[]{cacheOnly});
                    if (callback != null) {
                        callback.onSuccess(user);
                    }

                } else if (error.getCode() == ParseException.CACHE_MISS) {
                    // With nothing in the cache, a cache-only lookup reports success with null, so
                    // callers must read null as no user and not as a failure.
                    if (callback != null) {
                        callback.onSuccess(null);
                    }

                } else {
                    // Other failures land here, including a uid with no match, which
                    // getFirstInBackground reports as an error.
                    Log.d("UserRepository", "get failed with ", error);
                    if (callback != null) {
                        callback.onError(error);
                    }
                }
            }
        });
    }

    public void updateFcmToken(String uid, String token, RepositoryCallback callback) {

        // get the user document
        ParseQuery<UserProfile> query = ParseQuery.getQuery(UserProfile.class);
        query.whereEqualTo("uid", uid);
        // CACHE_ELSE_NETWORK uses a cached result when one exists, so the token may be written
        // onto a cached copy of the profile before it is saved.
        query.setCachePolicy(ParseQuery.CachePolicy.CACHE_ELSE_NETWORK);
        query.getFirstInBackground(new GetCallback<UserProfile>() {
            @Override
            public void done(UserProfile user, ParseException error) {
                if (error == null) {
                    // update the token
                    user.put("fcmToken", token);
                    // Saving through saveUser recaches the user on success and reports to the
                    // callback.
                    saveUser(user, callback);
                } else {
                    Log.w("UserRepository", "Error updating token", error);
                    if (callback != null) {
                        callback.onError(error);
                    }
                }
            }
        });
    }

    public void updateRatings(Map<String, String> params, RepositoryCallback callback) {
        // params go to the server function as its arguments, and its return value reaches
        // onSuccess unchanged.
        ParseCloud.callFunctionInBackground("updateRatings", params, new FunctionCallback<Object>() {
            @Override
            public void done(Object object, ParseException error) {
                if (error != null) {
                    Log.w("UserRepository", "Failed function call updateRatings : ", error);
                    if (callback != null) {
                        callback.onError(error);
                    }

                } else {
                    if (callback != null) {
                        callback.onSuccess(object);
                    }
                }
            }
        });
    }

    public void saveSpam(Spam spam, RepositoryCallback callback) {

        // A Spam without fetched data is not saved; the callback gets onError with null in place
        // of an exception.
        if (spam.isDataAvailable()) {
            spam.saveInBackground(new SaveCallback() {
                @Override
                public void done(ParseException error) {
                    if (error == null) {
                        if (callback != null) {
                            callback.onSuccess(null);
                        }

                    } else {
                        Log.w("UserRepository", "Error updating spam", error);
                        if (callback != null) {
                            callback.onError(error);
                        }
                    }
                }
            });
        } else {
            if (callback != null) {
                callback.onError(null);
            }
        }
    }

    public void updateStatus(String uid, int status, RepositoryCallback callback) {

        // get the user document
        ParseQuery<UserProfile> query = ParseQuery.getQuery(UserProfile.class);
        query.whereEqualTo("uid", uid);
        // As in updateFcmToken, a cached profile is preferred over a server read.
        query.setCachePolicy(ParseQuery.CachePolicy.CACHE_ELSE_NETWORK);
        query.getFirstInBackground(new GetCallback<UserProfile>() {
            @Override
            public void done(UserProfile user, ParseException error) {
                if (error == null) {
                    // update status
                    user.setStatus(status);
                    // Saving through saveUser recaches the user on success and reports to the
                    // callback.
                    saveUser(user, callback);

                } else {
                    Log.w("UserRepository", "Error updating status", error);
                    if (callback != null) {
                        callback.onError(error);
                    }
                }
            }
        });
    }

    public void saveUser(UserProfile user, RepositoryCallback callback) {
        // The same rule as in saveSpam: without available data nothing is saved, and onError
        // receives null.
        if (user.isDataAvailable()) {
            user.saveInBackground(new SaveCallback() {
                @Override
                public void done(ParseException error) {
                    if (error == null) {
                        // No flag is passed, so the recached user keeps its fetchedAt.
                        cacheUser(UserRepository.this, user);
                        if (callback != null) {
                            callback.onSuccess(null);
                        }

                    } else {
                        Log.w("UserRepository", "Error updating user", error);
                        if (callback != null) {
                            callback.onError(error);
                        }
                    }
                }
            });
        } else {
            if (callback != null) {
                callback.onError(null);
            }
        }
    }

    public static class InstanceHolder {
        /**
         * Built with a null argument, which the constructor ignores.
         */
        public static final UserRepository INSTANCE = new UserRepository(null);
    }
}

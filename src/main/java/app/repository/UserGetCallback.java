/*
 * Takes the stored profile found by uid and copies name, photo, status, bio and, if present, the
 * public key from the locally built user onto it. It then saves the profile in the background, and
 * UserUpdateSaveCallback uses this object's fields to cache and report the result.
 */
package app.repository;

import android.util.Log;

import app.model.UserProfile;
import com.parse.GetCallback;
import com.parse.ParseException;

class UserGetCallback implements GetCallback<UserProfile> {
    /**
     * Package-visible so that UserUpdateSaveCallback can read it, along with user and callback.
     */
    final UserRepository repository;
    final UserProfile user;
    final RepositoryCallback callback;

    UserGetCallback(UserRepository repository, UserProfile user, RepositoryCallback callback) {
        this.repository = repository;
        this.user = user;
        this.callback = callback;
    }

    @Override
    public void done(UserProfile profile, ParseException exception) {
        if (exception == null) {

            // Copy some attributes onto the existing user
            profile.setName(user.getName());
            profile.setPhoto(user.getPhoto());
            profile.setStatus(user.getStatus());
            profile.setBio(user.getBio());

            // Update public key, if passed
            String key = user.getString("publicKey");
            // If the local user has no public key, the stored one is kept.
            if (key != null) {
                profile.put("publicKey", key);
            }

            // No report is sent here; the outcome reaches the caller through
            // UserUpdateSaveCallback.
            profile.saveInBackground(new UserUpdateSaveCallback(this));
        } else {
            // This path also covers a uid with no stored profile, because a first-result query
            // reports a missing object as an exception.
            Log.w("UserRepository", "Error updating user", exception);
            if (callback != null) {
                callback.onError(exception);
            }
        }
    }
}
